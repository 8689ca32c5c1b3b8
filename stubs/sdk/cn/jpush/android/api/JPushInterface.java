// Stand-in for the JPush push SDK, which can't be had here: only the members the app calls.
// init makes a registration id once and keeps it; no push server is reached.
package cn.jpush.android.api;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class JPushInterface {

    private static boolean debugMode;

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void init(Context context) {
        SharedPreferences sp = prefs(context);
        if (sp.getString("registrationId", null) == null) {
            sp.edit().putString("registrationId", UUID.randomUUID().toString().replace("-", "").substring(0, 18)).apply();
        }
    }

    /** Null until init has run. */
    public static String getRegistrationID(Context context) {
        return prefs(context).getString("registrationId", null);
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("jpush_standin", Context.MODE_PRIVATE);
    }
}
