/*
 * Holds the app's custom message permission name as a compile-time constant.
 */
package com.pritevo.android;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE="com.pritevo.android.permission.JPUSH_MESSAGE";
  }
}
