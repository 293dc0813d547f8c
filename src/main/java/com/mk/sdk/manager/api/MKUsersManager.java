/*
 * Sends every channel-server call as a form POST to getServerUrl() + "/api.php" and turns each
 * reply into an IMkRequestCallback result. post merges the common request fields with the call's
 * own parameters, passes them through the request's getSignWith and reports code 0 or 1 with the
 * reply's data as JSON text. The public methods each build a parameter map, often with the current
 * user's token, and either pass the caller's callback on or wrap it to parse data with Gson into a
 * response model. One AsyncHttpClient and one cached server URL are shared by all calls.
 */
package com.mk.sdk.manager.api;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.TextHttpResponseHandler;
import com.mk.sdk.MkSDK;
import com.mk.sdk.common.MkConstant;
import com.mk.sdk.inf.IMkRequestCallback;
import com.mk.sdk.manager.api.callback.MKCallback;
import com.mk.sdk.models.biz.output.MKRole;
import com.mk.sdk.models.biz.output.MKUser;
import com.mk.sdk.models.request.MKBaseRequset;
import com.mk.sdk.models.respone.MKInitResponeModel;
import com.mk.sdk.models.respone.MKUsersResponse;
import com.mk.sdk.utils.MKSharedPreferencesUtils;
import com.mk.sdk.utils.MkLog;
import com.mk.sdk.utils.UsLocalSaveHelper;
import com.mk.sdk.utils.biz.MKBizUtils;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;

import org.json.JSONObject;

import cz.msebera.android.httpclient.Header;

/**
 * 渠道服务器的用户接口（POST 到 getServerUrl() + "/api.php"）
 */
public class MKUsersManager {
    /**
     * One client instance is shared by every request.
     */
    private static final AsyncHttpClient client = new AsyncHttpClient();
    private static String serverUrl;

    /**
     * 渠道服务器地址：asset mk_fusionsdk_config 的 mk_server_url，没有时用 MkConstant.MKSERVER_URL
     */
    public static String getServerUrl() {
        // Resolved on the first call and cached in serverUrl afterwards.
        if (serverUrl == null) {
            String url = MkConstant.MKSERVER_URL;
            try {
                InputStream in = MkSDK.getInstance().getContext().getAssets().open("mk_fusionsdk_config");
                // The "\\A" delimiter makes next() return the whole stream as one token. An empty
                // file makes it throw, and the default URL is kept.
                String config = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
                in.close();
                // optString returns the current url when the key is absent.
                url = new JSONObject(config).optString("mk_server_url", url);
            } catch (Exception e) {
                // A missing asset, bad JSON or a read error is only logged, and the MkConstant
                // default stays in effect.
                MkLog.e("read mk_server_url: " + e.getMessage());
            }
            // Cached even after a failed read, so the asset is not opened again.
            serverUrl = url;
        }
        return serverUrl;
    }

    /**
     * 发送请求：公共参数 + params，签名后 POST。
     * 回调 code 0 成功（mapForJson 的 "data" 为回复 data 的 JSON 文本），1 失败（msg 为错误信息）
     */
    static void post(final String method, Map<String, String> params, final IMkRequestCallback callback) {
        MKBaseRequset request = new MKBaseRequset();
        request.setMethod(method);
        Map<String, String> map = new HashMap<String, String>();
        // Each top-level field of the serialized base request becomes one string parameter.
        // getAsString only works for primitive JSON values, so nested objects or arrays there
        // would throw.
        for (Map.Entry<String, JsonElement> entry : new Gson().toJsonTree(request).getAsJsonObject().entrySet()) {
            map.put(entry.getKey(), entry.getValue().getAsString());
        }
        // Caller parameters are added last, so a key present in both maps takes the caller's
        // value.
        map.putAll(params);
        MKBizUtils.mkManagerLogE("request " + method);

        client.post(getServerUrl() + "/api.php", request.getSignWith(map), new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                MKBizUtils.mkPrivateLogE(method + " response " + responseString);
                // Starts as failure, so a reply that cannot be parsed is reported as code 1.
                int code = 1;
                String msg;
                Map<String, Object> result = new HashMap<String, Object>();
                try {
                    JSONObject json = new JSONObject(responseString);
                    // Any non-zero server code is reduced to 1, e.g. 1001 becomes 1. A reply
                    // without an integer code throws here before code changes.
                    code = json.getInt("code") == 0 ? 0 : 1;
                    msg = json.optString("msg");
                    // String.valueOf gives the JSON text of data, e.g. {"orderId":"a"}, or "null"
                    // when data is absent.
                    result.put("data", String.valueOf(json.opt("data")));
                } catch (Exception e) {
                    msg = MkConstant.MKAPI_JSONExceptionMessage;
                }
                // A null callback is allowed, and saveRole and sendHeart pass null to ignore the
                // result.
                if (callback != null) {
                    callback.onRequestCallback(code, msg, result);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                MKBizUtils.mkManagerLogE(method + " failure " + statusCode + " " + throwable);
                if (callback != null) {
                    // On network failure mapForJson is null, so handlers must check code before
                    // reading it.
                    callback.onRequestCallback(1, MkConstant.MKAPI_NETERRORMESSAGE, null);
                }
            }
        });
    }

    /**
     * 登录、注册的回复：data 为用户信息
     */
    private static IMkRequestCallback loginCallback(final MKCallback.IMKLoginCallback callback) {
        // Shared by registerUser and login because both replies carry user data.
        return new IMkRequestCallback() {
            @Override
            public void onRequestCallback(int code, String msg, Map<String, Object> mapForJson) {
                if (code == 0) {
                    // Gson parses a data text of "null" to null, which is then passed to
                    // loginSuccess.
                    callback.loginSuccess(new Gson().fromJson((String) mapForJson.get("data"), MKUsersResponse.class));
                } else {
                    callback.managerFail(msg);
                }
            }
        };
    }

    /**
     * Reads the current user's token each time it is called, so a request uses whoever is signed
     * in at that moment.
     */
    private static String token() {
        return MkSDK.getInstance().getCurrentUser().getToken();
    }

    public static void init(final MKCallback.IMKInitCallback callback) {
        // An empty map means only the common request fields are sent.
        post(MkConstant.MK_INIT_METHOD, new HashMap<String, String>(), new IMkRequestCallback() {
            @Override
            public void onRequestCallback(int code, String msg, Map<String, Object> mapForJson) {
                if (code == 0) {
                    callback.initSuccess(new Gson().fromJson((String) mapForJson.get("data"), MKInitResponeModel.class));
                } else {
                    callback.managerFail(msg);
                }
            }
        });
    }

    /**
     * 注册，registerType 1 账号，2 手机，3 游客
     */
    public static void registerUser(String username, String password, String phoneNumber, String verifyCode, int registerType, MKCallback.IMKLoginCallback callback) {
        // All five fields are sent whatever the register type is.
        Map<String, String> params = new HashMap<String, String>();
        params.put("username", username);
        params.put("password", password);
        params.put("phoneNumber", phoneNumber);
        params.put("verifyCode", verifyCode);
        params.put("registerType", String.valueOf(registerType));
        post(MkConstant.MK_REGISTER_METHOD, params, loginCallback(callback));
    }

    /**
     * 登录，loginType 1 账号，2 手机，3 游客
     */
    public static void login(String username, String password, String phoneNum, String verifyCode, int loginType, MKCallback.IMKLoginCallback callback) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("username", username);
        params.put("password", password);
        params.put("phoneNumber", phoneNum);
        params.put("verifyCode", verifyCode);
        params.put("loginType", String.valueOf(loginType));
        post(MkConstant.MK_LOGIN_METHOD, params, loginCallback(callback));
    }

    /**
     * 保存登录信息，下次打开时自动登录
     */
    public static void saveLoginInfo(Activity activity, String username, String password, int loginType) {
        // Each value is written under its own preference key. isAutoLogin true and isFirstLogin
        // false mark that a login has been stored.
        MKSharedPreferencesUtils.setParam(activity, "username", username);
        MKSharedPreferencesUtils.setParam(activity, "password", password);
        MKSharedPreferencesUtils.setParam(activity, "loginType", loginType);
        MKSharedPreferencesUtils.setParam(activity, "isAutoLogin", true);
        MKSharedPreferencesUtils.setParam(activity, "isFirstLogin", false);
    }

    public static void getUserCenterInfo(final MKCallback.IMKGetUserCenterInfoCallback callback) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", token());
        post(MkConstant.MK_GETUSERINFO_METHOD, params, new IMkRequestCallback() {
            @Override
            public void onRequestCallback(int code, String msg, Map<String, Object> mapForJson) {
                if (code == 0) {
                    callback.getUserCenterInfoSuccess(new Gson().fromJson((String) mapForJson.get("data"), MKUsersResponse.class));
                } else {
                    callback.managerFail(msg);
                }
            }
        });
    }

    /**
     * 角色上报
     */
    public static void saveRole(MKRole role) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", token());
        params.put("roleId", role.getRoleId());
        params.put("roleName", role.getRoleName());
        params.put("serverId", role.getServerId());
        params.put("serverName", role.getServerName());
        params.put("roleLevel", role.getRoleLevel());
        params.put("loginTime", role.getLoginTime());
        // Fire-and-forget: the null callback means the server reply is ignored.
        post(MkConstant.MK_REPORTROLE_METHOD, params, null);
    }

    /**
     * 在线心跳
     */
    public static void sendHeart(MKUser user) {
        Map<String, String> params = new HashMap<String, String>();
        // Uses the token of the user passed in, not token().
        params.put("token", user.getToken());
        post(MkConstant.MK_HEAT_TRACKING, params, null);
    }

    public static void getVerifyCode(String phone, IMkRequestCallback callback) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("phoneNumber", phone);
        // The caller's callback gets the raw code, message and data text.
        post(MkConstant.MK_GETVERIFYCODE_METHOD, params, callback);
    }

    public static void resetPasswordVerifyCode(String phone, IMkRequestCallback callback) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("phoneNumber", phone);
        post(MkConstant.MK_RESETPASSWORDEVERIFY_METHOD, params, callback);
    }

    public static void resetPassword(String phone, String code, String password, IMkRequestCallback callback) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("phoneNumber", phone);
        params.put("verifyCode", code);
        params.put("password", password);
        post(MkConstant.MK_RESETPASSWORD_METHOD, params, callback);
    }

    public static void bindPhone(String phone, String code, IMkRequestCallback callback) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", token());
        params.put("phoneNumber", phone);
        params.put("verifyCode", code);
        post(MkConstant.MK_BINDPHONEVERIFY_METHOD, params, callback);
    }

    public static void updatePassword(String oldPwd, String newPwd, IMkRequestCallback callback) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", token());
        params.put("oldPassword", oldPwd);
        params.put("newPassword", newPwd);
        post(MkConstant.MK_UPDATEPASSWORD_METHOD, params, callback);
    }

    /**
     * 实名认证，成功后记下已实名
     */
    public static void verifyIdCard(String realName, String idCard, final IMkRequestCallback callback) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", token());
        params.put("realName", realName);
        params.put("idCard", idCard);
        post(MkConstant.MK_REALNAME_METHOD, params, new IMkRequestCallback() {
            @Override
            public void onRequestCallback(int code, String msg, Map<String, Object> mapForJson) {
                if (code == 0) {
                    // The local flag is updated before the callback runs, so the callback already
                    // sees the real-name state. The callback is called without a null check, so it
                    // must not be null.
                    UsLocalSaveHelper.getInstance().setRealNameState(true);
                }
                callback.onRequestCallback(code, msg, mapForJson);
            }
        });
    }
}
