/*
 * Connects EditJinJiPhoneActivity's phone field to mEtPhone and sends clicks on the submit text
 * and the back icon to onClik.
 */
package com.pritevo.android.module.fere;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pritevo.android.R;

/**
 * Binds mEtPhone and both click handlers to onClik. findRequiredView throws if an id is missing
 * from activity_edit_jinjiphone.
 */
public class EditJinJiPhoneActivity$$ViewBinder<T extends com.pritevo.android.module.fere.EditJinJiPhoneActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each listener holds the target, so a click that reaches a still-attached view after unbind is
   * still passed to onClik.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_information_phone, "field 'mEtPhone'");
    target.mEtPhone = finder.castView(view, R.id.et_information_phone, "field 'mEtPhone'");
    view = finder.findRequiredView(source, R.id.tv_information_submit, "method 'onClik'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClik(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_title_left, "method 'onClik'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClik(p0);
      }
    });
  }

  /**
   * Only mEtPhone is cleared; the two click listeners stay on their views.
   */
  @Override public void unbind(T target) {
    target.mEtPhone = null;
  }
}
