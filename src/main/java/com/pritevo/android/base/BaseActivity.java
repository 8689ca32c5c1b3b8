/*
 * Base for the app's activities. onCreate registers the activity with AppManager, sets the layout
 * from getActivityLayout, may bind ButterKnife views and register on the otto bus, then calls both
 * initView hooks and initData in that order; onDestroy undoes each step. A static helper asks for
 * runtime permissions through whatever activity AppManager reports as current, using request code
 * 1. onRequestPermissionsResult then calls onGranted or onDenied on the stored listener.
 * doLoginHuanXin logs in through EMClient and, on success, saves a flag in preferences and loads
 * groups and conversations.
 */
package com.pritevo.android.base;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;

import butterknife.ButterKnife;

import com.pritevo.android.utils.AppManager;
import com.pritevo.android.utils.BusProvider;
import com.pritevo.android.utils.PreferencesUtils;
import com.pritevo.android.utils.ToastUtils;
import com.pritevo.android.utils.XLog;
import com.pritevo.android.utils.view.LoadingDialog;
import com.pritevo.android.utils.volley.VolleyManager;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseActivity extends FragmentActivity {
	protected final String TAG = getClass().getSimpleName();
	protected Context mContext;
	protected LoadingDialog mLoadingDialog;
	protected VolleyManager volleyManager;

	protected abstract int getActivityLayout();

	protected void initData() {

	}

	protected void initView() {

	}

	protected void initView(Bundle state) {

	}

	protected boolean needButterKnife() {
		return true;
	}

	protected boolean needOtto() {
		return false;
	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		XLog.d("Witch", TAG);

		mContext = this;
		// mContext is set first because the LoadingDialog is built from it, and subclasses use
		// both from their init hooks.
		mLoadingDialog = new LoadingDialog(mContext);
		volleyManager = BedFereApplication.volleyManager;
		AppManager.getAppManager().addActivity(this);
		// The layout must be set before ButterKnife.bind, which looks up views in it, and before
		// any init hook runs.
		setContentView(getActivityLayout());
		if (needButterKnife()) {
			ButterKnife.bind(this); // 黄油刀注入
		}

		if (needOtto()) {
			BusProvider.getBus().register(this);// otto注册
		}

		// Both initView overloads are called, the no-argument one first, so a subclass may
		// override either; savedInstanceState is null on a fresh start.
		initView();// 初始化控件 尽量减少setContentView
		initView(savedInstanceState);
		initData();// 初始化数据
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// needButterKnife and needOtto are asked again here, so a subclass must return the same
		// values as in onCreate for unbind and unregister to match the earlier calls.
		if (needButterKnife()) {
			ButterKnife.unbind(this); // 解除黄油刀
		}
		if (needOtto()) {
			BusProvider.getBus().unregister(this);// otto反注册
		}
		// Matches the addActivity call made in onCreate.
		AppManager.getAppManager().finishActivity(this);
	}

	/**
	 * Static, so only one request can be pending at a time. A second request made before the first
	 * result arrives replaces the first listener. It is let go once its result arrives.
	 */
	protected static PermissionListener mPermissionListener;

	// 权限请求
	public static void requestRuntimePermission(String[] permissions, PermissionListener listener) {
		// The request goes to the activity on top of AppManager's stack, not to the caller. The
		// result below reaches mPermissionListener only if that activity is a BaseActivity.
		Activity mCurrentActivity = AppManager.getAppManager().currentActivity();
		if (mCurrentActivity == null)
			return;
		mPermissionListener = listener;
		List<String> permissionList = new ArrayList<String>();

		// Only permissions not yet granted are requested; if none remain, the listener is cleared
		// and onGranted is called at once, with no system dialog.
		for (String permission : permissions) {
			if (ContextCompat.checkSelfPermission(mCurrentActivity, permission) != PackageManager.PERMISSION_GRANTED) {
				permissionList.add(permission);// 添加筛选后的权限

			}

		}

		if (!permissionList.isEmpty()) {// 未授权的权限为空时
			// Request code 1 is the value onRequestPermissionsResult checks for.
			ActivityCompat.requestPermissions(mCurrentActivity, permissionList.toArray(new String[permissionList.size()]), 1);
		} else {// 权限都已经授权了
			mPermissionListener = null;
			listener.onGranted();

		}

	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		if (requestCode == 1) {
			// When the request is cancelled, grantResults is empty, and mPermissionListener is
			// left as it was.
			if (grantResults.length > 0) {
				// The listener is copied and the field cleared before it is called, so a new
				// request made from inside onGranted or onDenied is not wiped out afterwards.
				PermissionListener listener = mPermissionListener;
				mPermissionListener = null;
				List<String> deniedPermissions = new ArrayList<String>();
				// permissions and grantResults are parallel arrays; for example, CAMERA granted
				// and RECORD_AUDIO denied leads to onDenied with a list holding only RECORD_AUDIO.
				for (int i = 0; i < grantResults.length; i++) {
					int grantResult = grantResults[i];
					String permission = permissions[i];
					if (grantResult != PackageManager.PERMISSION_GRANTED) {
						deniedPermissions.add(permission);// 拒绝权限的集合
					}
				}
				if (deniedPermissions.isEmpty()) {// 权限都已经授权了
					listener.onGranted();
				} else {// 有拒绝的权限
					listener.onDenied(deniedPermissions);
				}
			}
		}
	}

	/**
	 * 登录环信服务器
	 * 
	 */
	public void doLoginHuanXin(String easemobUserName, String easemobPassword, final String nickName) {
		XLog.e(TAG, "easemobUserName: " + easemobUserName + "nickName: " + nickName);
		// If either credential is null, no login is attempted and no callback fires.
		if (easemobUserName == null || easemobPassword == null)
			return;
		EMClient.getInstance().login(easemobUserName, easemobPassword, new EMCallBack() {

			@Override
			public void onSuccess() {

				XLog.e(TAG, "环信登录成功");

				// 保存登录环信状态
				PreferencesUtils.putBoolean(mContext, "is_login_huanxin", true);
				// Groups and conversations are loaded only after a successful login, so local chat
				// data is ready once onSuccess has run.
				EMClient.getInstance().groupManager().loadAllGroups();
				EMClient.getInstance().chatManager().loadAllConversations();
				// 更新当前登录用户主推昵称接口
				EMClient.getInstance().pushManager().updatePushNickname(nickName);

			}

			@Override
			public void onProgress(int i, String s) {

			}

			@Override
			public void onError(int i, final String s) {
				XLog.e(TAG, i + " " + s);
				// The failure toast is posted with runOnUiThread rather than shown straight from
				// the callback.
				runOnUiThread(new Runnable() {
					public void run() {
						ToastUtils.showShortBottom(mContext, "环信登录失败");
					}
				});

			}
		});

	}

}
