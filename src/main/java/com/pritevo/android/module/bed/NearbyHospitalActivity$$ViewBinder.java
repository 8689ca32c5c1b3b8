/*
 * Wires NearbyHospitalActivity's views. It binds the iv_kefu_red badge into mIvKeFuRed. It routes
 * clicks on the back, share, relocate and kefu title icons to the activity's single onClick, which
 * tells them apart by view id.
 */
package com.pritevo.android.module.bed;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pritevo.android.R;

/**
 * bind must run after the layout is set, because findRequiredView throws when an id is absent.
 * Each click is wrapped in a DebouncingOnClickListener, which drops a click that arrives right
 * after another one on any bound view.
 */
public class NearbyHospitalActivity$$ViewBinder<T extends com.pritevo.android.module.bed.NearbyHospitalActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_kefu_red, "field 'mIvKeFuRed'");
    target.mIvKeFuRed = finder.castView(view, R.id.iv_kefu_red, "field 'mIvKeFuRed'");
    view = finder.findRequiredView(source, R.id.iv_title_left, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_title_share, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_nearbyhospital_dingwei, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_title_kefu, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the badge field is cleared here; the four click listeners stay attached to their views
   * and keep a reference to the activity.
   */
  @Override public void unbind(T target) {
    target.mIvKeFuRed = null;
  }
}
