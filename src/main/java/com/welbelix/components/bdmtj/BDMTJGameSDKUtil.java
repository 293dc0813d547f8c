/*
 * Wraps the BDGameSDK and StatSDKService statistics calls behind a one-time initialisation.
 * initBDMTJGameSDK stores the app key in static state and sets isInitSuccess; every other method
 * returns at once until that flag is set, and after that each call passes the stored key. Event
 * data arrives as JSON and is read with defaults, and exceptions are logged, not thrown.
 */
package com.welbelix.components.bdmtj;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.baidu.mtjstatsdk.StatSDKService;
import com.baidu.mtjstatsdk.game.BDGameSDK;
import com.welbelix.components.utils.DeviceUtils;
import com.welbelix.components.utils.MkComponentsLog;

import org.json.JSONObject;

public class BDMTJGameSDKUtil {

    /**
     * Set only after every init call has returned, so an exception partway through leaves it false
     * and a later call retries the whole sequence.
     */
    private static boolean isInitSuccess = false;
    /**
     * Every later SDK call is tagged with this key, which stays "" until init.
     */
    private static String app_key = "";

    public static void initBDMTJGameSDK(Context context, String channelTag, String appKey) {
        try {
            // An empty tag or key makes the call a silent no-op, and once init has succeeded a
            // second call is ignored even if its values differ.
            if(TextUtils.isEmpty(channelTag)
                    || TextUtils.isEmpty(appKey)
                    || isInitSuccess) {
                return;
            }

            // Stored before the SDK calls, so a failed attempt leaves this key set while the flag
            // stays false.
            app_key = appKey;

            // Statistics are switched on and initialised first; then the channel, the debug
            // setting and the app version are set under the same key.
            BDGameSDK.setOn(context, 1, appKey);// 开启统计
            BDGameSDK.initGame(context, appKey);//初始化统计接口

            StatSDKService.setAppChannel(context, channelTag, true, appKey);
            StatSDKService.setDebugOn(false, appKey);
            String versionName = DeviceUtils.getAppVersionName(context);
            StatSDKService.setAppVersionName(versionName, appKey);

            isInitSuccess = true;
            MkComponentsLog.d("BDMTJGameSDK 初始化成功 ");
        } catch (Exception e) {
            MkComponentsLog.e(e.getMessage(), e);
        }
    }

    //activity#onresume
    public static void onResume(Activity activity) {
        // Lifecycle calls made before initialisation are dropped, not queued.
        if (!isInitSuccess) {
            return;
        }

        try {
            StatSDKService.onResume(activity, app_key);
            MkComponentsLog.i("BDMTJGameSDK onResume ");
        } catch (Exception e) {
            MkComponentsLog.e(e.getMessage(), e);
        }
    }

    //activity#onpause
    public static void onPause(Activity activity) {
        if (!isInitSuccess) {
            return;
        }

        try {
            StatSDKService.onPause(activity, app_key);
            MkComponentsLog.i("BDMTJGameSDK onPause ");
        } catch (Exception e) {
            MkComponentsLog.e(e.getMessage(), e);
        }
    }


    //account
    public static void setAccountID(Activity activity, String accountID) {
        if (!isInitSuccess) {
            return;
        }

        try {
            // Unlike submitUserInfo, this passes accountID as given, with no check for empty.
            BDGameSDK.setAccount(activity, accountID, app_key);//上报用户信息
            MkComponentsLog.i("BDMTJGameSDK setAccount ");
        } catch (Exception e) {
            MkComponentsLog.e(e.getMessage(), e);
        }
    }

    //account
    public static void submitUserInfo(Activity activity, JSONObject gameRoleInfo) {
        if (!isInitSuccess) {
            return;
        }

        try {
            // Missing keys default to "" or 0.
            String accountID = gameRoleInfo.optString("account_id", "");
            String accountName = gameRoleInfo.optString("account_name", "");
            int roleLevel = gameRoleInfo.optInt("role_level", 0);
            String serverName = gameRoleInfo.optString("server_name", "");

            // Both id and name are required; without them nothing is sent, even after a successful
            // init.
            if (TextUtils.isEmpty(accountID) || TextUtils.isEmpty(accountName)) {
                return;
            }

            BDGameSDK.setAccount(activity, accountID, app_key);
            BDGameSDK.setAccountName(activity, accountName, app_key);
            // Account type 1, age 0 and gender 0 are fixed; only the id, name, level and server
            // come from the input.
            BDGameSDK.setAccountType(activity, 1, app_key);
            BDGameSDK.setAge(activity, 0, app_key);

            BDGameSDK.setGender(activity, 0, app_key);
            BDGameSDK.setLevel(activity, roleLevel, app_key);

            BDGameSDK.setServer(activity, serverName, app_key);

            MkComponentsLog.d("BDMTJGameSDK submitUserInfo "
                    + accountID + " "
                    + accountName + " "
                    + roleLevel + " "
                    + serverName
            );
        } catch (Exception e) {
            MkComponentsLog.e(e.getMessage(), e);
        }
    }


    //充值
    public static void onPayRequest(Activity activity, JSONObject orderJsonObject) {
        if (!isInitSuccess) {
            return;
        }

        try {
            // Missing fields default to "" and 0; for example, {"order_id":"A1","pay_money":6}
            // reports order A1 with goods id "" and amount 6.0.
            String orderId = orderJsonObject.optString("order_id", "");
            String goodsID = orderJsonObject.optString("goods_id", "");
            double amount = orderJsonObject.optDouble("pay_money", 0);

            // The two zero arguments are fixed and do not come from the order.
            BDGameSDK.onRechargeRequest(orderId, goodsID, amount, 0,
                    0, app_key);
            MkComponentsLog.d("BDMTJGameSDK onPayRequest "
                    + orderId + " "
                    + goodsID + " "
                    + amount
            );
        } catch (Exception e) {
            MkComponentsLog.e(e.getMessage(), e);
        }
    }

    //充值成功
    public static void onPaySuccess(Activity activity, JSONObject orderJsonObject) {
        if (!isInitSuccess) {
            return;
        }

        try {
            String orderId = orderJsonObject.optString("order_id", "");
            // Only the order id is reported on success; goods and amount are read only in
            // onPayRequest.
            BDGameSDK.onRechargeSuccess(orderId, app_key);
            MkComponentsLog.d("BDMTJGameSDK onPaySuccess " + orderId);
        } catch (Exception e) {
            MkComponentsLog.e(e.getMessage(), e);
        }
    }

}
