/*
 * Wires LoginActivity's phone and code inputs and its two buttons by resource id. Clicks on both
 * buttons go to the activity's single OnClick method, and unbind clears all four fields.
 */
package com.pritevo.android.module.login;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pritevo.android.R;

public class LoginActivity$$ViewBinder<T extends com.pritevo.android.module.login.LoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_login_phone, "field 'mEtPhone'");
    target.mEtPhone = finder.castView(view, R.id.et_login_phone, "field 'mEtPhone'");
    view = finder.findRequiredView(source, R.id.et_login_code, "field 'mEtCode'");
    target.mEtCode = finder.castView(view, R.id.et_login_code, "field 'mEtCode'");
    view = finder.findRequiredView(source, R.id.tv_login_getcode, "field 'mTvGetCode' and method 'OnClick'");
    target.mTvGetCode = finder.castView(view, R.id.tv_login_getcode, "field 'mTvGetCode'");
    // DebouncingOnClickListener drops a click that arrives before its posted reset runs, so a fast
    // double tap reaches OnClick once. OnClick then tells the two buttons apart by view id.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.OnClick(clicked);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_login, "field 'mTvLogin' and method 'OnClick'");
    target.mTvLogin = finder.castView(view, R.id.tv_login, "field 'mTvLogin'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.OnClick(clicked);
        }
      });
  }

  @Override
  public void unbind(T target) {
    // Once mTvGetCode is null, the countdown runnable in LoginActivity stops updating and stops
    // rescheduling itself.
    target.mEtPhone = null;
    target.mEtCode = null;
    target.mTvGetCode = null;
    target.mTvLogin = null;
  }
}
