/*
 * Wires the views of a MyFragment to its fields and clicks. bind looks up each required view by id
 * in source and casts it into the matching field of target. Seven of the ids also get a debouncing
 * listener, and each of those listeners forwards to the single target.OnClick(View) dispatcher.
 * unbind later nulls the twelve fields that bind filled.
 */
package com.pritevo.android.module.my;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pritevo.android.R;
import com.pritevo.android.utils.view.SwitchButton;
import com.facebook.drawee.view.SimpleDraweeView;

public class MyFragment$$ViewBinder<T extends MyFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Steps run in a fixed order, one id at a time, reusing the local view. Each setOnClickListener
   * call therefore acts on the view found just before it.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the layout. The description string names
    // the field or method in that failure's message.
    view = finder.findRequiredView(source, R.id.sdv_header, "field 'mSdvHeader'");
    target.mSdvHeader = finder.castView(view, R.id.sdv_header, "field 'mSdvHeader'");
    view = finder.findRequiredView(source, R.id.tv_my_name, "field 'mTvName'");
    target.mTvName = finder.castView(view, R.id.tv_my_name, "field 'mTvName'");
    view = finder.findRequiredView(source, R.id.tv_my_mobilephone, "field 'mTvPhone'");
    target.mTvPhone = finder.castView(view, R.id.tv_my_mobilephone, "field 'mTvPhone'");
    view = finder.findRequiredView(source, R.id.tv_my_signin_score, "field 'mTvSignInScore'");
    target.mTvSignInScore = finder.castView(view, R.id.tv_my_signin_score, "field 'mTvSignInScore'");
    view = finder.findRequiredView(source, R.id.tv_my_updata, "field 'mTvUpdata'");
    target.mTvUpdata = finder.castView(view, R.id.tv_my_updata, "field 'mTvUpdata'");
    view = finder.findRequiredView(source, R.id.sbt_switch_tixing, "field 'mSbtSwitch'");
    target.mSbtSwitch = finder.castView(view, R.id.sbt_switch_tixing, "field 'mSbtSwitch'");
    // This view is both stored in a field and made clickable. DebouncingOnClickListener drops a
    // repeat click that arrives before the earlier one is handled, then passes the view to
    // target.OnClick, which switches on its id.
    view = finder.findRequiredView(source, R.id.rl_my_wodeshebei, "field 'mRlSheBei' and method 'OnClick'");
    target.mRlSheBei = finder.castView(view, R.id.rl_my_wodeshebei, "field 'mRlSheBei'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0) {
          target.OnClick(p0);
        }
      });
    // This row is bound as a field only and gets no click listener, so it never reaches OnClick.
    view = finder.findRequiredView(source, R.id.rl_my_xiaoxitixing, "field 'mRlTiXing'");
    target.mRlTiXing = finder.castView(view, R.id.rl_my_xiaoxitixing, "field 'mRlTiXing'");
    view = finder.findRequiredView(source, R.id.rl_my_healp, "field 'mRlHelp' and method 'OnClick'");
    target.mRlHelp = finder.castView(view, R.id.rl_my_healp, "field 'mRlHelp'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0) {
          target.OnClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_my_yijianfankui, "field 'mRlFanKui' and method 'OnClick'");
    target.mRlFanKui = finder.castView(view, R.id.rl_my_yijianfankui, "field 'mRlFanKui'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0) {
          target.OnClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_my_updata, "field 'mRlUpdata' and method 'OnClick'");
    target.mRlUpdata = finder.castView(view, R.id.rl_my_updata, "field 'mRlUpdata'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0) {
          target.OnClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_my_tuichu, "field 'mRlTuiChu' and method 'OnClick'");
    target.mRlTuiChu = finder.castView(view, R.id.rl_my_tuichu, "field 'mRlTuiChu'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0) {
          target.OnClick(p0);
        }
      });
    // This view and iv_my_qiandao are wired for clicks without a field, so unbind has nothing to
    // clear for them.
    view = finder.findRequiredView(source, R.id.tv_my_information, "method 'OnClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0) {
          target.OnClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_my_qiandao, "method 'OnClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0) {
          target.OnClick(p0);
        }
      });
  }

  /**
   * Clears exactly the twelve fields assigned in bind.
   */
  @Override public void unbind(T target) {
    target.mSdvHeader = null;
    target.mTvName = null;
    target.mTvPhone = null;
    target.mTvSignInScore = null;
    target.mTvUpdata = null;
    target.mSbtSwitch = null;
    target.mRlSheBei = null;
    target.mRlTiXing = null;
    target.mRlHelp = null;
    target.mRlFanKui = null;
    target.mRlUpdata = null;
    target.mRlTuiChu = null;
  }
}
