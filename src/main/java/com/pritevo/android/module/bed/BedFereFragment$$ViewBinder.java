/*
 * Connects a BedFereFragment to its inflated layout: bind looks up each view by resource id in the
 * source, casts it to the declared field type and stores it on the target, and unbind clears those
 * fields again. Four of the ids also get a click listener that hands the tapped view to the
 * target's onViewClicked, which tells the taps apart by id. bind must run after the layout exists
 * and before any bound field is read. unbind releases the view references, but the click listeners
 * stay on the views.
 */
package com.pritevo.android.module.bed;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pritevo.android.R;
import com.pritevo.android.utils.view.CustomListView;

// Generated code from Butter Knife. Do not modify!
public class BedFereFragment$$ViewBinder<T extends BedFereFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup goes through findRequiredView, so a layout missing any of these ids makes binding
   * fail at once instead of leaving a null field; the quoted text names the field or method for
   * that error message. target is final because the click listeners below capture it.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.sv_father, "field 'mSvFather'");
    target.mSvFather = finder.castView(view, R.id.sv_father, "field 'mSvFather'");
    view = finder.findRequiredView(source, R.id.tv_date, "field 'mTvDate'");
    target.mTvDate = finder.castView(view, R.id.tv_date, "field 'mTvDate'");
    view = finder.findRequiredView(source, R.id.tv_number, "field 'mTvNumber'");
    target.mTvNumber = finder.castView(view, R.id.tv_number, "field 'mTvNumber'");
    view = finder.findRequiredView(source, R.id.tv_jiankangzhishu, "field 'mTvJianKangZhiShu'");
    target.mTvJianKangZhiShu = finder.castView(view, R.id.tv_jiankangzhishu, "field 'mTvJianKangZhiShu'");
    view = finder.findRequiredView(source, R.id.tv_miaoshu, "field 'mTvMiaoshu'");
    target.mTvMiaoshu = finder.castView(view, R.id.tv_miaoshu, "field 'mTvMiaoshu'");
    // iv_panda is both stored in a field and wired for clicks, so the view found here is reused
    // for the listener instead of being looked up twice.
    view = finder.findRequiredView(source, R.id.iv_panda, "field 'mIvPanda' and method 'onViewClicked'");
    target.mIvPanda = finder.castView(view, R.id.iv_panda, "field 'mIvPanda'");
    // DebouncingOnClickListener ignores a tap that arrives before its earlier click has been
    // released, so a quick double tap is handled once; doClick only forwards the view to
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bedfere_grid_recycler, "field 'recyclerview'");
    target.recyclerview = finder.castView(view, R.id.bedfere_grid_recycler, "field 'recyclerview'");
    view = finder.findRequiredView(source, R.id.rl_figure_bg, "field 'mFigureBg'");
    target.mFigureBg = finder.castView(view, R.id.rl_figure_bg, "field 'mFigureBg'");
    view = finder.findRequiredView(source, R.id.iv_kefu, "field 'mIvKeFu' and method 'onViewClicked'");
    target.mIvKeFu = finder.castView(view, R.id.iv_kefu, "field 'mIvKeFu'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_kefu_red, "field 'mIvKeFuRed'");
    target.mIvKeFuRed = finder.castView(view, R.id.iv_kefu_red, "field 'mIvKeFuRed'");
    view = finder.findRequiredView(source, R.id.tv_bedfere_today_wendu, "field 'mTvTodayTemperature'");
    target.mTvTodayTemperature = finder.castView(view, R.id.tv_bedfere_today_wendu, "field 'mTvTodayTemperature'");
    view = finder.findRequiredView(source, R.id.tv_bedfere_today_tianqi, "field 'mTvTodayWeather'");
    target.mTvTodayWeather = finder.castView(view, R.id.tv_bedfere_today_tianqi, "field 'mTvTodayWeather'");
    view = finder.findRequiredView(source, R.id.iv_bedfere_today_tianqi, "field 'mIvTodayWeather'");
    target.mIvTodayWeather = finder.castView(view, R.id.iv_bedfere_today_tianqi, "field 'mIvTodayWeather'");
    view = finder.findRequiredView(source, R.id.iv_bedfere_today_ziliang, "field 'mIvTodayQuality'");
    target.mIvTodayQuality = finder.castView(view, R.id.iv_bedfere_today_ziliang, "field 'mIvTodayQuality'");
    view = finder.findRequiredView(source, R.id.tv_bedfere_tomorrow_wendu, "field 'mTvTomorrowTemperature'");
    target.mTvTomorrowTemperature = finder.castView(view, R.id.tv_bedfere_tomorrow_wendu, "field 'mTvTomorrowTemperature'");
    view = finder.findRequiredView(source, R.id.tv_bedfere_tomorrow_tianqi, "field 'mTvTomorrowWeather'");
    target.mTvTomorrowWeather = finder.castView(view, R.id.tv_bedfere_tomorrow_tianqi, "field 'mTvTomorrowWeather'");
    view = finder.findRequiredView(source, R.id.iv_bedfere_tomorrow_tianqi, "field 'mIvTomorrowWeather'");
    target.mIvTomorrowWeather = finder.castView(view, R.id.iv_bedfere_tomorrow_tianqi, "field 'mIvTomorrowWeather'");
    view = finder.findRequiredView(source, R.id.iv_bedfere_tomorrow_ziliang, "field 'mIvTomorrowQuality'");
    target.mIvTomorrowQuality = finder.castView(view, R.id.iv_bedfere_tomorrow_ziliang, "field 'mIvTomorrowQuality'");
    view = finder.findRequiredView(source, R.id.lv_bedfere_paper, "field 'mLvArticle'");
    target.mLvArticle = finder.castView(view, R.id.lv_bedfere_paper, "field 'mLvArticle'");
    // rl_data and tv_bedfere_paper_more only get a click listener; no field holds them, which is
    // why unbind does not touch them.
    view = finder.findRequiredView(source, R.id.rl_data, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_bedfere_paper_more, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Nulls exactly the 19 fields set in bind so the fragment no longer holds views of a discarded
   * layout; click listeners already set stay on those views and still point at the target.
   */
  @Override public void unbind(T target) {
    target.mSvFather = null;
    target.mTvDate = null;
    target.mTvNumber = null;
    target.mTvJianKangZhiShu = null;
    target.mTvMiaoshu = null;
    target.mIvPanda = null;
    target.recyclerview = null;
    target.mFigureBg = null;
    target.mIvKeFu = null;
    target.mIvKeFuRed = null;
    target.mTvTodayTemperature = null;
    target.mTvTodayWeather = null;
    target.mIvTodayWeather = null;
    target.mIvTodayQuality = null;
    target.mTvTomorrowTemperature = null;
    target.mTvTomorrowWeather = null;
    target.mIvTomorrowWeather = null;
    target.mIvTomorrowQuality = null;
    target.mLvArticle = null;
  }
}
