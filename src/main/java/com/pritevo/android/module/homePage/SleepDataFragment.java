/*
 * Switches between three child fragments (recent records, seven days, thirty days) in one
 * container by showing one and hiding the others. initView adds all three once, wires the three
 * tab views to onClick and selects the first. select keeps the tab views' selected state and the
 * visible fragment in step by index. When a tab other than the first is chosen, it posts the tab
 * index and the recent-records fragment's current title date on the shared bus.
 */
package com.pritevo.android.module.homePage;

import android.support.v4.app.Fragment;
import android.view.View;

import com.pritevo.android.R;
import com.pritevo.android.base.BaseFragment;
import com.pritevo.android.eventbus.UpTitleDateEvent;
import com.pritevo.android.utils.BusProvider;

/**
 * 睡眠数据tab：近期记录、7天、30天
 */
public class SleepDataFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Entry i here must pair with entry i of fragments, since select matches them by index.
     */
    private static final int[] TAB_IDS = {R.id.tv_sleepdata_recently, R.id.tv_sleepdata_seven, R.id.tv_sleepdata_thirty};
    private RecentlyFragment recentlyFragment;
    private Fragment[] fragments;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_sleepdata;
    }

    @Override
    protected void initView() {
        recentlyFragment = new RecentlyFragment();
        fragments = new Fragment[]{recentlyFragment, new SevenDayFragment(), new ThirtyDayFragment()};
        // commitNow runs the adds synchronously, so all three fragments are attached before select
        // shows or hides them.
        getChildFragmentManager().beginTransaction()
                .add(R.id.fl_sleepdata, fragments[0])
                .add(R.id.fl_sleepdata, fragments[1])
                .add(R.id.fl_sleepdata, fragments[2])
                .commitNow();
        for (int id : TAB_IDS) {
            mContentView.findViewById(id).setOnClickListener(this);
        }
        select(0);
    }

    @Override
    public void onClick(View v) {
        // Maps the clicked view back to its tab index; a view whose id is not in TAB_IDS selects
        // nothing.
        for (int i = 0; i < TAB_IDS.length; i++) {
            if (TAB_IDS[i] == v.getId()) {
                select(i);
            }
        }
    }

    private void select(int position) {
        for (int i = 0; i < fragments.length; i++) {
            mContentView.findViewById(TAB_IDS[i]).setSelected(i == position);
            if (i == position) {
                getChildFragmentManager().beginTransaction().show(fragments[i]).commitNow();
            } else {
                getChildFragmentManager().beginTransaction().hide(fragments[i]).commitNow();
            }
        }
        // 7天、30天以近期记录当前显示的日期为准
        if (position > 0) {
            UpTitleDateEvent event = new UpTitleDateEvent();
            event.position = position;
            event.titleDate = recentlyFragment.getTitleTime();
            BusProvider.getBus().post(event);
        }
    }
}
