/*
 * Fills a ThirtyDayFragment's view fields from its layout through ButterKnife and clears them
 * again. bind looks up eight views by resource id and casts each one to its field's declared type.
 * unbind sets the same eight fields back to null. The fragment can use the fields only between the
 * two calls.
 */
package com.pritevo.android.module.homePage;

import android.view.View;

import butterknife.ButterKnife;

import com.pritevo.android.R;

public class ThirtyDayFragment$$ViewBinder<T extends com.pritevo.android.module.homePage.ThirtyDayFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is missing from the layout, and the quoted field
    // description goes into the message. A layout without one of these ids therefore fails at bind
    // time, not later through a null field.
    view = finder.findRequiredView(source, R.id.tv_title_date, "field 'mTitleDate'");
    target.mTitleDate = finder.castView(view, R.id.tv_title_date, "field 'mTitleDate'");
    view = finder.findRequiredView(source, R.id.lc_sleepState, "field 'mSleepStateView'");
    target.mSleepStateView = finder.castView(view, R.id.lc_sleepState, "field 'mSleepStateView'");
    view = finder.findRequiredView(source, R.id.lc_lowAHI, "field 'mLowAHIView'");
    target.mLowAHIView = finder.castView(view, R.id.lc_lowAHI, "field 'mLowAHIView'");
    view = finder.findRequiredView(source, R.id.lc_luyishishiyizheng, "field 'mLYSView'");
    target.mLYSView = finder.castView(view, R.id.lc_luyishishiyizheng, "field 'mLYSView'");
    view = finder.findRequiredView(source, R.id.lc_azihaimoshiyizheng, "field 'mAZHMView'");
    target.mAZHMView = finder.castView(view, R.id.lc_azihaimoshiyizheng, "field 'mAZHMView'");
    view = finder.findRequiredView(source, R.id.lc_xinlvbianyi, "field 'mXLBYView'");
    target.mXLBYView = finder.castView(view, R.id.lc_xinlvbianyi, "field 'mXLBYView'");
    view = finder.findRequiredView(source, R.id.lc_huxibianyi, "field 'mHXBYView'");
    target.mHXBYView = finder.castView(view, R.id.lc_huxibianyi, "field 'mHXBYView'");
    view = finder.findRequiredView(source, R.id.view_nodata, "field 'view_noDate'");
    target.view_noDate = finder.castView(view, R.id.view_nodata, "field 'view_noDate'");
  }

  @Override
  public void unbind(T target) {
    // Dropping the references lets the view hierarchy be released while the fragment object lives
    // on; any later use of these fields sees null.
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
