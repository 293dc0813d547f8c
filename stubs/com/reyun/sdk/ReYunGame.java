// Stand-in for the ReYun game tracking SDK (com.reyun.sdk.ReYunGame); not served. Logs what it is given.
package com.reyun.sdk;

import android.content.Context;
import android.util.Log;

/**
 * Unlike the real SDK, nothing is reported; both calls only write a logcat line.
 */
public class ReYunGame {
    private static final String TAG = "ReYun";

    public static void initWithKeyAndChannelId(Context context, String appId, String channelId) {
        Log.i(TAG, "ReYunGame.initWithKeyAndChannelId appId=" + appId + ", channelId=" + channelId);
    }

    public static void setPayment(String transactionId, String paymentType, String currencyType, float currencyAmount,
                                  float virtualCoinAmount, String iapName, long iapAmount, int level) {
        Log.i(TAG, "ReYunGame.setPayment " + transactionId + ", " + paymentType + ", " + currencyType + ", "
                + currencyAmount + ", " + virtualCoinAmount + ", " + iapName + ", " + iapAmount + ", " + level);
    }
}
