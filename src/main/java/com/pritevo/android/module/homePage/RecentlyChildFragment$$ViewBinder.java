/*
 * Wires each of the fragment's twenty view fields to a view in its inflated layout, and releases
 * them again. bind looks up each id through the Finder and casts the result to the field's
 * declared type. unbind sets the same fields back to null. The two methods must cover the same set
 * of fields, and bind can only succeed once a layout containing every id exists.
 */
package com.pritevo.android.module.homePage;

import android.view.View;

import butterknife.ButterKnife;

import com.pritevo.android.R;

/**
 * T is bounded by RecentlyChildFragment so the code can assign the fragment's package-private
 * fields directly, which also ties this class to the fragment's package.
 */
public class RecentlyChildFragment$$ViewBinder<T extends RecentlyChildFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with the quoted field description when an id is absent from source. A
   * layout missing any of these ids therefore breaks binding instead of leaving a null field
   * behind.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One scratch variable is reused for every lookup. Each lookup is followed at once by
    // castView, which converts the view to the target field's type and reports the same
    // description if the view has the wrong class.
    View view;
    view = finder.<View>findRequiredView(source, R.id.ll_decor2, "field 'mDecorView2'");
    target.mDecorView2 = finder.castView(view, R.id.ll_decor2, "field 'mDecorView2'");
    view = finder.<View>findRequiredView(source, R.id.ll_decor3, "field 'mDecorView3'");
    target.mDecorView3 = finder.castView(view, R.id.ll_decor3, "field 'mDecorView3'");
    view = finder.<View>findRequiredView(source, R.id.sv_report, "field 'mScrollView'");
    target.mScrollView = finder.castView(view, R.id.sv_report, "field 'mScrollView'");
    view = finder.<View>findRequiredView(source, R.id.ll_father, "field 'mLlFather'");
    target.mLlFather = finder.castView(view, R.id.ll_father, "field 'mLlFather'");
    view = finder.<View>findRequiredView(source, R.id.ll_child_all, "field 'mLlAll'");
    target.mLlAll = finder.castView(view, R.id.ll_child_all, "field 'mLlAll'");
    view = finder.<View>findRequiredView(source, R.id.tv_recently_pingjunxinlv, "field 'tvPingjunxinlv'");
    target.tvPingjunxinlv = finder.castView(view, R.id.tv_recently_pingjunxinlv, "field 'tvPingjunxinlv'");
    view = finder.<View>findRequiredView(source, R.id.tv_recently_shuimiandefen, "field 'tvShuimiandefen'");
    target.tvShuimiandefen = finder.castView(view, R.id.tv_recently_shuimiandefen, "field 'tvShuimiandefen'");
    view = finder.<View>findRequiredView(source, R.id.tv_recently_huxizanting, "field 'tvHuxizanting'");
    target.tvHuxizanting = finder.castView(view, R.id.tv_recently_huxizanting, "field 'tvHuxizanting'");
    view = finder.<View>findRequiredView(source, R.id.tv_middle_shangchuangtime, "field 'tvShangchuangtime'");
    target.tvShangchuangtime = finder.castView(view, R.id.tv_middle_shangchuangtime, "field 'tvShangchuangtime'");
    view = finder.<View>findRequiredView(source, R.id.tv_middle_qichuangtime, "field 'tvQichuangtime'");
    target.tvQichuangtime = finder.castView(view, R.id.tv_middle_qichuangtime, "field 'tvQichuangtime'");
    view = finder.<View>findRequiredView(source, R.id.tv_middle_sleeptime, "field 'tvSleeptime'");
    target.tvSleeptime = finder.castView(view, R.id.tv_middle_sleeptime, "field 'tvSleeptime'");
    view = finder.<View>findRequiredView(source, R.id.tv_middle_lichuangnumber, "field 'tvLichuangnumber'");
    target.tvLichuangnumber = finder.castView(view, R.id.tv_middle_lichuangnumber, "field 'tvLichuangnumber'");
    // The field is declared as the custom chart class, so the layout entry for this id must be
    // that class or a subclass, or the cast fails.
    view = finder.<View>findRequiredView(source, R.id.sleepStatusView, "field 'sleepStatusView'");
    target.sleepStatusView = finder.castView(view, R.id.sleepStatusView, "field 'sleepStatusView'");
    view = finder.<View>findRequiredView(source, R.id.tv_qingxintime, "field 'tvQingxintime'");
    target.tvQingxintime = finder.castView(view, R.id.tv_qingxintime, "field 'tvQingxintime'");
    view = finder.<View>findRequiredView(source, R.id.tv_qingxintime1, "field 'tvQingxintime1'");
    target.tvQingxintime1 = finder.castView(view, R.id.tv_qingxintime1, "field 'tvQingxintime1'");
    view = finder.<View>findRequiredView(source, R.id.tv_qianshuitime, "field 'tvQianshuitime'");
    target.tvQianshuitime = finder.castView(view, R.id.tv_qianshuitime, "field 'tvQianshuitime'");
    view = finder.<View>findRequiredView(source, R.id.tv_qianshuitime1, "field 'tvQianshuitime1'");
    target.tvQianshuitime1 = finder.castView(view, R.id.tv_qianshuitime1, "field 'tvQianshuitime1'");
    view = finder.<View>findRequiredView(source, R.id.tv_shushuitime, "field 'tvShushuitime'");
    target.tvShushuitime = finder.castView(view, R.id.tv_shushuitime, "field 'tvShushuitime'");
    view = finder.<View>findRequiredView(source, R.id.tv_shushuitime1, "field 'tvShushuitime1'");
    target.tvShushuitime1 = finder.castView(view, R.id.tv_shushuitime1, "field 'tvShushuitime1'");
    view = finder.<View>findRequiredView(source, R.id.tv_ziwopingjia, "field 'tvZiwopingjia'");
    target.tvZiwopingjia = finder.castView(view, R.id.tv_ziwopingjia, "field 'tvZiwopingjia'");
  }

  /**
   * Clears the same twenty references that bind set, in the same order, so the fragment no longer
   * points at views after unbinding. Any field added to bind needs a matching null here.
   */
  @Override
  public void unbind(T target) {
    target.mDecorView2 = null;
    target.mDecorView3 = null;
    target.mScrollView = null;
    target.mLlFather = null;
    target.mLlAll = null;
    target.tvPingjunxinlv = null;
    target.tvShuimiandefen = null;
    target.tvHuxizanting = null;
    target.tvShangchuangtime = null;
    target.tvQichuangtime = null;
    target.tvSleeptime = null;
    target.tvLichuangnumber = null;
    target.sleepStatusView = null;
    target.tvQingxintime = null;
    target.tvQingxintime1 = null;
    target.tvQianshuitime = null;
    target.tvQianshuitime1 = null;
    target.tvShushuitime = null;
    target.tvShushuitime1 = null;
    target.tvZiwopingjia = null;
  }
}
