/*
 * Drives the GDTAction tracking library. init checks four settings, starts the library once and
 * keeps the currency for later purchase reports. After that, each resume, register, login, account
 * or payment call becomes one library call; before it, these calls return with no effect. Failures
 * are caught and logged.
 */
package com.welbelix.components.gdtaction;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.welbelix.components.utils.MkComponentsLog;
import com.qq.gdt.action.ActionUtils;
import com.qq.gdt.action.GDTAction;

import org.json.JSONObject;

public class GDTActionSDKUtil {

    /**
     * Guards every public method; it is set only after GDTAction.init returns without throwing.
     */
    private static boolean isInitSuccess = false;
    /**
     * Saved at init because ActionUtils.onPurchase needs a currency and the payment data carries
     * none.
     */
    private static String mCurrency = "";

    public static void init(Context context, String actionSetID,
                                 String appSecretKey, String channelId, String currency) {
        try {
            // This check runs before the flag, so a call with an empty value is logged even after
            // a successful init.
            if(TextUtils.isEmpty(actionSetID)
                    || TextUtils.isEmpty(appSecretKey)
                    || TextUtils.isEmpty(channelId)
                    || TextUtils.isEmpty(currency)) {
                // the secret itself is never logged, only whether it was given
                printLog("初始化参数不能为空, actionSetID="+actionSetID+", appSecretKey="+(TextUtils.isEmpty(appSecretKey) ? "" : "***")+", channelId="+channelId+", currency="+currency);
                return;
            }

            // Once initialised, later calls with new values are ignored.
            if(isInitSuccess) {
                return;
            }

            GDTAction.init(context, actionSetID, appSecretKey, channelId);
            mCurrency = currency;

            isInitSuccess = true;
            printLog("初始化成功 ");
        } catch (Exception e) {
            MkComponentsLog.e(e.getMessage(), e);
        }
    }

    public static void onResume(Activity activity) {
        if (!isInitSuccess) {
            return;
        }

        try {
            // The warning appears only when both the device and the app's target SDK are at API 23
            // or higher; the event is sent either way.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                    && getApkTargetVersion(activity) >= Build.VERSION_CODES.M) {
                MkComponentsLog.w("当前版本需要适配运行时权限，请确保在上报广点通启动事件前已经获取IMEI读取权限");
            }
            GDTAction.logAction("START_APP");
            printLog("onResume START_APP");
        } catch (Exception e) {
            MkComponentsLog.e(e.getMessage(), e);
        }
    }

    public static void onRegister(Activity activity) {
        if (!isInitSuccess) {
            return;
        }

        try {
            // Uses the fixed method "vendor" and a success flag of true.
            ActionUtils.onRegister("vendor", true);
            printLog("onRegister");
        } catch (Exception e) {
            MkComponentsLog.e(e.getMessage(), e);
        }
    }

    public static void onLogin(Activity activity) {
        if (!isInitSuccess) {
            return;
        }

        try {
            ActionUtils.onLogin("vendor", true);
            printLog("onLogin");
        } catch (Exception e) {
            MkComponentsLog.e(e.getMessage(), e);
        }
    }

    public static void setAccountID(Activity activity, JSONObject orderJsonObject) {
        if (!isInitSuccess) {
            return;
        }

        try {
            String account_id = orderJsonObject.optString("account_id", "");
            // A missing account_id sets the unique id to "".
            GDTAction.setUserUniqueId(account_id);
            printLog("setAccountID account_id=" + account_id);
        } catch (Exception e) {
            MkComponentsLog.e(e.getMessage(), e);
        }
    }

    public static void onPaySuccess(Activity activity, JSONObject dataJsonObject) {
        if (!isInitSuccess) {
            return;
        }

        try {
            // The type and the payment method are fixed strings; only the goods name, id, count
            // and amount come from the data.
            String type = "默认类型";
            String goodsName = dataJsonObject.optString("goods_name");
            String goodsId = dataJsonObject.optString("goods_id");
            // optString and optInt return "" and 0 when a key is absent.
            int goodsCount = dataJsonObject.optInt("goods_count");
            // Read from "pay_money_long", not the "pay_money" double that BDMTJ reads; the cast
            // keeps only the low 32 bits, so 600 stays 600.
            int payMoney = (int) dataJsonObject.optLong("pay_money_long");
            String payType = "默认支付方式";
            ActionUtils.onPurchase(type, goodsName, goodsId, goodsCount, payType,
                    mCurrency, payMoney, true);
            printLog("onPaySuccess");
        } catch (Exception e) {
            MkComponentsLog.e(e.getMessage(), e);
        }
    }

    private static void printLog(String msg) {
        MkComponentsLog.d("GDTActionSDK:"+msg);
    }


    /**
     * Returns 0 when reading the application info throws, which stops onResume from warning.
     */
    private static int getApkTargetVersion(Context context) {
        int sdkTargetVersion = 0;
        try {
            sdkTargetVersion = context.getApplicationInfo().targetSdkVersion;
        } catch (Exception e) {
            MkComponentsLog.e(e.getMessage(), e);
        }
        return sdkTargetVersion;
    }
}
