/*
 * Collects a user's name, sex, birthday, city and optional avatar, posts them to the user-update
 * endpoint and then moves on to MainActivity. The LoginBean from the launching intent supplies the
 * user id and the settings saved afterwards. The city choice comes back asynchronously as an
 * AreaEvent that fills provinceBean and cityBean. The avatar is uploaded over FTP after the image
 * selector returns, and its remote path is kept in headUrl. On success, submitData calls
 * doLoginHuanXin and saves the profile to preferences before finishing.
 */
package com.pritevo.android.module.login;

import com.pritevo.android.constant.AppConstant;
import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.pritevo.android.R;
import com.pritevo.android.base.BaseActivity;
import com.pritevo.android.base.PermissionListener;
import com.pritevo.android.bean.AreaBean;
import com.pritevo.android.bean.BaseBean;
import com.pritevo.android.bean.LoginBean;
import com.pritevo.android.eventbus.AreaEvent;
import com.pritevo.android.module.mainTab.MainActivity;
import com.pritevo.android.utils.DateUtils;
import com.pritevo.android.utils.FTPUtil;
import com.pritevo.android.utils.PreferencesUtils;
import com.pritevo.android.utils.ToastUtils;
import com.pritevo.android.utils.UIUtils;
import com.pritevo.android.utils.XLog;
import com.pritevo.android.utils.view.MenuPopupWindow;
import com.pritevo.android.utils.volley.ObjectHttpCallBack;
import com.facebook.drawee.view.SimpleDraweeView;
import com.eldaro.imageselector.view.ImageSelectorActivity;
import com.eldaro.timewheel.TimeSelectDialog;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Function:完善个人信息
 */

public class WriteInformationActivity extends BaseActivity {

    @Bind(R.id.sdv_header)
    SimpleDraweeView mSdvHeader;
    @Bind(R.id.tv_information_birthday)
    TextView mTvBirthday;
    @Bind(R.id.tv_information_city)
    TextView mTvCity;
    @Bind(R.id.et_information_name)
    TextView mEtName;
    @Bind(R.id.tv_information_sex)
    TextView mTvSex;

    /**
     * Read from the intent in initView; submitData and saveUserInformation read its id,
     * credentials and optional settings.
     */
    private LoginBean loginBean;
    /**
     * headUrl stays null until an avatar upload succeeds; userSex is set by submitData before
     * saveUserInformation reads it.
     */
    private String headUrl = null, userSex;
    private AreaBean provinceBean, cityBean;



    /**
     * Menu labels for showSexDialog; its callback writes these same two strings to mTvSex, and
     * submitData compares against the first.
     */
    String[] sexString = new String[]{"男", "女"};
    @Override
    protected void initView() {
        // getExtras() is dereferenced directly, so the caller must start this screen with a Bundle
        // holding the LoginBean under "bean".
        loginBean = (LoginBean) getIntent().getExtras().getSerializable("bean");
    }

    @OnClick({R.id.sdv_header, R.id.tv_information_birthday, R.id.tv_information_city, R.id.tv_information_sex, R.id.tv_information_submit})
    public void onClik(View view) {
        switch (view.getId()) {
            case R.id.sdv_header:
                // 选择头像
                checkPermissionCamera();
                break;

            case R.id.tv_information_birthday:
                // 选择生日
                showBirthdayDialog();

                break;

            case R.id.tv_information_city:
                // 选择城市
                UIUtils.openActivity(mContext, SelectProvinceActivity.class);
                break;

            case R.id.tv_information_sex:
                // 选择性别
                showSexDialog();
                break;

            case R.id.tv_information_submit:
                // 提交
                submitData();
                break;
        }
    }

    private void showSexDialog() {
        MenuPopupWindow popupWindow = new MenuPopupWindow(this, "请选择性别", sexString, null, new MenuPopupWindow.ItemOnClickCallBack() {
            @Override
            public void onItemClick(int position) {
                // Position 0 picks the first label and the default photo; any other position picks
                // the second label and the other photo.
                if (position == 0){
                    mTvSex.setText("男");
                    mSdvHeader.setImageResource(R.drawable.wd_photo);
                }else {
                    mTvSex.setText("女");
                    mSdvHeader.setImageResource(R.drawable.wd_photo_woman);
                }

            }
        });
        popupWindow.showPopupWindow(mTvSex);

    }

    private void showBirthdayDialog() {

        TimeSelectDialog dialog = new TimeSelectDialog(this, TimeSelectDialog.TYPE_DATE, DateUtils.getCurrenYear());
        dialog.setDialogDismissListener(new TimeSelectDialog.DialogDismissListener() {
            @Override
            public void onTimeSelect(String selectTime) {
                String currentTime = DateUtils.getCurrentTime();
                // A time equal to now passes because the check is strictly greater; a later one
                // clears the text and restores the hint, so submitData's birthday check then
                // fails.
                if (DateUtils.stringToTime(selectTime) > DateUtils.stringToTime(currentTime)){
                    ToastUtils.showLongBottom(mContext ,"请选择今天以前的日期" );
                    mTvBirthday.setText("");
                    mTvBirthday.setHint("请选择日期");

                }else {
                    mTvBirthday.setText(selectTime);
                }
            }

        });
        dialog.show();
    }

    private void submitData() {

        if (TextUtils.isEmpty(mEtName.getText().toString().trim())){
            ToastUtils.showLongBottom(mContext ,"请输入姓名");
            return;
        }

        // Length is checked after trimming: 8 characters pass and 9 are rejected.
        if (mEtName.getText().toString().trim().length() > 8){
            ToastUtils.showLongBottom(mContext ,"输入的姓名长度不能超过8");
            return;
        }

        if (TextUtils.isEmpty(mTvBirthday.getText().toString())){
            ToastUtils.showLongBottom(mContext ,"请选择生日");
            return;
        }

        // A non-empty mTvCity is expected to mean getAreaBeans has run, since the province and
        // city lookups below read the beans it sets.
        if (TextUtils.isEmpty(mTvCity.getText().toString())){
            ToastUtils.showLongBottom(mContext ,"请选择城市");
            return;
        }

        // Any text other than exactly the first sex label, including an empty one when no sex was
        // picked, selects the second id string.
        userSex = "男".equals(mTvSex.getText().toString()) ? "d5639310-683f-11e7-a274-02004c4f4f50" : "eb478d0d-683f-11e7-a274-02004c4f4f50";

        // Dismissed in both callbacks, so the dialog is closed whether the request succeeds or
        // fails.
        mLoadingDialog.show();
        // 请求修改个人信息接口
        Map<String ,String> params = new HashMap<>();
        params.put("appUserId", loginBean.appUserId);
        params.put("userName", mEtName.getText().toString().trim());
        params.put("userSex", userSex);
        // The birthday is sent as the numeric result of DateUtils.stringToTime, turned into a
        // string by concatenation.
        params.put("birthDay", DateUtils.stringToTime(mTvBirthday.getText().toString())+"");
        // icoImage is left out entirely when no avatar upload has succeeded.
        if (headUrl != null){
            params.put("icoImage", headUrl);
        }
        params.put("isNeedImprove", "0");
        params.put("province", provinceBean.areaId);
        params.put("city", cityBean.areaId);



        volleyManager.requestPost(TAG, AppConstant.updateUserInformation, params, BaseBean.class, new ObjectHttpCallBack<BaseBean>() {
            @Override
            public void onSuccess(BaseBean result, String msg) {
                mLoadingDialog.dismiss();

                // 修改成功   登录环信
                doLoginHuanXin(loginBean.easemobUserName , loginBean.easemobPassword , loginBean.userName);

                // Reads the form views and fields, not the server result, so the saved profile is
                // what was just submitted.
                saveUserInformation(loginBean);

                UIUtils.openActivity(mContext, MainActivity.class);
                finish();


            }
            @Override
            public void onFail(int code, String errorMsg) {
                mLoadingDialog.dismiss();
                ToastUtils.showShortBottom(mContext, errorMsg);
            }

        });


    }

    private void checkPermissionCamera() {
        // Six permissions go out in one request; onDenied shows one toast per refused permission.
        String[] permissions = new String[]{Manifest.permission.CALL_PHONE, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE, Manifest.permission.RECORD_AUDIO};

        requestRuntimePermission(permissions, new PermissionListener() {
            @Override
            public void onGranted() {

                // Opens the selector in single-selection mode; the picked image is handled in
                // onActivityResult when the request code matches
                // ImageSelectorActivity.REQUEST_IMAGE.
                ImageSelectorActivity.start(WriteInformationActivity.this, 1, ImageSelectorActivity.MODE_SINGLE, true, true, true);

            }

            @Override
            public void onDenied(List<String> deniedPermissions) {

                for (String permission : deniedPermissions) {
                    ToastUtils.showShortBottom(mContext, "被拒绝权限：" + permission);
                }
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        if (resultCode == RESULT_OK && requestCode == ImageSelectorActivity.REQUEST_IMAGE) {
            // Only the first path in outputList is used, and get(0) assumes the list holds at
            // least one.
            final ArrayList<String> images = (ArrayList<String>) data.getSerializableExtra("outputList");
            XLog.e("images", images.get(0));

            FTPUtil.getInstance().upLoad(mContext, AppConstant.ftpHost, AppConstant.ftpIconDir, AppConstant.ftpUserName, AppConstant.ftpPassWord, images.get(0), new FTPUtil.OnUpLoadListner() {
                @Override
                public void onUploadSuccess(final String firstRemoteFile) {
                    // Stored so that submitData can send it; the view update is posted with
                    // runOnUiThread because the listener may call back off the main thread.
                    headUrl = firstRemoteFile;

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mSdvHeader.setImageURI(Uri.parse(firstRemoteFile));
                        }
                    });

                }

                @Override
                public void onUploadFailde() {
                    ToastUtils.showShortBottom(mContext ,"头像上传失败");
                }
            });


        }

        if (resultCode == RESULT_CANCELED) {
            Log.e("images", "11111");
        }

    }


    /**
     * Persists the submitted profile to preferences. Name, birthday, sex, avatar path and area
     * names come from this screen, and the id and phone come from the LoginBean. Optional
     * LoginBean settings fall back to defaults when null.
     */
    private void saveUserInformation(LoginBean bean) {
        PreferencesUtils.putString(mContext, "phoneNumber", bean.mobilePhone);
        PreferencesUtils.putString(mContext, "appUserId", bean.appUserId);
        PreferencesUtils.putString(mContext, "fullInformation", "0");
        PreferencesUtils.putString(mContext, "birthDay", DateUtils.stringToTime(mTvBirthday.getText().toString())+"");
        PreferencesUtils.putString(mContext, "icoImage", headUrl);
        PreferencesUtils.putString(mContext, "userName", mEtName.getText().toString().trim());
        PreferencesUtils.putString(mContext, "userSex", userSex);
        PreferencesUtils.putString(mContext, "province", provinceBean.areaName);
        PreferencesUtils.putString(mContext, "city", cityBean.areaName);



        // Each optional setting below is stored as it is when present; when null, broadcast
        // defaults to "1", emergencyContactPhone to "", and the rest to "0".
        if (bean.broadcast != null){
            PreferencesUtils.putString(mContext, "broadcast", bean.broadcast);
        }else {
            PreferencesUtils.putString(mContext, "broadcast", "1");
        }


        if (bean.emergencyContactPhone != null){
            PreferencesUtils.putString(mContext, "emergencyContactPhone", bean.emergencyContactPhone);
        }else {
            PreferencesUtils.putString(mContext, "emergencyContactPhone", "");
        }

        if (bean.messgaeEnable != null){
            PreferencesUtils.putString(mContext, "messgaeEnable", bean.messgaeEnable);
        }else {
            PreferencesUtils.putString(mContext, "messgaeEnable", "0");
        }


        if (bean.exclusiveSkin != null){
            PreferencesUtils.putString(mContext, "exclusiveSkin", bean.exclusiveSkin);
        }else {
            PreferencesUtils.putString(mContext, "exclusiveSkin", "0");
        }

        if (bean.skin != null){
            // The skin value is saved under the key whichSkin, not skin.
            PreferencesUtils.putString(mContext, "whichSkin", bean.skin);
        }else {
            PreferencesUtils.putString(mContext, "whichSkin", "0");
        }

    }

    @Subscribe
    public void getAreaBeans(AreaEvent event) {
        // Expects at least two entries: index 0 is taken as the province and index 1 as the city.
        provinceBean = event.areaBeans.get(0);
        cityBean = event.areaBeans.get(1);

        // Shown as the province name, a space, then the city name; this text is what submitData's
        // city check tests.
        mTvCity.setText(provinceBean.areaName + " " + cityBean.areaName);
    }

    @Override
    protected int getActivityLayout() {
        return R.layout.activity_write_information;
    }

    @Override
    protected boolean needOtto() {
        // Returns true, so the base class treats this screen as taking Otto events, which
        // getAreaBeans is written to receive.
        return true;
    }



}
