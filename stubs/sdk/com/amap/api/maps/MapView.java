// Stand-in for the AMap 3D map SDK (map view), with only the members the app calls: a plain View
// that draws markers as circles around the camera target and turns taps into marker clicks.
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;

/**
 * Its lifecycle methods do little: onCreate only restores a saved camera, onResume only redraws,
 * onPause does nothing and onDestroy only clears markers and the listener. The real AMap MapView,
 * by contrast, needs these calls to create, run and release its map. A tap within TAP_RADIUS_PX
 * clicks the nearest marker through AMap.clickMarker, and performClick runs after it.
 */
public class MapView extends View {
    static final float TAP_RADIUS_PX = 24f;
    private static final float MARKER_RADIUS_PX = 8f;
    private static final String STATE_LAT = "amap.camera.lat";
    private static final String STATE_LNG = "amap.camera.lng";
    private static final String STATE_ZOOM = "amap.camera.zoom";

    private final AMap map = new AMap(this);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MapView(Context context) {
        super(context);
        init();
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setBackgroundColor(Color.rgb(0xF2, 0xEF, 0xE9));
        setClickable(true);
        paint.setTextSize(24f);
    }

    /** Restores the camera saved by onSaveInstanceState, if any. */
    public void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null && savedInstanceState.containsKey(STATE_LAT)) {
            map.cameraTarget = new LatLng(savedInstanceState.getDouble(STATE_LAT),
                    savedInstanceState.getDouble(STATE_LNG));
            map.cameraZoom = savedInstanceState.getFloat(STATE_ZOOM, AMap.DEFAULT_ZOOM);
        }
    }

    public void onResume() {
        invalidate();
    }

    /** Nothing to pause: the view draws only when invalidated. */
    public void onPause() {
    }

    /** Drops the markers and the click listener. */
    public void onDestroy() {
        map.clear();
    }

    public void onSaveInstanceState(Bundle outState) {
        if (outState != null && map.cameraTarget != null) {
            outState.putDouble(STATE_LAT, map.cameraTarget.latitude);
            outState.putDouble(STATE_LNG, map.cameraTarget.longitude);
            outState.putFloat(STATE_ZOOM, map.cameraZoom);
        }
    }

    public AMap getMap() {
        return map;
    }

    /** Screen point of a position: 256 * 2^zoom pixels per 360 degrees, centred on the camera. */
    private PointF toScreen(LatLng p) {
        LatLng c = map.centre();
        double pxPerDegree = 256.0 * Math.pow(2, map.cameraZoom) / 360.0;
        float x = (float) (getWidth() / 2.0 + (p.longitude - c.longitude) * pxPerDegree);
        float y = (float) (getHeight() / 2.0 - (p.latitude - c.latitude) * pxPerDegree);
        return new PointF(x, y);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (Marker m : map.markers) {
            if (m.getPosition() == null) {
                continue;
            }
            PointF pt = toScreen(m.getPosition());
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(m.getTitle() == null ? Color.rgb(0x2D, 0x8C, 0xF0) : Color.rgb(0xE5, 0x39, 0x35));
            canvas.drawCircle(pt.x, pt.y, MARKER_RADIUS_PX, paint);
            if (m.getTitle() != null) {
                paint.setColor(Color.DKGRAY);
                canvas.drawText(m.getTitle(), pt.x + MARKER_RADIUS_PX + 4, pt.y + 8, paint);
            }
        }
        Marker shown = map.shownInfoWindow[0];
        if (shown != null && shown.getPosition() != null) {
            drawInfoWindow(canvas, shown, toScreen(shown.getPosition()));
        }
    }

    private void drawInfoWindow(Canvas canvas, Marker m, PointF pt) {
        String title = m.getTitle() == null ? "" : m.getTitle();
        String snippet = m.getSnippet() == null ? "" : m.getSnippet();
        float width = Math.max(paint.measureText(title), paint.measureText(snippet)) + 24;
        float bottom = pt.y - MARKER_RADIUS_PX - 6;
        float top = bottom - 72;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.WHITE);
        canvas.drawRect(pt.x - width / 2, top, pt.x + width / 2, bottom, paint);
        paint.setColor(Color.BLACK);
        canvas.drawText(title, pt.x - width / 2 + 12, top + 30, paint);
        paint.setColor(Color.DKGRAY);
        canvas.drawText(snippet, pt.x - width / 2 + 12, top + 60, paint);
    }

    /** A tap (ACTION_UP) within 24 px of a marker clicks the nearest such marker. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() != MotionEvent.ACTION_UP) {
            return true;
        }
        Marker nearest = null;
        double best = TAP_RADIUS_PX;
        for (Marker m : map.markers) {
            PointF pt = m.getPosition() == null ? null : toScreen(m.getPosition());
            double d = pt == null ? Double.MAX_VALUE : Math.hypot(pt.x - event.getX(), pt.y - event.getY());
            if (d <= best) {
                best = d;
                nearest = m;
            }
        }
        if (nearest != null) {
            map.clickMarker(nearest);
        }
        performClick();
        return true;
    }
}
