/*
 * Shows the sign-in rules from the list passed in under "bean" and handles the back and share
 * buttons. If the list is absent, the rule view is left as the layout made it.
 */
package com.pritevo.android.module.my.signin;

import android.view.View;

import butterknife.Bind;
import butterknife.OnClick;

import com.pritevo.android.R;
import com.pritevo.android.base.BaseActivity;
import com.pritevo.android.bean.AttendanceFlowBean;
import com.pritevo.android.utils.ShareAppHelper;
import com.pritevo.android.utils.view.SignInScoreRuleView;

import java.util.List;

/**
 * 签到规则
 */

public class SignInRuleActivity extends BaseActivity {

    @Bind(R.id.srv_view)
    SignInScoreRuleView mView;

    List<AttendanceFlowBean> flowBean;

    @Override
    protected int getActivityLayout() {
        return R.layout.activity_signin_rule;
    }

    @Override
    protected void initView() {
        // The intent must carry extras, or getExtras returns null and this call fails.
        // SignInActivity always sends a bundle, but its "bean" is null until a record has loaded.
        flowBean = (List<AttendanceFlowBean>) getIntent().getExtras().getSerializable("bean");
        if (flowBean == null) {
            return;
        }
        mView.updateView(flowBean, false);
    }

    @OnClick({R.id.iv_title_left, R.id.iv_title_share})
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.iv_title_share:
                // Sharing leaves this screen open; only the back button finishes it.
                ShareAppHelper.shareApp(mContext);
                break;
            case R.id.iv_title_left:
                finish();
                break;
        }
    }
}
