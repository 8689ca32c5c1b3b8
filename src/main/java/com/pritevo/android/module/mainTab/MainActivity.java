/*
 * Builds the main screen's four tab fragments in a fixed order and hands them, the content
 * container id and the bottom bar view to MainTabAdapter, whose setup call does the tab wiring.
 * Adding, removing or reordering entries changes which fragment each position index refers to.
 */
package com.pritevo.android.module.mainTab;

import android.support.v4.app.Fragment;

import com.pritevo.android.R;
import com.pritevo.android.adapter.MainTabAdapter;
import com.pritevo.android.base.BaseActivity;
import com.pritevo.android.module.bed.BedFereFragment;
import com.pritevo.android.module.fere.FereFragment;
import com.pritevo.android.module.my.MyFragment;
import com.pritevo.android.module.homePage.SleepDataFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 登录后的主页：首页、睡眠数据、陪伴、我的四个tab
 */
public class MainActivity extends BaseActivity {

    /**
     * Public so other code can reach the adapter; it is null until initView has run.
     */
    public MainTabAdapter adapter;

    @Override
    protected int getActivityLayout() {
        return R.layout.activity_main;
    }

    @Override
    protected void initView() {
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new BedFereFragment());
        fragments.add(new SleepDataFragment());
        fragments.add(new FereFragment());
        fragments.add(new MyFragment());
        adapter = new MainTabAdapter(this, fragments, R.id.fl_main_content, findViewById(R.id.bbl_main));
        adapter.setup();
    }
}
