/*
 * Drives a home screen tab that shows a clock line, a health score with a skin-dependent figure,
 * today's and tomorrow's weather, a grid of life-index tiles and an article list. initView wires
 * the adapters and a time receiver, then asks for runtime permissions; either answer starts a
 * one-shot location fix, and onLocationChanged stores latitude, longitude and city and calls
 * getInternetData. A successful reply is kept in data, then getLiveData rebuilds the tile list and
 * initUI fills the views, saves skin, score and share text to preferences and may start the daily
 * auto sign-in. Bus events show or hide the customer service dot and reload the data after a skin
 * or birthday change.
 */
package com.pritevo.android.module.bed;

import com.pritevo.android.constant.AppConstant;
import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.pritevo.android.R;
import com.pritevo.android.adapter.ArticleAdapter;
import com.pritevo.android.adapter.LiveGridAdapter;
import com.pritevo.android.base.BaseActivity;
import com.pritevo.android.base.BaseFragment;
import com.pritevo.android.base.PermissionListener;
import com.pritevo.android.bean.ArticleBean;
import com.pritevo.android.bean.AttendanceBean;
import com.pritevo.android.bean.FigureBean;
import com.pritevo.android.bean.MainBean;
import com.pritevo.android.bean.MyLiveBean;
import com.pritevo.android.bean.request.AttendanceRequestBean;
import com.pritevo.android.bean.request.MainRequestBean;
import com.pritevo.android.constant.FigureConstant;
import com.pritevo.android.eventbus.UpdataInfoEvent;
import com.pritevo.android.eventbus.UpdateKefuRedEvent;
import com.pritevo.android.huanxin.HuanXinHelper;
import com.pritevo.android.module.homePage.SleepReportActivity;
import com.pritevo.android.module.mainTab.MainActivity;
import com.pritevo.android.module.my.UpdataUserInfoUtil;
import com.pritevo.android.utils.BusProvider;
import com.pritevo.android.utils.DateUtils;
import com.pritevo.android.utils.PreferencesUtils;
import com.pritevo.android.utils.ToastUtils;
import com.pritevo.android.utils.UIUtils;
import com.pritevo.android.utils.XLog;
import com.pritevo.android.utils.view.CustomListView;
import com.pritevo.android.utils.view.GridDivider;
import com.pritevo.android.utils.view.SignInDialog;
import com.pritevo.android.utils.volley.ObjectHttpCallBack;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 首页床垫碎片
 */

public class BedFereFragment extends BaseFragment implements AMapLocationListener{

    @Bind(R.id.bedfere_grid_recycler)
    RecyclerView recyclerview;

    @Bind(R.id.sv_father)
    ScrollView mSvFather;
    @Bind(R.id.tv_date)
    TextView mTvDate;
    @Bind(R.id.tv_number)
    TextView mTvNumber;
    @Bind(R.id.tv_jiankangzhishu)
    TextView mTvJianKangZhiShu;
    @Bind(R.id.tv_miaoshu)
    TextView mTvMiaoshu;
    @Bind(R.id.iv_panda)
    ImageView mIvPanda;
    @Bind(R.id.rl_figure_bg)
    RelativeLayout mFigureBg;
    @Bind(R.id.iv_kefu)
    ImageView mIvKeFu;
    @Bind(R.id.iv_kefu_red)
    ImageView mIvKeFuRed;
    @Bind(R.id.tv_bedfere_today_wendu)
    TextView mTvTodayTemperature;
    @Bind(R.id.tv_bedfere_today_tianqi)
    TextView mTvTodayWeather;
    @Bind(R.id.iv_bedfere_today_tianqi)
    ImageView mIvTodayWeather;
    @Bind(R.id.iv_bedfere_today_ziliang)
    ImageView mIvTodayQuality;
    @Bind(R.id.tv_bedfere_tomorrow_wendu)
    TextView mTvTomorrowTemperature;
    @Bind(R.id.tv_bedfere_tomorrow_tianqi)
    TextView mTvTomorrowWeather;
    @Bind(R.id.iv_bedfere_tomorrow_tianqi)
    ImageView mIvTomorrowWeather;
    @Bind(R.id.iv_bedfere_tomorrow_ziliang)
    ImageView mIvTomorrowQuality;
    /**
     * Fed by articleAdapter from articleData; a tap opens the detail screen for that row's
     * articleId.
     */
    @Bind(R.id.lv_bedfere_paper)
    CustomListView mLvArticle;
    //文章列表
    private ArticleAdapter articleAdapter;

    //是否已提示过定位失败
    private boolean isAmapError = false;

    //广播过滤器
    private IntentFilter intentFilter;
    //时间变化相关监听类
    private TimeChangeReceiver timeChangeReceiver;

    //生活指数数据
    private List<MyLiveBean> liveData = new ArrayList<>();
    private LiveGridAdapter mAdapter;
    private GridLayoutManager mLayoutManager;

    //全部文章数据
    private List<ArticleBean> articleData = new ArrayList<>();

    //主页面数据
    private MainBean data;

    /**
     * Null until the first location callback; after a failed fix latitude and longitude are empty
     * strings and the city is the fallback. All three go into the main request, and latitude and
     * longitude also go to the nearby hospital screen.
     */
    private String mLatitude,mLongitude,mCity;

    //天气图片资源
    private int[] weatherIcons = {
            R.drawable.icon_weather_00,R.drawable.icon_weather_01,R.drawable.icon_weather_02,
            R.drawable.icon_weather_03,R.drawable.icon_weather_04,R.drawable.icon_weather_05,
            R.drawable.icon_weather_06,R.drawable.icon_weather_07,R.drawable.icon_weather_08,
            R.drawable.icon_weather_09,R.drawable.icon_weather_10,R.drawable.icon_weather_11,
            R.drawable.icon_weather_12,R.drawable.icon_weather_13,R.drawable.icon_weather_14,
            R.drawable.icon_weather_15,R.drawable.icon_weather_16,R.drawable.icon_weather_17,
            R.drawable.icon_weather_18,R.drawable.icon_weather_19,R.drawable.icon_weather_20,
            R.drawable.icon_weather_21,R.drawable.icon_weather_22,R.drawable.icon_weather_23,
            R.drawable.icon_weather_24,R.drawable.icon_weather_25,R.drawable.icon_weather_26,
            R.drawable.icon_weather_27,R.drawable.icon_weather_28,R.drawable.icon_weather_29,
            R.drawable.icon_weather_30,R.drawable.icon_weather_31,R.drawable.icon_weather_53,
            R.drawable.icon_weather_301,R.drawable.icon_weather_302,
    };

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_bedfere;
    }

    @Override
    protected boolean needOtto() {
        return true;
    }

    @Override
    protected void initView() {
        // The receiver is registered before the date is first written, and onDestroy unregisters
        // it, so each initView needs a matching onDestroy.
        initTime();
        mTvDate.setText(DateUtils.getMonthDayWeekTime());

        // With exclusiveSkin set to "1" the figure background comes from the saved skin name
        // (default "default") right away, before any server reply; initUI later passes mFigureBg
        // to FigureConstant.setFigureImage with the skin from the reply.
        if("1".equals(PreferencesUtils.getString(mContext, "exclusiveSkin"))){
            FigureBean figureBean = FigureConstant.getFigureData(PreferencesUtils.getString(mContext,"whichSkin", "default"),2);
            mFigureBg.setBackgroundResource(figureBean.background);
        }

        // The dot starts from the static HuanXinHelper flag, which onViewClicked clears when the
        // chat opens; later changes arrive through updateKefuRed.
        if(HuanXinHelper.isHaveNewMessage){
            mIvKeFuRed.setVisibility(View.VISIBLE);
        }else {
            mIvKeFuRed.setVisibility(View.GONE);
        }

        // Vertical scrolling is turned off so the grid does not scroll by itself inside mSvFather;
        // the outer ScrollView moves the whole page.
        mLayoutManager = new GridLayoutManager(mContext, 4, GridLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;//禁止RecyclerView滚动
            }
        };
        recyclerview.setLayoutManager(mLayoutManager);
        recyclerview.addItemDecoration(new GridDivider(mContext, 2, getResources().getColor(R.color.weather_line)));

        // The adapter starts on the empty liveData list; tiles appear only after the first
        // successful request runs getLiveData.
        mAdapter = new LiveGridAdapter(mContext, liveData);
        mAdapter.setOnItemClickListener(onRecyclerViewItemClickListener);
        recyclerview.setAdapter(mAdapter);

        articleAdapter = new ArticleAdapter(mContext, articleData, R.layout.item_paper);
        mLvArticle.setAdapter(articleAdapter);
        // position indexes articleData, the list the adapter was built with, so the two stay
        // aligned as long as articleData is only changed and then followed by
        // notifyDataSetChanged.
        mLvArticle.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                Bundle bundle = new Bundle();
                bundle.putString("articleId", articleData.get(position).articleId);
                UIUtils.openActivity(mContext, ArticleDetailActivity.class,bundle);
            }
        });

        //获取所需权限并进行网络请求
        checkPermissions();
    }


    //检查权限
    private void checkPermissions() {
        // Location, and so the main data request, starts from either answer. onDenied first shows
        // one toast per denied permission; without the location permission the fix fails, and
        // the request goes out with the fallback city.
        BaseActivity.requestRuntimePermission(new String[]{Manifest.permission.CALL_PHONE, Manifest.permission.ACCESS_FINE_LOCATION,Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_PHONE_STATE}, new PermissionListener() {
            @Override
            public void onGranted() {

                initGaoDeMap();

            }

            @Override
            public void onDenied(List<String> deniedPermission) {
                for(String permission : deniedPermission){
                    ToastUtils.showShortBottom(mContext,"被拒绝权限："+permission);
                }
                initGaoDeMap();
            }
        });
    }

    /**
     * Sets up a single high-accuracy fix with caching off, so the answer is a fresh position
     * delivered to onLocationChanged. The client is kept in mLocationClient so onLocationChanged
     * can stop it and onDestroy can release it.
     */
    private void initGaoDeMap(){
        //初始化定位
        mLocationClient = new AMapLocationClient(mContext.getApplicationContext());
        //设置定位回调监听
        mLocationClient.setLocationListener(this);

        //初始化AMapLocationClientOption对象
        mLocationOption = new AMapLocationClientOption();
        //设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //获取一次定位结果
        mLocationOption.setOnceLocationLatest(true);
        //关闭缓存机制
        mLocationOption.setLocationCacheEnable(false);
        //给定位客户端对象设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
        //启动定位
        mLocationClient.startLocation();
    }

    //设置广播接收器，监听时间和时区的改变
    private void initTime(){
        // ACTION_TIME_TICK arrives once a minute and only to receivers registered in code, as
        // here; the two change actions cover manual clock and time zone changes between ticks.
        intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_TIME_TICK);
        intentFilter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
        intentFilter.addAction(Intent.ACTION_TIME_CHANGED);
        timeChangeReceiver = new TimeChangeReceiver();
        mContext.registerReceiver(timeChangeReceiver, intentFilter);
    }

    //获取主页面的网络数据
    private void getInternetData(){
        // The loading dialog is shown on every call and dismissed in both callbacks. On success
        // the whole reply replaces data and getLiveData runs before initUI; both read data, so
        // neither may run before a reply arrives. updataInfo calls this again to reload.
        mLoadingDialog.show();
        Map<String,String> map = new HashMap<>();
        map.put("appUserId",PreferencesUtils.getString(mContext,"appUserId"));
        map.put("lat",mLatitude);
        map.put("lng",mLongitude);
        map.put("city",mCity);
        volleyManager.requestPost(TAG, AppConstant.getBasicStatus, map, MainRequestBean.class, new ObjectHttpCallBack<MainRequestBean>() {
            @Override
            public void onSuccess(MainRequestBean object, String resultStr) {
                mLoadingDialog.dismiss();
                data = object.detail;
                getLiveData();
                initUI();
            }

            // A failed request leaves data and the views as they were; nothing is retried.
            @Override
            public void onFail(int errorNo, String message) {
                mLoadingDialog.dismiss();
            }
        });
    }

    //开始加工生活指数相关所需数据
    private void getLiveData() {
        // Rebuilds the tile list from scratch: the first row is the nearby hospital tile, the
        // traffic restriction tile and two blank fillers, so with four columns the life index
        // tiles always begin at position 4. One blank bean object fills both filler slots.
        liveData.clear();
        MyLiveBean hospitalBean = new MyLiveBean(R.drawable.icon_live_zhoubianyiyuan, "", "周边医院", 2);
        // An empty trafficRestriction is shown as the fixed "无" text; any other value is shown as
        // sent.
        MyLiveBean trafficBean = new MyLiveBean("".equals(data.trafficRestriction)?"无":data.trafficRestriction+"", "尾号限行",2);
        MyLiveBean emptyBean = new MyLiveBean(0);
        liveData.add(hospitalBean);
        liveData.add(trafficBean);
        liveData.add(emptyBean);
        liveData.add(emptyBean);

        List<MyLiveBean> bottomData = new ArrayList<>();
        int[] resIds = new int[]{
                R.drawable.icon_live_kongtiao,
                R.drawable.icon_live_yundong,
                R.drawable.icon_live_ganmao,
                R.drawable.icon_live_chuanyi,
                R.drawable.icon_live_ziwaixian,
                R.drawable.icon_live_xiche,
                R.drawable.icon_live_guangjie,
                R.drawable.icon_live_lvyou,
                R.drawable.icon_live_yuehui,
                R.drawable.icon_live_sailiang,
                R.drawable.icon_live_diaoyu,
                R.drawable.icon_live_huazhuang,
                R.drawable.icon_live_guomin,
                R.drawable.icon_live_pijiu,
                R.drawable.icon_live_huachuan,
                R.drawable.icon_live_xinqing,
        };

        // Icons are paired with entries by index, so livingIndex must hold at most 16 entries, one
        // per icon in resIds; a 17th would throw ArrayIndexOutOfBoundsException. With 10 entries,
        // for example, the first 10 icons are used and the grid ends at position 13.
        for (int i = 0; i < data.livingIndex.size(); i++) {
            MyLiveBean bottomBean = new MyLiveBean(resIds[i], data.livingIndex.get(i).value, data.livingIndex.get(i).name,3);
            bottomData.add(bottomBean);
        }
        liveData.addAll(bottomData);
        mAdapter.notifyDataSetChanged();
    }

    //开始给各View赋值
    private void initUI() {
        // Integer.valueOf on status and on both weather picture codes needs numeric text; a
        // non-numeric value throws NumberFormatException.
        mTvNumber.setText(data.score + "");
        mTvJianKangZhiShu.setVisibility(View.VISIBLE);
        mTvMiaoshu.setText(data.tip + "");
        //保存所佩戴的皮肤
        PreferencesUtils.putString(mContext,"whichSkin",data.skin);

        FigureConstant.setFigureImage(mContext, data.skin,Integer.valueOf(data.status),mIvPanda, mFigureBg);

        // Only the "snake" skin turns the four overlay texts black; every other skin sets them
        // back to white, which matters when the skin changes and initUI runs again.
        if("snake".equals(data.skin)){//snake皮肤文字改为黑色
            mTvNumber.setTextColor(Color.parseColor("#000000"));
            mTvJianKangZhiShu.setTextColor(Color.parseColor("#000000"));
            mTvMiaoshu.setTextColor(Color.parseColor("#000000"));
            mTvDate.setTextColor(Color.parseColor("#000000"));
        }else {
            mTvNumber.setTextColor(Color.parseColor("#ffffff"));
            mTvJianKangZhiShu.setTextColor(Color.parseColor("#ffffff"));
            mTvMiaoshu.setTextColor(Color.parseColor("#ffffff"));
            mTvDate.setTextColor(Color.parseColor("#ffffff"));
        }

        // Temperatures are joined as day/night, e.g. 25 and 18 give "25/18℃".
        mTvTodayTemperature.setText(data.todayDayAirTemperature+"/"+data.todayNightAirTemperature+"℃");
        mTvTodayWeather.setText(data.todayWeather+"");
        // The picture code is turned into text and parsed back, so it may arrive as a number or a
        // numeric string.
        initWeatherIcon(Integer.valueOf(data.todayWeatherPic+""),mIvTodayWeather);
        initQualityIcon(data.todayQuality,mIvTodayQuality);

        mTvTomorrowTemperature.setText(data.tomorrowDayAirTemperature+"/"+data.tomorrowNightAirTemperature+"℃");
        mTvTomorrowWeather.setText(data.tomorrowWeather+"");
        initWeatherIcon(Integer.valueOf(data.tomorrowWeatherPic+""),mIvTomorrowWeather);
        initQualityIcon(data.tomorrowQuality,mIvTomorrowQuality);

        // The integral from this reply is saved first; a sign-in below overwrites it with the
        // attendance result.
        PreferencesUtils.putString(mContext,"signin_score",data.integral+"");
        // Auto sign-in runs at most once per distinct getCurrentTime value, because that value is
        // saved before the request goes out. Example: if signin_day differs from the current
        // value, autoAttendance is "1" and signInStatus is "0", the current value is stored and
        // getSignInData runs; a reload while getCurrentTime still returns that value skips it.
        if(!DateUtils.getCurrentTime().equals(PreferencesUtils.getString(mContext,"signin_day"))){
            if("1".equals(data.autoAttendance) && "0".equals(data.signInStatus)){
                PreferencesUtils.putString(mContext,"signin_day",DateUtils.getCurrentTime());
                getSignInData();
            }
        }

        //开始为文章列表的赋值
        articleData.clear();
        // articleData is cleared and refilled in place, not reassigned, because the list adapter
        // and the item click handler both use this list.
        articleData.addAll(data.articleList);
        articleAdapter.notifyDataSetChanged();
        mSvFather.smoothScrollTo(0, 0);

        //所需分享的内容
        PreferencesUtils.putString(mContext,"app_title",data.share.articleTitle);
        PreferencesUtils.putString(mContext,"app_descrip",data.share.articleDesc);
        PreferencesUtils.putString(mContext,"app_imageurl",data.share.imageUrl);
        PreferencesUtils.putString(mContext,"app_contenturl",data.share.h5Url);
    }

    //获取签到结果弹框
    private void getSignInData(){
        // The user id is appended to the path, and the GET carries no parameters.
        String url = AppConstant.urlHost + "app/attendance/get/" +PreferencesUtils.getString(mContext,"appUserId");
        volleyManager.requestGet(TAG, url, null, AttendanceRequestBean.class, new ObjectHttpCallBack<AttendanceRequestBean>() {
            @Override
            public void onSuccess(AttendanceRequestBean object, String resultStr) {
                // Replaces the integral saved in initUI with the one from the attendance reply
                // before the dialog opens.
                PreferencesUtils.putString(mContext,"signin_score",object.detail.integral+"");

            showSignInDialog(object.detail);
            }

            // On failure no dialog is shown, and since signin_day was already saved, the sign-in
            // is not tried again until that value changes.
            @Override
            public void onFail(int errorNo, String message) {

            }
        });
    }

    //显示签到结果弹框
    private void showSignInDialog(AttendanceBean bean){
        SignInDialog signInDialog = new SignInDialog(mContext);
        signInDialog.setDayNumber(bean.accumulativeDay).setScoreView(bean.flowList);
        signInDialog.show();
    }

    //设置天气图标
    private void initWeatherIcon(int weatherPicId, ImageView iv){
        // Codes 0 to 31 index weatherIcons directly; 53 and 301 map to slots 32 and 33; every
        // other code, such as 99 or -1, falls to the last slot, 34.
        if(weatherPicId>=0 && weatherPicId<=31){
            iv.setBackgroundResource(weatherIcons[weatherPicId]);
        }else if(weatherPicId == 53){
            iv.setBackgroundResource(weatherIcons[32]);
        }else if(weatherPicId == 301){
            iv.setBackgroundResource(weatherIcons[33]);
        }else {
            iv.setBackgroundResource(weatherIcons[34]);
        }
    }

    //设置空气质量
    private void initQualityIcon(String airQuality,ImageView iv){
        // A null or unmatched quality text leaves the icon as it was, so after a reload the old
        // image can stay in place.
        if(airQuality == null){
            return;
        }
        if("优质".equals(airQuality)){
            iv.setBackgroundResource(R.drawable.icon_weather_you);
        }else if("良好".equals(airQuality)){
            iv.setBackgroundResource(R.drawable.icon_weather_liang);
        }else if("轻度污染".equals(airQuality)){
            iv.setBackgroundResource(R.drawable.icon_weather_qingdu);
        }else if("中度污染".equals(airQuality)){
            iv.setBackgroundResource(R.drawable.icon_weather_moderate);
        }else if("重度污染".equals(airQuality)){
            iv.setBackgroundResource(R.drawable.icon_weather_heavy);
        }else if("严重污染".equals(airQuality)){
            iv.setBackgroundResource(R.drawable.icon_weather_yanzhong);
        }
    }

    /**
     * The four ids match those wired in the view binder; every route ends in this one method,
     * which tells the taps apart by view id.
     */
    @OnClick({R.id.tv_bedfere_paper_more,R.id.rl_data,R.id.iv_panda,R.id.iv_kefu})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // The cast requires the host activity to be a MainActivity; the call goes to its
            // adapter field.
            case R.id.iv_panda:
                ((MainActivity)getActivity()).adapter.tiaoZhuan(1,1);
                break;
            case R.id.tv_bedfere_paper_more://更多文章
                UIUtils.openActivity(mContext, ArticleListActivity.class);
                break;
            case R.id.rl_data://睡眠报告
                UIUtils.openActivity(mContext, SleepReportActivity.class);
                break;
            case R.id.iv_kefu://客服
                //去掉客服未读小红点
                UpdateKefuRedEvent event = new UpdateKefuRedEvent();
                // Posting isShow false reaches updateKefuRed below, which hides this fragment's
                // dot.
                event.isShow = false;
                BusProvider.getBus().post(event);

                // Clearing the static flag keeps the dot hidden when initView runs again.
                HuanXinHelper.isHaveNewMessage = false;
                Bundle bundle = new Bundle();
                bundle.putString("userId", "admin");
                bundle.putString("phone",PreferencesUtils.getString(mContext,"phoneNumber"));
                UIUtils.openActivity(mContext, ChatActivity.class,bundle);
                break;
        }
    }

    private LiveGridAdapter.OnRecyclerViewItemClickListener onRecyclerViewItemClickListener = new LiveGridAdapter.OnRecyclerViewItemClickListener(){

        //点击事件
        @Override
        public void onItemClick(View view) {
            // The tapped tile's adapter position picks the action; only position 0, the nearby
            // hospital tile, does anything, and other tiles ignore taps.
            int position = recyclerview.getChildAdapterPosition(view);

            switch (position){
                case 0://周边医院
                    Bundle bundle = new Bundle();
                    // Coordinates are passed as strings: empty after a failed fix and null before
                    // any fix.
                    bundle.putString("mLatitude", mLatitude);
                    bundle.putString("mLongitude", mLongitude);
                    UIUtils.openActivity(mContext, NearbyHospitalActivity.class, bundle);
                    break;
            }
        }

        @Override
        public void onItemLongClick(View view) {

        }
    };


    //声明定位客户端
    public AMapLocationClient mLocationClient = null;
    //声明AMapLocationClientOption对象
    public AMapLocationClientOption mLocationOption = null;

    /**
     * Success stores the position and city, stops the client and sends the main request. A failure
     * is reported, and a request with empty coordinates and the fallback city is sent, only the
     * first time; later failures on this fragment are dropped without any request. A null location
     * is ignored.
     */
    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        if (amapLocation != null) {
            if (amapLocation.getErrorCode() == 0) {
                mLatitude = amapLocation.getLatitude()+"";
                mLongitude = amapLocation.getLongitude()+"";
                // Every 市 character is removed from the city name, so a name ending in it loses
                // that suffix before it is sent.
                mCity = amapLocation.getCity().replace("市","");

                // Stopping right after the first fix keeps later callbacks from sending the
                // request again.
                mLocationClient.stopLocation();  //停止定位
                getInternetData();


            } else if(!isAmapError){//设置标志位，防止每次进入都弹提示
                // The flag is set first, so this branch runs once per fragment instance even if
                // the request below fails.
                isAmapError = true;
                String errText = "location Error, ErrCode:"
                        + amapLocation.getErrorCode() + ", errInfo:"
                        + amapLocation.getErrorInfo();
                XLog.e("AmapError", errText);
                ToastUtils.showLongBottom(mContext,"请开启手机GPS定位功能");
                mLatitude = "";
                mLongitude = "";
                mCity = "北京";
                getInternetData();
            }
        }
    }

    //时间和时区变化监听
    class TimeChangeReceiver extends BroadcastReceiver {
        /**
         * All three actions rewrite mTvDate the same way; any other action does nothing.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            switch (intent.getAction()){
                case Intent.ACTION_TIME_TICK:
                    mTvDate.setText(DateUtils.getMonthDayWeekTime());
                    break;
                case Intent.ACTION_TIME_CHANGED:
                    mTvDate.setText(DateUtils.getMonthDayWeekTime());
                    break;
                case Intent.ACTION_TIMEZONE_CHANGED:
                    mTvDate.setText(DateUtils.getMonthDayWeekTime());
                    break;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with registerReceiver in initTime; the receiver writes to mTvDate, so it must not
        // outlive the fragment.
        mContext.unregisterReceiver(timeChangeReceiver);
        // a fix still being sought must not reach this destroyed fragment
        if (mLocationClient != null) {
            mLocationClient.onDestroy();
        }
    }

    //是否有新的带客服消息，更新红点
    @Subscribe
    public void updateKefuRed(UpdateKefuRedEvent event){
        // A null event hides the dot, the same as isShow false.
        if(event != null && event.isShow){
            mIvKeFuRed.setVisibility(View.VISIBLE);
        }else {
            mIvKeFuRed.setVisibility(View.GONE);
        }
    }

    //一旦修改过生日或皮肤，则传递一个通知，刷新数据
    @Subscribe
    public void updataInfo(UpdataInfoEvent event){
        // Only a skin or birthday change reloads; other values of witch are ignored. The reload
        // runs the full path again, including getLiveData and initUI.
        if(event.witch == UpdataUserInfoUtil.SKIN || event.witch == UpdataUserInfoUtil.BIRTHDAY){
            getInternetData();
        }
    }
}
