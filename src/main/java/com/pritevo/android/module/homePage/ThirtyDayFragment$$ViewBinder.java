package com.pritevo.android.module.homePage;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pritevo.android.R;
import com.pritevo.android.utils.view.LineChartView1;

public class ThirtyDayFragment$$ViewBinder<T extends com.pritevo.android.module.homePage.ThirtyDayFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.tv_title_date, "field 'mTitleDate'");
    target.mTitleDate = (TextView) finder.castView(view, R.id.tv_title_date, "field 'mTitleDate'");
    view = (View) finder.findRequiredView(source, R.id.lc_sleepState, "field 'mSleepStateView'");
    target.mSleepStateView = (LineChartView1) finder.castView(view, R.id.lc_sleepState, "field 'mSleepStateView'");
    view = (View) finder.findRequiredView(source, R.id.lc_lowAHI, "field 'mLowAHIView'");
    target.mLowAHIView = (LineChartView1) finder.castView(view, R.id.lc_lowAHI, "field 'mLowAHIView'");
    view = (View) finder.findRequiredView(source, R.id.lc_luyishishiyizheng, "field 'mLYSView'");
    target.mLYSView = (LineChartView1) finder.castView(view, R.id.lc_luyishishiyizheng, "field 'mLYSView'");
    view = (View) finder.findRequiredView(source, R.id.lc_azihaimoshiyizheng, "field 'mAZHMView'");
    target.mAZHMView = (LineChartView1) finder.castView(view, R.id.lc_azihaimoshiyizheng, "field 'mAZHMView'");
    view = (View) finder.findRequiredView(source, R.id.lc_xinlvbianyi, "field 'mXLBYView'");
    target.mXLBYView = (LineChartView1) finder.castView(view, R.id.lc_xinlvbianyi, "field 'mXLBYView'");
    view = (View) finder.findRequiredView(source, R.id.lc_huxibianyi, "field 'mHXBYView'");
    target.mHXBYView = (LineChartView1) finder.castView(view, R.id.lc_huxibianyi, "field 'mHXBYView'");
    view = (View) finder.findRequiredView(source, R.id.view_nodata, "field 'view_noDate'");
    target.view_noDate = (LinearLayout) finder.castView(view, R.id.view_nodata, "field 'view_noDate'");
  }

  @Override
  public void unbind(T target) {
    target.mTitleDate = null;
    target.mSleepStateView = null;
    target.mLowAHIView = null;
    target.mLYSView = null;
    target.mAZHMView = null;
    target.mXLBYView = null;
    target.mHXBYView = null;
    target.view_noDate = null;
  }
}
