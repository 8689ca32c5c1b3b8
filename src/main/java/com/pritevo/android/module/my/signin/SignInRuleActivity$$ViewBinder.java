/*
 * Wires a SignInRuleActivity to its layout. bind casts the rule view into a field and makes both
 * the back and share views call the activity's OnClick through a debounced listener. unbind clears
 * the field but leaves the listeners on their views.
 */
package com.pritevo.android.module.my.signin;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pritevo.android.R;

public class SignInRuleActivity$$ViewBinder<T extends com.pritevo.android.module.my.signin.SignInRuleActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.mView = finder.castView(finder.findRequiredView(source, R.id.srv_view, "field 'mView'"), R.id.srv_view, "field 'mView'");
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
    view = finder.findRequiredView(source, R.id.iv_title_share, "method 'OnClick'");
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
    // Only the field is cleared, because it is the only one bind assigned.
    target.mView = null;
  }
}
