/*
 * Binds MyDeviceActivity's layout views to its fields and sends clicks to its onClick, then clears
 * those fields on unbind. bind looks up each view by resource id through the Finder and casts it
 * into the matching target field. For four views (title update, submit, jiechu and title-left) it
 * also installs a DebouncingOnClickListener that forwards to target.onClick. unbind nulls the ten
 * fields but leaves the listeners on the views, so bind must run before the activity reads any
 * bound field.
 */
package com.pritevo.android.module.my.device;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pritevo.android.R;

/**
 * The type parameter accepts MyDeviceActivity or any subclass, so one binder serves both.
 */
public class MyDeviceActivity$$ViewBinder<T extends MyDeviceActivity> implements ButterKnife.ViewBinder<T> {
	/**
	 * The local view variable is reused for every lookup, so each listener must be attached before
	 * the next findRequiredView overwrites it.
	 */
	@Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// findRequiredView fails with an error naming the quoted field when the id is absent from
		// the layout, so a layout without any of these ids stops binding at that point.
		view = finder.findRequiredView(source, R.id.ll_unconnect, "field 'mUnConnectView'");
		target.mUnConnectView = finder.castView(view, R.id.ll_unconnect, "field 'mUnConnectView'");
		// This view is both stored in a field and given a click listener, which is why the
		// description names the field and the method.
		view = finder.findRequiredView(source, R.id.iv_title_update, "field 'mIvUpdate' and method 'onClick'");
		target.mIvUpdate = finder.castView(view, R.id.iv_title_update, "field 'mIvUpdate'");
		// The debouncing listener drops clicks that follow each other too quickly, so a fast
		// double tap reaches onClick once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.et_mydevice_wifi_name, "field 'mEtWifiName'");
		target.mEtWifiName = finder.castView(view, R.id.et_mydevice_wifi_name, "field 'mEtWifiName'");
		view = finder.findRequiredView(source, R.id.et_mydevice_wifi_password, "field 'mEtWifiPassword'");
		target.mEtWifiPassword = finder.castView(view, R.id.et_mydevice_wifi_password, "field 'mEtWifiPassword'");
		view = finder.findRequiredView(source, R.id.lv_mydevice, "field 'mLvDevice'");
		target.mLvDevice = finder.castView(view, R.id.lv_mydevice, "field 'mLvDevice'");
		view = finder.findRequiredView(source, R.id.tv_information_submit, "field 'mTvConnect' and method 'onClick'");
		target.mTvConnect = finder.castView(view, R.id.tv_information_submit, "field 'mTvConnect'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.ll_connect, "field 'mConnectView'");
		target.mConnectView = finder.castView(view, R.id.ll_connect, "field 'mConnectView'");
		view = finder.findRequiredView(source, R.id.tv_mydevice_bluet_name, "field 'mTvDeviceName'");
		target.mTvDeviceName = finder.castView(view, R.id.tv_mydevice_bluet_name, "field 'mTvDeviceName'");
		view = finder.findRequiredView(source, R.id.tv_mydevice_bluet_bianhao, "field 'mTvDeviceBianHao'");
		target.mTvDeviceBianHao = finder.castView(view, R.id.tv_mydevice_bluet_bianhao, "field 'mTvDeviceBianHao'");
		view = finder.findRequiredView(source, R.id.tv_information_jiechu, "field 'mTvJieChu' and method 'onClick'");
		target.mTvJieChu = finder.castView(view, R.id.tv_information_jiechu, "field 'mTvJieChu'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		// The title-left view has no field, so only a listener is set and unbind has nothing to
		// clear for it.
		view = finder.findRequiredView(source, R.id.iv_title_left, "method 'onClick'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View p0) {
				target.onClick(p0);
			}
		});
	}

	/**
	 * Only the field references are cleared; the click listeners set in bind still hold the
	 * target.
	 */
	@Override public void unbind(T target) {
		target.mUnConnectView = null;
		target.mIvUpdate = null;
		target.mEtWifiName = null;
		target.mEtWifiPassword = null;
		target.mLvDevice = null;
		target.mTvConnect = null;
		target.mConnectView = null;
		target.mTvDeviceName = null;
		target.mTvDeviceBianHao = null;
		target.mTvJieChu = null;
	}
}
