/*
 * Looks up each view the settings screen needs by its layout id, stores the six display widgets
 * into the activity's fields, and sends clicks on five views to the activity's single
 * onViewClicked handler. bind has to fill these fields before any code in the activity touches
 * them. unbind later sets the same six fields back to null.
 */
package com.pritevo.android.module.fere;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pritevo.android.R;
import com.pritevo.android.utils.view.SwitchButton;

public class ZhiNengSetActivity$$ViewBinder<T extends ZhiNengSetActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the layout, and the quoted text names the
    // field in that error. castView then casts to the field's declared type, so a layout widget of
    // the wrong class fails here rather than later.
    view = finder.findRequiredView(source, R.id.tv_zhinengset_sleeptime, "field 'tvSleepTime'");
    target.tvSleepTime = finder.castView(view, R.id.tv_zhinengset_sleeptime, "field 'tvSleepTime'");
    view = finder.findRequiredView(source, R.id.sbt_switch_sleeptixing, "field 'sbtSwitchSleepTiXing'");
    target.sbtSwitchSleepTiXing = finder.castView(view, R.id.sbt_switch_sleeptixing, "field 'sbtSwitchSleepTiXing'");
    view = finder.findRequiredView(source, R.id.tv_zhinengset_tiqiantime, "field 'tvTiQianTime'");
    target.tvTiQianTime = finder.castView(view, R.id.tv_zhinengset_tiqiantime, "field 'tvTiQianTime'");
    view = finder.findRequiredView(source, R.id.tv_zhinengset_yuyinbao, "field 'tvYuyinBao'");
    target.tvYuyinBao = finder.castView(view, R.id.tv_zhinengset_yuyinbao, "field 'tvYuyinBao'");
    view = finder.findRequiredView(source, R.id.tv_zhinengset_jinjiphone, "field 'tvJinjiPhone'");
    target.tvJinjiPhone = finder.castView(view, R.id.tv_zhinengset_jinjiphone, "field 'tvJinjiPhone'");
    view = finder.findRequiredView(source, R.id.sbt_switch_duanxin, "field 'sbtSwitchDuanxin'");
    target.sbtSwitchDuanxin = finder.castView(view, R.id.sbt_switch_duanxin, "field 'sbtSwitchDuanxin'");
    view = finder.findRequiredView(source, R.id.iv_title_left, "method 'onViewClicked'");
    // A debouncing listener drops a click that arrives too soon after another, so a double tap
    // cannot open two dialogs or call finish twice. All five listeners pass the clicked view on,
    // and onViewClicked picks the action from its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_zhinengset_sleeptime, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_zhinengset_tiqiantime, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_zhinengset_yuyinbao, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_zhinengset_jinjiphone, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Clears only the fields set in bind. The click listeners stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.tvSleepTime = null;
    target.sbtSwitchSleepTiXing = null;
    target.tvTiQianTime = null;
    target.tvYuyinBao = null;
    target.tvJinjiPhone = null;
    target.sbtSwitchDuanxin = null;
  }
}
