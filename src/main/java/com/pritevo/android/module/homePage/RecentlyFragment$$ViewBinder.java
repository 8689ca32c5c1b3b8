/*
 * Wires RecentlyFragment's views to the layout and detaches them again. bind looks up each
 * required view in source by id and casts it into the matching target field. It also puts a
 * debounced click listener on the calendar icon and on the left and right arrows. All three
 * listeners call target.onViewClicked, which tells them apart by view id. unbind clears the six
 * field references.
 */
package com.pritevo.android.module.homePage;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pritevo.android.R;

public class RecentlyFragment$$ViewBinder<T extends RecentlyFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws when an id is absent from source, and the quoted text names the field
   * or method in that error. A layout missing any of these ids therefore fails here rather than
   * later.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_recently_top_month, "field 'tvTopDate'");
    target.tvTopDate = finder.castView(view, R.id.tv_recently_top_month, "field 'tvTopDate'");
    view = finder.findRequiredView(source, R.id.tv_recently_top_time, "field 'tvTopTime'");
    target.tvTopTime = finder.castView(view, R.id.tv_recently_top_time, "field 'tvTopTime'");
    view = finder.findRequiredView(source, R.id.tv_recently_top_number, "field 'tvTopNumber'");
    target.tvTopNumber = finder.castView(view, R.id.tv_recently_top_number, "field 'tvTopNumber'");
    view = finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.viewPager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.view_nodata, "field 'view_noDate'");
    target.view_noDate = finder.castView(view, R.id.view_nodata, "field 'view_noDate'");
    view = finder.findRequiredView(source, R.id.iv_recently_top_calendar, "field 'mIvCalender' and method 'onViewClicked'");
    target.mIvCalender = finder.castView(view, R.id.iv_recently_top_calendar, "field 'mIvCalender'");
    // DebouncingOnClickListener ignores further clicks until the main thread has processed the one
    // just handled, so a quick double tap gives one onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The arrows get no field, only a listener.
    view = finder.findRequiredView(source, R.id.iv_recently_top_left, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_recently_top_right, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Only the field references are cleared; the click listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.tvTopDate = null;
    target.tvTopTime = null;
    target.tvTopNumber = null;
    target.viewPager = null;
    target.view_noDate = null;
    target.mIvCalender = null;
  }
}
