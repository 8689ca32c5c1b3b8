// Stand-in for the AMap 3D map SDK (marker), with only the members the app calls.
// Markers of one map share a one-slot holder for the marker whose info window is shown.
package com.amap.api.maps.model;

public final class Marker {
    private final LatLng position;
    private final String title;
    private final String snippet;
    private final Marker[] shownSlot;
    private final Runnable onChange;

    /** Made by AMap.addMarker: shownSlot is the map's info-window slot, onChange redraws it. */
    public Marker(MarkerOptions options, Marker[] shownSlot, Runnable onChange) {
        this.position = options.position;
        this.title = options.title;
        this.snippet = options.snippet;
        this.shownSlot = shownSlot;
        this.onChange = onChange;
    }

    public String getTitle() { return title; }
    public String getSnippet() { return snippet; }
    public LatLng getPosition() { return position; }

    public boolean isInfoWindowShown() {
        return shownSlot[0] == this;
    }

    /** Shows this marker's info window and hides any other one on the same map. */
    public void showInfoWindow() {
        shownSlot[0] = this;
        onChange.run();
    }

    public void hideInfoWindow() {
        if (shownSlot[0] == this) {
            shownSlot[0] = null;
            onChange.run();
        }
    }
}
