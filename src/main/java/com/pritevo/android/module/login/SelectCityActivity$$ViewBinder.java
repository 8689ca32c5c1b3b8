/*
 * Binds SelectCityActivity's city list and back-arrow image by resource id, and sets both fields
 * back to null on unbind. If the layout lacks either id, findRequiredView makes bind throw with
 * the quoted field description in its message, so the activity can rely on both fields being set
 * between bind and unbind.
 */
package com.pritevo.android.module.login;

import android.view.View;

import butterknife.ButterKnife;

import com.pritevo.android.R;

public class SelectCityActivity$$ViewBinder<T extends com.pritevo.android.module.login.SelectCityActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_select_city, "field 'mLvCity'");
    target.mLvCity = finder.castView(view, R.id.lv_select_city, "field 'mLvCity'");
    view = finder.findRequiredView(source, R.id.iv_title_left, "field 'mTitleLeft'");
    target.mTitleLeft = finder.castView(view, R.id.iv_title_left, "field 'mTitleLeft'");
  }

  @Override
  public void unbind(T target) {
    target.mLvCity = null;
    target.mTitleLeft = null;
  }
}
