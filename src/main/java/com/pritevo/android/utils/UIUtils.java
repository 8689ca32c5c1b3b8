/*
 * Starts an activity by class, optionally with extras.
 */
package com.pritevo.android.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class UIUtils {

    public static void openActivity(Context context, Class<?> clazz) {
        openActivity(context, clazz, null);
    }

    /**
     * bundle作为Intent的extras传递；context不是Activity时以新任务启动
     */
    public static void openActivity(Context context, Class<?> clazz, Bundle bundle) {
        Intent intent = new Intent(context, clazz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // A context that is not an Activity has no task to join, so Android requires
        // FLAG_ACTIVITY_NEW_TASK to start an activity from it.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
