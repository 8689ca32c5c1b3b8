// Stand-in for the AMap 3D map SDK (UI settings), with only the members the app calls.
package com.amap.api.maps;

public final class UiSettings {
    boolean zoomControlsEnabled = true;

    UiSettings() {
    }

    public void setZoomControlsEnabled(boolean enabled) {
        zoomControlsEnabled = enabled;
    }
}
