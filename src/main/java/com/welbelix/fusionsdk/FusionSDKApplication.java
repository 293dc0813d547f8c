/*
 * Application base class that records itself and its base context in UsLocalSaveHelper during
 * attachBaseContext. It then forwards each lifecycle event first to FsApplicationHelper and then
 * to ApplicationLifecycleHelper. onCreate relies on attachBaseContext having stored the instance,
 * which Android ensures by calling it first. Each lifecycle hook wraps its forwarding in a try
 * block, so an exception is logged instead of crashing the app.
 */
package com.welbelix.fusionsdk;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.support.multidex.MultiDex;

import com.welbelix.fusionsdk.helper.ApplicationLifecycleHelper;
import com.welbelix.fusionsdk.helper.FsApplicationHelper;
import com.welbelix.fusionsdk.helper.UsLocalSaveHelper;
import com.welbelix.fusionsdk.util.MkLog;
import com.welbelix.fusionsdk.util.MkUtil;

/**
 * 可继承本类添加其他初始化逻辑
 *
 */
public class FusionSDKApplication extends Application {

    @Override
    public void onCreate() {

        super.onCreate();

        try{

            MkLog.i("fsOnCreate");

            // Reads the stored instance rather than this; both are the same object once
            // attachBaseContext has run.
            String appPackageName = UsLocalSaveHelper.getInstance().getFsApplication().getPackageName();
            String curProcessName = MkUtil.getCurProcessName(UsLocalSaveHelper.getInstance().getFsApplication());
            // Channel setup runs only in the main process, whose name equals the package name;
            // other processes of the app skip it. A null process name throws here and is caught
            // below.
            if(curProcessName.equals(appPackageName)){
                /**
                 * 渠道特定内容初始化
                 */
                FsApplicationHelper.getInstance().onCreate(UsLocalSaveHelper.getInstance().getFsApplication());
                ApplicationLifecycleHelper.getInstance().onCreate(UsLocalSaveHelper.getInstance().getFsApplication());
            }
        } catch (Exception e) {
            MkLog.e(e.getMessage(), e);
        }
    }

    @Override
    public void attachBaseContext(Context base) {

        super.attachBaseContext(base);
        try {
            // Stored before fsAttachBaseContext because the helpers called there read the
            // application back from UsLocalSaveHelper.
            UsLocalSaveHelper.getInstance().setFsApplication(this);
            fsAttachBaseContext(base);
        } catch(Exception e) {
            MkLog.e(e.getMessage(), e);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

        super.onConfigurationChanged(newConfig);
        try{

            MkLog.i("fsOnConfigurationChanged");

            /**
             * 渠道特定内容的配置
             */
            FsApplicationHelper.getInstance().onConfigurationChanged(UsLocalSaveHelper.getInstance().getFsApplication(), newConfig);

            ApplicationLifecycleHelper.getInstance().onConfigurationChanged(UsLocalSaveHelper.getInstance().getFsApplication(), newConfig);
        } catch (Exception e) {
            MkLog.e(e.getMessage(), e);
        }
    }

    @Override
    public void onTerminate() {

        super.onTerminate();
        try {

            MkLog.i("fsOnTerminate");

            /**
             * 渠道特定内容的销毁
             */
            FsApplicationHelper.getInstance().onTerminate(UsLocalSaveHelper.getInstance().getFsApplication());

            // Unlike the other hooks, this one passes getApplicationContext() rather than the
            // stored application.
            ApplicationLifecycleHelper.getInstance().onTerminate(getApplicationContext());
        } catch (Exception e) {
            MkLog.e(e.getMessage(), e);
        }
    }

    public void fsAttachBaseContext(Context base) {

        MkLog.i("fsAttachBaseContext");

        // Runs first so classes in secondary dex files can load on platforms without native
        // multidex support before the helpers are used.
        MultiDex.install(base);
        if (base != null){
            UsLocalSaveHelper.getInstance().setFsApplicationContext(base);
        }
        /**
         * 渠道特定内容创建
         */
        FsApplicationHelper.getInstance().attachBaseContext(UsLocalSaveHelper.getInstance().getFsApplication());

        ApplicationLifecycleHelper.getInstance().attachBaseContext(UsLocalSaveHelper.getInstance().getFsApplication());
    }
}
