/*
 * Binds WriteInformationActivity's header image, birthday, city, name and sex views into its
 * fields, and routes clicks on the header, birthday, city, sex and submit views to its onClik
 * method. Each required view must exist in the layout or binding fails. unbind nulls the five
 * fields but leaves the click listeners on the views.
 */
package com.pritevo.android.module.login;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pritevo.android.R;

public class WriteInformationActivity$$ViewBinder<T extends WriteInformationActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.sdv_header, "field 'mSdvHeader' and method 'onClik'");
    target.mSdvHeader = finder.castView(view, R.id.sdv_header, "field 'mSdvHeader'");
    // DebouncingOnClickListener drops a click that arrives before the previous one has been
    // handled on the main thread, so a double tap calls onClik once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClik(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_information_birthday, "field 'mTvBirthday' and method 'onClik'");
    target.mTvBirthday = finder.castView(view, R.id.tv_information_birthday, "field 'mTvBirthday'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClik(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_information_city, "field 'mTvCity' and method 'onClik'");
    target.mTvCity = finder.castView(view, R.id.tv_information_city, "field 'mTvCity'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClik(clicked);
      }
    });
    // The name field gets no click listener; it is only read when the form is submitted.
    target.mEtName = finder.castView(finder.findRequiredView(source, R.id.et_information_name, "field 'mEtName'"), R.id.et_information_name, "field 'mEtName'");
    view = finder.findRequiredView(source, R.id.tv_information_sex, "field 'mTvSex' and method 'onClik'");
    target.mTvSex = finder.castView(view, R.id.tv_information_sex, "field 'mTvSex'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClik(clicked);
      }
    });
    // Submit is looked up only for its listener; no field keeps it, so unbind has nothing to clear
    // for it.
    view = finder.findRequiredView(source, R.id.tv_information_submit, "method 'onClik'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClik(clicked);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mSdvHeader = null;
    target.mTvBirthday = null;
    target.mTvCity = null;
    target.mEtName = null;
    target.mTvSex = null;
  }
}
