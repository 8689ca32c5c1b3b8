/*
 * Draws seven-day trends of six sleep metrics as line charts, driven by UpTitleDateEvent messages.
 * needOtto answers true, and upDateTitle is an Otto @Subscribe handler. For events with position 1
 * it shows the no-data panel on a zero date; on a date different from lastDay it stores that date
 * and calls getData. getData posts the user id, day=7 and lastDay. distributionData turns the
 * returned reports into seven-slot label and value arrays, and updateUi pushes them into the
 * charts along with the title range.
 */
package com.pritevo.android.module.homePage;

import com.pritevo.android.constant.AppConstant;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.pritevo.android.R;
import com.pritevo.android.base.BaseFragment;
import com.pritevo.android.bean.ReportBean;
import com.pritevo.android.bean.request.ReportRequestBean;
import com.pritevo.android.eventbus.UpTitleDateEvent;
import com.pritevo.android.utils.DateUtils;
import com.pritevo.android.utils.PreferencesUtils;
import com.pritevo.android.utils.ToastUtils;
import com.pritevo.android.utils.view.LineChartView;
import com.pritevo.android.utils.volley.ObjectHttpCallBack;
import com.squareup.otto.Subscribe;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SevenDayFragment extends BaseFragment {

    @Bind(R.id.tv_title_date)
    TextView mTitleDate;
    @Bind(R.id.lc_sleepState)
    LineChartView mSleepStateView;
    @Bind(R.id.lc_lowAHI)
    LineChartView mLowAHIView;
    @Bind(R.id.lc_luyishishiyizheng)
    LineChartView mLYSView;
    @Bind(R.id.lc_azihaimoshiyizheng)
    LineChartView mAZHMView;
    @Bind(R.id.lc_xinlvbianyi)
    LineChartView mXLBYView;
    @Bind(R.id.lc_huxibianyi)
    LineChartView mHXBYView;
    @Bind(R.id.view_nodata)
    LinearLayout view_noDate;

    /**
     * Seven-slot arrays, one slot per report in list order; -1 marks a report without that metric.
     */
    String[] xTextDate;
    double[] mSleepStateValue;
    double[] mLowAHIValue;
    double[] mLYSValue;
    double[] mAZHMValue;
    double[] mXLBYValue;
    double[] mHXBYValue;
    long startDay;
    /**
     * Date of the last fetch request. 0 means none has been asked for yet, and a repeat event with
     * the same date is skipped.
     */
    long lastDay = 0;

    @Override
    protected boolean needOtto() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_homepage_sevenday;
    }

    /**
     * 根据时间获取七天的数据
     * 条件appUserId,day (最新天数),lastDay (最新一天时间戳)
     */
    private void getData() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("appUserId", PreferencesUtils.getString(mContext, "appUserId"));
        params.put("day", "7");
        // lastDay is set by upDateTitle just before getData (and cleared when the request fails),
        // so the request always carries the latest event date.
        params.put("lastDay", lastDay + "");
        volleyManager.requestPost(TAG, AppConstant.getReportList, params, ReportRequestBean.class, new ObjectHttpCallBack<ReportRequestBean>() {
            @Override
            public void onSuccess(ReportRequestBean reportRequestBean, String msg) {
                // A null response or list leaves the charts with their previous data.
                if (reportRequestBean != null && reportRequestBean.list != null) {
                    distributionData(reportRequestBean.list);
                }
            }

            @Override
            public void onFail(int code, String msg) {
                // the next visit of this page asks again for the same date
                lastDay = 0;
                ToastUtils.showShortBottom(mContext, msg);
            }
        });
    }

    private void distributionData(List<ReportBean> list) {
        // The arrays are new on every call, so slots past the end of a shorter list stay 0.0
        // rather than -1.
        xTextDate = new String[7];
        mSleepStateValue = new double[7];
        mLowAHIValue = new double[7];
        mLYSValue = new double[7];
        mAZHMValue = new double[7];
        mXLBYValue = new double[7];
        mHXBYValue = new double[7];
        for (int i = 0; i < list.size(); i++) {
            xTextDate[i] = DateUtils.timeToString(list.get(i).reportDate + "", "MM/dd");
            // startDay is the first report's date; with an empty list it keeps its earlier value,
            // which is 0 at first.
            startDay = list.get(0).reportDate;
            // Missing metrics become -1. For example, three reports whose second has no score give
            // mSleepStateValue {s0, -1, s2, 0, 0, 0, 0}.
            if (list.get(i).score == null) {
                mSleepStateValue[i] = -1;
            } else {
                // score and breathNumberLow pass through intValue, so any fractional part is
                // dropped; the other four metrics are stored as they come.
                mSleepStateValue[i] = list.get(i).score.intValue();
            }
            Log.e("score", mSleepStateValue[i] + "");
            if (list.get(i).breathNumberLow == null) {
                mLowAHIValue[i] = -1;
            } else {
                mLowAHIValue[i] = list.get(i).breathNumberLow.intValue();
            }
            if (list.get(i).lewyDementia == null) {
                mLYSValue[i] = -1;
            } else {
                mLYSValue[i] = list.get(i).lewyDementia;
            }
            if (list.get(i).alzheimerDementia == null) {
                mAZHMValue[i] = -1;
            } else {
                mAZHMValue[i] = list.get(i).alzheimerDementia;
            }
            if (list.get(i).heartVariability == null) {
                mXLBYValue[i] = -1;
            } else {
                mXLBYValue[i] = list.get(i).heartVariability;
            }
            if (list.get(i).breatheVariability == null) {
                mHXBYValue[i] = -1;
            } else {
                mHXBYValue[i] = list.get(i).breatheVariability;
            }
        }
        updateUi();
    }

    private void updateUi() {
        // The range runs from the first report's date to lastDay, the event date, not to the last
        // report's own date.
        mTitleDate.setText(DateUtils.getWeekMonthDay(startDay) + " ~ " + DateUtils.getWeekMonthDay(lastDay));
        mSleepStateView.setXValue(xTextDate);
        // Each chart gets the same x labels, its own line color and its value array.
        mSleepStateView.setmLineColor(Color.parseColor("#3cd0b8"));
        mSleepStateView.setValue(mSleepStateValue);
        mLowAHIView.setXValue(xTextDate);
        mLowAHIView.setmLineColor(Color.parseColor("#629673"));
        mLowAHIView.setValue(mLowAHIValue);
        mLYSView.setXValue(xTextDate);
        mLYSView.setmLineColor(Color.parseColor("#96ac75"));
        mLYSView.setValue(mLYSValue);
        mAZHMView.setXValue(xTextDate);
        mAZHMView.setmLineColor(Color.parseColor("#e6b886"));
        mAZHMView.setValue(mAZHMValue);
        mXLBYView.setXValue(xTextDate);
        mXLBYView.setmLineColor(Color.parseColor("#973362"));
        mXLBYView.setValue(mXLBYValue);
        mHXBYView.setXValue(xTextDate);
        mHXBYView.setmLineColor(Color.parseColor("#c1445a"));
        mHXBYView.setValue(mHXBYValue);
    }

    @Subscribe
    public void upDateTitle(UpTitleDateEvent dateEvent) {
        // Events for other positions are ignored.
        if (1 == dateEvent.position) {
            // A zero date shows the no-data panel but leaves lastDay and the charts unchanged.
            if (dateEvent.titleDate == 0) {
                view_noDate.setVisibility(View.VISIBLE);
            } else if (lastDay != dateEvent.titleDate) {
                view_noDate.setVisibility(View.GONE);
                lastDay = dateEvent.titleDate;
                getData();
            }
        }
    }
}
