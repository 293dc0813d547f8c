/*
 * Reads the "mk_thirdcomponent" array from a parameter object, starts the tracking components it
 * lists, and then relays lifecycle, account and payment events to the static util class of each
 * component. init covers every listed type except "mk_umeng_tracksdk", which only init4Application
 * starts, so both must run for every entry to take effect. Each entry is offered to every
 * initializer, and only the one whose type string equals the entry's "name" acts on it. The event
 * methods forward without checks; the two util classes shown here drop events until their own init
 * has succeeded.
 */
package com.welbelix.components;

import android.app.Activity;
import android.content.Context;

import com.welbelix.components.bdmtj.BDMTJGameSDKUtil;
import com.welbelix.components.gdtaction.GDTActionSDKUtil;
import com.welbelix.components.gdttrack.GDTTrackSDKUtil;
import com.welbelix.components.tttracking.TtTrackingSDKUtil;
import com.welbelix.components.umeng.UMengSdkUtil;
import com.welbelix.components.utils.MkComponentsLog;

import org.json.JSONArray;
import org.json.JSONObject;

public class MkComponentsUtil {

    /**
     * Each type string is compared with an entry's "name"; an entry that matches none of them is
     * ignored.
     */
    private String BdMTJGameSDKType = "mk_bdmtj_gamesdk";
    private String GdtTrackSDKType = "mk_gdt_tracksdk";
    private String TtTrackSDKType = "mk_tt_tracksdk";
    private String gdtActionType = "mk_gdt_actionsdk";
    private String UMengTypeString = "mk_umeng_tracksdk";

    public void init(Context context, JSONObject paramsJsonObject) {
        try {
            MkComponentsLog.d("ComponentsParamsJsonObject " + paramsJsonObject);

            // optJSONArray returns null when the key is missing or is not an array, so that case
            // and an empty array both end init quietly.
            JSONArray componentParams = paramsJsonObject.optJSONArray("mk_thirdcomponent");
            if (componentParams == null || componentParams.length() <= 0) {
                return;
            }

            // Every entry passes through all four initializers; for example, an entry named
            // "mk_tt_tracksdk" gets past the name check only in initTtTrack.
            for (int i = 0; i < componentParams.length(); i++) {
                // getJSONObject throws if an element is not an object; the catch below then ends
                // the loop, so later entries are not started.
                JSONObject jsonObject = componentParams.getJSONObject(i);

                // initBdMTJ also receives the outer object because it reads its tag and key from
                // there, not from the entry.
                initBdMTJ(context, paramsJsonObject, jsonObject);
                initGdt(context, jsonObject);
                initTtTrack(context, jsonObject);
                initGdtAction(context, jsonObject);
            }
        } catch (Exception e) {
            // Failures are only logged, and callers get no sign that a component was skipped.
            MkComponentsLog.e(e.getMessage(), e);
        }
    }


    public void init4Application(Context context, JSONObject paramsJsonObject) {
        try {
            MkComponentsLog.d("ComponentsParamsJsonObject " + paramsJsonObject);

            JSONArray componentParams = paramsJsonObject.optJSONArray("mk_thirdcomponent");
            if (componentParams == null || componentParams.length() <= 0) {
                return;
            }

            for (int i = 0; i < componentParams.length(); i++) {
                JSONObject jsonObject = componentParams.getJSONObject(i);
                // Only an entry named "mk_umeng_tracksdk" does anything here; the other entries
                // are handled by init.
                initUMeng(context, jsonObject);
            }
        } catch (Exception e) {
            MkComponentsLog.e(e.getMessage(), e);
        }
    }

    private void initGdtAction(Context context, JSONObject jsonObject) {
        // optString returns "" for a missing "name", and "" matches no type.
        if (gdtActionType.equals(jsonObject.optString("name"))) {
            String actionSetID = jsonObject.optString("actionSetID");
            String appSecretKey = jsonObject.optString("appSecretKey");
            String channelId = jsonObject.optString("channelId");
            String currency = jsonObject.optString("currency");
            // Empty values are passed through as they are; GDTActionSDKUtil.init rejects them and
            // stays uninitialised.
            GDTActionSDKUtil.init(context, actionSetID, appSecretKey, channelId, currency);
        }
    }

    private void initTtTrack(Context context, JSONObject jsonObject) {
        if (TtTrackSDKType.equals(jsonObject.optString("name"))) {
            String channelStr = jsonObject.optString("channel");
            String ttAid = jsonObject.optString("aid");
            String regionStr = jsonObject.optString("region");
            // A missing region becomes "0" so the parse succeeds; an entry without "region"
            // therefore gets region 0.
            if(regionStr.isEmpty()) {
                regionStr = "0";
            }

            // A non-numeric region such as "cn" throws NumberFormatException, which the catch in
            // init logs before ending the remaining entries.
            int region = Integer.valueOf(regionStr);
            boolean enableLog = jsonObject.optBoolean("enableLog", false);
            TtTrackingSDKUtil.initTtTrackSDK(context, ttAid, channelStr, region, enableLog);
        }
    }

    private void initGdt(Context context, JSONObject jsonObject) {
        if (GdtTrackSDKType.equals(jsonObject.optString("name"))) {
            // Only the entry's name matters; no settings are read from it.
            GDTTrackSDKUtil.initGDTTrackSDK(context);
        }
    }

    private void initBdMTJ(Context context,
                           JSONObject paramsJsonObject,
                           JSONObject jsonObject) {
        if (BdMTJGameSDKType.equals(jsonObject.optString("name"))) {
            // Both values default to "", and BDMTJGameSDKUtil skips initialisation when either one
            // is empty.
            String channelTag = paramsJsonObject.optString("hanneltag", "");
            String appKey = paramsJsonObject.optString("appkey", "");
            BDMTJGameSDKUtil.initBDMTJGameSDK(context, channelTag, appKey);
        }
    }

    private void initUMeng(Context context, JSONObject jsonObject) {
        if (UMengTypeString.equals(jsonObject.optString("name"))) {
            // A missing appkey or channel becomes "", and enableLog defaults to false.
            String appKey = jsonObject.optString("appkey", "");
            String channel = jsonObject.optString("channel", "");
            boolean enableLog = jsonObject.optBoolean("enableLog", false);
            UMengSdkUtil.initUMengSdk(context, appKey, channel, enableLog);
        }
    }


    //activity#onstart
    public void onStart(Activity activity) {
    }

    //activity#onresume
    public void onResume(Activity activity) {
        // Every resume is forwarded, and BDMTJGameSDKUtil returns early if it never initialised.
        BDMTJGameSDKUtil.onResume(activity);//透传
        GDTTrackSDKUtil.onResume(activity);//透传


    }

    //activity#onresume
    public void onResume4LaunchAct(Activity activity) {
        // GDTActionSDKUtil.onResume records a START_APP action on each call, so it goes through
        // this method rather than onResume and fires only for the resumes the caller routes here.
        GDTActionSDKUtil.onResume(activity);//透传
    }

    //activity#onpause
    public void onPause(Activity activity) {
        BDMTJGameSDKUtil.onPause(activity);//透传
        GDTTrackSDKUtil.onPause(activity);//透传
    }

    //activity#onstop
    public void onStop(Activity activity) {

    }

    //activity#ondestroy
    public void onDestroy(Activity activity) {

    }


    //account
    public void submitGameRoleInfo(Activity activity, JSONObject gameRoleInfo) {
        BDMTJGameSDKUtil.submitUserInfo(activity, gameRoleInfo);//上报用户信息
    }

    //充值
    public void onPayRequest(Activity activity, JSONObject orderJsonObject) {
        BDMTJGameSDKUtil.onPayRequest(activity, orderJsonObject);//统计充值请求
    }

    //充值成功
    public void onPaySuccess(Activity activity, JSONObject orderJsonObject) {
        // Each component reads the same order object with its own keys: BDMTJ reads "order_id",
        // while GDTAction reads "goods_name", "goods_id", "goods_count" and "pay_money_long", so
        // the caller has to fill all of them.
        BDMTJGameSDKUtil.onPaySuccess(activity, orderJsonObject);//充值成功
        GDTTrackSDKUtil.onPaySuccess(activity, orderJsonObject);//透传
        TtTrackingSDKUtil.onPaySuccess(orderJsonObject);
        GDTActionSDKUtil.onPaySuccess(activity, orderJsonObject);//透传
    }

    //注册
    public void onUsersRegister(Activity activity, JSONObject orderJsonObject) {
        // The object argument is not read, and registration is reported with the fixed method
        // "vendor".
        GDTTrackSDKUtil.onRegister(activity);//透传
        TtTrackingSDKUtil.setRegister("vendor");
        GDTActionSDKUtil.onRegister(activity);//透传
    }

    //登录
    public void onUsersLogin(Activity activity, JSONObject orderJsonObject) {
        // Login passes the same object on; GDTActionSDKUtil takes its "account_id" key, or "" when
        // the key is missing.
        TtTrackingSDKUtil.setAccountID(orderJsonObject);//透传

        GDTActionSDKUtil.onLogin(activity);//透传
        GDTActionSDKUtil.setAccountID(activity, orderJsonObject);//透传
    }

    public void onUserLogout(Activity activity, JSONObject orderJsonObject) {
        // Only the TtTracking account is cleared, and the other components keep the id they were
        // given.
        TtTrackingSDKUtil.clearAccountID();
    }

    public void onKillProcess(Activity activity) {
        // Only UMeng is notified before the process is killed.
        UMengSdkUtil.onKillProcess(activity);//透传
    }
}
