/*
 * Shows and edits the sleep reminder settings: bedtime, reminder switch, lead time, voice pack,
 * emergency phone and SMS switch. initData fetches the reminder by the stored user id and passes
 * it to initUI. initUI fills every widget from the reply, from defaults or from local preferences,
 * and only then clears the two init flags. After that, each switch flip, time pick or menu choice
 * goes through saveInformation, which posts the changed key together with the shown bedtime. The
 * voice pack and SMS values are also written into preferences, but only after the server accepts
 * them.
 */
package com.pritevo.android.module.fere;

import com.pritevo.android.constant.AppConstant;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.pritevo.android.R;
import com.pritevo.android.base.BaseActivity;
import com.pritevo.android.bean.BaseBean;
import com.pritevo.android.bean.SleepRemindBean;
import com.pritevo.android.bean.request.SleepRemindRequestBean;
import com.pritevo.android.eventbus.JinJiPhoneEvent;
import com.pritevo.android.utils.DateUtils;
import com.pritevo.android.utils.PreferencesUtils;
import com.pritevo.android.utils.ToastUtils;
import com.pritevo.android.utils.UIUtils;
import com.pritevo.android.utils.XLog;
import com.pritevo.android.utils.view.MenuPopupWindow;
import com.pritevo.android.utils.view.SwitchButton;
import com.pritevo.android.utils.volley.ObjectHttpCallBack;
import com.eldaro.timewheel.TimeSelectDialog;
import com.squareup.otto.Subscribe;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

//智能设置
public class ZhiNengSetActivity extends BaseActivity {


    @Bind(R.id.tv_zhinengset_sleeptime)
    TextView tvSleepTime;
    @Bind(R.id.sbt_switch_sleeptixing)
    SwitchButton sbtSwitchSleepTiXing;
    @Bind(R.id.tv_zhinengset_tiqiantime)
    TextView tvTiQianTime;
    @Bind(R.id.tv_zhinengset_yuyinbao)
    TextView tvYuyinBao;
    @Bind(R.id.tv_zhinengset_jinjiphone)
    TextView tvJinjiPhone;
    @Bind(R.id.sbt_switch_duanxin)
    SwitchButton sbtSwitchDuanxin;

    /**
     * Menu labels in minutes. The chosen label without its unit is what gets saved, so 20分钟 is
     * sent as 20.
     */
    String[] tiqiantime = {"5分钟", "10分钟", "20分钟", "30分钟"};
    /**
     * The order sets the saved code, because showYuYinBaoDialog sends the position plus one.
     */
    String[] yuyinbao = {"男声", "女声"};

    /**
     * Request keys used by saveInformation. MESSAGE_ENABLE is also the preference key that initUI
     * reads, and it matches the literal written after a successful save.
     */
    private String SLEEP_TIME = "time";
    private String SLEEP_ENABLE = "enabled";
    private String LEAD_TIME = "leadTime";
    private String BROADCAST = "broadcast";
    private String MESSAGE_ENABLE = "messgaeEnable";

    /**
     * Both stay true until the end of initUI, whether the fetch succeeded or failed. Until then a
     * flip of either switch is ignored and sends nothing.
     */
    private boolean isSleepInit = true;
    private boolean isMessageInit = true;

    @Override
    protected void initView() {
        sbtSwitchSleepTiXing.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton button, boolean isChecked) {
                // initUI showing the saved state is not a change to save
                if (isSleepInit) {
                    return;
                }
                // Sends enabled as 1 or 0. saveInformation adds the user id and the shown bedtime
                // to the same request.
                if (isChecked) {
                    XLog.e("选中");
                    saveInformation(SLEEP_ENABLE, "1");
                } else {
                    XLog.e("未选中");
                    saveInformation(SLEEP_ENABLE, "0");
                }
            }
        });

        sbtSwitchDuanxin.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton button, boolean isChecked) {
                if (isMessageInit) {
                    return;
                }
                // initUI reads this switch from preferences rather than from the server reply, so
                // the value only survives to the next visit because saveInformation writes it back
                // on success.
                if (isChecked) {
                    XLog.e("选中");
                    saveInformation(MESSAGE_ENABLE, "1");
                } else {
                    XLog.e("未选中");
                    saveInformation(MESSAGE_ENABLE, "0");
                }
            }
        });
    }

    @Override
    protected int getActivityLayout() {
        return R.layout.activity_zhinengset;
    }

    @OnClick({R.id.iv_title_left, R.id.rl_zhinengset_sleeptime, R.id.rl_zhinengset_tiqiantime, R.id.rl_zhinengset_yuyinbao, R.id.rl_zhinengset_jinjiphone})
    public void onViewClicked(View view) {
        // All five ids arrive through the one listener in the view binder. The emergency phone row
        // opens another screen, and the number shown here is refreshed when a JinJiPhoneEvent
        // reaches updataPhone.
        switch (view.getId()) {
            case R.id.iv_title_left:
                finish();
                break;
            case R.id.rl_zhinengset_sleeptime:
                showSleepTimeDialog();
                break;
            case R.id.rl_zhinengset_tiqiantime:
                showTiQianDialog();
                break;
            case R.id.rl_zhinengset_yuyinbao:
                showYuYinBaoDialog();
                break;
            case R.id.rl_zhinengset_jinjiphone:
                UIUtils.openActivity(mContext, EditJinJiPhoneActivity.class);
                break;
        }
    }

    @Override
    protected void initData() {
        // The stored appUserId is appended directly to the endpoint path.
        String url = AppConstant.getSleepRemind + PreferencesUtils.getString(mContext, "appUserId");
        volleyManager.requestGet(TAG, url, null, SleepRemindRequestBean.class, new ObjectHttpCallBack<SleepRemindRequestBean>() {
            @Override
            public void onSuccess(SleepRemindRequestBean requestBean, String response) {
                initUI(requestBean.detail);
            }

            @Override
            public void onFail(int errorNo, String strMsg) {
                // Calling initUI with null still applies the defaults and clears the init flags,
                // so the switches can save changes even after a failed fetch.
                initUI(null);
                ToastUtils.showLongBottom(mContext, "数据获取失败");
            }
        });
    }

    private void initUI(SleepRemindBean sleepRemindBean) {
        // These three widgets are filled from local preferences, not from the server reply.
        tvYuyinBao.setText("2".equals(PreferencesUtils.getString(mContext, "broadcast")) ? "女声" : "男声");
        tvJinjiPhone.setText(PreferencesUtils.getString(mContext, "emergencyContactPhone")+"");
        sbtSwitchDuanxin.setChecked("1".equals(PreferencesUtils.getString(mContext, MESSAGE_ENABLE)));

        // The server time is cut to its first five characters, so 22:30:00 shows as 22:30. Without
        // a value the label falls back to 22:00.
        if (sleepRemindBean != null && sleepRemindBean.time != null)
            tvSleepTime.setText(sleepRemindBean.time.substring(0, 5));
        else
            tvSleepTime.setText("22:00");

        // Only the exact string 1 turns the reminder on. A missing bean, a null field or any other
        // value leaves it off.
        if (sleepRemindBean != null && sleepRemindBean.enabled != null) {
            if ("1".equals(sleepRemindBean.enabled)) {
                sbtSwitchSleepTiXing.setChecked(true);
            } else {
                sbtSwitchSleepTiXing.setChecked(false);
            }
        } else {
            sbtSwitchSleepTiXing.setChecked(false);
        }

        // leadTime arrives as a bare number and gets the unit appended, so 30 becomes 30分钟. The
        // default is 10分钟.
        if (sleepRemindBean != null && sleepRemindBean.leadTime != null) {
            tvTiQianTime.setText(sleepRemindBean.leadTime + "分钟");
        } else {
            tvTiQianTime.setText("10分钟");
        }
        // These are cleared last, after every setChecked above, so the listeners ignore exactly
        // the changes made while loading.
        isSleepInit = false;
        isMessageInit = false;
    }

    //入睡时间
    private void showSleepTimeDialog() {
        // Seeds the picker with the displayed bedtime parsed as HH:mm. When the label is empty,
        // the picker starts at the current time.
        Calendar calendar = Calendar.getInstance();
        if (!TextUtils.isEmpty(tvSleepTime.getText().toString()))
            calendar.setTime(DateUtils.StringToDate(tvSleepTime.getText().toString(), "HH:mm"));
        TimeSelectDialog timeSelectDialog = new TimeSelectDialog(this,
                3, DateUtils.getCurrenYear(), calendar);

        //自定义监听
        timeSelectDialog.setDialogDismissListener(new TimeSelectDialog.DialogDismissListener() {
            @Override
            public void onTimeSelect(String times) {
                // The label must be set first, because saveInformation reads SLEEP_TIME from the
                // label and then puts the same key again with this value.
                tvSleepTime.setText(times);
                saveInformation(SLEEP_TIME, times);
            }
        });
        timeSelectDialog.show();
    }

    //提前时间
    private void showTiQianDialog() {
        MenuPopupWindow menuWindow = new MenuPopupWindow(this, "请选择提前时间", tiqiantime, null,
                new MenuPopupWindow.ItemOnClickCallBack() {
                    @Override
                    public void onItemClick(int position) {
                        tvTiQianTime.setText(tiqiantime[position]);
                        // The unit is stripped before sending, so choosing 30分钟 saves leadTime 30.
                        saveInformation(LEAD_TIME, tiqiantime[position].replace("分钟", ""));
                    }
                });
        menuWindow.showPopupWindow(tvTiQianTime);
    }

    //语音包
    private void showYuYinBaoDialog() {
        MenuPopupWindow menuWindow = new MenuPopupWindow(this, "请选择语音包", yuyinbao, null,
                new MenuPopupWindow.ItemOnClickCallBack() {
                    @Override
                    public void onItemClick(int position) {
                        tvYuyinBao.setText(yuyinbao[position]);
                        // Position 1 (女声) saves 2, which initUI matches on the next load; position
                        // 0 saves 1. The label changes at once, even if the save fails later.
                        saveInformation(BROADCAST, (position + 1) + "");
                    }
                });
        menuWindow.showPopupWindow(tvYuyinBao);
    }

    /**
     * Every save sends the user id and the shown bedtime along with the changed field. key is put
     * last, so when it is SLEEP_TIME its value replaces the label's. Nothing is rolled back on
     * failure: the widget keeps the new value and only a toast reports the error.
     */
    private void saveInformation(final String key, final String value) {
        Map<String, String> map = new HashMap<>();
        map.put("appUserId", PreferencesUtils.getString(mContext, "appUserId"));
        map.put(SLEEP_TIME, tvSleepTime.getText().toString());
        map.put(key, value);

        volleyManager.requestPost(TAG, AppConstant.saveSmartSetting, map, BaseBean.class, new ObjectHttpCallBack<BaseBean>() {
            @Override
            public void onSuccess(BaseBean baseBean, String response) {
                // Only these two keys are mirrored to preferences, since initUI reads them from
                // there. The literals equal MESSAGE_ENABLE and BROADCAST.
                if (key.equals(MESSAGE_ENABLE)) {
                    PreferencesUtils.putString(mContext, "messgaeEnable", value);
                }
                if (key.equals(BROADCAST)) {
                    PreferencesUtils.putString(mContext, "broadcast", value);
                }


            }

            @Override
            public void onFail(int errorNo, String strMsg) {
                ToastUtils.showLongBottom(mContext, "修改失败");
            }
        });
    }

    @Override
    protected boolean needOtto() {
        // Opts this screen into the Otto bus so that updataPhone receives events.
        return true;
    }

    @Subscribe
    public void updataPhone(JinJiPhoneEvent jinJiPhoneEvent) {
        // The event carries no number, so the handler rereads the stored emergencyContactPhone.
        tvJinjiPhone.setText(PreferencesUtils.getString(mContext, "emergencyContactPhone"));
    }
}
