/*
 * Converts between dp and pixels and reads display metrics from the application context's
 * resources. It also reads the status bar height through reflection. Every conversion uses
 * getDensity, so all results share one density factor.
 */
package com.pritevo.android.utils;

import android.content.Context;
import android.util.DisplayMetrics;

public class ScreenUtils {


    /**
     * Adding 0.5 before the int cast rounds to nearest: at density 2.75, 10dp gives 27.5 + 0.5 =
     * 28.0, so 28.
     */
    public static int dip2px(Context context, int dpValue) {
        /*
         * px = dp * density，density 即 dpi/160
         */
        return (int) (dpValue * getDensity(context) + 0.5);
    }

    /**
     * Same rounding for fractional dp: 1.5dp at density 2.0 gives 3.0 + 0.5 = 3.5, so 3.
     */
    public static int dip2px(Context context, float dpValue) {
        return (int) (dpValue * getDensity(context) + 0.5);
    }

    /**
     * Divides by density with the same rounding: 100px at 2.75 gives 36.36 + 0.5, so 36.
     */
    public static int px2dip(Context context, int pxValue) {
        return (int) (pxValue / getDensity(context) + 0.5);
    }

    public static int px2dip(Context context, float pxValue) {
        return (int) (pxValue / getDensity(context) + 0.5);
    }

    /**
     * Reads through the application context, so the value comes from app-wide resources rather
     * than an activity's.
     */
    public static int getScreenWidth(Context context) {
        DisplayMetrics dm = context.getApplicationContext().getResources()
                .getDisplayMetrics();
        return dm.widthPixels;
    }

    public static int getScreenHeight(Context context) {
        DisplayMetrics dm = context.getApplicationContext().getResources()
                .getDisplayMetrics();
        return dm.heightPixels;
    }

    public static int getScreenDensityDpi(Context context) {
        DisplayMetrics dm = context.getApplicationContext().getResources()
                .getDisplayMetrics();
        return dm.densityDpi;
    }

    public static float getXdpi(Context context) {
        DisplayMetrics dm = context.getApplicationContext().getResources()
                .getDisplayMetrics();
        return dm.xdpi;
    }

    public static float getYdpi(Context context) {
        DisplayMetrics dm = context.getApplicationContext().getResources()
                .getDisplayMetrics();
        return dm.ydpi;
    }

    /**
     * dp-to-pixel scale factor that all four conversion methods divide or multiply by.
     */
    public static float getDensity(Context context) {
        DisplayMetrics dm = context.getApplicationContext().getResources()
                .getDisplayMetrics();
        return dm.density;
    }

    /**
     * 直接获取屏幕状态栏高度，获取失败时返回0
     */
    public static int getStatusBarHeight(Context context) {
        // Stays 0 if any reflective step below fails.
        int stateHeight = 0;
        try {
            // Looks up the platform's internal dimen class by name; the field it reads holds a
            // resource id, parsed here from its string form.
            Class<?> clazz = Class.forName("com.android.internal.R$dimen");
            Object it = clazz.newInstance();
            int status_bar_height = Integer.parseInt(clazz.getField("status_bar_height").get(it).toString());
            stateHeight = context.getApplicationContext().getResources().getDimensionPixelSize(status_bar_height);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return stateHeight;
    }
}
