/*
 * Forwards the fusion server's reply to a pay-result notification straight to an adapter-supplied
 * IAdapterCallback, without inspecting the code or map.
 */
package com.welbelix.fusionsdk.baseadapter;

import com.welbelix.fusionsdk.inf.IFusionRequestCallback;

import java.util.Map;

/**
 * 支付结果通知的回调：结果原样交给适配器的回调
 * <p>
 * </p>
 */
final class PayNotifyAdapterCallback implements IFusionRequestCallback {
    final BaseAdapter adapter;
    final IAdapterCallback callback;

    PayNotifyAdapterCallback(BaseAdapter adapter, IAdapterCallback callback) {
        this.adapter = adapter;
        this.callback = callback;
    }

    @Override
    public final void onFusionSDKRequestCallback(int code, String message, Map map) {
        // No null check is made, so the callback passed in must be non-null.
        callback.onCallback(code, message, map);
    }
}
