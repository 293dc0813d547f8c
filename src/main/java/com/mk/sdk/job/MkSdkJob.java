/*
 * Drives the SDK's account flow from a lazily created singleton. Initialization asks for storage
 * permission, opens the local account database and records a device OAID before it calls back. The
 * register and login entry points all lead into userRegister or userLogin with a numeric type: the
 * account variants pass 1, the phone variants 2 and the guest variants 3. A success stores the
 * server response in MkSDK and UsLocalSaveHelper, then runs a chain of steps: phone check,
 * real-name check and dialogs, saving login info and the local account row, and finally either the
 * registration tip screen or the game's login callback. Failures go to the game's loginFail
 * listener, and loginSuccessCallback later reads back the state stored in MkSDK and
 * UsLocalSaveHelper.
 */
package com.mk.sdk.job;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.support.annotation.NonNull;

import com.bun.miitmdid.core.JLibrary;
import com.mk.sdk.MkSDK;
import com.mk.sdk.common.MkConstant;
import com.mk.sdk.db.MkSdkDBHelper;
import com.mk.sdk.entity.MkSdkLocalAccountInfo;
import com.mk.sdk.inf.IMkRequestCallback;
import com.mk.sdk.manager.api.MKUsersManager;
import com.mk.sdk.manager.api.callback.MKCallback;
import com.mk.sdk.models.biz.output.MKUser;
import com.mk.sdk.models.respone.MKUsersResponse;
import com.mk.sdk.ui.activity.users.MKGuestRegisterTipActivity;
import com.mk.sdk.ui.activity.users.MKLoginActivity;
import com.mk.sdk.ui.activity.users.MKPhoneLoginActivity;
import com.mk.sdk.ui.views.CommonTipDialog;
import com.mk.sdk.ui.views.LoadingProgressDialog;
import com.mk.sdk.utils.HeatTrackingUtil;
import com.mk.sdk.utils.MKSharedPreferencesUtils;
import com.mk.sdk.utils.MiitHelper;
import com.mk.sdk.utils.MkLog;
import com.mk.sdk.utils.MkUtil;
import com.mk.sdk.utils.RealNameDialog;
import com.mk.sdk.utils.SdkPermissionHandler;
import com.mk.sdk.utils.UsLocalSaveHelper;
import com.mk.sdk.utils.biz.MKBizUtils;
import com.mk.sdk.utils.ui.MKUIUtils;
import com.mk.sdk.utils.ui.MkActivityCollector;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MkSdkJob {

    /**
     * Created on the first getInstance call. The object itself holds nothing else, because all
     * user state lives in MkSDK, UsLocalSaveHelper and the local database.
     */
    private static MkSdkJob instance = null;

    private MkSdkJob() {

    }

    /**
     * Creates the instance on first use; every later call returns that same object.
     */
    public static MkSdkJob getInstance() {
        if (instance == null) {
            instance = new MkSdkJob();
        }
        return instance;
    }

    /**
     * SDK初始化主要业务逻辑
     */
    public void doInit(final Activity activity, final IMkRequestCallback callback) {

        // The account database is opened only after storage permission is granted. Refusing the
        // permission exits the app through MkUtil.exitApp, and the game's callback is never
        // called.
        SdkPermissionHandler.IPermissionRequestCallback requestCallback = new SdkPermissionHandler.IPermissionRequestCallback() {
            @Override
            public void onGranted() {
                initAccountDB(activity);
                // The game's callback waits for the OAID lookup and always receives code 0 with an
                // empty message, because onGetDeviceOaidCallback reports 0 whatever id was found.
                getDeviceOaid(activity, new IMkRequestCallback() {
                    @Override
                    public void onRequestCallback(int code, String msg, Map<String, Object> mapForJson) {
                        callback.onRequestCallback(0, "", null);
                    }
                });

            }

            @Override
            public void onRefused() {
                MkUtil.exitApp(activity);
            }
        };
        SdkPermissionHandler.getInstance().handleStoragePermission(activity, requestCallback);
    }

    /**
     * 通过保存的登录信息情况判断登录时账号登录还是游客登录
     */
    public void accountOrGuestLogin(final Activity activity) {

        // Restores the last saved credentials. loginType defaults to 1 when nothing was stored, so
        // a fresh install takes the account-login branch with an empty username and password.
        final String username = (String) MKSharedPreferencesUtils.getParam(activity, "username", "");
        String password = (String) MKSharedPreferencesUtils.getParam(activity, "password", "");
        final int loginType = (int) MKSharedPreferencesUtils.getParam(activity, "loginType", 1);

        final LoadingProgressDialog progressDialog = new LoadingProgressDialog();
        progressDialog.showProgressDialog(activity, "登陆中，请稍候....");

        // Shared by both branches. It closes the loading dialog on any result. On a nonzero code,
        // which userLogin reports as 1 on failure, it drops the current user and sets isAutoLogin
        // to false.
        IMkRequestCallback loginCallback = new IMkRequestCallback() {
            @Override
            public void onRequestCallback(int code, String msg, Map<String, Object> mapForJson) {
                progressDialog.disProgressDialog();
                if (code != 0) {
                    clearCurUserState();
                }
            }
        };

        // Only a stored value of 3 selects the guest route. Every other value, including the 2
        // that phone login uses, is retried as an account login with the saved username and
        // password.
        if (loginType != 3) {
            getInstance().accountLogin(activity, username, password, loginCallback);
        } else {
            getInstance().guestLogin(activity, username, password, loginCallback);

        }
    }

    public void guestLogin(final Activity activity) {
        final LoadingProgressDialog progressDialog = new LoadingProgressDialog();

        // Only local rows whose loginType is 3 count as guest accounts here.
        List<MkSdkLocalAccountInfo> accountInfoList = getGuestAccountInfo(activity);

        // Zero guest rows registers a new guest, exactly one logs in with its stored account and
        // password, and several send the user to MKLoginActivity to choose. The progress dialog is
        // shown only in the first two branches.
        if (accountInfoList.size() <= 0) {
            progressDialog.showProgressDialog(activity, "游客注册中，请稍候....");
            guestRegister(activity, new IMkRequestCallback() {
                @Override
                public void onRequestCallback(int code, String msg, Map<String, Object> mapForJson) {
                    progressDialog.disProgressDialog();
                }
            });
        } else if (accountInfoList.size() == 1) {
            MkSdkLocalAccountInfo guestAccountInfo = accountInfoList.get(0);
            String userName = guestAccountInfo.getAccount();
            String password = guestAccountInfo.getPassword();

            MkLog.d("guestLogin " + userName);
            progressDialog.showProgressDialog(activity, "登陆中，请稍候....");
            guestLogin(activity, userName, password, new IMkRequestCallback() {
                @Override
                public void onRequestCallback(int code, String msg, Map<String, Object> mapForJson) {
                    progressDialog.disProgressDialog();
                }
            });
        } else {

            // With several guests the current activity is finished after MKLoginActivity is
            // started, so the choice happens on the login screen instead of here.
            MkUtil.showTip(activity, "本地存在多个游客账号，请选择对应的账号！", 1);
            Intent intent = new Intent(activity, MKLoginActivity.class);
            activity.startActivity(intent);
            activity.finish();
            MKUIUtils.pushViewAnim(activity);
        }

    }


    public void guestRegister(final Activity activity, IMkRequestCallback requestCallback) {
        // A guest registers with an empty username and a random 6-character password from
        // MKBizUtils. The username that is saved later is the one returned in the server response.
        userRegister(activity, "", MKBizUtils.getRandomString(6), "", "", 3, requestCallback);
    }


    public void accountRegister(Activity activity, String userName, String password, IMkRequestCallback requestCallback) {
        userRegister(activity, userName, password, "", "", 1, requestCallback);
    }

    public void phoneNumRegister(Activity activity, String phoneNum, String password, String verifyCode, IMkRequestCallback requestCallback) {
        // Type 2 leaves the username empty; the phone number and verification code identify the
        // user, with the password sent alongside.
        userRegister(activity, "", password, phoneNum, verifyCode, 2, requestCallback);
    }

    /**
     * 游戏内部注册
     */
    public void userRegister(final Activity activity, final String username, final String password, final String phoneNumber, final String verifyCode, final int registerType, final IMkRequestCallback requestCallback) {
        // On success the caller's callback fires before setUserInfo runs, so code inside that
        // callback cannot yet read the new current user from MkSDK. The plain password passed in
        // is what gets stored, not a value from the response.
        MKUsersManager.registerUser(username, password, phoneNumber, verifyCode, registerType, new MKCallback.IMKLoginCallback() {
            @Override
            public void loginSuccess(MKUsersResponse usersResponse) {
                if (requestCallback != null) {
                    requestCallback.onRequestCallback(0, "注册成功", null);
                }

                setUserInfo(usersResponse);
                UsLocalSaveHelper.getInstance().setUsersResponse(usersResponse);
                UsLocalSaveHelper.getInstance().setPassword(password);
                UsLocalSaveHelper.getInstance().setLoginType(usersResponse.getUserType());

                // Unlike userLogin, this passes the register type on as the login type, not the
                // response's user type. isRegister is true, so the chain ends in afterRegisterSdk.
                userPhoneAuthLogic(activity, usersResponse, usersResponse.getUsername(), password, registerType, true);
            }

            @Override
            public void managerFail(String errorString) {
                // A failure shows the error as a toast, reports code 1 to the caller, then
                // forwards the same error to the game's loginFail listener.
                MKUIUtils.showToast(activity, errorString);
                if (requestCallback != null) {
                    requestCallback.onRequestCallback(1, "注册失败 " + errorString, null);
                }
                loginFailedCallback(errorString);
            }
        });
    }

    /**
     * 游客登录
     */
    public void guestLogin(final Activity activity, String username, String password, final IMkRequestCallback requestCallback) {
        userLogin(activity, username, password, "", "", 3, requestCallback);
    }

    /**
     * 账号登录
     */
    public void accountLogin(final Activity activity, String username, String password, final IMkRequestCallback requestCallback) {
        userLogin(activity, username, password, "", "", 1, requestCallback);
    }

    /**
     * 手机号登录
     */
    public void phoneNumLogin(final Activity activity, final String phoneNum, final String verifyCode, final IMkRequestCallback requestCallback) {
        userLogin(activity, "", "", phoneNum, verifyCode, 2, requestCallback);
    }

    /**
     * 统一登录逻辑处理
     */
    public void userLogin(final Activity activity, final String username, final String password, final String phoneNum, final String verifyCode, final int loginType, final IMkRequestCallback requestCallback) {
        // Mirrors userRegister with these differences: the server's user type, not the requested
        // type, is stored and passed down as the login type, and isRegister is false, so the chain
        // ends in afterLoginSdk.
        MKUsersManager.login(username, password, phoneNum, verifyCode, loginType, new MKCallback.IMKLoginCallback() {
            @Override
            public void loginSuccess(MKUsersResponse usersResponse) {
                if (requestCallback != null) {
                    requestCallback.onRequestCallback(0, "登录成功", null);
                }
                int userType = usersResponse.getUserType();
                setUserInfo(usersResponse);
                UsLocalSaveHelper.getInstance().setUsersResponse(usersResponse);
                UsLocalSaveHelper.getInstance().setPassword(password);
                UsLocalSaveHelper.getInstance().setLoginType(userType);
                userPhoneAuthLogic(activity, usersResponse, usersResponse.getUsername(), password, userType, false);
            }

            @Override
            public void managerFail(String errorString) {
                MKUIUtils.showToast(activity, errorString);
                if (requestCallback != null) {
                    requestCallback.onRequestCallback(1, "登录失败 " + errorString, null);
                }
                loginFailedCallback(errorString);
            }
        });
    }


    /**
     * 回调游戏登录结果
     */
    public void loginSuccessCallback() {
        // Does nothing unless the game registered a login callback. The stored response must have
        // isLogin equal to 1. Any other value shows the response's tip on the saved game activity,
        // and confirming that tip logs out. With isLogin 1 but no current user in MkSDK, the game
        // receives loginFail instead of loginSuccess.
        if (MkSDK.getInstance().getSdkLoginCallback() != null) {
            MKUsersResponse usersResponse = UsLocalSaveHelper.getInstance().getUsersResponse();
            if (usersResponse.getIsLogin() == 1) {
                if (MkSDK.getInstance().getCurrentUser() != null) {
                    MkSDK.getInstance().getSdkLoginCallback().loginSuccess(MkSDK.getInstance().getCurrentUser());
                } else {
                    MkSDK.getInstance().getSdkLoginCallback().loginFail("登陆失败，回调监听器为空，请联系GM解决");
                }
            } else {
                Activity gameActivity = UsLocalSaveHelper.getInstance().getGameActivity();
                userCanNotStartGame(gameActivity, usersResponse);
            }
        }
    }

    /**
     * 回调游戏登录失败
     */
    public void loginFailedCallback(String msg) {
        if (MkSDK.getInstance().getSdkLoginCallback() != null) {
            MkSDK.getInstance().getSdkLoginCallback().loginFail(msg);
        }
    }

    /**
     * 获取本地账号信息
     */
    public ArrayList<MkSdkLocalAccountInfo> getMkLocalAccountInfo(Activity activity) {
        // Returns every row of the local account table; getGuestAccountInfo filters this list by
        // loginType.
        return MkSdkDBHelper.getInstance().getAllDBAccountInfos(activity);
    }


    /**
     * sdk注销操作
     */
    public void logout() {
        // State is cleared before the game's logout listener runs, so the listener already sees no
        // current user.
        clearCurUserState();
        if (MkSDK.getInstance().getSdkLogoutCallback() != null) {
            MkSDK.getInstance().getSdkLogoutCallback().logout();
        }

    }

    /**
     * 清除用户状态和信息
     */
    private void clearCurUserState() {
        // Clears only the in-memory user and the isAutoLogin flag. The saved username, password
        // and loginType in shared preferences and the local database rows are not touched here.
        MkSDK.getInstance().setCurrentUser(null);
        MKSharedPreferencesUtils.setParam(MkSDK.getInstance().getContext(), "isAutoLogin", false);
    }

    /**
     * Delegates to HeatTrackingUtil, using the given activity.
     */
    public void reportHeatTracking(Activity activity) {
        // 数据上报部分
        HeatTrackingUtil.getInstance().startHeatTracking(activity);
    }

    public void getDeviceOaid(final Context context, final IMkRequestCallback callback) {
        try {
            // Below Android 10 (API 29, Q) the id is stored as "unknown" without touching the MIIT
            // library. Any exception during library setup also falls back to "unknown".
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                MkLog.i("当前系统版本不需要获取移动联盟定义的OAID");
                onGetDeviceOaidCallback("unknown", callback);
            } else {
                // JLibrary must be initialized before MiitHelper queries the ids. The result
                // arrives through onIdsAvalid. If that is never invoked and nothing throws, the
                // callback is never reached either.
                JLibrary.InitEntry(context);
                MiitHelper miitHelper = new MiitHelper(new MiitHelper.AppIdsUpdater() {
                    @Override
                    public void onIdsAvalid(@NonNull String oaid, @NonNull String vaid, @NonNull String aaid) {
                        MkLog.d("设备补充标识 oaid: " + oaid
                                + ", vaid: " + vaid
                                + ", aaid: " + aaid
                        );
                        onGetDeviceOaidCallback(oaid, callback);
                    }
                });
                miitHelper.getDeviceIds(context);
            }
        } catch (Exception e) {
            MkLog.e("当前系统版本不支持获取移动联盟定义的OAID");
            MkLog.e(e.getMessage(), e);
            onGetDeviceOaidCallback("unknown", callback);
        }
    }

    /**
     * Stores the id for later use before reporting. The callback is used without a null check, so
     * callers must always pass one.
     */
    private void onGetDeviceOaidCallback(String oaid, IMkRequestCallback callback) {
        UsLocalSaveHelper.getInstance().setDeviceOaid(oaid);
        callback.onRequestCallback(0, "", null);
    }

    private void initAccountDB(final Activity activity) {
        MkSdkDBHelper.getInstance().initDB(activity);
    }

    /**
     * Copies only the name, id, access token and token into a new MKUser, replacing whatever
     * current user MkSDK held.
     */
    private void setUserInfo(MKUsersResponse usersResponse) {
        MKUser user = new MKUser();
        user.setUsername(usersResponse.getUsername());
        user.setUserId(usersResponse.getUserId());
        user.setAccessToken(usersResponse.getAccessToken());
        user.setToken(usersResponse.getToken());

        MkSDK.getInstance().setCurrentUser(user);
    }


    /**
     * 手机验证
     */
    private void phoneAuthLogic(Activity activity) {
        // 手机验证
        // 通过 Intent 来区分验证的目的
        Intent intent = new Intent(activity, MKPhoneLoginActivity.class);
        // Code type 4 is what MKPhoneLoginActivity receives under MK_CodeType on this path.
        // Nothing else in this class runs after the activity starts, so saving and the game
        // callback are not reached from here.
        intent.putExtra(MkConstant.MK_CodeType, 4);
        activity.startActivity(intent);
    }

    public void userPhoneAuthLogic(final Activity activity, MKUsersResponse usersResponse, final String username, final String password, final int loginType, final boolean isRegister) {
        // A phone-auth type of 1 diverts to the phone screen and skips the real-name step and
        // everything after it. Any other value continues the chain.
        if (usersResponse.getPhoneAuthType() == 1) {
            phoneAuthLogic(activity);
        } else {
            userRealNameLogic(activity, usersResponse, username, password, loginType, isRegister);
        }
    }


    public void userRealNameLogic(final Activity activity, MKUsersResponse usersResponse, final String username, final String password, final int loginType, final boolean isRegister) {

        // The order auth type and the real-name state are stored before any dialog appears, so
        // they stay set even if the user later cancels. An idFlag of 1 records the user as not
        // verified (state false).
        UsLocalSaveHelper.getInstance().setOrderAuthType(usersResponse.getOrderAuthType());

        if (usersResponse.getIdFlag() == 1) {
            UsLocalSaveHelper.getInstance().setRealNameState(false);
        } else {
            UsLocalSaveHelper.getInstance().setRealNameState(true);
        }

        // The dialog appears only when verification is missing and loginAuthType is not 1. For
        // example, idFlag 1 with loginAuthType 1 logs in unverified without a dialog, and an
        // idFlag other than 1 always skips the dialog.
        if (usersResponse.getIdFlag() == 1 && usersResponse.getLoginAuthType() != 1) {
            showRealNameDialog(activity, usersResponse, username, password, loginType, isRegister);
        } else {
            onLoginSuccess(activity, usersResponse, username, password, loginType, isRegister);
        }
    }

    private void showRealNameDialog(final Activity activity, final MKUsersResponse usersResponse, final String username, final String password, final int loginType, final boolean isRegister) {
        try {
            // A loginAuthType of 3 makes verification mandatory: the dialog does not dismiss
            // itself, and cancelling shows the cancel tip without finishing login. With any other
            // type, cancelling goes on to onLoginSuccess.
            final boolean authType3 = usersResponse.getLoginAuthType() == 3;
            RealNameDialog realNameDialog = new RealNameDialog(activity, new RealNameDialog.IRealNameDialogOnClickListener() {
                @Override
                public void onSuccess(String msg) {
                    realNameSuccessLogic(activity, msg, usersResponse, username, password, loginType, isRegister);
                }

                @Override
                public void onCancel() {
                    if (!authType3) {
                        onLoginSuccess(activity, usersResponse, username, password, loginType, isRegister);
                    } else {
                        realNameCancelLogic(activity, usersResponse);
                    }
                }
            });
            if (authType3) {
                realNameDialog.setNotAutoDismissDialog();
            }
            realNameDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onLoginSuccess(final Activity activity, final MKUsersResponse usersResponse, final String username, final String password, final int loginType, final boolean isRegister) {
        // Login info is saved through MKUsersManager before the permission check, so it is kept
        // even if the user then refuses storage and the app exits.
        MKUIUtils.showToast(activity, "登陆成功");
        MKUsersManager.saveLoginInfo(activity, username, password, loginType);

        // 需要检查是否有写入权限，没有权限则请求写入权限
        if (MkUtil.checkWriteStoragePermission(activity)) {
            // Without write permission the local row is not written yet; permission is requested
            // first.
            saveUserInfoAndCallback(activity, username, password, loginType, isRegister);
        } else {
            SdkPermissionHandler.getInstance().handleStoragePermission(activity, new SdkPermissionHandler.IPermissionRequestCallback() {
                @Override
                public void onGranted() {
                    // The database is opened again before saving, as doInit does, because this
                    // path can run without doInit ever having been granted permission.
                    initAccountDB(activity);
                    saveUserInfoAndCallback(activity, username, password, loginType, isRegister);
                }

                @Override
                public void onRefused() {
                    MkUtil.exitApp(activity);
                }
            });
        }
    }

    private void saveUserInfoAndCallback(Activity activity, String username, String password, int loginType, boolean isRegister) {
        // The local account row is written on both paths. Registration then schedules a screenshot
        // and shows the tip screen, while login closes SDK activities and reports to the game.
        insertOrUpdateDbAccountInfo(activity, username, password, loginType);

        if (isRegister) {
            saveUserInfoImage(activity, username, password);
            afterRegisterSdk(activity, username, password);

        } else {
            afterLoginSdk(activity);
        }
    }

    private void saveUserInfoImage(final Activity activity, final String userName, final String password) {
        if (MkUtil.checkWriteStoragePermission(activity)) {
            // The capture runs one second later on a Handler bound to the calling thread's Looper,
            // so this must be called from a thread that has one, such as the main thread.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // 请求保存用户截图
                    MKUIUtils.getAndSaveCurrentImage(activity, userName, password);
                }
            }, 1000);
        } else {
            MkLog.e("保存用户注册信息截图失败，没有存储权限");
        }

    }

    private void afterLoginSdk(Activity activity) {
        try {
            if (!activity.equals(UsLocalSaveHelper.getInstance().getGameActivity())) {
            }
            // Finishes the collected SDK activities. If that throws, only this activity is
            // finished. Either way, the finally block reports the result to the game.
            MkActivityCollector.finishAll();
        } catch (Exception e) {
            MkLog.e(e.getMessage(), e);
            activity.finish();
        } finally {
            loginSuccessCallback();
        }
    }

    private void afterRegisterSdk(Activity activity, String userName, String password) {
        // With write permission, the tip screen receives the account name and password, and no
        // game callback is made here. Without permission, the game is called back directly.
        MkActivityCollector.finishAll();
        if (MkUtil.checkWriteStoragePermission(activity)) {
            Intent tipIntent = new Intent();
            tipIntent.setClass(activity, MKGuestRegisterTipActivity.class);
            tipIntent.putExtra("MK_ACCOUNT_NAME", userName);
            tipIntent.putExtra("MK_ACCOUNT_PASSWORD", password);
            activity.startActivity(tipIntent);
        } else {
            loginSuccessCallback();
        }
    }

    /**
     * Used when isLogin is not 1. The dialog has only a confirm button, and confirming logs out,
     * which clears the user and notifies the game's logout listener.
     */
    public void userCanNotStartGame(final Activity activity, MKUsersResponse usersResponse) {
        CommonTipDialog tipDialog = new CommonTipDialog(activity, false, new CommonTipDialog.ICommonTipDialogCallback() {
            @Override
            public void onConfirm() {
                MkSdkJob.getInstance().logout();
            }

            @Override
            public void onCancel() {

            }
        });
        tipDialog.setAutoDismissDialog();
        tipDialog.setTitle("温馨提示");
        tipDialog.setContent(usersResponse.getTip());
        tipDialog.setOnlyShowConfirm();
        tipDialog.setConfirmBtnTxt("确定");
        tipDialog.show();
    }

    /**
     * Confirming only closes this tip. onLoginSuccess is not called, so no login result reaches
     * the game from this path.
     */
    private void realNameCancelLogic(Activity activity, MKUsersResponse usersResponse) {
        CommonTipDialog tipDialog = new CommonTipDialog(activity, false, new CommonTipDialog.ICommonTipDialogCallback() {
            @Override
            public void onConfirm() {
                // do nothing
            }

            @Override
            public void onCancel() {

            }
        });
        tipDialog.setAutoDismissDialog();
        tipDialog.setTitle("温馨提示");
        tipDialog.setContent(usersResponse.getCancelTip());
        tipDialog.setOnlyShowConfirm();
        tipDialog.setConfirmBtnTxt("确定");
        tipDialog.show();
    }

    /**
     * Shows the message returned by the real-name dialog. Login continues only after the user
     * confirms it.
     */
    private void realNameSuccessLogic(final Activity activity, String msg, final MKUsersResponse usersResponse, final String username, final String password, final int loginType, final boolean isRegister) {
        CommonTipDialog tipDialog = new CommonTipDialog(activity, false, new CommonTipDialog.ICommonTipDialogCallback() {
            @Override
            public void onConfirm() {
                onLoginSuccess(activity, usersResponse, username, password, loginType, isRegister);
            }

            @Override
            public void onCancel() {

            }
        });
        tipDialog.setAutoDismissDialog();
        tipDialog.setTitle("温馨提示");
        tipDialog.setContent(msg);
        tipDialog.setOnlyShowConfirm();
        tipDialog.setConfirmBtnTxt("确定");
        tipDialog.show();
    }

    private List<MkSdkLocalAccountInfo> getGuestAccountInfo(Activity activity) {
        // Keeps rows whose loginType is 3, the value that guest login and guest registration use.
        // An empty table yields an empty new list.
        List<MkSdkLocalAccountInfo> sdkLocalAccountInfos = new ArrayList<>();
        List<MkSdkLocalAccountInfo> accountInfoList = getMkLocalAccountInfo(activity);
        if (accountInfoList.size() > 0) {
            for (MkSdkLocalAccountInfo info : accountInfoList) {
                if (info.getLoginType() == 3) {
                    sdkLocalAccountInfos.add(info);
                }
            }
        }
        return sdkLocalAccountInfos;
    }


    /**
     * 账号登录数据库管理
     */
    public void insertOrUpdateDbAccountInfo(final Activity activity, final String account, final String pwd, final int loginType) {
        // Called once per completed login or registration. The type passed here is the register
        // type for a registration and the server's user type for a login.
        MkSdkDBHelper.getInstance().insertOrUpdate(activity, account, pwd, loginType);
    }


}
