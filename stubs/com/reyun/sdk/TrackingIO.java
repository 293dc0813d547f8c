// Stand-in for the ReYun TrackingIO SDK (com.reyun.sdk.TrackingIO); not served. Logs what it is given.
package com.reyun.sdk;

import android.content.Context;
import android.util.Log;

/**
 * Unlike the real TrackingIO SDK, no register, login or payment is reported; each call only logs.
 */
public class TrackingIO {
    private static final String TAG = "TrackingIO";

    public static void initWithKeyAndChannelId(Context context, String appKey, String channelId) {
        Log.i(TAG, "initWithKeyAndChannelId appKey=" + appKey + ", channelId=" + channelId);
    }

    public static void setRegisterWithAccountID(String accountId) {
        Log.i(TAG, "setRegisterWithAccountID " + accountId);
    }

    public static void setLoginSuccessBusiness(String accountId) {
        Log.i(TAG, "setLoginSuccessBusiness " + accountId);
    }

    public static void setPaymentStart(String transactionId, String paymentType, String currencyType, float currencyAmount) {
        Log.i(TAG, "setPaymentStart " + transactionId + ", " + paymentType + ", " + currencyType + ", " + currencyAmount);
    }

    public static void setPayment(String transactionId, String paymentType, String currencyType, float currencyAmount) {
        Log.i(TAG, "setPayment " + transactionId + ", " + paymentType + ", " + currencyType + ", " + currencyAmount);
    }
}
