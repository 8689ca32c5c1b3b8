/*
 * Shows a static help layout whose only action is the title back icon, which closes the screen.
 */
package com.pritevo.android.module.my;

import android.view.View;

import butterknife.OnClick;

import com.pritevo.android.R;
import com.pritevo.android.base.BaseActivity;

public class HelpCenterActivity extends BaseActivity {
    @OnClick(R.id.iv_title_left)
    public void onClik(View view){
        if (view.getId() == R.id.iv_title_left){
            finish();
        }
    }
    @Override
    protected int getActivityLayout() {
        return R.layout.activity_helpcenter;
    }
}
