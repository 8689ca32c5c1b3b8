// Stand-in for the AMap search SDK (PoiItem), with only the members the app calls.
package com.amap.api.services.core;

public class PoiItem {
    private final String title;
    private final LatLonPoint point;
    private final String snippet;

    /** Made by PoiSearch from one entry of poi.json; the snippet is the address. */
    public PoiItem(String title, LatLonPoint point, String snippet) {
        this.title = title;
        this.point = point;
        this.snippet = snippet;
    }

    public LatLonPoint getLatLonPoint() { return point; }
    public String getTitle() { return title; }
    public String getSnippet() { return snippet; }
}
