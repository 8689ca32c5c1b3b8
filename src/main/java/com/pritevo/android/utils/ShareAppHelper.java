/*
 * Opens a share popup over the activity's window, using a title, description and link stored in
 * preferences. Copy-link puts the link on the clipboard with the title as label, browser-open
 * views the link, and every other item opens a plain-text share chooser with the title as subject
 * and the description plus link as text.
 */
package com.pritevo.android.utils;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.pritevo.android.utils.view.SharePopupWindow;

/**
 * 分享首页保存的文章（app_title、app_descrip、app_contenturl）
 */
public class ShareAppHelper {

    public static void shareApp(final Context context) {
        // The context must be an Activity, or this cast throws.
        final Activity activity = (Activity) context;
        final String title = PreferencesUtils.getString(context, "app_title");
        final String text = PreferencesUtils.getString(context, "app_descrip");
        // All three values are read once, when the popup opens, not when an item is picked.
        final String link = PreferencesUtils.getString(context, "app_contenturl");
        SharePopupWindow popupWindow = new SharePopupWindow(activity, false, new SharePopupWindow.ItemOnClickCallBack() {
            @Override
            public void onItemClick(String type) {
                if (SharePopupWindow.ITEM_COPYLINK.equals(type)) {
                    ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                    clipboard.setPrimaryClip(ClipData.newPlainText(title, link));
                    ToastUtils.showShortBottom(context, "链接已复制");
                } else if (SharePopupWindow.ITEM_BROWSEROPEN.equals(type)) {
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
                } else {
                    Intent send = new Intent(Intent.ACTION_SEND);
                    send.setType("text/plain");
                    send.putExtra(Intent.EXTRA_SUBJECT, title);
                    // Description and link are joined with a single space.
                    send.putExtra(Intent.EXTRA_TEXT, text + " " + link);
                    context.startActivity(Intent.createChooser(send, "分享到"));
                }
            }
        });
        popupWindow.showPopupWindow(activity.getWindow().getDecorView());
    }
}
