/*
 * Declares what every channel adapter provides: SDK setup and its reported outcome, login, logout
 * and exit, payment, extension features and role reporting, plus the host Activity's lifecycle and
 * permission events. Calls that start an operation take an Activity. The after* methods receive
 * the channel's result, either success or a failure with an error code and text. The lifecycle
 * methods match IFusionActivitySDK, including onSaveInstanceState, onNewIntent, onBackPressed and
 * onConfigurationChanged taking no Activity. attachBaseContext is the one addition.
 */
package com.welbelix.fusionsdk.baseadapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.welbelix.fusionsdk.entity.ApiLoginAccount;
import com.welbelix.fusionsdk.entity.ChannelUserInfo;
import com.welbelix.fusionsdk.entity.FsOrderInfo;
import com.welbelix.fusionsdk.entity.GameRoleInfo;

import org.json.JSONObject;

/**
 * 渠道适配器接口：由AdapterLoader按sdk名反射创建 (adapter.SDK&lt;name&gt;Adapter)
 */
public interface IAdapter {

    //********************初始化*********************************
    void initSDK(Activity activity);

    String getSdkName();

    int getGameID();

    String getSdkParam(String key);

    boolean isDebugMode();

    void setIsLandScape(boolean landScape);

    boolean isLandScape();

    boolean isAdapterLoginDialog();

    boolean isShowUserCenter();

    void setAppActivity(Activity activity);

    String getLoginAccount();

    void afterInitSDK();

    /**
     * Failure counterpart of afterInitSDK, carrying an error code and text.
     */
    void afterInitSDKFailed(int errorCode, String errorString);

    /**
     * Splash-start hooks are split by init result; only the failure variant also receives the
     * error code and text.
     */
    void adapterInitSuccessStartFsSplash();

    void adapterInitFailedStartFsSplash(int errorCode, String errorString);

    boolean isUseAdapterUpdataDialog();

    void showUpdataDialog(Activity activity, JSONObject jsonObject);

    boolean isHandlePermission(Activity activity);

    //********************登录/注销/退出*********************************
    void login(Activity activity, String extension);

    void switchLogin(Activity activity, String extension);

    void logout(Activity activity);

    void exit(Activity activity);

    boolean isShowExitDialog();

    void afterLoginSDK(ApiLoginAccount apiLoginAccount);

    void afterLoginSDKFailed(int errorCode, String errorString);

    void afterLogoutSDK();

    void afterLogoutSDKFailed(int errorCode, String errorString);

    void afterExitSDK();

    //********************支付*********************************
    void pay(Activity activity, FsOrderInfo fsOrderInfo, GameRoleInfo gameRoleInfo, JSONObject jsonObject);

    void afterPaySDK();

    void afterPaySDKFailed(int errorCode, String errorString);

    /**
     * Returns the channel's pay tokens as a single string; its format is left to each adapter.
     */
    String getPayTokens();

    //********************扩展*********************************
    void afterCallExtMethod(String featureName, boolean isSuccess, Object... extensionData);

    /**
     * Takes the request code and result JSON in the same shape that AfterExtendSDKRunnable passes
     * to FusionSDKListener.onExtendResult.
     */
    void afterExtendSDK(int requestCode, String requestJson);

    /**
     * Lets callers check a method name before invoking it through callExtMethod.
     */
    boolean isSupportMethod(String methodName);

    /**
     * Generic entry point for channel-specific functions. Arguments arrive as varargs, so their
     * count and types are agreed per function name.
     */
    void callExtMethod(Activity activity, String funcName, Object... objects);

    /**
     * Reads an extra configuration value by key, separate from the SDK parameters that getSdkParam
     * returns.
     */
    String getExtrasConfig(String key);

    /**
     * The GameRoleInfo may carry a non-numeric metric, for which getDataType returns 0 and the
     * role fields may all be empty strings.
     */
    void submitGameRoleInfo(Activity activity, GameRoleInfo gameRoleInfo);

    void showFloatView(Activity activity, boolean isShow);

    void showUserCenter(Activity activity, boolean isShow);

    ChannelUserInfo getChannelUserInfo();

    boolean isShowLogoutButton();

    void onExtend(int feature, Activity activity);

    boolean isForeign();

    String getChannelFeatureFsUrl();

    //******************ActivityLife**********************
    void onCreate(Activity activity, Bundle savedInstanceState);

    void onStart(Activity activity);

    void onRestart(Activity activity);

    void onResume(Activity activity);

    void onPause(Activity activity);

    void onStop(Activity activity);

    void onDestroy(Activity activity);

    void onSaveInstanceState(Bundle outState);

    /**
     * Forwarded from the host Activity, so a channel SDK that launched its own screen for a result
     * receives the answer.
     */
    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    void onNewIntent(Intent intent);

    void onConfigurationChanged(Configuration newConfig);

    void onBackPressed();

    void onWindowFocusChanged(Activity activity, boolean hasFocus);

    /**
     * The permissions and grantResults arrays line up index by index, as in
     * Activity.onRequestPermissionsResult.
     */
    void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults);

    /** 返回null表示不包装base */
    Context attachBaseContext(Context base);
}
