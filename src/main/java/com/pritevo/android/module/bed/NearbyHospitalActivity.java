/*
 * Shows a map centred on the device's location and marks hospitals found around it. initView sets
 * the badge and the map, then initGaoDeMap starts the location client. onLocationChanged stores
 * the latitude, longitude and city in fields, stops locating, draws the location marker and starts
 * a POI search that reads those same fields. onPoiSearched adds one marker per result and a marker
 * click handler that toggles info windows. The relocate icon restarts this chain, the lifecycle
 * overrides drive the MapView, and an otto subscription keeps the badge in step with posted
 * UpdateKefuRedEvents.
 */
package com.pritevo.android.module.bed;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.pritevo.android.R;
import com.pritevo.android.base.BaseActivity;
import com.pritevo.android.eventbus.UpdateKefuRedEvent;
import com.pritevo.android.huanxin.HuanXinHelper;
import com.pritevo.android.utils.BusProvider;
import com.pritevo.android.utils.PreferencesUtils;
import com.pritevo.android.utils.ShareAppHelper;
import com.pritevo.android.utils.UIUtils;
import com.pritevo.android.utils.XLog;
import com.squareup.otto.Subscribe;

import java.util.List;

public class NearbyHospitalActivity extends BaseActivity implements AMapLocationListener, PoiSearch.OnPoiSearchListener {

    MapView mMapView = null;
    AMap aMap;
    public AMapLocationClient mLocationClient = null;
    public AMapLocationClientOption mLocationOption = null;

    /**
     * These are filled only by a successful fix, and goToPoiSearch reads them, so a search is only
     * meaningful after onLocationChanged has stored a position.
     */
    private double mLatitude;
    private double mLongitude;
    private String mCity;


    @Bind(R.id.iv_kefu_red)
    ImageView mIvKeFuRed;

    @Override
    protected int getActivityLayout() {
        return R.layout.activity_nearby_hospital;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The static flag gives the badge its starting state; later changes arrive through
        // updateKefuRed.
        if (HuanXinHelper.isHaveNewMessage) {
            mIvKeFuRed.setVisibility(View.VISIBLE);
        } else {
            mIvKeFuRed.setVisibility(View.GONE);
        }
        mMapView = findViewById(R.id.map);
        // The MapView must get onCreate with the saved state before getMap is called; the
        // lifecycle overrides below forward onResume, onPause, onSaveInstanceState and onDestroy.
        mMapView.onCreate(savedInstanceState);// 此方法必须重写
        if (aMap == null) {
            aMap = mMapView.getMap();
        }
        aMap.getUiSettings().setZoomControlsEnabled(false);
        initGaoDeMap();
    }

    @Override
    protected boolean needOtto() {
        return true;
    }

    private void initGaoDeMap() {
            // The client gets the application context rather than the activity; this activity
            // itself receives the callbacks.
            mLocationClient = new AMapLocationClient(mContext.getApplicationContext());
            mLocationClient.setLocationListener(this);
            mLocationOption = new AMapLocationClientOption();
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            // With the cache turned off and the latest-fix option on, each startLocation,
            // including the one from the relocate icon, asks for a fresh position.
            mLocationOption.setOnceLocationLatest(true);
            mLocationOption.setLocationCacheEnable(false);
            mLocationClient.setLocationOption(mLocationOption);
            mLocationClient.startLocation();

    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        if (amapLocation != null) {
            // Only error code 0 counts as a fix. Any other code calls startLocation again, so a
            // failing lookup keeps retrying through this same callback.
            if (amapLocation.getErrorCode() == 0) {
                //定位成功回调信息，设置相关消息
                mLatitude = amapLocation.getLatitude();
                mLongitude = amapLocation.getLongitude();
                mCity = amapLocation.getCity();

                // Stopping before the search means one fix leads to one search; the next round
                // starts only when the relocate icon is tapped.
                mLocationClient.stopLocation();
                showBluePoint();
                //定位结束后进行周边搜索
                goToPoiSearch();
            } else {
                mLocationClient.startLocation();
            }

        }
    }

    /**
     * Marks the current fix and zooms the camera to level 12 on it. The markers of an earlier fix
     * are removed first.
     */
    private void showBluePoint() {
        aMap.clear();
        MarkerOptions markerOption = new MarkerOptions();
        LatLng latLng = new LatLng(mLatitude, mLongitude);
        markerOption.position(latLng)
                .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.icon_location)));
        aMap.addMarker(markerOption);
        aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 12));
    }

    private void goToPoiSearch() {
        String queryTitle = "医院";
        // Only page 0 is requested with a page size of 100, so at most 100 POIs come back for one
        // fix.
        PoiSearch.Query query = new PoiSearch.Query(queryTitle, "", mCity);
        query.setPageSize(100);
        query.setPageNum(0);
        PoiSearch poiSearch = new PoiSearch(mContext, query);
        //搜索范围设置为100公里
        poiSearch.setBound(new PoiSearch.SearchBound(new LatLonPoint(mLatitude, mLongitude), 100000));
        poiSearch.setOnPoiSearchListener(this);
        // The search is asynchronous; its results arrive in onPoiSearched because this activity is
        // the listener.
        poiSearch.searchPOIAsyn();
    }

    @Override
    public void onPoiSearched(PoiResult result, int rCode) {
        Log.e("rCode----", "rCode=" + rCode);
        // Only rCode 1000 with a non-null result draws markers. Any other code is just logged, and
        // the map keeps only the location marker.
        if (rCode == 1000) {
            if (result != null) {
                List<PoiItem> poiItems = result.getPois(); // 取得搜索到的poiitems
                showPoiPoint(poiItems);
            }
        }
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }

    private void showPoiPoint(List<PoiItem> data) {
        // A null or empty list adds nothing and leaves the marker click handler unset.
        if (data != null && data.size() > 0) {
            for (PoiItem poi : data) {
                MarkerOptions markerOption = new MarkerOptions();
                LatLng latLng = new LatLng(poi.getLatLonPoint().getLatitude(), poi.getLatLonPoint().getLongitude());
                markerOption.position(latLng)
                        .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.icon_location_hospital))).title(poi.getTitle()).snippet(poi.getSnippet());
                aMap.addMarker(markerOption);
            }
            // The listener is set again after each search and replaces the previous one; it
            // applies to every marker, including the location marker.
            aMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
                @Override
                public boolean onMarkerClick(Marker m) {

                    if (m.isInfoWindowShown()) {
                        m.hideInfoWindow();
                    } else {
                        m.showInfoWindow();
                    }
                    // Returning true consumes the click, so the map's default marker handling does
                    // not run and the toggle above is the only response.
                    return true;

                }
            });
        }

    }


    @OnClick({R.id.iv_title_left, R.id.iv_nearbyhospital_dingwei, R.id.iv_title_kefu, R.id.iv_title_share})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_title_left:
                //返回
                finish();
                break;
            // Hides the badge in every subscriber, resets the static flag, then opens ChatActivity
            // with userId "admin" and the phoneNumber read from preferences.
            case R.id.iv_title_kefu:
                UpdateKefuRedEvent updateKefuRedEvent = new UpdateKefuRedEvent();
                updateKefuRedEvent.isShow = false;
                BusProvider.getBus().post(updateKefuRedEvent);
                HuanXinHelper.isHaveNewMessage=false;
                Bundle bundle = new Bundle();
                bundle.putString("userId", "admin");
                bundle.putString("phone", PreferencesUtils.getString(mContext, "phoneNumber"));
                UIUtils.openActivity(mContext, ChatActivity.class, bundle);
                break;
            case R.id.iv_title_share:
                //分享
                ShareAppHelper.shareApp(mContext);
                break;
            case R.id.iv_nearbyhospital_dingwei:
                // Restarts locating; the next fix clears the map, redraws the location marker and
                // searches again.
                mLocationClient.startLocation();
                break;
            default:
                break;
        }


    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // a fix still being sought must not reach the destroyed map
        mLocationClient.onDestroy();
        mMapView.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }
    @Subscribe
    public void updateKefuRed(UpdateKefuRedEvent updateKefuRedEvent) {
        XLog.e("接收结果", "--------------jieguo ");
        if (updateKefuRedEvent != null && updateKefuRedEvent.isShow) {
            mIvKeFuRed.setVisibility(View.VISIBLE);
        } else {
            mIvKeFuRed.setVisibility(View.GONE);
        }
    }

}
