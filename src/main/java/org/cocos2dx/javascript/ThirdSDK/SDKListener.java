/*
 * Receives FusionSDK account, payment and exit results and relays each one to JS as a named event
 * under the key SDKListener through SDKUtils.runJsOnGLThread. Callbacks with details pack them
 * into a fresh JSONObject. Logout, payment and exit success send null data. A failed put is only
 * printed, and the object built so far is still sent, so JS can receive fewer keys than usual.
 */
package org.cocos2dx.javascript.ThirdSDK;

import android.app.Activity;
import android.util.Log;

import com.welbelix.fusionsdk.entity.LoginUserInfo;
import com.welbelix.fusionsdk.listener.FusionSDKListener;

import org.cocos2dx.javascript.sdk.SDKUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class SDKListener implements FusionSDKListener {
    private Activity _activity;
    /**
     * Key for all account and payment events, distinct from AdSDKListener used for ad events.
     */
    private static final String className = "SDKListener";

    public SDKListener(Activity activity) {
        this._activity = activity;
    }

    @Override
    public void onInitSuccess(String msg) {
        //java -> js  json -> jsobj
        JSONObject jsonResult = new JSONObject();
        try {
            // put removes the key when the value is null, so a null msg sends an empty object
            // rather than msg: null.
            jsonResult.put("msg", msg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        SDKUtils.runJsOnGLThread(className, "onInitSuccess", jsonResult);
    }

    @Override
    public void onInitFailed(int type, int errCode, String msg) {
        JSONObject jsonResult = new JSONObject();
        try {
            // Failure payloads share the keys type, errCode and errMsg, with the SDK's msg renamed
            // to errMsg. For example, (1, 500, "x") gives {type: 1, errCode: 500, errMsg: "x"}.
            jsonResult.put("type", type);
            jsonResult.put("errCode", errCode);
            jsonResult.put("errMsg", msg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        SDKUtils.runJsOnGLThread(className, "onInitFailed", jsonResult);
    }

    @Override
    public void onLoginSuccess(String platformName, LoginUserInfo loginUserInfo) {
        //java -> js  json -> jsobj
        JSONObject jsonResult = new JSONObject();
        // If loginUserInfo is null the getter throws NullPointerException, which this catch does
        // not handle, and no callback is sent.
        try {
            jsonResult.put("platformName", platformName);
            // User fields go into a nested object, so JS reads loginUserInfo.accountID and so on
            // beside the top-level platformName.
            JSONObject jsonLoginUserInfo = new JSONObject();
            jsonLoginUserInfo.put("accountID", loginUserInfo.getAccountID());
            jsonLoginUserInfo.put("accountName", loginUserInfo.getAccountName());
            jsonLoginUserInfo.put("accessToken", loginUserInfo.getAccessToken());
            jsonLoginUserInfo.put("channelUID", loginUserInfo.getChannelUID());
            jsonResult.put("loginUserInfo", jsonLoginUserInfo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        SDKUtils.runJsOnGLThread(className, "onLoginSuccess", jsonResult);
    }


    @Override
    public void onLoginFailed(String platformName, int type, int errCode, String msg) {
        //java -> js  json -> jsobj
        JSONObject jsonResult = new JSONObject();
        try {
            // Same shape as the other failure payloads, plus platformName.
            jsonResult.put("platformName", platformName);
            jsonResult.put("type", type);
            jsonResult.put("errCode", errCode);
            jsonResult.put("errMsg", msg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        SDKUtils.runJsOnGLThread(className, "onLoginFailed", jsonResult);
    }

    @Override
    public void onLogoutSuccess() {
        //java -> js
        SDKUtils.runJsOnGLThread(className, "onLogoutSuccess", null);
    }

    @Override
    public void onLogoutFailed(int type, int errCode, String msg) {
        //java -> js  json -> jsobj
        JSONObject jsonResult = new JSONObject();
        try {
            jsonResult.put("type", type);
            jsonResult.put("errCode", errCode);
            jsonResult.put("errMsg", msg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        SDKUtils.runJsOnGLThread(className, "onLogoutFailed", jsonResult);
    }

    @Override
    public void onPaySuccess() {
        //java -> js
        Log.i("SDKPay", "onPaySuccess");
        SDKUtils.runJsOnGLThread(className, "onPaySuccess", null);
    }

    @Override
    public void onPayFailed(int payType, int errCode, String msg) {
        //java -> js  json -> jsobj
        Log.i("SDKPay", "onPayFailed:" + msg);
        // The message is logged above and also sent to JS as errMsg.
        JSONObject jsonResult = new JSONObject();
        try {
            // payType is sent under the key type, matching the other failure payloads.
            jsonResult.put("type", payType);
            jsonResult.put("errCode", errCode);
            jsonResult.put("errMsg", msg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        SDKUtils.runJsOnGLThread(className, "onPayFailed", jsonResult);
    }

    @Override
    public void onCallExtMethodResult(String methodName, boolean isSucc, Object... ext) {
        //java -> js  json -> jsobj
        JSONObject jsonResult = new JSONObject();
        try {
            jsonResult.put("methodName", methodName);
            // isSucc is sent under the key state; the ext arguments are not included in the
            // payload.
            jsonResult.put("state", isSucc);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        SDKUtils.runJsOnGLThread(className, "onCallExtMethodResult", jsonResult);
    }

    @Override
    public void onExtendResult(int type, String msg) {
        //java -> js  json -> jsobj
        JSONObject jsonResult = new JSONObject();
        try {
            // type and msg pass through under their own names, and a null msg drops its key.
            jsonResult.put("type", type);
            jsonResult.put("msg", msg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        SDKUtils.runJsOnGLThread(className, "onExtendResult", jsonResult);
    }

    @Override
    public void onExitSuccess() {
        //java -> js
        SDKUtils.runJsOnGLThread(className, "onExitSuccess", null);
    }
}
