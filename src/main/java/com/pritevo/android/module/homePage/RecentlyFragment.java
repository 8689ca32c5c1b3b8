/*
 * Shows the user's sleep records as swipeable pages, one RecentlyChildFragment per record. A
 * header shows the record's day, its HH:mm time and an n/total counter. initData loads the records
 * with no date filter. The calendar icon fetches the months that have data and opens a picker, and
 * a picked date reloads the records for that date. initFragment rebuilds the parallel lists
 * titleDate and fragmentList together, so one pager position indexes both, and mPosition tracks
 * the shown page through the arrows, setSelect and onPageSelected.
 */
package com.pritevo.android.module.homePage;

import com.pritevo.android.constant.AppConstant;
import android.graphics.Typeface;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.pritevo.android.R;
import com.pritevo.android.base.BaseFragment;
import com.pritevo.android.bean.CalendarDateBean;
import com.pritevo.android.bean.request.ListRequestBean;
import com.pritevo.android.bean.request.TblSleepIndexBean;
import com.pritevo.android.bean.request.TblSleepIndexRequestBean;
import com.pritevo.android.utils.DateUtils;
import com.pritevo.android.utils.PreferencesUtils;
import com.pritevo.android.utils.XLog;
import com.pritevo.android.utils.view.CalendarPopupWindow;
import com.pritevo.android.utils.volley.ObjectHttpCallBack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RecentlyFragment extends BaseFragment {

    @Bind(R.id.tv_recently_top_month)
    TextView tvTopDate;
    @Bind(R.id.tv_recently_top_time)
    TextView tvTopTime;
    @Bind(R.id.tv_recently_top_number)
    TextView tvTopNumber;
    @Bind(R.id.iv_recently_top_calendar)
    ImageView mIvCalender;
    @Bind(R.id.viewPager)
    ViewPager viewPager;
    @Bind(R.id.view_nodata)
    LinearLayout view_noDate;
    /**
     * fragmentList and titleDate are filled from the same response in the same order, so index i
     * in one belongs to index i in the other.
     */
    private List<Fragment> fragmentList;
    ChildFragmentAdapter adapter;
    List<TblSleepIndexBean> titleDate;
    /**
     * Index of the page shown, from 0 to titleDate.size() - 1 once records are loaded, and 0 while
     * none are.
     */
    int mPosition = 0;

    @Override
    protected void initData() {
        // A date of 0 makes getSleepIdData send no sleepDate parameter.
        getSleepIdData(0);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_homepage_recently;
    }

    @Override
    protected void initView() {
        fragmentList = new ArrayList<>();
        titleDate = new ArrayList<>();
        // The cast holds because fragmentList was just created as an ArrayList.
        adapter = new ChildFragmentAdapter(getChildFragmentManager(), (ArrayList<Fragment>) fragmentList);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(0);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Runs on swipes and on setCurrentItem calls that change the page, and refreshes
                // all three header labels. The counter is 1-based, so position 2 of 5 records
                // reads 3/5.
                mPosition = position;
                XLog.e("mPosition==" + mPosition);
                tvTopNumber.setText(mPosition + 1 + "/" + titleDate.size());
                tvTopDate.setText(DateUtils.getWeekMonthDay(titleDate.get(position).sleepLatency));
                // sleepLatency is formatted as the record's timestamp, both for the day label and
                // for this HH:mm time.
                tvTopTime.setText(DateUtils.timeToString(titleDate.get(position).sleepLatency + "", "HH:mm"));
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @OnClick({R.id.iv_recently_top_left, R.id.iv_recently_top_right, R.id.iv_recently_top_calendar})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_recently_top_left:
                // The arrows step one page within 0 to size - 1; the labels update through
                // onPageSelected once the pager moves.
                if (mPosition > 0) {
                    mPosition--;
                    setSelect(mPosition);
                }
                break;
            case R.id.iv_recently_top_right:
                // With no records loaded the bound is -1, so the right arrow does nothing.
                if (mPosition < titleDate.size() - 1) {
                    mPosition++;
                    setSelect(mPosition);
                }
                break;
            case R.id.iv_recently_top_calendar:
                getMonthDate();
                break;
        }
    }

    /**
     * Only moves the pager; mPosition and the header are then set by onPageSelected.
     */
    public void setSelect(int i) {
        XLog.e(i + "----***");
        viewPager.setCurrentItem(i);
    }

    /**
     * 获取有数据的月份列表
     */

    public void getMonthDate() {
        Map<String, String> param = new HashMap<>();
        param.put("appUserId", PreferencesUtils.getString(mContext, "appUserId"));
        volleyManager.requestPost(TAG, AppConstant.getMonthList, param, ListRequestBean.class, new ObjectHttpCallBack<ListRequestBean>() {
            @Override
            public void onSuccess(ListRequestBean bean, String msg) {
                // A failed request or an empty month list opens nothing and shows no message.
                if (bean != null && bean.list != null && bean.list.size() > 0) {
                    // The calendar opens on the date of the record currently shown, or on the first
                    // month while none is loaded.
                    showCalendarPopWindow(bean.list, getTitleTime());
                }
            }

            @Override
            public void onFail(int code, String msg) {
            }
        });
    }

    /**
     * 根据日期弹出日历
     */
    private void showCalendarPopWindow(List<String> list, long time) {
        // A confirmed date replaces the pages with that date's records; a null bean or a cancel
        // leaves everything as it is.
        CalendarPopupWindow calendarPopupWindow = new CalendarPopupWindow(1, getActivity(), list, time, new CalendarPopupWindow.OnClickOkAndCancel() {
            @Override
            public void onClickOk(CalendarDateBean bean) {
                if (bean != null) {
                    XLog.e(DateUtils.timeToString(bean.date));
                    getSleepIdData(bean.date);
                }
            }

            @Override
            public void onClikCancel() {
            }
        });
        // The popup is anchored to the date label.
        calendarPopupWindow.showPopupWindow(tvTopDate);
    }

    /**
     * 根据时间获取睡眠记录列表
     */

    private void getSleepIdData(long sleepDate) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("appUserId", PreferencesUtils.getString(mContext, "appUserId"));
        params.put("mark", "0");
        params.put("size", "50");
        // Every request carries appUserId, mark=0 and size=50. sleepDate is added only for a
        // non-zero date, such as a picked calendar day.
        if (sleepDate != 0) {
            params.put("sleepDate", sleepDate + "");
            XLog.e("sleepDate", sleepDate + "");
        }
        XLog.e("appUserId", PreferencesUtils.getString(mContext, "appUserId"));
        XLog.e("mark", "0");
        XLog.e("size", "50");
        volleyManager.requestPost(TAG, AppConstant.getSleepIds, params, TblSleepIndexRequestBean.class, new ObjectHttpCallBack<TblSleepIndexRequestBean>() {
            @Override
            public void onSuccess(TblSleepIndexRequestBean requestBean, String msg) {
                // The list goes straight to initFragment, which handles null and empty lists.
                initFragment(requestBean.list);
            }

            @Override
            public void onFail(int code, String msg) {
            }
        });
    }

    private void initFragment(List<TblSleepIndexBean> list) {
        // An empty or null result only reveals the no-data view; earlier pages, labels and
        // mPosition stay as they were.
        if (list == null || list.size() == 0) {
            view_noDate.setVisibility(View.VISIBLE);
            return;
        }
        view_noDate.setVisibility(View.GONE);
        // Clearing first makes each load replace the pages instead of appending to them.
        titleDate.clear();
        fragmentList.clear();
        titleDate.addAll(list);
        // The header date comes from the last record because that record's page is the one
        // selected below.
        tvTopDate.setText(DateUtils.getWeekMonthDay(titleDate.get(titleDate.size() - 1).sleepLatency));
        tvTopDate.setTypeface(Typeface.DEFAULT);
        for (TblSleepIndexBean bean : list) {
            // Each page is built from the record's sleepId and is handed the calendar icon view.
            RecentlyChildFragment mRecentlyChildFragment = RecentlyChildFragment.newInstance(bean.sleepId, mIvCalender);
            fragmentList.add(mRecentlyChildFragment);
        }
        // Pages must be in the adapter before one is selected. The last record is selected.
        adapter.setFragments((ArrayList<Fragment>) fragmentList);
        // setCurrentItem fires no onPageSelected when that page is already current (one record),
        // so the counter and time labels are set here as well.
        mPosition = fragmentList.size() - 1;
        viewPager.setCurrentItem(mPosition);
        tvTopNumber.setText(mPosition + 1 + "/" + titleDate.size());
        tvTopTime.setText(DateUtils.timeToString(titleDate.get(mPosition).sleepLatency + "", "HH:mm"));
    }

    /**
     * Returns the timestamp of the record on screen, or 0 when none is loaded. For example, with
     * three records and mPosition 1 it gives the second record's sleepLatency.
     */
    public long getTitleTime() {
        if (titleDate != null && titleDate.size() > 0) {
            return titleDate.get(mPosition).sleepLatency;
        }
        return 0;
    }
}
