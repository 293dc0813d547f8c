/*
 * Backs the host Application's lifecycle. attachBaseContext loads the fusion config and creates
 * the channel's IApplicationListener by reflection. onCreate then creates the channel adapter,
 * starts the third-party components and, if configured, Bugly crash reporting, and the other
 * callbacks forward to that listener. Android calls attachBaseContext before onCreate, so the
 * config is already loaded when onCreate reads the SDK name and Bugly params. The reflectInvoke
 * methods call the same-named methods of FusionSDKApplication by name.
 */
package com.welbelix.fusionsdk.helper;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;

import com.welbelix.fusionsdk.FusionSDK;
import com.welbelix.fusionsdk.baseadapter.AdapterLoader;
import com.welbelix.fusionsdk.inf.IApplicationListener;
import com.welbelix.fusionsdk.inf.IFusionApplication;
import com.welbelix.fusionsdk.util.AppInfoUtil;
import com.welbelix.fusionsdk.util.MkLog;
import com.welbelix.fusionsdk.util.MkUtil;
import com.welbelix.fusionsdk.util.ThirdComponentsUtil;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.Locale;

/**
 * FS  Application 支撑helper类
 * <p>
 * </p>
 */
public class FsApplicationHelper implements IFusionApplication {

    private static FsApplicationHelper instance = null;

    /**
     * @return 返回实例
     */
    public static FsApplicationHelper getInstance() {
        if (instance == null) {
            instance = new FsApplicationHelper();
        }
        return instance;
    }

    /**
     * The channel Application listener is created in attachBaseContext. It stays null when no such
     * class exists, and every forward then does nothing.
     */
    private IApplicationListener applicationListener;

    @Override
    public void onCreate(Application application) {

        //        动态创建Adapter
        try {
            // The adapter is stored on FusionSDK. A failure here is only logged and does not stop
            // the third-party and Bugly setup below.
            FusionSDK.getInstance()._adapter = AdapterLoader.createAdapter(application);
        }
        catch (Exception ex){
            MkLog.e(ex.getMessage(), ex);
        }


        //        初始化第三方组件及bugly sdk
        try {

            String sdkName = FusionConfigParamsHelper.getInstance().getSDKName();
            ThirdComponentsUtil.getInstance().init4Application(application, sdkName);

            String buglyAppId = FusionConfigParamsHelper.getInstance().getSDKParam("mk_bugly_appkey");
            // Debug mode is on only when this param equals "true", ignoring case; a missing value
            // or any other value such as "1" leaves it off.
            String debugModeStr = FusionConfigParamsHelper.getInstance().getSDKParam("mk_bugly_debugmode");
            String channelTag = FusionConfigParamsHelper.getInstance().getSDKParam("mk_bugly_channeltag");

            //bugly调试模式及渠道tag由配置参数决定
            boolean enableDebugMode = (debugModeStr != null && debugModeStr.toLowerCase(Locale.US).equals("true"));
            // Bugly starts only with a non-empty app key. If the channel tag is unset, the SDK
            // name is used, so an empty mk_bugly_channeltag with SDK name "Demo" tags crashes as
            // "Demo".
            if (TextUtils.isEmpty(buglyAppId)) {

                MkLog.d("AppID为空 不进行BuglySDK初始化 ");

            } else {

                if (TextUtils.isEmpty(channelTag)) {
                    channelTag = FusionConfigParamsHelper.getInstance().getSDKName();
                }

                if (!TextUtils.isEmpty(buglyAppId)) {
                    CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(application);
                    strategy.setAppChannel(channelTag);  //设置渠道
                    strategy.setAppVersion(AppInfoUtil.getAppVersion(application));      //App的版本
                    strategy.setAppPackageName(application.getPackageName());  //App的包名
                    CrashReport.initCrashReport(application, buglyAppId, enableDebugMode, strategy);
                    // Records the Bugly start only after initCrashReport has returned without
                    // throwing.
                    UsLocalSaveHelper.getInstance().setBuglyInitSuccess(true);
                    MkLog.d("BuglySDK 初始化成功 ");
                }
            }

        } catch (Exception ex) {
            MkLog.e(ex.getMessage(), ex);
        }

        // onProxyCreate runs last, after the adapter, third-party and Bugly steps, and runs even
        // if those steps failed.
        if (applicationListener != null) {
            applicationListener.onProxyCreate(application);
        }

    }

    @Override
    public void attachBaseContext(Context base) {

        //初始下配置相关参数
        FusionConfigParamsHelper.getInstance().setFusionConfig(base);

        // The config must already be loaded here, because createListener builds the class name
        // from the SDK name.
        applicationListener = createListener();
        if (applicationListener != null) {
            applicationListener.onProxyAttachBaseContext(base);
        }
    }

    @Override
    public void onConfigurationChanged(Context base, Configuration newConfig) {
        if (applicationListener != null) {
            applicationListener.onProxyConfigurationChanged(newConfig);
        }
    }

    @Override
    public void onTerminate(Context base) {
        if (applicationListener != null) {
            applicationListener.onTerminate();
        }
    }


    /**
     * 通过反射创建渠道Application监听器
     *
     * @return 返回应用sdk监听器实例
     */
    private static IApplicationListener createListener() {

        String sdkName = FusionConfigParamsHelper.getInstance().getSDKName();

        IApplicationListener ret = null;
        if (sdkName != null && sdkName.length() >= 0) {

            // For SDK name "Demo" this is com.welbelix.fusionsdk.adapter.SDKdemoApplication, which
            // needs a public no-arg constructor.
            String fullClassName = "com.welbelix.fusionsdk.adapter.SDK" + sdkName.toLowerCase(Locale.US) + "Application";
            try {

                // A missing class is ignored without logging and gives null. Instantiation and
                // access failures are logged and also give null.
                Class<?> aClass = Class.forName(fullClassName);
                ret = (IApplicationListener) aClass.newInstance();

            } catch (ClassNotFoundException ex) {

            } catch (InstantiationException e) {
                MkLog.e(e.getMessage(), e);
                MkLog.e( "创建" + fullClassName + "失败");
            } catch (IllegalAccessException e) {
                MkLog.e(e.getMessage(), e);
            }

        }
        return ret;

    }

    /**
     * FS  反射回OnCreate 方法
     */
    public void reflectInvokeFsOnCreate() {

        MkUtil.reflectInvoke("com.welbelix.fusionsdk.FusionSDKApplication", "onCreate");

    }

    /**
     * FS  反射回AttachBaseContext 方法
     *
     * @param application fs application
     * @param base        context
     */
    public void reflectInvokeFsAttachBaseContext(Application application, Context base) {

        // Both arguments must be non-null; otherwise an error is logged, and the application is
        // neither stored nor forwarded.
        if (application == null) {
            MkLog.e("reflectInvokeFsAttachBaseContext, application is null");
            return;
        }
        if (base == null) {
            MkLog.e("reflectInvokeFsAttachBaseContext, base is null");
            return;
        }
        // The application is stored before forwarding, so it is already in UsLocalSaveHelper when
        // fsAttachBaseContext runs.
        UsLocalSaveHelper.getInstance().setFsApplication(application);
        MkUtil.reflectInvoke("com.welbelix.fusionsdk.FusionSDKApplication", "fsAttachBaseContext", base);

    }

    /**
     * FS 反射回OnConfigurationChanged 方法
     *
     * @param newConfig config
     */
    public void reflectInvokeFsOnConfigurationChanged(Configuration newConfig) {
        if (newConfig == null) {
            MkLog.e("reflectInvokeFsOnConfigurationChanged, newConfig is null");
            return;
        }
        MkUtil.reflectInvoke("com.welbelix.fusionsdk.FusionSDKApplication", "onConfigurationChanged", newConfig);

    }

    /**
     * FS  反射终止方法
     */
    public void reflectInvokeFsOnTerminate() {
        MkUtil.reflectInvoke("com.welbelix.fusionsdk.FusionSDKApplication", "onTerminate");
    }
}
