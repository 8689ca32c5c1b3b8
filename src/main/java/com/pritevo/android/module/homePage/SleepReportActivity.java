/*
 * Loads one night's sleep report from the server and fills the screen with it, and lets the user
 * pick another night from a calendar. initData requests the report for the "sleepDate" extra; on
 * success the result is stored in report and updateUi renders the date, score, advice, stage
 * table, index table and three charts. The calendar icon works only once a report has loaded. It
 * then fetches the months that have reports and opens a calendar popup at the current report's
 * date, and a confirmed date calls getReport again, which replaces report and redraws everything.
 */
package com.pritevo.android.module.homePage;

import android.view.View;
import android.widget.TextView;

import com.pritevo.android.R;
import com.pritevo.android.base.BaseActivity;
import com.pritevo.android.bean.CalendarDateBean;
import com.pritevo.android.bean.FormBean;
import com.pritevo.android.bean.ReportBean;
import com.pritevo.android.bean.request.ListRequestBean;
import com.pritevo.android.bean.request.ReportDataRequestBean;
import com.pritevo.android.constant.AppConstant;
import com.pritevo.android.utils.DateUtils;
import com.pritevo.android.utils.PreferencesUtils;
import com.pritevo.android.utils.view.BodyMovingView;
import com.pritevo.android.utils.view.BreatheView;
import com.pritevo.android.utils.view.CalendarPopupWindow;
import com.pritevo.android.utils.view.FormView;
import com.pritevo.android.utils.view.HeartRateView;
import com.pritevo.android.utils.view.SleepStatusView;
import com.pritevo.android.utils.volley.ObjectHttpCallBack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 睡眠报告：extra "sleepDate"为某晚的日期，没有时显示最近一次报告
 */
public class SleepReportActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Last report from a successful request; null until the first one. It gates the calendar icon
     * and supplies the popup's starting date.
     */
    private ReportBean report;

    @Override
    protected int getActivityLayout() {
        return R.layout.activity_sleep_report;
    }

    @Override
    protected void initView() {
        findViewById(R.id.iv_title_left).setOnClickListener(this);
        findViewById(R.id.iv_report_calendar).setOnClickListener(this);
        ((FormView) findViewById(R.id.fv_report_stage)).setTitleData(new String[]{"睡眠阶段", "时长", "占比"});
        ((FormView) findViewById(R.id.fv_report_index)).setTitleData(new String[]{"指标", "数值", "状态"});
    }

    @Override
    protected void initData() {
        // getLongExtra yields 0 when the extra is missing, which getReport treats as no date.
        getReport(getIntent().getLongExtra("sleepDate", 0));
    }

    @Override
    public void onClick(View v) {
        // Only the back arrow and the calendar icon are registered, so this branch is the
        // calendar. It is ignored until a report has loaded, because getMonthList reads
        // report.reportDate.
        if (v.getId() == R.id.iv_title_left) {
            finish();
        } else if (report != null) {
            getMonthList();
        }
    }

    /**
     * 获取某天的睡眠报告，reportDate为0时获取最近一次
     */
    private void getReport(long reportDate) {
        // Dismissed again in both the success and the failure callback.
        mLoadingDialog.show();
        Map<String, String> params = new HashMap<>();
        params.put("appUserId", PreferencesUtils.getString(mContext, "appUserId"));
        // The date is sent as decimal text, e.g. 1500000000000 becomes "1500000000000"; a zero
        // date is left out of the request.
        if (reportDate != 0) {
            params.put("reportDate", reportDate + "");
        }
        volleyManager.requestPost(TAG, AppConstant.getReportDetail, params, ReportDataRequestBean.class, new ObjectHttpCallBack<ReportDataRequestBean>() {
            @Override
            public void onSuccess(ReportDataRequestBean bean, String message) {
                mLoadingDialog.dismiss();
                // Hides a no-data view that an earlier failed request may have shown.
                findViewById(R.id.view_nodata).setVisibility(View.GONE);
                report = bean.detail;
                updateUi();
            }

            @Override
            public void onFail(int code, String message) {
                mLoadingDialog.dismiss();
                // report keeps its previous value here, so the calendar stays usable if an earlier
                // load succeeded.
                findViewById(R.id.view_nodata).setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Reads report's fields directly, so it is only called right after onSuccess has set report.
     */
    private void updateUi() {
        ((TextView) findViewById(R.id.tv_report_date)).setText(DateUtils.getWeekMonthDay(report.reportDate));
        ((TextView) findViewById(R.id.tv_report_score)).setText(report.score + "");
        ((TextView) findViewById(R.id.tv_report_advice)).setText(report.doctorRemended);
        ((SleepStatusView) findViewById(R.id.ssv_report)).setContent(report.evaldata.replace(",", ""));

        // Each row follows the stage table's header: stage name, duration, percentage with "%"
        // appended (12 becomes "12%") and a deviation flag.
        List<FormBean> stages = new ArrayList<>();
        stages.add(new FormBean("清醒", report.wakeTime, report.wakePercent + "%", deviation(report.wakeDeviation)));
        stages.add(new FormBean("快速眼动", report.remTime, report.remPercent + "%", deviation(report.remDeviation)));
        stages.add(new FormBean("浅睡一期", report.nr1Time, report.nr1Percent + "%", deviation(report.nr1Deviation)));
        stages.add(new FormBean("浅睡二期", report.nr2Time, report.nr2Percent + "%", deviation(report.nr2Deviation)));
        stages.add(new FormBean("深睡三期", report.nr3Time, report.nr3Percent + "%", deviation(report.nr3Deviation)));
        stages.add(new FormBean("深睡四期", report.nr4Time, report.nr4Percent + "%", deviation(report.nr4Deviation)));
        ((FormView) findViewById(R.id.fv_report_stage)).setContentData(stages);

        List<FormBean> indices = new ArrayList<>();
        // In index rows the status text is shown in the third column and also decides the flag.
        indices.add(new FormBean("低通气", report.breathNumberLow + "", report.breathNumberLowStatus, deviation(report.breathNumberLowStatus)));
        indices.add(new FormBean("心率变异性", report.heartVariability + "", report.heartVariabilityStatus, deviation(report.heartVariabilityStatus)));
        indices.add(new FormBean("呼吸变异性", report.breatheVariability + "", report.breatheVariabilityStatus, deviation(report.breatheVariabilityStatus)));
        indices.add(new FormBean("路易氏失智症", report.lewyDementia + "", report.lewyDementiaStatus, deviation(report.lewyDementiaStatus)));
        indices.add(new FormBean("阿兹海默症", report.alzheimerDementia + "", report.alzheimerDementiaStatus, deviation(report.alzheimerDementiaStatus)));
        ((FormView) findViewById(R.id.fv_report_index)).setContentData(indices);

        ((HeartRateView) findViewById(R.id.hrv_report)).setData(report.reportDate, report.heart);
        ((BreatheView) findViewById(R.id.bv_report)).setData(report.reportDate, report.breathe);
        ((BodyMovingView) findViewById(R.id.bmv_report)).setData(report.reportDate, report.bodyMoving);
    }

    /**
     * 偏离正常范围的标"1"，表格中以醒目颜色显示
     */
    private String deviation(String status) {
        // Only the exact text "正常" yields "0"; any other status, including null, yields "1".
        return "正常".equals(status) ? "0" : "1";
    }

    /**
     * 获取有报告的月份，弹出日历
     */
    private void getMonthList() {
        Map<String, String> params = new HashMap<>();
        params.put("appUserId", PreferencesUtils.getString(mContext, "appUserId"));
        volleyManager.requestPost(TAG, AppConstant.getMonthList_report, params, ListRequestBean.class, new ObjectHttpCallBack<ListRequestBean>() {
            @Override
            public void onSuccess(ListRequestBean bean, String message) {
                // An empty or missing month list opens no calendar.
                if (bean.list == null || bean.list.isEmpty()) {
                    return;
                }
                // The popup opens on the current report's date and is anchored to the calendar
                // icon below.
                CalendarPopupWindow calendar = new CalendarPopupWindow(2, SleepReportActivity.this, bean.list, report.reportDate,
                        new CalendarPopupWindow.OnClickOkAndCancel() {
                            @Override
                            public void onClickOk(CalendarDateBean dateBean) {
                                // Confirming with no date chosen does nothing; otherwise the
                                // chosen date reloads the whole screen.
                                if (dateBean != null) {
                                    getReport(dateBean.date);
                                }
                            }

                            @Override
                            public void onClikCancel() {
                            }
                        });
                calendar.showPopupWindow(findViewById(R.id.iv_report_calendar));
            }

            // A failed month-list request leaves the screen unchanged.
            @Override
            public void onFail(int code, String message) {
            }
        });
    }
}
