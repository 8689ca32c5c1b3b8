/*
 * Process-wide registry of activities in the order they were added, with the last one treated as
 * current. Every method synchronizes on the single instance, so stack changes from different
 * threads do not interleave.
 */
package com.pritevo.android.utils;

import android.app.Activity;

import java.util.Stack;

/**
 * 应用中所有Activity的栈，栈顶为当前Activity
 */
public class AppManager {

    /**
     * Static, so entries live as long as the process; each activity stays referenced until
     * finishActivity or finishAllActivity removes it.
     */
    private static final Stack<Activity> activityStack = new Stack<>();
    private static final AppManager instance = new AppManager();

    private AppManager() {
    }

    public static AppManager getAppManager() {
        return instance;
    }

    public synchronized void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    public synchronized Activity currentActivity() {
        // Returns null rather than throwing when the stack is empty.
        return activityStack.isEmpty() ? null : activityStack.lastElement();
    }

    /**
     * 从栈中移除并结束Activity，已在结束中的不再finish
     */
    public synchronized void finishActivity(Activity activity) {
        // remove returns false for an activity that is not in the stack, so such an activity is
        // not finished here.
        if (activity != null && activityStack.remove(activity) && !activity.isFinishing()) {
            activity.finish();
        }
    }

    /**
     * 结束所有Activity，可在任意线程调用
     */
    public synchronized void finishAllActivity() {
        for (final Activity activity : activityStack) {
            // finish is posted to each activity's UI thread, so those calls may run after this
            // method has returned and the stack is already cleared.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    activity.finish();
                }
            });
        }
        activityStack.clear();
    }
}
