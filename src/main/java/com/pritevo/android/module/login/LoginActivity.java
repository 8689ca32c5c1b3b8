/*
 * Logs a user in with a phone number and a verification code. The get-code button validates the
 * phone, requests a code and, on success, starts a 60-second countdown that disables the button.
 * The login button validates phone and code, then posts them with a push registration id. The
 * response either opens WriteInformationActivity with the returned user bean, or stores the user
 * in preferences and opens MainActivity; both paths close this screen. phone and code are fields
 * filled by the validators and read by the request methods, so validation has to run first.
 */
package com.pritevo.android.module.login;

import com.pritevo.android.constant.AppConstant;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.pritevo.android.R;
import com.pritevo.android.base.BaseActivity;
import com.pritevo.android.bean.BaseBean;
import com.pritevo.android.bean.LoginBean;
import com.pritevo.android.bean.request.LoginRequestBean;
import com.pritevo.android.module.mainTab.MainActivity;
import com.pritevo.android.utils.PreferencesUtils;
import com.pritevo.android.utils.ToastUtils;
import com.pritevo.android.utils.UIUtils;
import com.pritevo.android.utils.XLog;
import com.pritevo.android.utils.volley.ObjectHttpCallBack;

import java.util.HashMap;
import java.util.Map;

public class LoginActivity extends BaseActivity {
    @Bind(R.id.et_login_phone)
    EditText mEtPhone;
    @Bind(R.id.et_login_code)
    EditText mEtCode;
    @Bind(R.id.tv_login_getcode)
    TextView mTvGetCode;
    @Bind(R.id.tv_login)
    TextView mTvLogin;
    /**
     * Seconds left in the countdown; the runnable decrements it and resets it to 60 once it
     * reaches 0.
     */
    int allSeconds = 60;
    Handler handler = new Handler();
    String phone;
    String code;
    /**
     * Runs once per second on the handler. Starting from 60 it shows 60, 59 … 1 with the button
     * disabled. On the 61st run allSeconds is 0, so it restores the button text, enables the
     * button and posts nothing more.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (mTvGetCode != null) {
                if (allSeconds > 0) {
                    mTvGetCode.setText(allSeconds + "秒");
                    mTvGetCode.setEnabled(false);
                    allSeconds--;
                    handler.postDelayed(this, 1000);
                } else {
                    allSeconds = 60;
                    mTvGetCode.setText("获取验证码");
                    mTvGetCode.setEnabled(true);
                }
            }
        }
    };

    /**
     * Both ids share this handler; each branch validates first and sends no request when
     * validation fails.
     */
    @OnClick({R.id.tv_login_getcode, R.id.tv_login})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.tv_login_getcode:
                if (isPhoneOk()) {
                    getCode();
                }
                break;
            case R.id.tv_login:
                if (isCodeOk()) {
                    toLogin();
                }
                break;
        }
    }

    private void getCode() {
        // The dialog shown here is dismissed in both callbacks.
        mLoadingDialog.show();
        final Map<String, String> map = new HashMap<>();
        map.put("mobilePhone", phone);
        volleyManager.requestPost(TAG, AppConstant.getCode, map, BaseBean.class, new ObjectHttpCallBack<BaseBean>() {
            @Override
            public void onSuccess(BaseBean bean, String message) {
                mLoadingDialog.dismiss();
                ToastUtils.showShortBottom(mContext, "验证码已发送");
                // A delay of 0 shows the first count at once; the code field is enabled only after
                // a code has been sent.
                handler.postDelayed(runnable, 0);
                mEtCode.setEnabled(true);
            }

            @Override
            public void onFail(int responseCode, String errorMessage) {
                mLoadingDialog.dismiss();
                ToastUtils.showShortBottom(mContext, errorMessage);
            }
        });
    }

    private void toLogin() {
        mLoadingDialog.show();
        String registrationId;
        // When JPush returns null, the id saved under "registration_id" is used instead.
        if (JPushInterface.getRegistrationID(mContext) != null) {
            registrationId = JPushInterface.getRegistrationID(mContext);
        } else {
            registrationId = PreferencesUtils.getString(mContext, "registration_id");
        }
        // Placeholder device id when no push registration id is available
        if (registrationId == null) {
            registrationId = "111111";
        }
        XLog.e(JPushInterface.getRegistrationID(mContext) + "----------");
        final Map<String, String> map = new HashMap<>();
        map.put("mobilePhone", phone);
        map.put("deviceIdentification", registrationId);
        map.put("verificationCode", code);
        volleyManager.requestPost(TAG, AppConstant.login, map, LoginRequestBean.class, new ObjectHttpCallBack<LoginRequestBean>() {
            @Override
            public void onSuccess(LoginRequestBean bean, String message) {
                mLoadingDialog.dismiss();
                // An isNeedImprove of "1" sends the user to fill in details without saving
                // anything here; any other value counts as complete.
                if ("1".equals(bean.detail.isNeedImprove)) {
                    // The entered phone is set on the bean so the next screen receives it with the
                    // other details.
                    bean.detail.mobilePhone = phone;
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("bean", bean.detail);
                    UIUtils.openActivity(mContext, WriteInformationActivity.class, bundle);
                } else {
                    doLoginHuanXin(bean.detail.easemobUserName, bean.detail.easemobPassword, bean.detail.userName);
                    // Among other keys this stores "appUserId", which ThirtyDayFragment reads for
                    // its report requests.
                    saveUserInformation(bean.detail);
                    UIUtils.openActivity(mContext, MainActivity.class);

                }
                // Runs on both branches, so the login screen closes whichever screen opens next.
                finish();
            }

            @Override
            public void onFail(int responseCode, String errorMessage) {
                mLoadingDialog.dismiss();
                ToastUtils.showShortBottom(mContext, errorMessage);
            }
        });
    }

    private boolean isPhoneOk() {
        // Re-reads the field on every call, and trim drops surrounding spaces before the length
        // check, so 11 digits padded with spaces still pass.
        phone = mEtPhone.getText().toString().trim();
        // Empty input is checked before length, so the user sees the empty-input message rather
        // than the length one.
        if (phone == null || "".equals(phone)) {
            ToastUtils.showLongBottom(mContext, "请输入手机号");
            return false;
        } else if (phone.length() != 11) {
            ToastUtils.showLongBottom(mContext, "请输入11位手机号");
            return false;
        }
        return true;
    }

    private boolean isCodeOk() {
        // Validating the phone again makes sure phone holds the current field text before toLogin
        // sends it.
        if (isPhoneOk()) {
            code = mEtCode.getText().toString().trim();
            if (code == null || "".equals(code)) {
                ToastUtils.showLongBottom(mContext, "请输入验证码");
                return false;
            } else if (code.length() != 4) {
                ToastUtils.showLongBottom(mContext, "请输入4位验证码");
                return false;
            }
            return true;
        }
        return false;
    }

    private void saveUserInformation(LoginBean bean) {
        PreferencesUtils.putString(mContext, "phoneNumber", phone);
        PreferencesUtils.putString(mContext, "appUserId", bean.appUserId);
        // Stores isNeedImprove under the key "fullInformation".
        PreferencesUtils.putString(mContext, "fullInformation", bean.isNeedImprove);
        // Optional profile fields are written only when present, so a null leaves any value stored
        // earlier in place.
        if (bean.birthDay != null) {
            PreferencesUtils.putString(mContext, "birthDay", bean.birthDay);
        }
        if (bean.icoImage!=null) {
            PreferencesUtils.putString(mContext, "icoImage", bean.icoImage);
        }
        if (bean.userName != null) {
            PreferencesUtils.putString(mContext, "userName", bean.userName);
        }
        if (bean.userSex != null) {
            PreferencesUtils.putString(mContext, "userSex", bean.userSex);
        }
        if (bean.provinceName != null) {
            PreferencesUtils.putString(mContext, "province", bean.provinceName);
        }
        if (bean.cityName != null) {
            PreferencesUtils.putString(mContext, "city", bean.cityName);
        }

        // These five settings always get a value, falling back to "1", "", "0", "0" and "0" in
        // turn when the response has none.
        if (bean.broadcast!=null){
            PreferencesUtils.putString(mContext, "broadcast", bean.broadcast);
        }else {
            PreferencesUtils.putString(mContext, "broadcast", "1");
        }
        if (bean.emergencyContactPhone!=null){
            PreferencesUtils.putString(mContext, "emergencyContactPhone", bean.emergencyContactPhone);
        }else {
            PreferencesUtils.putString(mContext, "emergencyContactPhone", "");
        }
        if (bean.messgaeEnable!=null){
            PreferencesUtils.putString(mContext, "messgaeEnable", bean.messgaeEnable);
        }else {
            PreferencesUtils.putString(mContext, "messgaeEnable", "0");
        }
        if (bean.exclusiveSkin!=null){
            PreferencesUtils.putString(mContext, "exclusiveSkin", bean.exclusiveSkin);
        }else {
            PreferencesUtils.putString(mContext, "exclusiveSkin", "0");
        }
        if (bean.skin!=null){
            PreferencesUtils.putString(mContext, "whichSkin", bean.skin);
        }else{
            PreferencesUtils.putString(mContext, "whichSkin", "0");
        }
    }

    @Override
    protected void initData() {
    }

    @Override
    protected int getActivityLayout() {
        return R.layout.activity_login;
    }

}
