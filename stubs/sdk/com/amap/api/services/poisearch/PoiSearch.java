// Stand-in for the AMap search SDK (POI search), with only the members the app calls. It searches
// poi.json (classpath com/amap/api/services/poi.json, else the file in system property amap.poi)
// on a background thread and calls back on the main looper.
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PoiSearch {
    static final int CODE_OK = 1000;
    static final int CODE_DATA_UNREADABLE = 1802;
    static final String RESOURCE = "com/amap/api/services/poi.json";
    private static final double EARTH_RADIUS_M = 6371000.0;

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);
        void onPoiItemSearched(PoiItem item, int rCode);
    }

    public static class Query {
        final String keyword;
        final String type;
        final String city;
        int pageSize = 20;
        int pageNum = 0;

        public Query(String keyword, String type, String city) {
            this.keyword = keyword;
            this.type = type;
            this.city = city;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        /** Page 0 is the first page. */
        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }
    }

    public static class SearchBound {
        final LatLonPoint center;
        final int radiusInMeters;

        public SearchBound(LatLonPoint center, int radiusInMeters) {
            this.center = center;
            this.radiusInMeters = radiusInMeters;
        }
    }

    private final Query query;
    private SearchBound bound;
    private OnPoiSearchListener listener;

    /**
     * The Context argument is ignored here, while the AMap SDK needs it to run its search.
     */
    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public void setBound(SearchBound bound) {
        this.bound = bound;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void searchPOIAsyn() {
        final Handler main = new Handler(Looper.getMainLooper());
        final OnPoiSearchListener target = listener;
        new Thread(new Runnable() {
            @Override
            public void run() {
                PoiResult result = null;
                int code;
                try {
                    result = new PoiResult(search(new JSONArray(readData())));
                    code = CODE_OK;
                } catch (Exception e) {
                    code = CODE_DATA_UNREADABLE;
                }
                final PoiResult finalResult = result;
                final int finalCode = code;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (target != null) {
                            target.onPoiSearched(finalResult, finalCode);
                        }
                    }
                });
            }
        }, "amap-poi-search").start();
    }

    /** Filters by keyword, type, city and radius, sorts by distance and cuts out one page. */
    ArrayList<PoiItem> search(JSONArray data) throws Exception {
        List<Object[]> hits = new ArrayList<Object[]>(); // {PoiItem, Double distance}
        for (int i = 0; i < data.length(); i++) {
            JSONObject o = data.getJSONObject(i);
            String name = o.optString("name", "");
            String type = o.optString("type", "");
            if (!isEmpty(query.keyword) && !name.contains(query.keyword) && !type.contains(query.keyword)) {
                continue;
            }
            if (!isEmpty(query.type) && !type.contains(query.type)) {
                continue;
            }
            if (!isEmpty(query.city) && !cityName(o.optString("city", "")).equals(cityName(query.city))) {
                continue;
            }
            LatLonPoint p = new LatLonPoint(o.getDouble("lat"), o.getDouble("lng"));
            double distance = bound == null || bound.center == null ? 0 : haversine(bound.center, p);
            if (bound != null && bound.center != null && distance > bound.radiusInMeters) {
                continue;
            }
            hits.add(new Object[]{new PoiItem(name, p, o.optString("address", "")), distance});
        }
        Collections.sort(hits, new Comparator<Object[]>() {
            @Override
            public int compare(Object[] a, Object[] b) {
                return Double.compare((Double) a[1], (Double) b[1]);
            }
        });
        int size = query.pageSize > 0 ? query.pageSize : 20;
        int from = Math.max(query.pageNum, 0) * size;
        ArrayList<PoiItem> page = new ArrayList<PoiItem>();
        for (int i = from; i < hits.size() && i < from + size; i++) {
            page.add((PoiItem) hits.get(i)[0]);
        }
        return page;
    }

    static String readData() throws IOException {
        InputStream in = PoiSearch.class.getClassLoader().getResourceAsStream(RESOURCE);
        if (in == null) {
            String path = System.getProperty("amap.poi");
            if (path == null || path.length() == 0) {
                throw new IOException("poi.json not on the class path and amap.poi not set");
            }
            in = new FileInputStream(path);
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) != -1; ) {
                out.write(buf, 0, n);
            }
            return new String(out.toByteArray(), "UTF-8");
        } finally {
            in.close();
        }
    }

    static double haversine(LatLonPoint a, LatLonPoint b) {
        double dLat = Math.toRadians(b.getLatitude() - a.getLatitude());
        double dLng = Math.toRadians(b.getLongitude() - a.getLongitude());
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(a.getLatitude())) * Math.cos(Math.toRadians(b.getLatitude()))
                * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * EARTH_RADIUS_M * Math.asin(Math.min(1, Math.sqrt(h)));
    }

    private static String cityName(String city) {
        String c = city.trim();
        return c.endsWith("市") ? c.substring(0, c.length() - 1) : c;
    }

    private static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }
}
