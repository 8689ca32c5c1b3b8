/*
 * Looks up the province list and title-left image in a SelectProvinceActivity's layout, casts them
 * and stores them in its fields; unbind clears both fields again.
 */
package com.pritevo.android.module.login;

import butterknife.ButterKnife;

import com.pritevo.android.R;

public class SelectProvinceActivity$$ViewBinder<T extends SelectProvinceActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView fails when the id is absent, so both views must exist in the layout.
    target.mLvProvince = finder.castView(finder.findRequiredView(source, R.id.lv_select_city, "field 'mLvProvince'"), R.id.lv_select_city, "field 'mLvProvince'");
    target.mTitleLeft = finder.castView(finder.findRequiredView(source, R.id.iv_title_left, "field 'mTitleLeft'"), R.id.iv_title_left, "field 'mTitleLeft'");
  }

  @Override
  public void unbind(T target) {
    target.mLvProvince = null;
    target.mTitleLeft = null;
  }
}
