/*
 * Holds the shared behaviour of every channel adapter: config lookups, orientation and
 * login-dialog flags, and the after* methods that channel callbacks call to report results. Most
 * after* methods take a result from any thread and post a Runnable to appActivity's UI thread. The
 * Runnable catches and logs any failure, so appActivity must be set with setAppActivity before a
 * channel reports anything. Login success goes through server verification with
 * FusionRequestManager, and role submission fans out to the game-data helper, third-party
 * components, the BI reporter and the crash reporter. The lifecycle methods forward to
 * ThirdComponentsUtil, and subclasses override them while calling super to keep that forwarding.
 */
package com.welbelix.fusionsdk.baseadapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;

import com.welbelix.fusionsdk.entity.ApiLoginAccount;
import com.welbelix.fusionsdk.entity.ChannelUserInfo;
import com.welbelix.fusionsdk.entity.FsOrderInfo;
import com.welbelix.fusionsdk.entity.GameRoleInfo;
import com.welbelix.fusionsdk.helper.FusionConfigParamsHelper;
import com.welbelix.fusionsdk.helper.FusionHelper;
import com.welbelix.fusionsdk.helper.PermissionHelper;
import com.welbelix.fusionsdk.helper.UsLocalSaveHelper;
import com.welbelix.fusionsdk.inf.IAdapterHelperCallback;
import com.welbelix.fusionsdk.listener.FusionSDKListener;
import com.welbelix.fusionsdk.request.FusionRequestManager;
import com.welbelix.fusionsdk.resource.assets.StringResources;
import com.welbelix.fusionsdk.util.BiDataReporter;
import com.welbelix.fusionsdk.util.MkLog;
import com.welbelix.fusionsdk.util.MkUtil;
import com.welbelix.fusionsdk.util.ThirdComponentsUtil;
import com.welbelix.permission.MkPermissionHandler;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

public abstract class BaseAdapter implements IAdapter {
    /**
     * This is the activity on whose UI thread all results are posted. If it is null, runOnUiThread
     * throws NullPointerException, and the surrounding catch only logs it, so the result is
     * dropped.
     */
    Activity appActivity = null;
    private boolean landScape = true; //表示是否是横屏 默认是横屏
    private boolean adapterLoginDialog = false; //表示adpater是否使用自己的登录 false表示不使用 true表示使用自己的 默认不使用

    //********************初始化*********************************
    public String getAppName(Activity activity) {
        return MkUtil.getAppName(activity);
    }

    @Override
    public String getSdkName() {
        return FusionConfigParamsHelper.getInstance().getSDKName();
    }

    @Override
    public int getGameID() {
        return FusionConfigParamsHelper.getInstance().getGameID();
    }

    @Override
    public String getSdkParam(String s) {
        return FusionConfigParamsHelper.getInstance().getSDKParam(s);
    }

    @Override
    public boolean isDebugMode() {
        boolean isDebug = false;
        String isDebugS = this.getSdkParam("is_debug");
        // Only the string "true" compared without regard to case turns debug on, so "TRUE" gives
        // true; null, "1" or "yes" give false.
        if(null!=isDebugS && isDebugS.toLowerCase(Locale.US).equals("true")){
            isDebug=true;
        }
        return isDebug;
    }

    @Override
    public void setIsLandScape(boolean landScape) {
        this.landScape = landScape;
    }

    @Override
    public boolean isLandScape() {
        return this.landScape;
    }

    @Override
    public boolean isAdapterLoginDialog() {
        return this.adapterLoginDialog;
    }

    @Override
    public boolean isShowUserCenter() {
        return false;
    }

    public void setIsAdapterLoginDialog(boolean adapterLoginDialog) {
        this.adapterLoginDialog = adapterLoginDialog;
    }

    @Override
    public void setAppActivity(Activity activity) {
        this.appActivity = activity;
    }

    public Activity getAppActivity() {
        return this.appActivity;
    }

    @Override
    public String getLoginAccount() {

        // String.valueOf turns whatever the local store returns into text; a null object becomes
        // the string "null".
        return String.valueOf(UsLocalSaveHelper.getInstance().getAccountID());
    }


    /**
     * Builds a login account under the keys accountName, accountID and token. Adapters whose
     * channel returns other fields use the map overload instead.
     */
    public static ApiLoginAccount getApiLoginAccount(String username, String uid, String token) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("accountName", username);
        map.put("accountID", uid);
        map.put("token", token);
        return new ApiLoginAccount(map);
    }

    /**
     * The map is passed unchanged, so its keys must be the ones the login verification expects for
     * this channel.
     */
    public static ApiLoginAccount getApiLoginAccount(HashMap params) {
        return new ApiLoginAccount(params);
    }

    public Map getUsLoginExts(){
        return UsLocalSaveHelper.getInstance().getUsLoginExts();
    }

    public void setUsPayExts(Map extras){
        UsLocalSaveHelper.getInstance().setUsPayExts(extras);
    }

    //******获取渠道的uid*******
    public String getSDKApaterUid(){
        return UsLocalSaveHelper.getInstance().getSdkAdapterUid();
    }

    @Override
    public void switchLogin(Activity activity, String extension) {
        login(activity, extension);
    }

    @Override
    public void afterInitSDK() {
        postInitResult(true, 0, "");
    }

    @Override
    public void afterInitSDKFailed(int errorCode, String errorString) {
        postInitResult(false, errorCode, errorString);
    }

    /**
     * Init success is posted with code 0 and an empty message; failure carries the channel's code
     * and text.
     */
    private void postInitResult(final boolean success, final int errorCode, final String errorString) {
        try {
            appActivity.runOnUiThread(new AfterInitRunnable(this,success,errorCode,errorString));
        } catch (Exception e) {
            MkLog.e(e.getMessage(), e);
        }
    }

    @Override
    public void adapterInitSuccessStartFsSplash() {
        // Reports to the helper callback only if one was registered, and otherwise does nothing.
        IAdapterHelperCallback adapterHelperCallback = UsLocalSaveHelper.getInstance().getAdapterHelperCallback();
        if (adapterHelperCallback != null) {
            adapterHelperCallback.onInitSuccess(StringResources.getString("fs_init_success"));
        }
    }

    @Override
    public void adapterInitFailedStartFsSplash(int errorCode, String errorString) {
        IAdapterHelperCallback adapterHelperCallback = UsLocalSaveHelper.getInstance().getAdapterHelperCallback();
        if (adapterHelperCallback != null) {
            // The first argument 2 is passed as a fixed value ahead of the channel's own error
            // code.
            adapterHelperCallback.onInitFailed(2, errorCode, errorString);
        }
    }

    @Override
    public void afterLogoutSDK() {
        postLogoutResult(true, 0, "");
    }

    @Override
    public void afterLogoutSDKFailed(int errorCode, String errorString) {
        postLogoutResult(false, errorCode, errorString);
    }

    private void postLogoutResult(final boolean isSuccess, final int stateCode, final String message) {
        try {
            // Logout success and failure share one Runnable, which is told apart by isSuccess.
            appActivity.runOnUiThread(new AfterLogoutRunnable(this,isSuccess,stateCode,message));
        } catch (Exception e) {
            MkLog.e(e.getMessage(), e);
        }
    }

    @Override
    public void afterExitSDK() {
        try {
            // The exit Runnable is handed this adapter and runs on the UI thread once the channel
            // has confirmed the exit.
            appActivity.runOnUiThread(new KillProcessRunnable(this));
        } catch (Exception e) {
            MkLog.e(e.getMessage(), e);
        }
    }

    @Override
    public void afterLoginSDKFailed(int errorCode, String errorString) {
        // The failure message is sent to BI reporting before the game is told, so it is recorded
        // even if posting to the UI thread fails.
        BiDataReporter.getInstance().reportMsg(appActivity,errorString);
        postLoginFailed(errorCode,errorString);
    }

    public void afterLoginSDKFailed(int errorCode, int subErrorCode, String errorString) {
        // In this overload the sub-code goes only to BI reporting, and the game receives
        // errorCode.
        BiDataReporter.getInstance().reportCodeAndMsg(appActivity,subErrorCode,errorString);
        postLoginFailed(errorCode,errorString);
    }

    private void postLoginFailed(final int errorCode, final String errorString){
        try {
            appActivity.runOnUiThread(new AfterLoginFailedRunnable(this,errorCode,errorString));
        } catch (Exception e) {
            MkLog.e(e.getMessage(), e);
        }
    }

    @Override
    public void afterLoginSDK(ApiLoginAccount apiLoginAccount) {
        try {
            appActivity.runOnUiThread(new AfterLoginRunnable(this,apiLoginAccount));
        } catch (Exception e) {
            MkLog.e(e.getMessage(), e);
        }
    }

    /**
     * Runs the verification step after a channel login. It stores the raw account and clears the
     * logout flag first, so local state reflects the new login while the server check is still
     * running.
     */
    public void afterLoginSDK(final Activity activity, ApiLoginAccount account, final String channelName, final IAdapterCallback callback) {
        UsLocalSaveHelper.getInstance().setSdkUserLoginRet(account);
        UsLocalSaveHelper.getInstance().setLogoutState(false);

        BiDataReporter biDataReporter = BiDataReporter.getInstance();
        try {
            JSONObject loginChannel = new JSONObject();
            // The BI event loginChannel is sent with the fixed phylum "20" and an empty
            // classfield, and a JSON failure is only logged.
            loginChannel.put("phylum", "20");
            loginChannel.put("classfield", "");
            biDataReporter.reportBiData(activity,"loginChannel",loginChannel.toString());
        } catch (Exception e) {
            MkLog.e(e.getMessage(), e);
        }
        BiDataReporter.getInstance().reportMsg(appActivity,account.accountDetail.toString());
        final FusionSDKListener usListener = UsLocalSaveHelper.getInstance().getUsListener();
        // The listener is read once here and handed to the callback, so a listener replaced during
        // verification is not the one notified.
        FusionRequestManager.getInstance().verifyLogin(activity, account, new LoginRequestCallback(this,activity,callback,usListener,channelName));
    }

    @Override
    public void afterPaySDK() {
        postPayResult(true, 0, "");
    }

    @Override
    public void afterPaySDKFailed(int errorCode, String errorString) {
        postPayResult(false, errorCode, errorString);
    }

    private static void notifyPayFailed(String msg){
        FusionSDKListener usListener = UsLocalSaveHelper.getInstance().getUsListener();
        if(usListener!=null){
            usListener.onPayFailed(2, 34002,msg);
        }
    }

    private void postPayResult(final boolean isSuccess, final int errorCode,final String errorMsg) {
        try {
            appActivity.runOnUiThread(new AfterPayRunnable(this,isSuccess,errorCode,errorMsg));
        } catch (Exception e) {
            MkLog.e(e.getMessage(), e);
            // If posting fails, the game listener is still told the pay failed, with code 34002
            // and the exception message, so a pay result is not silently lost.
            notifyPayFailed(e.getMessage());
        }
    }

    public void afterPayNotify(final Activity activity, final FsOrderInfo usOrderInfo, final JSONObject jsonExt) {
        MkLog.i("afterPayNotify");
        try {
            // The order is reported to the server with appActivity rather than the activity
            // argument; PayNotifyCallback receives this adapter to continue the flow.
            FusionRequestManager.getInstance().notifyPayResult(appActivity, usOrderInfo, jsonExt, new PayNotifyCallback(this));
        } catch (Exception e) {
            MkLog.d(e.getMessage(), e);
        }
    }

    public void afterPayNotify(final Activity activity, final FsOrderInfo usOrderInfo, final JSONObject jsonExt,final IAdapterCallback callback) {
        MkLog.i("afterPayNotify");
        try {
            // The same as the overload above, except that the server's answer is also passed to
            // the adapter's own callback.
            FusionRequestManager.getInstance().notifyPayResult(appActivity, usOrderInfo, jsonExt, new PayNotifyAdapterCallback(this,callback));
        } catch (Exception e) {
            MkLog.d(e.getMessage(), e);
        }
    }

    public void getChannelUID4FsAccountID(final Activity activity,String s,final IAdapterCallback callback) {
        MkLog.i("getChannelUID4FsAccountID");
        try {
            // Asks the server for the channel uid tied to the given account string, and answers
            // through ChannelUidCallback. Request errors are only logged at debug level.
            FusionRequestManager.getInstance().getChannelUid(appActivity, s, new ChannelUidCallback(this,callback));
        } catch (Exception e) {
            MkLog.d(e.getMessage(), e);
        }

    }

    public void sendBiChannelCallback(final Activity activity,int retCode, String retMsg) {
        BiDataReporter.getInstance().reportCodeAndMsg(appActivity,retCode,retMsg);
    }

    @Override
    public void afterCallExtMethod(final String featureName, final boolean isSuccess, final Object... extensionData) {
        try {
            // The varargs array is passed as it is to the Runnable, which reports the extension
            // result on the UI thread.
            appActivity.runOnUiThread(new AfterCallExtMethodRunnable(this,featureName,isSuccess,extensionData));
        } catch (Exception e) {
            MkLog.e(e.getMessage(), e);
        }
    }

    @Override
    public void afterExtendSDK(final int requestCode, final String requestJson) {
        try {
            appActivity.runOnUiThread(new AfterExtendSDKRunnable(this,requestCode,requestJson));
        } catch (Exception e) {
            MkLog.e(e.getMessage(), e);
        }
    }


    @Override
    public String getPayTokens() {
        // The defaults below are neutral: empty or null values, false flags and empty bodies. A
        // channel adapter overrides only the features it supports.
        return "";
    }


    @Override
    public boolean isSupportMethod(String methodName) {
        return false;
    }


    @Override
    public void callExtMethod(Activity activity,String funcName, Object... objects) {
    }



    @Override
    public String getExtrasConfig(String key) {
        return null;
    }


    @Override
    public void submitGameRoleInfo(final Activity activity, GameRoleInfo gameRoleInfo) {
        try {
            MkLog.i("syncSubmitGameRole");
            // The game data is always submitted first, whatever the data type.
            FusionHelper.submitGameData(activity, gameRoleInfo);
            // Types 3 and 4 also reach the third-party components, while only type 3 starts BI
            // reporting and sets the crash-report user id.
            if (gameRoleInfo.getDataType() == 3 || gameRoleInfo.getDataType() == 4) {
                ThirdComponentsUtil.getInstance().submitGameRoleInfo(appActivity, gameRoleInfo);
            }

            if (gameRoleInfo.getDataType() == 3) {
                BiDataReporter.getInstance().start(activity);
                String roleId = gameRoleInfo.getRoleID();
                try {
                    // The crash-report user id is set only when the crash reporter started and the
                    // role id is not empty; the inner try keeps its failure separate from the
                    // outer handler.
                    boolean isBuglyInitSuccess = UsLocalSaveHelper.getInstance().isBuglyInitSuccess();
                    if (isBuglyInitSuccess && !TextUtils.isEmpty(roleId)) {
                        CrashReport.setUserId(activity, roleId);
                        MkLog.d("set bugly userID, roleID=" + roleId);
                    }
                } catch (Exception e) {
                    MkLog.e(e.getMessage(),e);
                }
            }
        }
        catch (Exception e) {
            MkLog.e(e.getMessage(), e);
        }
    }

    @Override
    public void showFloatView(Activity activity, boolean isShow) {
    }


    @Override
    public void showUserCenter(Activity activity, boolean isShow) {
    }

    //******************ActivityLife**********************

    @Override
    public void onCreate(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onStart(Activity activity) {
        // Each lifecycle default forwards to ThirdComponentsUtil, so an override that skips super
        // stops those components from seeing the event.
        ThirdComponentsUtil.getInstance().onStart(activity);
    }

    @Override
    public void onRestart(Activity activity) {
    }


    @Override
    public void onResume(Activity activity) {
        ThirdComponentsUtil.getInstance().onResume(activity);
    }


    @Override
    public void onPause(Activity activity) {
        ThirdComponentsUtil.getInstance().onPause(activity);
    }


    @Override
    public void onStop(Activity activity) {
        ThirdComponentsUtil.getInstance().onStop(activity);
    }


    @Override
    public void onDestroy(Activity activity) {
        ThirdComponentsUtil.getInstance().onDestroy(activity);
        // BI reporting started on role submission is stopped here, after the third-party
        // components get onDestroy.
        BiDataReporter.getInstance().stop();
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
    }


    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // Only the permission helper sees activity results by default, and subclasses chain their
        // SDK after calling super.
        PermissionHelper.getInstance().handleResult(activity, requestCode);
    }


    @Override
    public void onNewIntent(Intent intent) {
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    }


    @Override
    public void onBackPressed(){
    }


    @Override
    public ChannelUserInfo getChannelUserInfo() {
        return null;
    }


    @Override
    public boolean isShowLogoutButton() {
        return false;
    }


    @Override
    public void onExtend(int feature, Activity activity) {
    }

    @Override
    public boolean isForeign() {
        return false;
    }


    @Override
    public String getChannelFeatureFsUrl() {
        return null;
    }


    @Override
    public void onWindowFocusChanged(Activity activity, boolean hasFocus) {
    }


    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String
                                    permissions[], int[] grantResults) {
        // Permission results are always forwarded to the shared permission handler.
        MkPermissionHandler.getInstance().onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
    }


    @Override
    public Context attachBaseContext(Context base) {
        // Returning null tells the caller the adapter does not wrap the base context.
        return null;
    }


    @Override
    public boolean isUseAdapterUpdataDialog() {
        return false;
    }


    @Override
    public void showUpdataDialog(Activity activity, JSONObject jsonObject) {
    }

    @Override
    public boolean isHandlePermission(Activity activity) {
        return false;
    }
}
