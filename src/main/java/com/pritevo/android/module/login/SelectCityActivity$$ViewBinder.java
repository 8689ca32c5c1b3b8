package com.pritevo.android.module.login;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.pritevo.android.R;

public class SelectCityActivity$$ViewBinder<T extends com.pritevo.android.module.login.SelectCityActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.lv_select_city, "field 'mLvCity'");
    target.mLvCity = (ListView) finder.castView(view, R.id.lv_select_city, "field 'mLvCity'");
    view = (View) finder.findRequiredView(source, R.id.iv_title_left, "field 'mTitleLeft'");
    target.mTitleLeft = (ImageView) finder.castView(view, R.id.iv_title_left, "field 'mTitleLeft'");
  }

  @Override
  public void unbind(T target) {
    target.mLvCity = null;
    target.mTitleLeft = null;
  }
}
