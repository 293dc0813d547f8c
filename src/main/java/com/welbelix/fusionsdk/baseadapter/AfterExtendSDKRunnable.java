/*
 * Packs an extension feature's request code and JSON result into a Runnable that, when run, passes
 * both unchanged to the partner listener's onExtendResult.
 */
package com.welbelix.fusionsdk.baseadapter;

import com.welbelix.fusionsdk.helper.UsLocalSaveHelper;
import com.welbelix.fusionsdk.listener.FusionSDKListener;

/**
 * 扩展功能结束逻辑：回调合作方扩展功能的结果
 * <p>
 * </p>
 */
final class AfterExtendSDKRunnable implements Runnable {
    final BaseAdapter adapter;
    final int requestCode;
    final String requestJson;

    AfterExtendSDKRunnable(BaseAdapter adapter, int requestCode, String requestJson) {
        this.adapter = adapter;
        this.requestCode = requestCode;
        this.requestJson = requestJson;
    }

    @Override
    public final void run() {
        FusionSDKListener usListener = UsLocalSaveHelper.getInstance().getUsListener();
        // With no listener set, the result is discarded without a log entry, unlike the
        // login-failure path.
        if (usListener != null) {
            usListener.onExtendResult(requestCode, requestJson);
        }
    }
}
