/*
 * Wires a SignInActivity to its layout. bind looks up three views, casts each into a field, and
 * gives three more views a debounced click listener that forwards to the activity's OnClick.
 * unbind clears the fields again. Each lookup is a required one, so the layout must contain every
 * listed id.
 */
package com.pritevo.android.module.my.signin;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pritevo.android.R;

public class SignInActivity$$ViewBinder<T extends com.pritevo.android.module.my.signin.SignInActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.mNumberView = finder.castView(finder.findRequiredView(source, R.id.sv_daynumber, "field 'mNumberView'"), R.id.sv_daynumber, "field 'mNumberView'");
    target.mScoreView = finder.castView(finder.findRequiredView(source, R.id.sv_score, "field 'mScoreView'"), R.id.sv_score, "field 'mScoreView'");
    target.mSbtSwitch = finder.castView(finder.findRequiredView(source, R.id.sbt_switch_tixing, "field 'mSbtSwitch'"), R.id.sbt_switch_tixing, "field 'mSbtSwitch'");
    // One local is reused for each clickable view. All three listeners call the same OnClick,
    // which tells the views apart by id.
    View view;
    view = finder.findRequiredView(source, R.id.iv_title_left, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.OnClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_signin_qiandao, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.OnClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_signin_qiandaoshuoming, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.OnClick(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared; the click listeners set in bind stay on their views.
    target.mNumberView = null;
    target.mScoreView = null;
    target.mSbtSwitch = null;
  }
}
