// Stand-in for the AMap 3D map SDK (map controller), with only the members the app calls, plus
// getMarkers and clickMarker for tests.
package com.amap.api.maps;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class AMap {
    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    static final float DEFAULT_ZOOM = 10f;

    private final MapView view;
    private final UiSettings uiSettings = new UiSettings();
    final List<Marker> markers = new ArrayList<Marker>();
    final Marker[] shownInfoWindow = new Marker[1];
    LatLng cameraTarget;
    float cameraZoom = DEFAULT_ZOOM;
    private OnMarkerClickListener markerClickListener;
    private final Runnable redraw = new Runnable() {
        @Override
        public void run() {
            view.invalidate();
        }
    };

    AMap(MapView view) {
        this.view = view;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options, shownInfoWindow, redraw);
        markers.add(marker);
        view.invalidate();
        return marker;
    }

    /** Moves the camera at once; there is no animation. */
    public void animateCamera(CameraUpdate update) {
        if (update.target != null) {
            cameraTarget = update.target;
        }
        cameraZoom = update.zoom;
        view.invalidate();
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    /** Test hook: the markers added so far, oldest first. */
    public List<Marker> getMarkers() {
        return Collections.unmodifiableList(new ArrayList<Marker>(markers));
    }

    /** Test hook (also used by MapView taps): calls the marker click listener, if any. */
    public void clickMarker(Marker marker) {
        if (markerClickListener != null && marker != null) {
            markerClickListener.onMarkerClick(marker);
        }
    }

    /** The point drawn at the view centre: the camera target, else the first marker. */
    LatLng centre() {
        if (cameraTarget != null) {
            return cameraTarget;
        }
        return markers.isEmpty() ? new LatLng(0, 0) : markers.get(0).getPosition();
    }

    /** Removes every marker, and with them the click listener. */
    public void clear() {
        markers.clear();
        shownInfoWindow[0] = null;
        markerClickListener = null;
    }
}
