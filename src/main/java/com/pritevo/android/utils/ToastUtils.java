/*
 * Posts each toast to a handler on the main looper, which creates it from the application context
 * and places it bottom-centre, 100 pixels up.
 */
package com.pritevo.android.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.Toast;

/**
 * 底部Toast，可在任意线程调用，显示在主线程
 */
public class ToastUtils {

    private static final Handler handler = new Handler(Looper.getMainLooper());

    public static void showShortBottom(Context context, String message) {
        show(context, message, Toast.LENGTH_SHORT);
    }

    public static void showLongBottom(Context context, String message) {
        show(context, message, Toast.LENGTH_LONG);
    }

    private static void show(final Context context, final String message, final int duration) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                Toast toast = Toast.makeText(context.getApplicationContext(), message, duration);
                // The offset of 100 is in pixels, so the visible gap varies with screen density.
                toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 100);
                toast.show();
            }
        });
    }
}
