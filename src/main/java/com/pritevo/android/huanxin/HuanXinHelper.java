package com.pritevo.android.huanxin;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.pritevo.android.eventbus.UpdateKefuRedEvent;
import com.pritevo.android.utils.BusProvider;

import java.util.List;

/**
 * 环信初始化，收到新消息时显示客服红点（打开的客服会话里显示的消息除外）
 */
public class HuanXinHelper {

    /**
     * 是否有未读的客服消息
     */
    public static boolean isHaveNewMessage = false;

    /**
     * 正在显示的客服会话的账号，没有时为null：这个会话显示的消息是已读的
     */
    public static String openChatUserId;

    private static HuanXinHelper instance;

    public static synchronized HuanXinHelper getInstance() {
        if (instance == null) {
            instance = new HuanXinHelper();
        }
        return instance;
    }

    public void init(Context context) {
        EMClient.getInstance().init(context);
        final Handler handler = new Handler(Looper.getMainLooper());
        EMClient.getInstance().chatManager().addMessageListener(new EMMessageListener() {
            @Override
            public void onMessageReceived(final List<EMMessage> messages) {
                // otto事件在主线程发送
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        boolean unread = false;
                        for (EMMessage message : messages) {
                            unread |= !message.getFrom().equals(openChatUserId);
                        }
                        if (!unread) {
                            return;
                        }
                        isHaveNewMessage = true;
                        UpdateKefuRedEvent event = new UpdateKefuRedEvent();
                        event.isShow = true;
                        BusProvider.getBus().post(event);
                    }
                });
            }
        });
    }
}
