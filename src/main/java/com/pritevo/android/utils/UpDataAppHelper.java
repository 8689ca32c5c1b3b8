/*
 * Asks the server for the newest release with type "1" and compares its versionCode with the
 * installed one. When the response has no release or its code is equal or lower, an up-to-date
 * toast is shown. A higher code opens a dialog with the version name and description, where the
 * left button only closes it and the right one closes it and opens the download URL. A failed
 * request shows a failure toast.
 */
package com.pritevo.android.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.pritevo.android.base.BedFereApplication;
import com.pritevo.android.bean.ReleaseRecordBean;
import com.pritevo.android.bean.request.ReleaseRecordRequestBean;
import com.pritevo.android.constant.AppConstant;
import com.pritevo.android.utils.view.AllDialog;
import com.pritevo.android.utils.volley.ObjectHttpCallBack;

import java.util.HashMap;
import java.util.Map;

/**
 * 检查更新：服务器上最新版本比已安装的新时提示下载
 */
public class UpDataAppHelper {

    public static void isNewApp(final Context context) {
        Map<String, String> params = new HashMap<>();
        params.put("type", "1");
        BedFereApplication.volleyManager.requestPost("UpDataAppHelper", AppConstant.getNewVersion, params, ReleaseRecordRequestBean.class, new ObjectHttpCallBack<ReleaseRecordRequestBean>() {
            @Override
            public void onSuccess(ReleaseRecordRequestBean bean, String message) {
                final ReleaseRecordBean release = bean.detail;
                // versionCode arrives as text and is parsed. For example, "12" against an
                // installed 11 leads to the dialog, while "11" shows the toast.
                if (release == null || Integer.parseInt(release.versionCode) <= PackageUtils.getVersionCode(context)) {
                    ToastUtils.showShortBottom(context, "已是最新版本");
                    return;
                }
                final AllDialog dialog = new AllDialog(context, "发现新版本 " + release.versionName);
                dialog.setContentStr(release.varsionDescription).setLeftStr("以后再说").setRightStr("下载");
                dialog.setLeftOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                }).setRightOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        // The URL is opened with ACTION_VIEW, so whichever app handles it carries
                        // out the download.
                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(release.downloadUrl)));
                    }
                }).show();
            }

            @Override
            public void onFail(int code, String message) {
                ToastUtils.showShortBottom(context, "检查更新失败");
            }
        });
    }
}
