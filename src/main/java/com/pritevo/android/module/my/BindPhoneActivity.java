/*
 * Attaches a mobile number to the account in two steps. The code button validates the number and
 * posts it to the code endpoint; on success a Handler-driven countdown keeps that button disabled
 * for about a minute. The submit button validates the number again, checks a four-character code,
 * and posts the user id, number and code. On success it saves the number to preferences, posts a
 * BindPhoneEvent on the bus and closes. Only the validators fill the phone and code fields, so
 * each request must follow its validator.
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
import com.pritevo.android.utils.BusProvider;
import com.pritevo.android.utils.PreferencesUtils;
import com.pritevo.android.utils.ToastUtils;
import com.pritevo.android.utils.volley.ObjectHttpCallBack;

import java.util.HashMap;
import java.util.Map;

public class BindPhoneActivity extends BaseActivity {

    @Bind(R.id.et_login_phone)
    EditText mEtPhone;
    @Bind(R.id.et_login_code)
    EditText mEtCode;
    @Bind(R.id.tv_login_getcode)
    TextView mTvGetCode;
    @Bind(R.id.tv_login)
    TextView mTvLogin;
    String phone;
    String code;

    /**
     * Seconds left in the countdown. It is 60 when idle and is reset to 60 when the countdown runs
     * out.
     */
    int allSeconds = 60;
    Handler handler = new Handler();
    /**
     * Each run shows the remaining seconds, disables the button, decrements and reschedules itself
     * one second later. From 60 it shows 60 down to 1; the run that finds 0 restores the label and
     * re-enables the button, so the button stays locked for about 60 seconds.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // After unbind clears the view, the runnable returns without rescheduling.
            if (mTvGetCode == null){return;}
            if (allSeconds > 0){
                mTvGetCode.setText(allSeconds+"秒");
                mTvGetCode.setEnabled(false);
                allSeconds--;
                handler.postDelayed(this,1000);
            }else{
                allSeconds = 60;
                mTvGetCode.setText("获取验证码");
                mTvGetCode.setEnabled(true);
            }
        }
    };

    @OnClick({R.id.iv_title_left,R.id.tv_login_getcode,R.id.tv_login})
    public void OnClick(View view){
        switch (view.getId()){
            case R.id.iv_title_left:
                finish();
                break;
            case R.id.tv_login_getcode:
                // isPhoneOk also stores the trimmed number in phone, which getCode sends.
                if (isPhoneOk()){
                    getCode();// 获取验证码
                }
                break;
            case R.id.tv_login:
                // isCodeOk refreshes both phone and code from the inputs before toBindPhone reads
                // them.
                if (isCodeOk()){
                    toBindPhone();// 绑定手机号
                }
                break;
        }
    }

    private void getCode(){
        mLoadingDialog.show();
        Map<String ,String> params = new HashMap<>();
        params.put("mobilePhone",phone);
        volleyManager.requestPost(TAG, AppConstant.getCode, params, BaseBean.class, new ObjectHttpCallBack<BaseBean>() {
            @Override
            public void onSuccess(BaseBean dataBean, String message) {
                mLoadingDialog.dismiss();
                ToastUtils.showShortBottom(mContext,"验证码已发送");
                // A zero delay starts the countdown on the handler's thread at once.
                handler.postDelayed(runnable,0);
            }
            @Override
            public void onFail(int resultCode, String message) {
                mLoadingDialog.dismiss();
                ToastUtils.showShortBottom(mContext,message);
            }
        });
    }

    private void toBindPhone(){
        mLoadingDialog.show();
        Map<String ,String> params = new HashMap<>();
        // The user id is the value saved in preferences under appUserId.
        params.put("appUserId",PreferencesUtils.getString(mContext,"appUserId"));
        params.put("mobilePhone",phone);
        params.put("verificationCode",code);
        volleyManager.requestPost(TAG, AppConstant.bindPhone, params, BaseBean.class, new ObjectHttpCallBack<BaseBean>() {
            @Override
            public void onSuccess(BaseBean dataBean, String message) {
                mLoadingDialog.dismiss();
                PreferencesUtils.putString(mContext,"phoneNumber",phone);
                BusProvider.getBus().post(new BindPhoneEvent());
                finish();
            }
            @Override
            public void onFail(int resultCode, String message) {
                mLoadingDialog.dismiss();
                ToastUtils.showShortBottom(mContext,message);
            }
        });
    }

    private boolean isPhoneOk(){
        phone = mEtPhone.getText().toString().trim();
        if (phone == null || "".equals(phone)){
            ToastUtils.showLongBottom(mContext,"请输入手机号");
            return false;
        }
        // Only the character count is checked. "1380013800" has ten characters and is rejected,
        // while any eleven characters pass.
        if (phone.length() != 11){
            ToastUtils.showLongBottom(mContext,"请输入11位手机号");
            return false;
        }
        return true;
    }

    private boolean isCodeOk(){
        // The number is checked first; if it fails, its own toast shows and the code is never
        // read.
        if (isPhoneOk()){
            code = mEtCode.getText().toString().trim();
            if (code == null || "".equals(code)){
                ToastUtils.showLongBottom(mContext,"请输入验证码");
                return false;
            }
            if (code.length() != 4){
                ToastUtils.showLongBottom(mContext,"请输入4位验证码");
                return false;
            }
        }else{
            return false;
        }
        return true;
    }

    @Override
    protected int getActivityLayout() {
        return R.layout.activity_bindphone;
    }
}
