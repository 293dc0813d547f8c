/*
 * Lazily created singleton entry point that a game calls for init, login, payment, role saving and
 * exit. mkInit stores the game activity and ids, starts two ReYun analytics SDKs, then runs
 * MkSdkJob.doInit. Its callback runs SdkInitHandler.sdkInit on the UI thread, and only that
 * success starts a 10-second order status poll and notifies the game. The other methods start SDK
 * activities or delegate to payment, user and float view helpers through the static activity set
 * by mkInit, so mkInit must be called first. Callbacks and the current user live in fields that
 * other SDK code reads back through the getters.
 */
package com.mk.sdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.mk.sdk.inf.IMkRequestCallback;
import com.mk.sdk.job.MkSdkJob;
import com.mk.sdk.manager.api.MKUsersManager;
import com.mk.sdk.models.biz.MKOrderIdStatusModel;
import com.mk.sdk.models.biz.output.MKOrder;
import com.mk.sdk.models.biz.output.MKRole;
import com.mk.sdk.models.biz.output.MKUser;
import com.mk.sdk.ui.activity.MKMainActivity;
import com.mk.sdk.ui.activity.other.MKExitActivity;
import com.mk.sdk.ui.activity.users.MKLoginActivity;
import com.mk.sdk.ui.activity.users.MKUserCenterActivity;
import com.mk.sdk.ui.views.GameSDKFloatView;
import com.mk.sdk.utils.MKSharedPreferencesUtils;
import com.mk.sdk.utils.MkLog;
import com.mk.sdk.utils.MkUtil;
import com.mk.sdk.utils.SdkInitHandler;
import com.mk.sdk.utils.SdkPayment;
import com.mk.sdk.utils.UsLocalSaveHelper;
import com.mk.sdk.utils.biz.MKBizUtils;
import com.mk.sdk.utils.ui.MKUIUtils;
import com.reyun.common.ReYunConst;
import com.reyun.sdk.ReYunGame;
import com.reyun.sdk.TrackingIO;

import java.util.Map;

public class MkSDK extends MkActivitySDK {
    /**
     * Static and assigned only in mkInit; every activity launch in this class uses it, so calls
     * made before mkInit have no context.
     */
    private static Activity mActivity;
    private MKRole _role;
    private IMKSDKLoginCallback _sdkLoginCallback;
    private IMKSDKLogoutCallback _sdkLogoutCallback;
    private IMKSDKExitCallback _sdkExitCallback;
    private IMKSDKPayResultCallback _sdkPayResultCallback;
    /**
     * Stays at these defaults until mkInit, except spkgId and imei, which have public setters.
     */
    private int _gameId = 0;
    private int _subGameId = 0;
    private String _spkgId = "0";
    private String _apiKey = "";
    private String _imei = "";
    private String _mac = "";
    /**
     * Result of the virtual machine check made in mkInit.
     */
    private boolean sim = false;
    /**
     * Created on the first getInstance call and returned on every later call.
     */
    private static MkSDK _sharedSDK = null;

    private MKUser _currentUser;

    public int getGameId() {
        return this._gameId;
    }

    public int getSubGameId() {
        return this._subGameId;
    }

    public String getSpkgId() {
        return this._spkgId;
    }

    public void setSpkgId(String spkgId) {
        this._spkgId = spkgId;
    }

    public String getApiKey() {
        return this._apiKey;
    }

    public String getImei() {
        return this._imei;
    }

    public void setImei(String _imei) {
        this._imei = _imei;
    }

    public boolean getSim() {
        return this.sim;
    }

    public String getMac() {
        return this._mac;
    }

    public Activity getContext() {
        return mActivity;
    }

    public MKRole getRole() {
        return this._role;
    }

    public MKUser getCurrentUser() {
        // Never returns null: before login each call returns a new empty MKUser, so changes made
        // to it are not kept.
        return this._currentUser != null ? this._currentUser : new MKUser();
    }

    public void setCurrentUser(MKUser user) {
        this._currentUser = user;
    }

    /**
     * The constructor is only called here when the field is still null.
     */
    public static MkSDK getInstance() {
        if (_sharedSDK == null) {
            _sharedSDK = new MkSDK();
        }
        return _sharedSDK;
    }

    public MkSDK.IMKSDKLoginCallback getSdkLoginCallback() {
        return this._sdkLoginCallback;
    }

    public void setSdkLoginCallback(MkSDK.IMKSDKLoginCallback _sdkLoginCallback) {
        this._sdkLoginCallback = _sdkLoginCallback;
    }

    public MkSDK.IMKSDKLogoutCallback getSdkLogoutCallback() {
        return this._sdkLogoutCallback;
    }

    public MkSDK.IMKSDKExitCallback getSdkExitCallback() {
        return this._sdkExitCallback;
    }

    public void setSdkLogoutCallback(MkSDK.IMKSDKLogoutCallback _sdkLogoutCallback) {
        this._sdkLogoutCallback = _sdkLogoutCallback;
    }

    public void setIMKSDKPayResultCallback(MkSDK.IMKSDKPayResultCallback callback) {
        this._sdkPayResultCallback = callback;
    }

    public MkSDK.IMKSDKPayResultCallback getSDKPayResultCallback() {
        return this._sdkPayResultCallback;
    }

    /**
     * With default preferences (isAutoLogin false, isFirstLogin true) a fresh install opens
     * MKMainActivity. Once isFirstLogin is stored as false, MKLoginActivity opens instead. When
     * isAutoLogin is true, no screen is opened here and MkSdkJob logs in with a stored account or
     * as a guest.
     */
    public void mkLogin() {
        boolean isAutoLogin = (Boolean) MKSharedPreferencesUtils.getParam(mActivity, "isAutoLogin", false);
        if (isAutoLogin) {
            MkSdkJob.getInstance().accountOrGuestLogin(mActivity);
        } else {
            boolean isFirstLogin = (Boolean) MKSharedPreferencesUtils.getParam(mActivity, "isFirstLogin", true);
            if (isFirstLogin) {
                MKBizUtils.mkPrivateLogE("第一次点开登陆");
                Intent intent = new Intent(mActivity, MKMainActivity.class);
                mActivity.startActivity(intent);
            } else {
                Intent intent = new Intent(mActivity, MKLoginActivity.class);
                mActivity.startActivity(intent);
            }
        }

    }

    public String getAndroidId() {
        return MKBizUtils.getAndroidId(mActivity);
    }

    /**
     * ryAppId goes to ReYunGame and ryKey to TrackingIO, and both get ryChannelID; the game is
     * told the result only through mkSDKInitCallback.
     */
    public void mkInit(Activity activity, int gameId, int subGameId, String apiKey, String ryAppId,
                       String ryKey, String ryChannelID,
                       final MkSDK.IMKSDKInitCallback mkSDKInitCallback) {
        // Uses the passed activity because mActivity is assigned on the next line.
        MKBizUtils.setMkClientUUID(activity);
        mActivity = activity;
        this._gameId = gameId;
        this._subGameId = subGameId;
        this._apiKey = apiKey;

        sim = MKBizUtils.isVirtualMachine(mActivity);
        _mac = MKBizUtils.getLocalMacAddressFromWifiInfo(mActivity);

        String android_id = MKBizUtils.getAndroidId(mActivity);
        MKBizUtils.mkManagerLogE("android_id ＝ " + android_id);


        ReYunGame.initWithKeyAndChannelId(activity, ryAppId, ryChannelID);
        TrackingIO.initWithKeyAndChannelId(activity, ryKey, ryChannelID);
        // Set after both analytics SDKs have been initialised.
        ReYunConst.DebugMode = false;

        int sdkApiLevel = Build.VERSION.SDK_INT;
        MkLog.d("imei " + MKBizUtils.getPhoneIMEI(activity));
        MkLog.d("sdkid " + sdkApiLevel);
        MkLog.d("target " + MkUtil.getApkTargetVersion(activity));

        // Shares the game id, as a string, and the activity with UsLocalSaveHelper for code that
        // runs outside this class.
        UsLocalSaveHelper.getInstance().setSdkParamGameId(String.valueOf(this._gameId));
        UsLocalSaveHelper.getInstance().setGameActivity(mActivity);

        // 真正的初始化
        MkSdkJob.getInstance().doInit(mActivity, new IMkRequestCallback() {
            @Override
            public void onRequestCallback(int code, String msg, Map<String, Object> mapForJson) {
                // Moves the rest of init onto the UI thread before SdkInitHandler is called.
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        MkLog.d("doInit oaid " + UsLocalSaveHelper.getInstance().getDeviceOaid());
                        // The IMEI is read only after doInit has answered, so getImei returns the
                        // empty default until then.
                        MkSDK.getInstance().setImei(MKBizUtils.getImei(activity));
                        MkLog.d("setImei " + MKBizUtils.getImei(activity));
                        SdkInitHandler.getInstance().sdkInit(mActivity, new IMKSDKInitCallback() {
                            @Override
                            public void initSuccess() {
                                // The poll starts before the game hears of success, so order
                                // checks are already scheduled when the game reacts.
                                startOrderStatusPoll();
                                mkSDKInitCallback.initSuccess();
                            }

                            @Override
                            public void initFail(String message) {
                                mkSDKInitCallback.initFail(message);
                            }
                        });
                    }
                });
            }
        });

    }

    /**
     * Self-rescheduling task run every 10 s.
     * 查询本地待确认的订单（未登录时 getOrderStatus 不查询），init 成功后开始
     */
    private void startOrderStatusPoll() {
        // run() is called directly once, so the first query runs at once on the calling thread.
        // Each run posts itself again to the main looper before querying, so an exception from
        // getOrderStatus does not stop the 10 s cycle. Each call to this method starts a separate
        // loop.
        new Runnable() {
            final Handler handler = new Handler(Looper.getMainLooper());

            @Override
            public void run() {
                try {
                    this.handler.postDelayed(this, 10000L);
                    SdkPayment.getInstance().getOrderStatus(_currentUser, getSDKPayResultCallback());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.run();
    }

    /**
     * Checks the field rather than getCurrentUser, which never returns null. The user is passed to
     * the center screen as a JSON string under the "userInfo" extra.
     */
    public void mkCenter() {
        if (this._currentUser != null) {
            Gson gson = new Gson();
            String userInfo = gson.toJson(getInstance().getCurrentUser());

            Intent intent = new Intent(mActivity, MKUserCenterActivity.class);
            intent.putExtra("userInfo", userInfo);
            mActivity.startActivity(intent);
        } else {
            MKUIUtils.showToast(mActivity, "用户未登陆");
        }
    }

    public void mkPay(MKOrder order) {
       SdkPayment.getInstance().pay(mActivity, order);

    }

    /**
     * Only opens the user center, so the not-logged-in toast also applies here; the logout
     * callback is not called by this method.
     */
    public void mkLogout() {
        getInstance().mkCenter();
    }

    /**
     * Keeps the role for getRole, saves it through MKUsersManager and then reports heat tracking.
     */
    public void mkSaveRole(MKRole role) {
        this._role = role;
        MKUsersManager.saveRole(role);

        MkSdkJob.getInstance().reportHeatTracking(mActivity);
    }

    /**
     * The callback is stored before MKExitActivity starts so that the activity can read it back
     * through getSdkExitCallback.
     */
    public void mkExit(MkSDK.IMKSDKExitCallback callback) {
        MKBizUtils.mkPrivateLogE("退出游戏");
        this._sdkExitCallback = callback;
        Intent intent = new Intent(mActivity, MKExitActivity.class);
        mActivity.startActivity(intent);
    }

    public void mkExit() {
        MKBizUtils.mkPrivateLogE("退出游戏");
        // A no-op callback means getSdkExitCallback does not return null when the game passes
        // none.
        this._sdkExitCallback = new IMKSDKExitCallback() {
            @Override
            public void exit(boolean isExit) {

            }
        };
        Intent intent = new Intent(mActivity, MKExitActivity.class);
        mActivity.startActivity(intent);
    }

    /**
     * The view is built on the stored mActivity, not on the argument. Any exception is printed and
     * swallowed, so the game gets no error.
     */
    public void showGameFloatView(Activity activity) {
        try {
            GameSDKFloatView.getInstance().createGameSDKFloatView(mActivity);
            GameSDKFloatView.getInstance().showGameSDKFloatView(0, 0.7, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Failures while destroying the view are printed and swallowed.
     */
    public void hideGameFloatView(Activity activity) {
        try {
            GameSDKFloatView.getInstance().destroyFloatView();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Read back from getSdkExitCallback by code outside this class.
     */
    public interface IMKSDKExitCallback {
        void exit(boolean isExit);
    }

    public interface IMKSDKLogoutCallback {
        void logout();
    }

    /**
     * Stored through setSdkLoginCallback; this class itself never calls it.
     */
    public interface IMKSDKLoginCallback {
        void loginSuccess(MKUser user);

        void loginFail(String message);
    }

    /**
     * Reports whether SdkInitHandler.sdkInit succeeded; doInit's own result is not passed on.
     */
    public interface IMKSDKInitCallback {
        void initSuccess();

        void initFail(String message);
    }

    /**
     * The stored instance is handed to SdkPayment.getOrderStatus on every poll run.
     */
    public interface IMKSDKPayResultCallback {
        void onPaySuccess(MKOrderIdStatusModel model);

        void onPayFailed();
    }
}
