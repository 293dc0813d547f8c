/*
 * Handler for a pay-result notification reply that only logs the code and message.
 */
package com.welbelix.fusionsdk.baseadapter;

import com.welbelix.fusionsdk.inf.IFusionRequestCallback;
import com.welbelix.fusionsdk.util.MkLog;

import java.util.Map;

/**
 * 支付结果通知的回调：只记录结果
 * <p>
 * </p>
 */
final class PayNotifyCallback implements IFusionRequestCallback {
    final BaseAdapter adapter;

    PayNotifyCallback(BaseAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onFusionSDKRequestCallback(int code, String message, Map map) {
        // The map is ignored, so nothing from the reply reaches the game.
        MkLog.i("afterPayNotify result, code=" + code + ", msg=" + message);
    }
}
