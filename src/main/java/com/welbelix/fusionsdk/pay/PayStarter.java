/*
 * Guards the start of the pay flow: a call made within 1200 ms of the last accepted one is
 * dropped, and an accepted call asks the server to create the order and answers through
 * PayRequestCallback.
 */
package com.welbelix.fusionsdk.pay;

import android.app.Activity;

import com.welbelix.fusionsdk.entity.FsPayParams;
import com.welbelix.fusionsdk.entity.GameRoleInfo;
import com.welbelix.fusionsdk.request.FusionRequestManager;
import com.welbelix.fusionsdk.util.MkLog;

public final class PayStarter {
    /**
     * The timestamp starts at 0, so the first call always passes. With a call accepted at 10000
     * ms, one at 11000 ms is dropped and one at 11200 ms is accepted.
     */
    private static long lastPayTime=0;
    public static void pay(Activity activity, FsPayParams payParams, GameRoleInfo roleInfo) {
        // ignore pay calls made within 1.2 s of the previous one
        if(System.currentTimeMillis() - lastPayTime < 1200) {
            MkLog.d("频繁调用支付接口 请稍候重试");
            return;
        }
        // Only accepted calls update the timestamp, so repeated dropped calls do not push the
        // window forward.
        lastPayTime = System.currentTimeMillis();
        FusionRequestManager.getInstance().requestPayOrder(activity,payParams,roleInfo,new PayRequestCallback(payParams,roleInfo,activity));
    }
}
