/*
 * Wires an OldPhoneActivity. bind stores three views into its fields and routes three clicks
 * (get-code, next, title back) through debouncing listeners to target.OnClick. unbind nulls those
 * three fields.
 */
package com.pritevo.android.module.my;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pritevo.android.R;

public class OldPhoneActivity$$ViewBinder<T extends OldPhoneActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_old_phone, "field 'mTvPhone'");
    target.mTvPhone = finder.castView(view, R.id.tv_old_phone, "field 'mTvPhone'");
    view = finder.findRequiredView(source, R.id.et_old_code, "field 'mEtCode'");
    target.mEtCode = finder.castView(view, R.id.et_old_code, "field 'mEtCode'");
    // The get-code button needs both a field and a click. The activity disables it and rewrites
    // its text during the countdown.
    view = finder.findRequiredView(source, R.id.tv_old_getcode, "field 'mTvGetCode' and method 'OnClick'");
    target.mTvGetCode = finder.castView(view, R.id.tv_old_getcode, "field 'mTvGetCode'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0) {
          target.OnClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_old_next, "method 'OnClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0) {
          target.OnClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_title_left, "method 'OnClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0) {
          target.OnClick(p0);
        }
      });
  }

  /**
   * Nulling mTvGetCode here is what makes a still-pending countdown tick return without
   * rescheduling.
   */
  @Override public void unbind(T target) {
    target.mTvPhone = null;
    target.mEtCode = null;
    target.mTvGetCode = null;
  }
}
