/*
 * Singleton that an Application's lifecycle calls go through. Its onCreate step starts the ad SDK
 * through AdApplicationHelper, and the other three hooks do nothing.
 */
package com.welbelix.fusionsdk.helper;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import com.welbelix.game.helper.AdApplicationHelper;

/**
 * Application 生命周期里要做的其他初始化: 目前只有广告SDK的 Application 部分。
 */
public class ApplicationLifecycleHelper {

    private static ApplicationLifecycleHelper instance;

    /**
     * Lazily created, so a single instance serves every Application callback.
     */
    public static ApplicationLifecycleHelper getInstance() {
        if (instance == null) {
            instance = new ApplicationLifecycleHelper();
        }
        return instance;
    }

    /**
     * No-op, like onConfigurationChanged and onTerminate below.
     */
    public void attachBaseContext(Application application) {
    }

    /**
     * 启动广告SDK(读取 config.json 后初始化)
     */
    public void onCreate(Application application) {
        AdApplicationHelper.getInstance().reflectOnCreate(application);
    }

    public void onConfigurationChanged(Application application, Configuration newConfig) {
    }

    public void onTerminate(Context context) {
    }
}
