/*
 * Binds FereFragment's two tab headers, mSlZMYY and mSlPBFX, as fields and routes clicks on them
 * and on the set, kefu and share title icons to OnClick.
 */
package com.pritevo.android.module.fere;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pritevo.android.R;

public class FereFragment$$ViewBinder<T extends com.pritevo.android.module.fere.FereFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each tab header is looked up once and used both as a field and as a click source, which is why
   * its error text names both uses.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.sl_fere_zmyy, "field 'mSlZMYY' and method 'OnClick'");
    target.mSlZMYY = finder.castView(view, R.id.sl_fere_zmyy, "field 'mSlZMYY'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.sl_fere_pbfx, "field 'mSlPBFX' and method 'OnClick'");
    target.mSlPBFX = finder.castView(view, R.id.sl_fere_pbfx, "field 'mSlPBFX'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_title_set, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_title_kefu, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_title_share, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.OnClick(p0);
      }
    });
  }

  /**
   * unbind clears the two header fields; the five listeners stay on their views and keep a
   * reference to the fragment.
   */
  @Override public void unbind(T target) {
    target.mSlZMYY = null;
    target.mSlPBFX = null;
  }
}
