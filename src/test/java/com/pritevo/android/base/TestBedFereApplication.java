package com.pritevo.android.base;

import com.facebook.soloader.SoLoader;

/**
 * Robolectric uses this in place of BedFereApplication ("Test" + the manifest's class name):
 * SoLoader, which Fresco.initialize calls, needs test mode where the host has no native library dir.
 */
public class TestBedFereApplication extends BedFereApplication {
    @Override
    public void onCreate() {
        SoLoader.setInTestMode();
        super.onCreate();
    }
}
