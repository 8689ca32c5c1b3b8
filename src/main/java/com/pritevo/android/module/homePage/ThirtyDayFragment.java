/*
 * Shows thirty days of report values as six line charts under a date-range title. An
 * UpTitleDateEvent for position 2 sets lastDay and starts getData, which posts the stored
 * appUserId, a 30-day span and lastDay to the report endpoint. On success, distributionData copies
 * each report field into parallel 30-slot arrays, and updateUi hands them to the charts. lastDay
 * is shared by the event check, the request and the title, and startDay by the arrays' filling and
 * the title.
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
import com.pritevo.android.utils.view.LineChartView1;
import com.pritevo.android.utils.volley.ObjectHttpCallBack;
import com.squareup.otto.Subscribe;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ThirtyDayFragment extends BaseFragment {
    @Bind(R.id.tv_title_date)
    TextView mTitleDate;
    @Bind(R.id.lc_sleepState)
    LineChartView1 mSleepStateView;
    @Bind(R.id.lc_lowAHI)
    LineChartView1 mLowAHIView;
    @Bind(R.id.lc_luyishishiyizheng)
    LineChartView1 mLYSView;
    @Bind(R.id.lc_azihaimoshiyizheng)
    LineChartView1 mAZHMView;
    @Bind(R.id.lc_xinlvbianyi)
    LineChartView1 mXLBYView;
    @Bind(R.id.lc_huxibianyi)
    LineChartView1 mHXBYView;
    @Bind(R.id.view_nodata)
    LinearLayout view_noDate;

    String[] xTextDate;
    double[] mSleepStateValue;
    double[] mLowAHIValue;
    double[] mLYSValue;
    double[] mAZHMValue;
    double[] mXLBYValue;
    double[] mHXBYValue;
    /**
     * lastDay is the end date received in the event and sent to the server; startDay is the first
     * report's date and is used only in the title.
     */
    long lastDay;
    long startDay;

    private void getData() {
        Map<String, String> map = new HashMap<>();
        // Reads the id that LoginActivity.saveUserInformation stores under "appUserId" after a
        // full login.
        map.put("appUserId", PreferencesUtils.getString(mContext, "appUserId"));
        map.put("day", "30");
        map.put("lastDay", lastDay+"");
        volleyManager.requestPost(TAG, AppConstant.getReportList, map, ReportRequestBean.class, new ObjectHttpCallBack<ReportRequestBean>() {
            @Override
            public void onSuccess(ReportRequestBean requestBean, String message) {
                // A null bean or list leaves the arrays and charts as they were.
                if (requestBean != null && requestBean.list != null) {
                    distributionData(requestBean.list);
                }
            }

            @Override
            public void onFail(int responseCode, String errorMessage) {
                // the next visit of this page asks again for the same date
                lastDay = 0;
                ToastUtils.showShortBottom(mContext, errorMessage);
            }
        });
    }

    private void distributionData(List<ReportBean> list) {
        // The arrays are recreated for every response with 30 slots. When fewer reports arrive,
        // the remaining values stay 0 and the remaining labels stay null.
        xTextDate = new String[30];
        mSleepStateValue = new double[30];
        mLowAHIValue = new double[30];
        mLYSValue = new double[30];
        mAZHMValue = new double[30];
        mXLBYValue = new double[30];
        mHXBYValue = new double[30];
        for (int i = 0; i < list.size(); i++) {
            xTextDate[i] = DateUtils.timeToString("" + list.get(i).reportDate, "MM/dd");
            // Assigned on every pass but always from entry 0, so startDay ends as the first
            // report's date.
            startDay=list.get(0).reportDate;
            // A missing value becomes -1 in every series. For example, a report with score null
            // and breathNumberLow 12 gives mSleepStateValue[i] = -1 and mLowAHIValue[i] = 12.
            if (list.get(i).score == null) {
                mSleepStateValue[i] = -1;
            } else {
                mSleepStateValue[i] = list.get(i).score;
            }
            Log.e("score",""+mSleepStateValue[i]);
            if (list.get(i).breathNumberLow == null) {
                mLowAHIValue[i] = -1;
            } else {
                mLowAHIValue[i] = list.get(i).breathNumberLow;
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
        mTitleDate.setText(DateUtils.getWeekMonthDay(startDay)+" ~ "+DateUtils.getWeekMonthDay(lastDay));
        // Each chart gets the labels, then its colour, then its values. All six share xTextDate,
        // so point i of every chart sits on the same date.
        mSleepStateView.setXValue(xTextDate);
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
        mHXBYView.setXValue(xTextDate);
        mHXBYView.setmLineColor(Color.parseColor("#c1445a"));
        mHXBYView.setValue(mHXBYValue);
        mXLBYView.setXValue(xTextDate);
        mXLBYView.setmLineColor(Color.parseColor("#973362"));
        mXLBYView.setValue(mXLBYValue);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_homepage_thirtyday;
    }

    @Override
    protected boolean needOtto() {
        return true;
    }
    @Subscribe
    public void upDateTitle(UpTitleDateEvent event){
        // Only events for this page (position 2) are handled
        if (2==event.position){
            // A title date of 0 only shows the no-data view and leaves lastDay and the charts
            // unchanged.
            if (0==event.titleDate){
                view_noDate.setVisibility(View.VISIBLE);
                return;
            }
            // An event repeating the current date starts no request. After a failed request
            // lastDay is 0, so the same date passes this check again.
            if (lastDay!=event.titleDate){
                view_noDate.setVisibility(View.GONE);
                lastDay=event.titleDate;
                getData();
            }
        }
    }
}
