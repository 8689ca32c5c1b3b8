// Stand-in for the AMap location SDK (client options), with only the members the app calls.
package com.amap.api.location;

public class AMapLocationClientOption {
    public enum AMapLocationMode { Hight_Accuracy, Battery_Saving, Device_Sensors }

    AMapLocationMode mode = AMapLocationMode.Hight_Accuracy;
    boolean onceLatest;
    boolean cacheEnabled = true;

    public AMapLocationClientOption() {
    }

    public AMapLocationClientOption setLocationMode(AMapLocationMode mode) { this.mode = mode; return this; }
    /** true: one report per startLocation; false: a report every 2 s until stopLocation. */
    public AMapLocationClientOption setOnceLocationLatest(boolean once) { this.onceLatest = once; return this; }
    public AMapLocationClientOption setLocationCacheEnable(boolean enabled) { this.cacheEnabled = enabled; return this; }
}
