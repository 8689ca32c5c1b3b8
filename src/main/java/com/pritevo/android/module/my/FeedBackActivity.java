/*
 * Sends free-text feedback. Submit checks that the trimmed text has 1 to 200 characters, then
 * posts it with the saved appUserId to the feedback endpoint. Success shows a confirmation and
 * closes the screen. Failure shows a fixed retry message and leaves the text in place for another
 * attempt. The back icon only closes the screen.
 */
package com.pritevo.android.module.my;

import com.pritevo.android.constant.AppConstant;
import android.view.View;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.OnClick;

import com.pritevo.android.R;
import com.pritevo.android.base.BaseActivity;
import com.pritevo.android.bean.BaseBean;
import com.pritevo.android.utils.PreferencesUtils;
import com.pritevo.android.utils.ToastUtils;
import com.pritevo.android.utils.XLog;
import com.pritevo.android.utils.volley.ObjectHttpCallBack;

import java.util.HashMap;
import java.util.Map;

public class FeedBackActivity extends BaseActivity {

    @Bind(R.id.et_information_feed)
    EditText mEtFeed;

    @OnClick({R.id.iv_title_left,R.id.tv_information_submit})
    public void onClik(View view){
        switch (view.getId()){
            case R.id.iv_title_left:
                finish();
                break;
            case R.id.tv_information_submit:
                if (isOk()){
                    updataFeed();
                }
                break;
        }
    }

    private boolean isOk() {
        // Length is taken after trimming, so input made only of spaces counts as empty.
        if (mEtFeed.getText().toString().trim().length() <= 0){
            ToastUtils.showLongBottom(mContext,"请输入您的意见");
            return false;
        }
        if (mEtFeed.getText().toString().trim().length() > 200){
            ToastUtils.showLongBottom(mContext,"您最多可以输入200字的意见");
            return false;
        }
        XLog.e(mEtFeed.getText().toString().trim());
        return true;
    }

    private void updataFeed(){
        Map<String,String> params = new HashMap<>();
        params.put("appUserId", PreferencesUtils.getString(mContext,"appUserId"));
        // The text is read and trimmed again here, matching what isOk measured.
        params.put("description",mEtFeed.getText().toString().trim());
        volleyManager.requestPost(TAG, AppConstant.addFeedBack, params, BaseBean.class, new ObjectHttpCallBack<BaseBean>() {
            @Override
            public void onSuccess(BaseBean dataBean, String message) {
                ToastUtils.showShortBottom(mContext,"您的意见已提交成功");
                finish();
            }
            @Override
            public void onFail(int resultCode, String message) {
                // The server's message is not shown; the user always sees the same retry text.
                ToastUtils.showShortBottom(mContext,"您的意见提交失败，请重新提交！");
            }
        });
    }

    @Override
    protected int getActivityLayout() {
        return R.layout.activity_edit_feedback;
    }

}
