/*
 * Binds the music fragment's five views from the inflated layout into its fields: the song list,
 * title, speaker icon, play button and player bar. It fails if any of these ids is missing. No
 * listeners are set here; the fragment attaches its own in initView, which depends on these fields
 * being filled.
 */
package com.pritevo.android.module.fere;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pritevo.android.R;

public class ZhuMianYinYueFragment$$ViewBinder<T extends ZhuMianYinYueFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_music, "field 'mLvMusic'");
    target.mLvMusic = finder.castView(view, R.id.lv_music, "field 'mLvMusic'");
    view = finder.findRequiredView(source, R.id.tv_zhumian_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_zhumian_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.iv_zhumian_laba, "field 'mIvLaBa'");
    target.mIvLaBa = finder.castView(view, R.id.iv_zhumian_laba, "field 'mIvLaBa'");
    view = finder.findRequiredView(source, R.id.iv_zhumian_play, "field 'mIvPlay'");
    target.mIvPlay = finder.castView(view, R.id.iv_zhumian_play, "field 'mIvPlay'");
    view = finder.findRequiredView(source, R.id.rl_music, "field 'mRlMusic'");
    target.mRlMusic = finder.castView(view, R.id.rl_music, "field 'mRlMusic'");
  }

  /**
   * Only the references are cleared; nothing is detached from the views.
   */
  @Override public void unbind(T target) {
    target.mLvMusic = null;
    target.mTvTitle = null;
    target.mIvLaBa = null;
    target.mIvPlay = null;
    target.mRlMusic = null;
  }
}
