/*
 * Reads and writes string, int and boolean values in one private SharedPreferences file named by
 * PREFERENCE_NAME. Each call fetches the preferences object from the context. Writes use apply, so
 * the in-memory values change at once and reach disk in the background, and a get right after a
 * put already sees the new value.
 */
package com.pritevo.android.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences存取，键见AppConstant
 */
public class PreferencesUtils {

    /**
     * Changing this name points every read at a different file, so values saved before would no
     * longer be found.
     */
    public static final String PREFERENCE_NAME = "BedFere";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * 没有该键时返回null
     */
    public static String getString(Context context, String key) {
        return getString(context, key, null);
    }

    public static String getString(Context context, String key, String defaultValue) {
        return sp(context).getString(key, defaultValue);
    }

    /**
     * value为null时删除该键
     */
    public static void putString(Context context, String key, String value) {
        sp(context).edit().putString(key, value).apply();
    }

    /**
     * 没有该键时返回-1
     */
    public static int getInt(Context context, String key) {
        // Because -1 is the default, a stored -1 cannot be told apart from a missing key.
        return getInt(context, key, -1);
    }

    public static int getInt(Context context, String key, int defaultValue) {
        return sp(context).getInt(key, defaultValue);
    }

    public static void putInt(Context context, String key, int value) {
        sp(context).edit().putInt(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key) {
        // A missing key reads as false.
        return getBoolean(context, key, false);
    }

    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        return sp(context).getBoolean(key, defaultValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        sp(context).edit().putBoolean(key, value).apply();
    }
}
