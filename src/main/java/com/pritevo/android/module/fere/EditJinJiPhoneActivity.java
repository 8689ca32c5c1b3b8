/*
 * Lets the user edit the emergencyContactPhone setting. A submit with non-blank text posts
 * appUserId and the trimmed number to saveSmartSetting. On success it stores the number locally,
 * posts a JinJiPhoneEvent and closes the screen.
 */
package com.pritevo.android.module.fere;

import com.pritevo.android.constant.AppConstant;
import android.view.View;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.OnClick;

import com.pritevo.android.R;
import com.pritevo.android.base.BaseActivity;
import com.pritevo.android.bean.BaseBean;
import com.pritevo.android.eventbus.JinJiPhoneEvent;
import com.pritevo.android.utils.BusProvider;
import com.pritevo.android.utils.PreferencesUtils;
import com.pritevo.android.utils.ToastUtils;
import com.pritevo.android.utils.volley.ObjectHttpCallBack;

import java.util.HashMap;
import java.util.Map;

public class EditJinJiPhoneActivity extends BaseActivity {
    @Bind(R.id.et_information_phone)
    EditText mEtPhone;

    @OnClick({R.id.tv_information_submit, R.id.iv_title_left})
    public void onClik(View view) {
        switch (view.getId()) {
            case R.id.tv_information_submit:
                // Whitespace-only input counts as empty and only shows a toast; the number's
                // format is not checked.
                if (mEtPhone.getText().toString().trim().length() > 0) {
                    saveInformation();
                } else {
                    ToastUtils.showLongBottom(mContext, "请输入紧急联系人手机号");
                }
                break;
            case R.id.iv_title_left:
                finish();
                break;
        }

    }

    @Override
    protected int getActivityLayout() {
        return R.layout.activity_edit_jinjiphone;
    }

    private void saveInformation() {
        Map<String, String> addMap = new HashMap<>();

        addMap.put("appUserId", PreferencesUtils.getString(mContext, "appUserId"));
        addMap.put("emergencyContactPhone", mEtPhone.getText().toString().trim());



        // The success callback reads mEtPhone again, so the text present when the response arrives
        // is what gets saved locally.
        volleyManager.requestPost(TAG, AppConstant.saveSmartSetting, addMap, BaseBean.class, new ObjectHttpCallBack<BaseBean>() {
            @Override
            public void onSuccess(BaseBean response, String code) {
                // The local copy is written only after the server succeeds, so a failure leaves
                // the stored number unchanged. The event lets subscribers reload it.
                PreferencesUtils.putString(mContext, "emergencyContactPhone", mEtPhone.getText().toString().trim());
                BusProvider.getBus().post(new JinJiPhoneEvent());

                finish();
            }

            @Override
            public void onFail(int code, String msg) {
                ToastUtils.showLongBottom(mContext, "修改失败，请重新提交");
            }
        });
    }
}
