package com.pritevo.android.module.homePage;

import com.pritevo.android.R;
import com.pritevo.android.base.BaseActivity;

/**
 * 睡眠报告
 */
public class SleepReportActivity extends BaseActivity {

    @Override
    protected int getActivityLayout() {
        return R.layout.activity_sleep_report;
    }
}
