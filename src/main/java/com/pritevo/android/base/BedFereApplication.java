/*
 * Sets up the app's shared services once per process. Android calls onCreate on this Application
 * before any activity or service starts. It stores itself in a static field, then sets up logging,
 * HuanXinHelper, Volley, Fresco, PlayService, JPush, fonts and MobSDK in that order. The statics
 * app and volleyManager are only filled here, so code that reads them before onCreate has run sees
 * null.
 */
package com.pritevo.android.base;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.support.multidex.MultiDex;

import cn.jpush.android.api.JPushInterface;

import com.pritevo.android.huanxin.HuanXinHelper;
import com.pritevo.android.service.PlayService;
import com.pritevo.android.utils.XLog;
import com.pritevo.android.utils.font.FontsUtils;
import com.pritevo.android.utils.fresco.ImagePipelineConfigFactory;
import com.pritevo.android.utils.volley.VolleyManager;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.mob.MobSDK;

public class BedFereApplication extends Application {

    /**
     * Set before any init call, so a helper started below that reads it gets a non-null value.
     */
    public static BedFereApplication app ;
    /**
     * The same object as VolleyManager.getInstance(), assigned only after initVolley has
     * configured it.
     */
    public static VolleyManager volleyManager;
    @Override
    public void onCreate() {
        MultiDex.install(this);
        super.onCreate();
        app=this;
        initLog();
        initHuanXin();
        initVolley();
        initFresco();
        initService();
        initJpush();
        initFonts();
        initMobSDK();
    }

    private void initMobSDK() {
        MobSDK.init(this);
    }

    private void initHuanXin() {
        HuanXinHelper.getInstance().init(this);
    }

    private void initFonts() {
        FontsUtils.getInstance(this).setAppTypeface();
    }

    private void initLog() {
        XLog.isDebug(false);
    }

    private void initVolley() {
        VolleyManager manager = VolleyManager.getInstance();
        manager.initVolley(this,false);
        volleyManager=manager;
    }

    private void initFresco() {
        // Fresco has to be initialized before any drawee view is inflated, so this runs here and
        // not in a screen.
        Fresco.initialize(this,ImagePipelineConfigFactory.getImagePipelineConfig(this));
    }

    private void initJpush() {
        XLog.e("极光初始化");
        JPushInterface.setDebugMode(true);
        JPushInterface.init(this);
    }

    private void initService() {
        // Starts PlayService together with the process rather than from a particular screen.
        startService(new Intent(this,PlayService.class));

    }


    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex must be installed here, before onCreate, so that classes in secondary dex files
        // can load.
        MultiDex.install(this);
    }
}
