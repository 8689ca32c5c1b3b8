package com.pritevo.android.module.bed;

import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.pritevo.android.R;
import com.pritevo.android.base.BaseActivity;
import com.pritevo.android.huanxin.HuanXinHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 客服会话：extras "userId"为客服账号，本人为环信当前登录的用户
 */
public class ChatActivity extends BaseActivity implements EMMessageListener {

    private String userId;
    private ListView mLvChat;
    private EditText mEtChat;
    private final List<String> messages = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @Override
    protected int getActivityLayout() {
        return R.layout.activity_chat;
    }

    @Override
    protected void initView() {
        userId = getIntent().getStringExtra("userId");
        mLvChat = findViewById(R.id.lv_chat);
        mEtChat = findViewById(R.id.et_chat);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, messages);
        mLvChat.setAdapter(adapter);
        findViewById(R.id.iv_title_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.tv_chat_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = mEtChat.getText().toString().trim();
                if (TextUtils.isEmpty(text)) {
                    return;
                }
                EMClient.getInstance().chatManager().sendMessage(EMMessage.createTxtSendMessage(text, userId));
                mEtChat.setText("");
                showMessages();
            }
        });
        EMClient.getInstance().chatManager().addMessageListener(this);
        showMessages();
    }

    private void showMessages() {
        messages.clear();
        EMConversation conversation = EMClient.getInstance().chatManager().getConversation(userId);
        if (conversation != null) {
            for (EMMessage message : conversation.getAllMessages()) {
                messages.add((userId.equals(message.getFrom()) ? "客服：" : "我：") + ((EMTextMessageBody) message.getBody()).getMessage());
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onMessageReceived(List<EMMessage> list) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showMessages();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        HuanXinHelper.openChatUserId = userId;
    }

    @Override
    protected void onPause() {
        HuanXinHelper.openChatUserId = null;
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        EMClient.getInstance().chatManager().removeMessageListener(this);
        super.onDestroy();
    }
}
