/*
 * Connects the profile screen's layout views to its fields and sends their clicks to one handler.
 * bind looks up each view by id in source, casts it into the matching field, and for the avatar,
 * the five editable rows and the title back button it attaches a listener that forwards the
 * clicked view to target.OnClick. unbind clears the stored fields. Every lookup is required, so
 * bind can only run once the layout holding all these ids has been inflated.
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

public class UserInformationActivity$$ViewBinder<T extends UserInformationActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with the given description when an id is missing from source. The
   * shared local view is found once, cast into its field, and then given its listener, so the
   * field and the click route always refer to the same view.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.sdv_header, "field 'mSdvHeader' and method 'OnClick'");
    target.mSdvHeader = finder.castView(view, R.id.sdv_header, "field 'mSdvHeader'");
    // DebouncingOnClickListener drops a second click that arrives before the first has been
    // handled, so a double tap does not open two screens or dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // The five text views are stored as fields only. The activity writes into them, and clicks are
    // taken on the surrounding rows instead.
    target.mTvName = finder.castView(finder.findRequiredView(source, R.id.tv_my_user_name, "field 'mTvName'"), R.id.tv_my_user_name, "field 'mTvName'");
    target.mTvPhone = finder.castView(finder.findRequiredView(source, R.id.tv_my_user_phone, "field 'mTvPhone'"), R.id.tv_my_user_phone, "field 'mTvPhone'");
    target.mTvSex = finder.castView(finder.findRequiredView(source, R.id.tv_my_user_sex, "field 'mTvSex'"), R.id.tv_my_user_sex, "field 'mTvSex'");
    target.mTvBirthday = finder.castView(finder.findRequiredView(source, R.id.tv_my_user_birthday, "field 'mTvBirthday'"), R.id.tv_my_user_birthday, "field 'mTvBirthday'");
    target.mTvCity = finder.castView(finder.findRequiredView(source, R.id.tv_my_user_city, "field 'mTvCity'"), R.id.tv_my_user_city, "field 'mTvCity'");
    view = finder.findRequiredView(source, R.id.rl_my_user_name, "field 'mRlName' and method 'OnClick'");
    target.mRlName = finder.castView(view, R.id.rl_my_user_name, "field 'mRlName'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_my_user_phone, "field 'mRlPhone' and method 'OnClick'");
    target.mRlPhone = finder.castView(view, R.id.rl_my_user_phone, "field 'mRlPhone'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_my_user_sex, "field 'mRlSex' and method 'OnClick'");
    target.mRlSex = finder.castView(view, R.id.rl_my_user_sex, "field 'mRlSex'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_my_user_birthday, "field 'mRlBirthday' and method 'OnClick'");
    target.mRlBirthday = finder.castView(view, R.id.rl_my_user_birthday, "field 'mRlBirthday'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_my_user_city, "field 'mRlCity' and method 'OnClick'");
    target.mRlCity = finder.castView(view, R.id.rl_my_user_city, "field 'mRlCity'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // The switch is stored without a click route. The activity attaches its own change listener in
    // initSwitchButton.
    target.mSbtSwitch = finder.castView(finder.findRequiredView(source, R.id.sbt_my_user_figure, "field 'mSbtSwitch'"), R.id.sbt_my_user_figure, "field 'mSbtSwitch'");
    // The back button gets a click route but no field. OnClick finishes the activity for this id.
    view = finder.findRequiredView(source, R.id.iv_title_left, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  /**
   * Nulls exactly the twelve fields that bind assigned. The click listeners stay on the views and
   * keep a reference to target.
   */
  @Override public void unbind(T target) {
    target.mSdvHeader = null;
    target.mTvName = null;
    target.mTvPhone = null;
    target.mTvSex = null;
    target.mTvBirthday = null;
    target.mTvCity = null;
    target.mRlName = null;
    target.mRlPhone = null;
    target.mRlSex = null;
    target.mRlBirthday = null;
    target.mRlCity = null;
    target.mSbtSwitch = null;
  }
}
