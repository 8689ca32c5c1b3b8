/*
 * Shows the user's sign-in record. On start it fetches the record and fills the day count, the
 * score view and the auto sign-in switch. A button posts a sign-in and redraws from the returned
 * record, and a switch change is saved to the server. The switch listener and the network
 * callbacks share the firstInto flag. While it is true, the next switch change is taken as set by
 * code and is not sent. data holds the last record received.
 */
package com.pritevo.android.module.my.signin;

import com.pritevo.android.constant.AppConstant;
import android.os.Bundle;
import android.view.View;

import butterknife.Bind;
import butterknife.OnClick;

import com.pritevo.android.R;
import com.pritevo.android.base.BaseActivity;
import com.pritevo.android.bean.AttendanceBean;
import com.pritevo.android.bean.BaseBean;
import com.pritevo.android.bean.request.AttendanceRequestBean;
import com.pritevo.android.eventbus.SignInScoreEvent;
import com.pritevo.android.utils.ToastUtils;
import com.pritevo.android.utils.BusProvider;
import com.pritevo.android.utils.PreferencesUtils;
import com.pritevo.android.utils.UIUtils;
import com.pritevo.android.utils.view.SignInNumberView;
import com.pritevo.android.utils.view.SignInScoreView;
import com.pritevo.android.utils.view.SignInSuccessfulDialog;
import com.pritevo.android.utils.view.SwitchButton;
import com.pritevo.android.utils.volley.ObjectHttpCallBack;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 签到
 */

public class SignInActivity extends BaseActivity {

    /**
     * Null until the first load or a sign-in succeeds, which is why OnClick checks it before
     * reading flowList.
     */
    private AttendanceBean data;

    @Bind(R.id.sv_daynumber)
    SignInNumberView mNumberView;
    @Bind(R.id.sv_score)
    SignInScoreView mScoreView;
    @Bind(R.id.sbt_switch_tixing)
    SwitchButton mSbtSwitch;

    /**
     * It starts true, is cleared by the first skipped change, a finished load or a failed load,
     * and is set true again just before a failed save turns the switch back.
     */
    boolean firstInto = true;

    @Override
    protected int getActivityLayout() {
        return R.layout.activity_signin;
    }

    @Override
    protected void initView() {
        mSbtSwitch.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                mSbtSwitch.setChecked(isChecked);
                // Example: a loaded autoAttendance of "1" turns the switch on while the flag is
                // true, so that change only clears it. A later user toggle to off then posts "0".
                if (!firstInto) {
                    if (isChecked) {
                        updateSwitchButton("1");
                    } else {
                        updateSwitchButton("0");
                    }
                } else {
                    firstInto = false;
                }
            }
        });
    }

    @Override
    protected void initData() {
        // A GET whose last path segment is the user id saved in preferences; no extra parameters
        // are sent.
        String url = AppConstant.urlHost + "app/attendance/get/" +
                PreferencesUtils.getString(mContext, "appUserId");
        volleyManager.requestGet(TAG, url,null, AttendanceRequestBean.class, new ObjectHttpCallBack<AttendanceRequestBean>() {
            @Override
            public void onSuccess(AttendanceRequestBean object, String msg) {
                // The record replaces data before updateUI, which dereferences it without a null
                // check.
                data = object.detail;
                updateUI();
            }

            @Override
            public void onFail(int errorNo, String errorMsg) {
                // nothing was loaded into the switch, so the user's first toggle is a change to save
                firstInto = false;
                ToastUtils.showShortBottom(mContext, errorMsg);
            }
        });
    }

    private void updateUI() {
        mNumberView.setValue(data.accumulativeDay);
        mScoreView.updateView(data.flowList);

        // Any value other than "1", null included, shows the switch off.
        if ("1".equals(data.autoAttendance)) {
            mSbtSwitch.setChecked(true);
        } else {
            mSbtSwitch.setChecked(false);
        }
        // setChecked reports only a change, so with the switch already off nothing was skipped
        firstInto = false;
    }

    @OnClick({R.id.iv_title_left, R.id.tv_signin_qiandao,R.id.tv_signin_qiandaoshuoming})
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.iv_title_left:
                finish();
                break;
            case R.id.tv_signin_qiandao:
                goToSignIn();
                break;
            case R.id.tv_signin_qiandaoshuoming:
                Bundle bundle = new Bundle();
                // until the record has loaded the rules show without the score table
                bundle.putSerializable("bean", data == null ? null : (Serializable) data.flowList);
                UIUtils.openActivity(mContext, SignInRuleActivity.class, bundle);
                break;
        }
    }

    /**
     * 更换switch button的状态
     *
     * @param state 状态，0：关，1：开
     */
    private void updateSwitchButton(String state) {
        // The loading dialog is dismissed in both callbacks, so it never stays up after the
        // request ends.
        mLoadingDialog.show();
        Map<String, String> params = new HashMap<>();
        params.put("appUserId", PreferencesUtils.getString(mContext, "appUserId"));
        params.put("autoAttendance", state);

        volleyManager.requestPost(TAG, AppConstant.urlHost + "app/attendance/switch/update", params
                , BaseBean.class, new ObjectHttpCallBack<BaseBean>() {
                    @Override
                    public void onSuccess(BaseBean object, String msg) {
                        mLoadingDialog.dismiss();
                    }

                    @Override
                    public void onFail(int errorNo, String errorMsg) {
                        mLoadingDialog.dismiss();
                        ToastUtils.showShortBottom(mContext, errorMsg);
                        // the server kept the old value: the switch goes back, and the listener
                        // skips that change
                        firstInto = true;
                        // Example: a failed save of "1" sets the switch back to off, and a failed
                        // save of "0" sets it back to on.
                        mSbtSwitch.setChecked("0".equals(state));
                    }
                });
    }

    /**
     * go to sign in
     */
    private void goToSignIn() {
        // Only the user id is posted; the server's reply decides success or which failure dialog
        // appears.
        mLoadingDialog.show();
        Map<String, String> params = new HashMap<>();
        params.put("appUserId", PreferencesUtils.getString(mContext, "appUserId"));

        volleyManager.requestPost(TAG, AppConstant.urlHost + "app/attendance/sign/in", params
                , AttendanceRequestBean.class, new ObjectHttpCallBack<AttendanceRequestBean>() {
                    @Override
                    public void onSuccess(AttendanceRequestBean object, String msg) {
                        mLoadingDialog.dismiss();
                        // The dialog shows detail.score, while detail.integral is what gets saved
                        // under "signin_score".
                        showDialog(SignInSuccessfulDialog.STATUS_SUCCESSFUL, object.detail.score+"");
                        data = object.detail;
                        // The returned record is drawn directly, so no second GET is needed after
                        // signing in.
                        updateUI();

                        PreferencesUtils.putString(mContext, "signin_score", object.detail.integral + "");
                        // 更新当前签到积分
                        SignInScoreEvent event = new SignInScoreEvent();
                        // An empty event posted on the shared bus, after the new value has been
                        // saved to preferences.
                        BusProvider.getBus().post(event);
                    }

                    @Override
                    public void onFail(int errorNo, String errorMsg) {
                        mLoadingDialog.dismiss();
                        // 541 shows the repeat dialog and 540 the fail dialog, both with the
                        // server's message. Any other code shows the fail dialog with a fixed
                        // network message instead of errorMsg.
                        switch (errorNo) {
                            case 541:
                                showDialog(SignInSuccessfulDialog.STATUS_REPETITION, errorMsg);
                                break;
                            case 540:
                                showDialog(SignInSuccessfulDialog.STATUS_FAIL, errorMsg);
                                break;
                            default:
                                showDialog(SignInSuccessfulDialog.STATUS_FAIL, "请查看网络状态是否良好");
                        }
                    }
                });
    }

    private void showDialog(int status, String content) {
        // Each call builds a new dialog through chained setters and shows it at once.
        new SignInSuccessfulDialog(mContext).setSignInStatus(status).setContent(content).show();
    }
}
