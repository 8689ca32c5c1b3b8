/*
 * Derives a name-based UUID from the device's ANDROID_ID concatenated with a timestamp.
 */
package com.pritevo.android.utils;

import android.content.Context;
import android.provider.Settings;

import java.util.UUID;

public class DeviceUtils {

    /**
     * 由设备ID和时间戳生成的唯一标识，用作上传文件名
     */
    public static String getUUID(Context context, long timestamp) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // The same id and timestamp always give the same UUID; a null id enters the input as the
        // text "null".
        return UUID.nameUUIDFromBytes((androidId + timestamp).getBytes()).toString();
    }
}
