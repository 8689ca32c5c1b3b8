/*
 * Verifies the user's currently bound phone by SMS code before letting them bind a new one.
 * initView shows the stored number masked. getCode asks the server to send a code and starts a
 * 60-second button countdown driven by handler and runnable. "Next" checks the code locally, then
 * validates it with the server and opens BindPhoneActivity. A later BindPhoneEvent on the bus
 * closes this screen.
 */
package com.pritevo.android.module.my;

import com.pritevo.android.constant.AppConstant;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.pritevo.android.R;
import com.pritevo.android.base.BaseActivity;
import com.pritevo.android.bean.BaseBean;
import com.pritevo.android.eventbus.BindPhoneEvent;
import com.pritevo.android.utils.PreferencesUtils;
import com.pritevo.android.utils.ToastUtils;
import com.pritevo.android.utils.UIUtils;
import com.pritevo.android.utils.volley.ObjectHttpCallBack;
import com.squareup.otto.Subscribe;

import java.util.HashMap;
import java.util.Map;

public class OldPhoneActivity extends BaseActivity {

    @Bind(R.id.tv_old_phone) TextView mTvPhone;
    @Bind(R.id.et_old_code) EditText mEtCode;
    @Bind(R.id.tv_old_getcode) TextView mTvGetCode;

    @Override
    protected boolean needOtto() {
        return true;
    }

    @Override
    protected int getActivityLayout() {
        return R.layout.activity_oldphone;
    }

    /**
     * The number is read once in initView and reused by both requests.
     */
    String oldPhone;
    @Override
    protected void initView() {
        oldPhone = PreferencesUtils.getString(mContext,"phoneNumber");
        // Keeps the first three and last four characters, for example 12345678901 becomes
        // 123****8901.
        String phone = "您已绑定的手机号："+oldPhone.substring(0,3)+"****"+oldPhone.substring(oldPhone.length()-4);
        mTvPhone.setText(phone);
    }

    @OnClick({R.id.tv_old_getcode,R.id.tv_old_next,R.id.iv_title_left})
    public void OnClick(View v){
        switch (v.getId()){
            case R.id.iv_title_left:
                finish();
                break;
            case R.id.tv_old_getcode:
                getCode();
                break;
            case R.id.tv_old_next:
                if(isCodeOk()){
                    toNext();
                }
                break;
        }
    }

    /**
     * Sends only the stored phone number. On success, the zero delay starts the countdown at once,
     * which disables the button. On failure, the server message is shown and the button stays
     * usable.
     */
    private void getCode(){
        mLoadingDialog.show();
        Map<String,String> map = new HashMap<>();
        map.put("mobilePhone",oldPhone);
        volleyManager.requestPost(
                TAG,
                AppConstant.getCode,
                map,
                BaseBean.class,
                new ObjectHttpCallBack<BaseBean>() {
                    @Override
                    public void onSuccess(BaseBean bean, String showMsg) {
                        mLoadingDialog.dismiss();
                        ToastUtils.showShortBottom(mContext,"验证码已发送");
                        handler.postDelayed(runnable, 0);
                    }

                    @Override
                    public void onFail(int errorCode, String message) {
                        mLoadingDialog.dismiss();
                        ToastUtils.showShortBottom(mContext, message);
                    }
                }
        );
    }

    /**
     * Sends the user id, the old phone and the trimmed code. On success it opens the bind screen
     * and zeroes allSeconds, so the next countdown tick ends the countdown and re-enables the
     * button.
     */
    private void toNext(){
        mLoadingDialog.show();
        Map<String,String> map = new HashMap<>();
        map.put("appUserId",PreferencesUtils.getString(mContext,"appUserId"));
        map.put("mobilePhone",oldPhone);
        map.put("verificationCode",mEtCode.getText().toString().trim());
        volleyManager.requestPost(
                TAG,
                AppConstant.validatePhone,
                map,
                BaseBean.class,
                new ObjectHttpCallBack<BaseBean>() {
                    @Override
                    public void onSuccess(BaseBean bean, String showMsg) {
                        mLoadingDialog.dismiss();
                        UIUtils.openActivity(mContext,BindPhoneActivity.class);
                        allSeconds = 0;
                    }

                    @Override
                    public void onFail(int errorCode, String message) {
                        mLoadingDialog.dismiss();
                        ToastUtils.showShortBottom(mContext,message);
                    }
                }
        );
    }

    /**
     * Input is trimmed first, so " 1234 " passes, while "" gets the enter-code toast and "123"
     * gets the four-digit toast.
     */
    private boolean isCodeOk() {
        String code = mEtCode.getText().toString().trim();
        if(code == null || "".equals(code)) {
            ToastUtils.showLongBottom(mContext,"请输入验证码");
            return false;
        }
        if(code.length() != 4) {
            ToastUtils.showLongBottom(mContext,"请输入4位验证码");
            return false;
        }

        return true;
    }

    /**
     * Shared by the runnable and toNext. The runnable counts it down, and toNext can cut it to
     * zero.
     */
    int allSeconds = 60;
    Handler handler = new Handler();
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            //60秒倒计时，倒计时结束后，验证码可点击
            if(mTvGetCode == null) return;

            // Trace: at 60 the button shows "60秒" and is disabled, the value becomes 59, and the
            // runnable reposts itself after 1000 ms. At 1 it shows "1秒" and drops to 0. On the
            // next tick it resets to 60 and restores the button.
            if(allSeconds > 0){
                mTvGetCode.setText(allSeconds+"秒");
                mTvGetCode.setEnabled(false);
                allSeconds --;
                handler.postDelayed(this, 1000);
            }else{
                allSeconds = 60;
                mTvGetCode.setText("获取验证码");
                mTvGetCode.setEnabled(true);
            }
        }
    };

    /**
     * Once the new number is bound, this intermediate screen is closed too.
     */
    @Subscribe
    public void bindPhone(BindPhoneEvent event){
        finish();
    }
}
