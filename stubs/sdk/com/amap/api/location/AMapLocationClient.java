// Stand-in for the AMap location SDK (location client), with only the members the app calls.
// The fix comes from the system property amap.location = "lat,lng,city"; reports are posted on
// the main looper.
package com.amap.api.location;

import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {
    static final int ERROR_NO_PERMISSION = 12;
    static final String ERROR_NO_PERMISSION_INFO = "缺少定位权限或定位设置";
    static final long INTERVAL_MS = 2000;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private boolean running;

    private final Runnable report = new Runnable() {
        @Override
        public void run() {
            if (!running) {
                return;
            }
            AMapLocation location = readFix();
            // Schedules the next report before the callback, so a stopLocation or startLocation
            // made from inside the listener replaces it.
            if (option.onceLatest) {
                running = false;
            } else {
                mainHandler.postDelayed(this, INTERVAL_MS);
            }
            if (listener != null) {
                listener.onLocationChanged(location);
            }
        }
    };

    public AMapLocationClient(android.content.Context context) {
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option != null ? option : new AMapLocationClientOption();
    }

    public void startLocation() {
        running = true;
        mainHandler.removeCallbacks(report);
        // Without a fix the client gives up after INTERVAL_MS, so a caller that retries on every
        // error doesn't spin.
        mainHandler.postDelayed(report, readFix().getErrorCode() == 0 ? 0 : INTERVAL_MS);
    }

    public void stopLocation() {
        running = false;
        mainHandler.removeCallbacks(report);
    }

    /** Stops the client for good: no listener hears from it after this. */
    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    /** Parses amap.location ("lat,lng,city"); anything missing or malformed is error 12. */
    static AMapLocation readFix() {
        String setting = System.getProperty("amap.location");
        if (setting != null) {
            String[] parts = setting.split(",", 3);
            if (parts.length == 3 && parts[2].trim().length() > 0) {
                try {
                    double lat = Double.parseDouble(parts[0].trim());
                    double lng = Double.parseDouble(parts[1].trim());
                    if (Math.abs(lat) <= 90 && Math.abs(lng) <= 180) {
                        return new AMapLocation(0, "success", lat, lng, parts[2].trim());
                    }
                } catch (NumberFormatException ignored) {
                    // falls through to the error fix
                }
            }
        }
        return new AMapLocation(ERROR_NO_PERMISSION, ERROR_NO_PERMISSION_INFO, 0, 0, null);
    }
}
