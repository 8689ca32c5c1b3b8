/*
 * Base for the app's fragments that inflates its view once per instance and reuses it whenever the
 * view is asked for again. The first onCreateView inflates getLayoutId, creates the loading dialog
 * and calls initChildView. Later calls detach the saved view from its old parent and return it,
 * setting mUseOld so onActivityCreated skips ButterKnife binding, initView and initData. Otto bus
 * registration is tied to onCreate and onDestroy.
 */
package com.pritevo.android.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.pritevo.android.utils.BusProvider;
import com.pritevo.android.utils.XLog;
import com.pritevo.android.utils.view.LoadingDialog;
import com.pritevo.android.utils.volley.VolleyManager;

public abstract class BaseFragment extends Fragment {
	protected View mContentView;// 基类视图
	protected final String TAG = getClass().getSimpleName();// 基类简单类名
	protected LoadingDialog mLoadingDialog;
	protected boolean isAttachedOnWindow = false;
	public Context mContext;// 上下文Ac
	/**
	 * True when onCreateView returned the saved view, which tells onActivityCreated not to bind
	 * and initialize again.
	 */
	private boolean mUseOld;// 重复使用标志
	protected VolleyManager volleyManager = BedFereApplication.volleyManager;

	/**
	 * 子类布局
	 */
	protected abstract int getLayoutId();

	/**
	 * 初始化Fragment的视图
	 */
	protected void initView() {

	}

	protected void initChildView(View v) {

	}

	/**
	 * 初始化Fragment的加载数据
	 */
	protected void initData() {

	}

	/**
	 * 是否需要黄油刀注入
	 */
	protected boolean needButterKnife() {
		return true;

	}

	/**
	 * 是否需要otto事件总线
	 */

	protected boolean needOtto() {
		return false;

	}

	@Override
	public void onAttach(Context ctx) {
		isAttachedOnWindow = true;
		super.onAttach(ctx);
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (needOtto()) {
			BusProvider.getBus().register(this);

		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pairs with the registration in onCreate, so a destroyed fragment gets no more events.
		if (needOtto()) {
			BusProvider.getBus().unregister(this);
		}
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		XLog.d("which", TAG);
		// 如果复用
		if (mContentView != null) {

			// A view can have only one parent, so the saved view is removed from its earlier
			// container before it is handed back.
			if (mContentView.getParent() != null) {
				((ViewGroup) mContentView.getParent()).removeView(mContentView);

			}
			mUseOld = true;

			return mContentView;
		}

		// mContext and mLoadingDialog are set only on the first inflation, so they stay tied to
		// the activity present at that time.
		mContext = getActivity();
		mUseOld = false;
		mContentView = inflater.inflate(getLayoutId(), container, false);
		mLoadingDialog = new LoadingDialog(mContext);
		initChildView(mContentView);
		return mContentView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {

		super.onActivityCreated(savedInstanceState);
		if (mUseOld)
			return;

		// Binding and the init hooks run only while the fragment is attached to an activity.
		if (isAdded()) {

			if (needButterKnife()) {
				ButterKnife.bind(this, mContentView);
			}
			initView();
			initData(); // 初始化Fragment的加载数据
		}

	}

}
