package com.pritevo.android.module.login;

import butterknife.ButterKnife;

import com.pritevo.android.R;

public class SelectProvinceActivity$$ViewBinder<T extends SelectProvinceActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.mLvCity = finder.castView(finder.findRequiredView(source, R.id.lv_select_city, "field 'mLvCity'"), R.id.lv_select_city, "field 'mLvCity'");
    target.mTitleLeft = finder.castView(finder.findRequiredView(source, R.id.iv_title_left, "field 'mTitleLeft'"), R.id.iv_title_left, "field 'mTitleLeft'");
  }

  @Override
  public void unbind(T target) {
    target.mLvCity = null;
    target.mTitleLeft = null;
  }
}
