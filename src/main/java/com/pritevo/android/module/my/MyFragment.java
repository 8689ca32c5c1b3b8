/*
 * Shows the user's profile screen from values kept in local preferences: avatar, name, phone,
 * sign-in score and app version. It also offers a reminder switch whose state lives in the
 * "allIsTip" preference. All row clicks funnel into OnClick, which opens other screens, checks for
 * an update or asks before logging out. Three bus subscribers refresh single views later. They
 * re-read preferences, which UpdataUserInfoUtil and other writers fill before posting their
 * events.
 */
package com.pritevo.android.module.my;

import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.pritevo.android.R;
import com.pritevo.android.base.BaseFragment;
import com.pritevo.android.eventbus.BindPhoneEvent;
import com.pritevo.android.eventbus.SignInScoreEvent;
import com.pritevo.android.eventbus.UpdataInfoEvent;
import com.pritevo.android.module.my.device.MyDeviceActivity;
import com.pritevo.android.module.my.signin.SignInActivity;
import com.pritevo.android.utils.PackageUtils;
import com.pritevo.android.utils.PreferencesUtils;
import com.pritevo.android.utils.ToastUtils;
import com.pritevo.android.utils.UIUtils;
import com.pritevo.android.utils.UpDataAppHelper;
import com.pritevo.android.utils.view.AllDialog;
import com.pritevo.android.utils.view.SwitchButton;
import com.facebook.drawee.view.SimpleDraweeView;
import com.squareup.otto.Subscribe;

public class MyFragment extends BaseFragment {

    @Bind(R.id.sdv_header) SimpleDraweeView mSdvHeader;

    @Bind(R.id.tv_my_name) TextView mTvName;
    @Bind(R.id.tv_my_mobilephone) TextView mTvPhone;
    @Bind(R.id.tv_my_signin_score) TextView mTvSignInScore;
    @Bind(R.id.tv_my_updata) TextView mTvUpdata;
    @Bind(R.id.sbt_switch_tixing) SwitchButton mSbtSwitch;

    @Bind(R.id.rl_my_wodeshebei) RelativeLayout mRlSheBei;
    @Bind(R.id.rl_my_xiaoxitixing) RelativeLayout mRlTiXing;
    @Bind(R.id.rl_my_healp) RelativeLayout mRlHelp;
    @Bind(R.id.rl_my_yijianfankui) RelativeLayout mRlFanKui;
    @Bind(R.id.rl_my_updata) RelativeLayout mRlUpdata;
    @Bind(R.id.rl_my_tuichu) RelativeLayout mRlTuiChu;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my;
    }

    @Override
    protected boolean needOtto() {
        return true;
    }

    @Override
    protected void initView() {
        initSwitchButton();
        // A stored avatar URI wins. Without one, the image falls back on "userSex": the one fixed
        // id value picks wd_photo, and any other value, or no value, picks wd_photo_woman.
        if(PreferencesUtils.getString(mContext,"icoImage") != null)
            mSdvHeader.setImageURI(PreferencesUtils.getString(mContext,"icoImage"));
        else {
            if("d5639310-683f-11e7-a274-02004c4f4f50".equals(PreferencesUtils.getString(mContext,"userSex")))
                mSdvHeader.setImageResource(R.drawable.wd_photo);
            else
                mSdvHeader.setImageResource(R.drawable.wd_photo_woman);
        }

        // Each label is set only when its key exists, so otherwise the layout's own text stays.
        if(PreferencesUtils.getString(mContext,"userName") != null)
            mTvName.setText(PreferencesUtils.getString(mContext,"userName"));

        if(PreferencesUtils.getString(mContext,"phoneNumber") != null)
            mTvPhone.setText(PreferencesUtils.getString(mContext,"phoneNumber"));

        if(PreferencesUtils.getString(mContext,"signin_score") != null)
            mTvSignInScore.setText(PreferencesUtils.getString(mContext,"signin_score"));

        // The label is the fixed prefix followed by the version name from PackageUtils.
        mTvUpdata.setText("当前版本 " + PackageUtils.getVersionName(mContext));
    }

    /**
     * The setting is stored as the string "1" (on) or "0" (off). A missing or empty value turns
     * the switch on and writes "1", so later reads find a value. A trimmed "1" or "0" sets the
     * state. Any other value leaves the switch as it was.
     */
    private void initSwitchButton(){
        //没有设置默认为开
        String isTip = PreferencesUtils.getString(mContext,"allIsTip");
        if(isTip == null || TextUtils.isEmpty(isTip)) {
            mSbtSwitch.setChecked(true);
            PreferencesUtils.putString(mContext,"allIsTip","1");
        }else {
            if(isTip.trim().equals("1")){
                mSbtSwitch.setChecked(true);
            }else if(isTip.trim().equals("0")){
                mSbtSwitch.setChecked(false);
            }
        }

        // Each toggle is written back right away, so the next initView restores the same state.
        mSbtSwitch.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton button , boolean isChecked) {
                mSbtSwitch.setChecked(isChecked);
                if(isChecked) {
                    PreferencesUtils.putString(mContext, "allIsTip", "1");
                }else {
                    PreferencesUtils.putString(mContext, "allIsTip", "0");
                }
            }
        });
    }

    /**
     * Handles the same seven ids the view binder attaches listeners to. The help row only shows a
     * toast, and the logout row goes through a confirmation dialog instead of acting at once.
     */
    @OnClick({R.id.rl_my_yijianfankui,R.id.tv_my_information,R.id.rl_my_wodeshebei,R.id.rl_my_healp,R.id.rl_my_updata,R.id.rl_my_tuichu,R.id.iv_my_qiandao})
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.rl_my_healp:
                ToastUtils.showLongBottom(mContext,"暂不支持本功能");
                break;
            case R.id.rl_my_updata:
                UpDataAppHelper.isNewApp(mContext);
                break;
            case R.id.tv_my_information:
                UIUtils.openActivity(mContext, UserInformationActivity.class);
                break;
            case R.id.rl_my_tuichu:
                showLoginOutDailog();
                break;
            case R.id.rl_my_wodeshebei:
                UIUtils.openActivity(mContext, MyDeviceActivity.class);
                break;
            case R.id.rl_my_yijianfankui:
                UIUtils.openActivity(mContext, FeedBackActivity.class);
                break;
            case R.id.iv_my_qiandao:
                UIUtils.openActivity(mContext, SignInActivity.class);
                break;
        }
    }

    //弹出确认退出登录的对话框
    private void showLoginOutDailog(){
        // The left (cancel) button only closes the dialog. The right (confirm) button closes it
        // and then calls LoginOutHelper.loginout with true.
        final AllDialog dialog = new AllDialog(mContext,"温馨提示");
        dialog.setContentStr("您确定要退出登录吗？")
                .setRightStr("确定").setLeftStr("取消");
        dialog.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        })
        .setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                LoginOutHelper.loginout(mContext,true);
            }
        })
        .show();
    }

    /**
     * The new value is read from preferences, not from the event. This works because
     * UpdataUserInfoUtil saves the value before posting. Codes other than HEAD_URL and USERNAME
     * change nothing here.
     */
    @Subscribe
    public void updataInfo(UpdataInfoEvent event){
        if(event.witch == UpdataUserInfoUtil.HEAD_URL){
            mSdvHeader.setImageURI(PreferencesUtils.getString(mContext,"icoImage"));
        }else if(event.witch == UpdataUserInfoUtil.USERNAME){
            mTvName.setText(PreferencesUtils.getString(mContext,"userName"));
        }
    }

    /**
     * Shows whatever phone number is stored once a bind event arrives.
     */
    @Subscribe
    public void bindPhone(BindPhoneEvent event){
        mTvPhone.setText(PreferencesUtils.getString(mContext,"phoneNumber"));
    }

    /**
     * Re-reads the stored score each time the event arrives.
     */
    @Subscribe
    public void updataSignInScore(SignInScoreEvent event){
        mTvSignInScore.setText(PreferencesUtils.getString(mContext,"signin_score"));
    }
}
