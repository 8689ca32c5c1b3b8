/*
 * Base for list screens that show a ListView inside an XRefreshView. The layout must contain views
 * with the ids custom_view and lv, items live in mDatas, and they are shown through the adapter
 * from getAdapter. onCreate sets up the activity like BaseActivity, builds the default callBack,
 * wires pull-to-refresh and load-more, calls initData and then requests page 1. The base reads
 * mDatas and total but never sets total, so the subclass's requestData fills both and then calls
 * success or fail on the callback it was given. Those callbacks close the loading dialog, stop the
 * refresh view, advance pageIndex and show the empty view through helper when it is set.
 */
package com.pritevo.android.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.andview.refreshview.XRefreshView;
import com.pritevo.android.R;
import com.pritevo.android.utils.AppManager;
import com.pritevo.android.utils.BusProvider;
import com.pritevo.android.utils.XLog;
import com.pritevo.android.utils.netstate.load.LoadViewHelper;
import com.pritevo.android.utils.view.LoadingDialog;
import com.pritevo.android.utils.volley.VolleyManager;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseListActivity<T extends BaseAdapter, E> extends FragmentActivity {
	protected final String TAG = getClass().getSimpleName();
	protected Context mContext;
	public List<E> mDatas = new ArrayList<E>();
	protected LoadingDialog mLoadingDialog;
	protected LoadViewHelper helper;
	protected VolleyManager volleyManager;
	protected ListView lv;
	protected XRefreshView refreshView;
	public T mAdapter;

	/**
	 * Last page loaded, starting at 1; load-more asks for pageIndex + 1.
	 */
	protected int pageIndex = 1;
	/**
	 * Total item count stored by the subclass; load-more compares mDatas.size() against it.
	 */
	protected int total;
	public RequsetCallBack callBack;

	/**
	 * Static, so the last refresh time shown in the header carries over to list screens created
	 * later in the same process.
	 */
	public static long lastRefreshTime;

	protected abstract int getActivityLayout();

	protected void initData() {

	}

	protected void initView() {

	}

	protected boolean needButterKnife() {
		return true;
	}

	protected boolean needEventBus() {
		return false;
	}

	/**
	 * Must load page index, starting at 1, and report the outcome through the given callback.
	 */
	protected abstract void requestData(int index, RequsetCallBack callBack);

	protected abstract T getAdapter();

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		mContext = this;
		mLoadingDialog = new LoadingDialog(mContext);
		volleyManager = BedFereApplication.volleyManager;
		AppManager.getAppManager().addActivity(this);
		setContentView(getActivityLayout());
		// These views are looked up before ButterKnife.bind and initView, so subclasses can use
		// refreshView and lv from initView.
		refreshView = findViewById(R.id.custom_view);
		lv = findViewById(R.id.lv);
		if (needButterKnife()) {
			ButterKnife.bind(this); // 黄油刀注入
		}

		initView();// 初始化控件 尽量减少setContentView

		// Default callback for the first load and for retries from the empty view. It closes the
		// loading dialog and, when helper is set and nothing has loaded, shows the empty view; a
		// click there restores the list and requests pageIndex again.
		callBack = new RequsetCallBack() {

			@Override
			public void success() {
				if (mLoadingDialog.isShowing())
					mLoadingDialog.dismiss();
				if (helper != null) {
					if (mDatas.size() == 0) {
						pageIndex = 1;
						helper.showEmpty(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								helper.restore();
								mLoadingDialog.show();
								requestData(pageIndex, callBack);
							}
						});
					}

				}
			}

			@Override
			public void fail() {
				if (mLoadingDialog.isShowing())
					mLoadingDialog.dismiss();

			}
		};
		// 刷新用
		initPulltoRefresh();

		// initData runs after the adapter and listeners exist but before the first request, so a
		// subclass can set helper here for the first success callback to use.
		initData();// 初始化数据

		requestData(pageIndex, callBack);

	}

	@Override
	protected void onResume() {
		super.onResume();
		if (needEventBus())
			BusProvider.getBus().register(this);// otto注册
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		if (needButterKnife()) {
			ButterKnife.unbind(this); // 解除黄油刀
		}
		if (needEventBus())
			BusProvider.getBus().unregister(this);// otto反注册

		AppManager.getAppManager().finishActivity(this);
	}

	private void initPulltoRefresh() {
		refreshView.setPullRefreshEnable(true);
		refreshView.setPullLoadEnable(true);
		refreshView.restoreLastRefreshTime(lastRefreshTime);
        refreshView.setMoveHeadWhenDisablePullRefresh(true);
        refreshView.setAutoRefresh(false);
        // Unless initView already set mAdapter, getAdapter supplies it here and it is attached to
        // lv once.
        if (mAdapter != null)
			mAdapter.notifyDataSetChanged();
		else {
			mAdapter = getAdapter();
			lv.setAdapter(mAdapter);
		}
		// 调用XRefreshViewListener实现上拉加载 下拉刷新监听
		refreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
			@Override
			public void onRefresh(boolean isPullDown) {
				// A pull-down refresh starts over: the page goes back to 1 and the list is emptied
				// at once, before the new page arrives.
				pageIndex = 1;
				mDatas.clear();
				mAdapter.notifyDataSetChanged();
				requestData(pageIndex, new RequsetCallBack() {

					@Override
					public void success() {
						lastRefreshTime = refreshView.getLastRefreshTime();
						refreshView.stopRefresh();
						// Clears the load-complete state an earlier load-more may have set, so
						// more pages can load after a refresh.
						refreshView.setLoadComplete(false);
						if (helper != null) {
							if (mDatas.size() == 0) {
								pageIndex = 1;
								helper.showEmpty(new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										helper.restore();
										mLoadingDialog.show();
										requestData(pageIndex, callBack);
									}
								});
							}
						}
					}

					@Override
					public void fail() {
						// On failure the list stays empty and pageIndex stays at 1.
						refreshView.stopRefresh();
					}
				});
			}

			@Override
			public void onLoadMore(boolean isSilence) {
				// For example, with total 25 and 20 items loaded, the next page is requested; with
				// 25 loaded, loading is marked complete. If total is 0, the first load-more marks
				// it complete. pageIndex moves on only once the page has arrived, so a failed page
				// is asked for again.
				if (mDatas.size() < total) {
					requestData(pageIndex + 1, new RequsetCallBack() {

						@Override
						public void success() {
							pageIndex++;
							refreshView.stopLoadMore();
						}

						@Override
						public void fail() {
							refreshView.stopLoadMore();
						}
					});
				} else {
					refreshView.setLoadComplete(true);
					refreshView.stopLoadMore();
				}
			}

			@Override
			public void onRelease(float direction) {
				super.onRelease(direction);

			}
		});

		// Scroll events are only logged.
		refreshView.setOnAbsListViewScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {

				XLog.e("onScrollStateChanged");
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

				XLog.e("onScroll");
			}

		});

	}

}
