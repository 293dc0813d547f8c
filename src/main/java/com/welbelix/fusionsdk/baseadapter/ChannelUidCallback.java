/*
 * Adapts a fusion server request callback to an IAdapterCallback, so an adapter can handle the
 * reply of a channel-uid lookup itself with code, message and map untouched.
 */
package com.welbelix.fusionsdk.baseadapter;

import com.welbelix.fusionsdk.inf.IFusionRequestCallback;

import java.util.Map;

/**
 * 聚合账号查渠道uid的回调：结果(channelUid)原样交给适配器的回调
 * <p>
 * </p>
 */
final class ChannelUidCallback implements IFusionRequestCallback {
    final BaseAdapter adapter;
    final IAdapterCallback callback;

    ChannelUidCallback(BaseAdapter adapter, IAdapterCallback callback) {
        this.adapter = adapter;
        this.callback = callback;
    }

    @Override
    public final void onFusionSDKRequestCallback(int code, String message, Map map) {
        // Assumes a non-null callback, since it is called without a check.
        callback.onCallback(code, message, map);
    }
}
