/*
 * Wraps a tracking SDK in static calls gated by one shared flag. initGDTTrackSDK must run first:
 * it initializes the tracker for "ANDROID", sends an app-activation event and sets the flag, so
 * repeat calls do nothing. Until then, the register, payment and session start/end calls are
 * skipped without any log. onResume and onPause map to session start and end.
 */
package com.welbelix.components.gdttrack;

import android.app.Activity;
import android.content.Context;

import com.welbelix.components.utils.MkComponentsLog;
import com.qq.e.track.GDTTracker;

import org.json.JSONObject;

public class GDTTrackSDKUtil {

    /**
     * Set only after init's tracker calls return and never cleared here, so init runs its body at
     * most once while this class is loaded.
     */
    private static boolean isInitSuccess = false;

    public static void initGDTTrackSDK(Context context) {
        if(!isInitSuccess){
            GDTTracker.init(context, "ANDROID");
            GDTTracker.activateApp(context);

            isInitSuccess = true;

            MkComponentsLog.d("GDTTrackSDK 初始化成功 ANDROID");
        }
    }


    public static void onRegister(Activity context) {
        if(isInitSuccess){
            GDTTracker.logEvent(context, "MOBILEAPP_REGISTER");

            MkComponentsLog.i("GDTTrackSDK onRegister ");
        }
    }


    /**
     * orderJsonObject must be non-null, since optDouble is called on it directly; only pay_money
     * is read.
     */
    public static void onPaySuccess(Activity context, JSONObject orderJsonObject) {
        if(isInitSuccess){
            double pay_money = orderJsonObject.optDouble("pay_money", 0);
            // Amount is sent in hundredths, rounded, e.g. pay_money 12.34 becomes 1234, and a
            // missing key gives 0.
            int money = (int) Math.round(pay_money * 100);
            GDTTracker.logEvent(context, "MOBILEAPP_COST", money);

            MkComponentsLog.i("GDTTrackSDK onPaySuccess "+money);
        }
    }


    /**
     * Callers are expected to pair this with onPause; both are skipped before init.
     */
    public static void onResume(Activity context) {
        if(isInitSuccess){
            GDTTracker.onSessionStart(context);

            MkComponentsLog.i("GDTTrackSDK onResume ");
        }
    }


    public static void onPause(Activity context) {
        if(isInitSuccess){
            GDTTracker.onSessionEnd(context);

            MkComponentsLog.i("GDTTrackSDK onPause ");
        }
    }




}
