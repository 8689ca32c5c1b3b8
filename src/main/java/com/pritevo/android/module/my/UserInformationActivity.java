/*
 * Shows the user's profile from stored preferences and sends edits to
 * UpdataUserInfoUtil.submitData. initView fills the avatar, name, phone, sex, birthday, city and a
 * switch from PreferencesUtils keys, and every tap passes through OnClick. That handler opens
 * another screen, a sex menu, a date wheel, or a permission request that leads to image selection
 * and an FTP upload. The labels are refreshed by Otto @Subscribe handlers, which mostly re-read
 * preferences. City needs an order of events: getAreaBeans must store the names before the CITY
 * UpdataInfoEvent arrives, because that event displays and saves them.
 */
package com.pritevo.android.module.my;

import com.pritevo.android.constant.AppConstant;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.pritevo.android.R;
import com.pritevo.android.base.BaseActivity;
import com.pritevo.android.base.PermissionListener;
import com.pritevo.android.eventbus.AreaEvent;
import com.pritevo.android.eventbus.BindPhoneEvent;
import com.pritevo.android.eventbus.UpdataInfoEvent;
import com.pritevo.android.module.login.SelectProvinceActivity;
import com.pritevo.android.utils.DateUtils;
import com.pritevo.android.utils.FTPUtil;
import com.pritevo.android.utils.PreferencesUtils;
import com.pritevo.android.utils.ToastUtils;
import com.pritevo.android.utils.UIUtils;
import com.pritevo.android.utils.XLog;
import com.pritevo.android.utils.view.MenuPopupWindow;
import com.pritevo.android.utils.view.SwitchButton;
import com.facebook.drawee.view.SimpleDraweeView;
import com.eldaro.imageselector.view.ImageSelectorActivity;
import com.eldaro.timewheel.TimeSelectDialog;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 个人资料
 */
public class UserInformationActivity extends BaseActivity  {

    @Bind(R.id.sdv_header)
    SimpleDraweeView mSdvHeader;
    @Bind(R.id.tv_my_user_name)
    TextView mTvName;
    @Bind(R.id.tv_my_user_phone)
    TextView mTvPhone;
    @Bind(R.id.tv_my_user_sex)
    TextView mTvSex;
    @Bind(R.id.tv_my_user_birthday)
    TextView mTvBirthday;
    @Bind(R.id.tv_my_user_city)
    TextView mTvCity;
    @Bind(R.id.rl_my_user_name)
    RelativeLayout mRlName;
    @Bind(R.id.rl_my_user_phone)
    RelativeLayout mRlPhone;
    @Bind(R.id.rl_my_user_sex)
    RelativeLayout mRlSex;
    @Bind(R.id.rl_my_user_birthday)
    RelativeLayout mRlBirthday;
    @Bind(R.id.rl_my_user_city)
    RelativeLayout mRlCity;
    @Bind(R.id.sbt_my_user_figure)
    SwitchButton mSbtSwitch;

    /**
     * The order matters. showSexDialog maps index 0 to the code starting d563 and every other
     * index to the code starting eb47.
     */
    String[] sexString = new String[]{"男", "女"};
    /**
     * getAreaBeans sets province and city, and the CITY branch of updataInfo reads them.
     */
    String province, city, headUrl, userName;


    @Override
    protected int getActivityLayout() {
        return R.layout.activity_userinformation;
    }

    @Override
    protected void initView() {
        // Each value is read fresh from preferences. A null means nothing is stored, and the
        // layout's own text or image stays in place.
        if (PreferencesUtils.getString(mContext, "icoImage") != null) {
            mSdvHeader.setImageURI(PreferencesUtils.getString(mContext, "icoImage"));
        } else {
            // With no stored avatar, the placeholder depends on the stored sex code. Only the d563
            // code selects wd_photo; any other value, including no value, selects wd_photo_woman.
            if("d5639310-683f-11e7-a274-02004c4f4f50".equals(PreferencesUtils.getString(mContext,"userSex"))){
                mSdvHeader.setImageResource(R.drawable.wd_photo);
            }else {
                mSdvHeader.setImageResource(R.drawable.wd_photo_woman);
            }
        }

        if (PreferencesUtils.getString(mContext, "userName") != null) {
            mTvName.setText(PreferencesUtils.getString(mContext, "userName"));
        }
        if (PreferencesUtils.getString(mContext, "phoneNumber") != null) {
            mTvPhone.setText(PreferencesUtils.getString(mContext, "phoneNumber"));
        }
        String sex = PreferencesUtils.getString(mContext, "userSex");
        if (sex != null) {
            // Only the eb47 code shows the second label. Any other non-null value shows the first
            // label, so an unknown code displays the same as the d563 code.
            if("eb478d0d-683f-11e7-a274-02004c4f4f50".equals(sex)){
                mTvSex.setText("女");
            }else{
                mTvSex.setText("男");
            }
        }
        String birthDay = PreferencesUtils.getString(mContext, "birthDay");
        if (birthDay != null) {
            // The stored birthday is a number string. Long.valueOf throws on anything that is not
            // a number. showBirthdayDialog later parses the formatted text back with the
            // yyyy-MM-dd pattern.
            mTvBirthday.setText(DateUtils.timeToString(Long.valueOf(birthDay)));

        }
        // Both values must be present. They are joined with no separator.
        if (PreferencesUtils.getString(mContext, "province") != null && PreferencesUtils.getString(mContext, "city") != null) {
            mTvCity.setText(PreferencesUtils.getString(mContext, "province") + PreferencesUtils.getString(mContext, "city"));
        }
        // This runs last, so the switch listener is attached only after the other views are
        // filled.
        initSwitchButton();
    }

    /**
     * 专属
     */
    private void initSwitchButton() {
        // The trimmed value "1" checks the switch and "0" unchecks it. A missing or empty value
        // unchecks it and writes "0", so later reads find a value. Any other non-empty value
        // leaves the switch unchanged and leaves firstInto true.
        String exclusiveSkin = PreferencesUtils.getString(mContext, "exclusiveSkin");
        if (exclusiveSkin != null && !TextUtils.isEmpty(exclusiveSkin)) {
            if (exclusiveSkin.trim().equals("1")) {
                mSbtSwitch.setChecked(true);
                firstInto = false;
            } else if (exclusiveSkin.trim().equals("0")) {
                mSbtSwitch.setChecked(false);
                firstInto = false;
            }
        } else {
            mSbtSwitch.setChecked(false);
            firstInto = false;
            PreferencesUtils.putString(mContext, "exclusiveSkin", "0");
        }

        mSbtSwitch.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean check) {
                mSbtSwitch.setChecked(check);
                // While firstInto is true, one change event is swallowed to clear the flag. For
                // example, with a stored value of "2", the first toggle submits nothing and only
                // clears the flag; the next toggle off submits "0".
                if (!firstInto) {
                    if (check) {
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

    /**
     * The field initializer runs when the activity is constructed, before initView. It therefore
     * starts true even though it is declared below the method that clears it.
     */
    boolean firstInto = true;

    /**
     * The value is "1" for checked and "0" for unchecked, the same strings initSwitchButton reads
     * back from the exclusiveSkin preference.
     */
    private void updateSwitchButton(String value) {
        UpdataUserInfoUtil.submitData(mLoadingDialog, mContext, UpdataUserInfoUtil.SKIN, value);
    }

    @OnClick({R.id.rl_my_user_name, R.id.rl_my_user_phone, R.id.rl_my_user_sex, R.id.rl_my_user_birthday, R.id.rl_my_user_city, R.id.sdv_header, R.id.iv_title_left})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.rl_my_user_name:
                UIUtils.openActivity(mContext, EditUserNameActivity.class);
                break;
            case R.id.rl_my_user_phone:
                UIUtils.openActivity(mContext, OldPhoneActivity.class);
                break;
            case R.id.rl_my_user_sex:
                showSexDialog();
                break;
            case R.id.rl_my_user_city:
                UIUtils.openActivity(mContext, SelectProvinceActivity.class);
                break;
            case R.id.rl_my_user_birthday:
                showBirthdayDialog();
                break;
            case R.id.sdv_header:
                checkPermissionCamera();
                break;
            case R.id.iv_title_left:
                finish();
                break;
        }
    }

    private void checkPermissionCamera() {
        // All three permissions are requested together, and image selection opens only if all are
        // granted. onDenied shows one toast per denied permission, so two refusals give two
        // toasts.
        requestRuntimePermission(new String[]{"android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_PHONE_STATE"}, new PermissionListener() {
            @Override
            public void onGranted() {
                ImageSelectorActivity.start(UserInformationActivity.this, 1, ImageSelectorActivity.MODE_SINGLE, true, true, true);
            }

            @Override
            public void onDenied(List<String> deniedPermission) {
                for (String permission : deniedPermission) {
                    ToastUtils.showShortBottom(mContext, "被拒绝权限：" + permission);
                }
            }
        });
    }

    /**
     * 更改出生日期
     */
    private void showBirthdayDialog() {
        // The current label is parsed back, so the wheel opens on the date last shown. This works
        // only while timeToString produces the yyyy-MM-dd pattern.
        Date date = DateUtils.StringToDate(mTvBirthday.getText().toString(), "yyyy-MM-dd");
        Calendar calendar = Calendar.getInstance();
        // without a stored birthday the wheel opens on today
        if (date != null) {
            calendar.setTime(date);
        }
        TimeSelectDialog dialog = new TimeSelectDialog(this, TimeSelectDialog.TYPE_DATE, DateUtils.getCurrenYear(), calendar);
        dialog.setDialogDismissListener(new TimeSelectDialog.DialogDismissListener() {
            @Override
            public void onTimeSelect(String timeString) {
                String currentTime = DateUtils.getCurrentTime();
                long selectTime = DateUtils.stringToTime(timeString);
                // Both times go through the same stringToTime, so they compare like for like. A
                // date after today is rejected with a toast, and the label is restored from the
                // stored birthDay.
                long currentTimes = DateUtils.stringToTime(currentTime);
                if (selectTime > currentTimes) {
                    ToastUtils.showLongBottom(mContext, "请选择今天以前的日期");
                    String birthDay = PreferencesUtils.getString(mContext, "birthDay");
                    if (birthDay != null) {
                        mTvBirthday.setText(DateUtils.timeToString(Long.valueOf(birthDay)));
                    }
                    return;
                }
                // The label changes before submitData runs. The value is sent as the decimal form
                // of stringToTime's long, the same numeric form that initView parses with
                // Long.valueOf.
                mTvBirthday.setText(timeString);
                UpdataUserInfoUtil.submitData(mLoadingDialog, mContext, UpdataUserInfoUtil.BIRTHDAY, DateUtils.stringToTime(timeString) + "");
            }
        });
        dialog.show();
    }

    /**
     * 修改性别
     */
    private void showSexDialog() {
        // The menu is anchored under the sex row. The label is not set here; it changes when the
        // USERSEX UpdataInfoEvent makes updataInfo re-read userSex.
        new MenuPopupWindow(UserInformationActivity.this, "请选择性别", sexString, null, new MenuPopupWindow.ItemOnClickCallBack() {
            @Override
            public void onItemClick(int index) {
                String sex;
                // Index 0 sends the d563 code, which initView also pairs with the wd_photo
                // placeholder. Any other index sends the eb47 code, which displays as the second
                // label of sexString.
                if (index == 0) {
                    sex = "d5639310-683f-11e7-a274-02004c4f4f50";
                } else {
                    sex = "eb478d0d-683f-11e7-a274-02004c4f4f50";
                }
                UpdataUserInfoUtil.submitData(mLoadingDialog, mContext, UpdataUserInfoUtil.USERSEX, sex);
            }
        }).showPopupWindow(mRlSex);
    }

    @Override
    protected boolean needOtto() {
        // Returning true opts this screen into the Otto bus that delivers the @Subscribe events
        // below.
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        // Only successful image-selector results are handled. outputList holds the chosen paths,
        // and only the first one is uploaded.
        if (resultCode == RESULT_OK && requestCode == ImageSelectorActivity.REQUEST_IMAGE) {
            //获取选择器返回的数据
            ArrayList<String> images = (ArrayList<String>) data.getSerializableExtra("outputList");
            XLog.e("images", images.get(0));
            FTPUtil.getInstance().upLoad(mContext, AppConstant.ftpHost, AppConstant.ftpIconDir, AppConstant.ftpUserName, AppConstant.ftpPassWord, images.get(0), new FTPUtil.OnUpLoadListner() {
                @Override
                public void onUploadSuccess(final String firstRemoteFile) {
                    // runOnUiThread makes the view update and the submit run on the main thread,
                    // whichever thread delivers the success callback.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mSdvHeader.setImageURI(Uri.parse(firstRemoteFile));
                            // The remote path from the upload is both shown in the avatar and
                            // submitted as HEAD_URL.
                            UpdataUserInfoUtil.submitData(mLoadingDialog, mContext, UpdataUserInfoUtil.HEAD_URL, firstRemoteFile);
                        }
                    });
                }

                @Override
                public void onUploadFailde() {
                    ToastUtils.showShortBottom(mContext, "头像上传失败");
                }
            });
        }
        if (resultCode == RESULT_CANCELED) {
            Log.e("images", "11111");
            return;
        }
    }

    @Subscribe
    public void updataInfo(UpdataInfoEvent event) {
        // The handler branches on event.witch. Every branch except CITY re-reads the stored value
        // instead of using data carried by the event.
        if (event.witch == UpdataUserInfoUtil.USERNAME) {
            mTvName.setText(PreferencesUtils.getString(mContext, "userName"));
        } else if (event.witch == UpdataUserInfoUtil.BIRTHDAY) {
            String birthDay = PreferencesUtils.getString(mContext, "birthDay");
            if (birthDay != null) {
                mTvBirthday.setText(DateUtils.timeToString(Long.valueOf(birthDay)));

            }
        } else if (event.witch == UpdataUserInfoUtil.CITY) {
            // The names come from the preceding AreaEvent. They are written to preferences only
            // when this event arrives, not when the area was picked.
            mTvCity.setText(province + city);
            PreferencesUtils.putString(mContext,"province", province);
            PreferencesUtils.putString(mContext,"city", city);
        } else if (event.witch == UpdataUserInfoUtil.USERSEX) {
            String sex = PreferencesUtils.getString(mContext, "userSex");
            if (sex != null) {
                if("eb478d0d-683f-11e7-a274-02004c4f4f50".equals(sex)){
                    mTvSex.setText("女");
                }else{
                    mTvSex.setText("男");
                }
            }
        }
    }

    @Subscribe
    public void getAreaBeans(AreaEvent event) {
        // Index 0 is taken as the province and index 1 as the city, so the list needs at least two
        // entries or get(1) throws. The names are kept for display, and the area ids are what get
        // submitted.
        province = event.areaBeans.get(0).areaName;
        city = event.areaBeans.get(1).areaName;

        UpdataUserInfoUtil.submitData(mLoadingDialog, mContext, UpdataUserInfoUtil.CITY, event.areaBeans.get(0).areaId, event.areaBeans.get(1).areaId);
    }

    @Subscribe
    public void bindPhone(BindPhoneEvent event){
        // The event's contents are not used. The new number is re-read from the phoneNumber
        // preference.
        mTvPhone.setText(PreferencesUtils.getString(mContext, "phoneNumber"));
    }
}
