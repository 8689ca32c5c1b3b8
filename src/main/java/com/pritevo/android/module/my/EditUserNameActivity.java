/*
 * Edits the user's display name. initView fills the input from the saved userName preference.
 * Submit requires a trimmed length of one to eight characters and passes the text to
 * UpdataUserInfoUtil with the USERNAME tag. The screen does not close on submit; it closes when an
 * UpdataInfoEvent for USERNAME arrives on the Otto bus, which needOtto opts into.
 */
package com.pritevo.android.module.my;

import android.view.View;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.OnClick;

import com.pritevo.android.R;
import com.pritevo.android.base.BaseActivity;
import com.pritevo.android.eventbus.UpdataInfoEvent;
import com.pritevo.android.utils.PreferencesUtils;
import com.pritevo.android.utils.ToastUtils;
import com.pritevo.android.utils.XLog;
import com.squareup.otto.Subscribe;

public class EditUserNameActivity extends BaseActivity {

    @Bind(R.id.et_information_name)
    EditText mEtName;
    @Override
    protected int getActivityLayout() {
        return R.layout.activity_edit_username;
    }

    @Override
    protected void initView() {
        if (PreferencesUtils.getString(mContext,"userName") != null){
            mEtName.setText(PreferencesUtils.getString(mContext,"userName"));
        }
    }

    @OnClick({R.id.iv_title_left,R.id.tv_information_submit})
    public void onClik(View view){
        switch (view.getId()){
            case R.id.iv_title_left:
                finish();
                break;
            case R.id.tv_information_submit:
                if (isOk()){
                    // Closing is left to updataInfo rather than done here.
                    UpdataUserInfoUtil.submitData(mLoadingDialog,mContext,UpdataUserInfoUtil.USERNAME,mEtName.getText().toString().trim());
                }
                break;
         }
    }

    private boolean isOk(){
        //文本输入错误
        if (mEtName.getText().toString().trim().length() <= 0){
            ToastUtils.showLongBottom(mContext,"请输入姓名");
            return false;
        }
        // Characters are counted after trimming, so "  Alice  " counts as 5.
        if (mEtName.getText().toString().trim().length() > 8){
            ToastUtils.showLongBottom(mContext,"您最多可以输入8字的姓名");
            return false;
        }
        XLog.e(mEtName.getText().toString().trim());
        return true;
    }

    @Override
    protected boolean needOtto() {
        return true;
    }

    @Subscribe
    public void updataInfo(UpdataInfoEvent updataInfoEvent){
        // Events for other fields are ignored, so only a name update closes this screen.
        if (updataInfoEvent.witch == UpdataUserInfoUtil.USERNAME){
            finish();
        }
    }

}
