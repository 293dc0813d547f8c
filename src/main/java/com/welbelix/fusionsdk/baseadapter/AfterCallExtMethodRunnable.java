/*
 * Wraps the outcome of an extension-method call in a Runnable. When run, it hands the feature
 * name, success flag and data unchanged to the partner listener.
 */
package com.welbelix.fusionsdk.baseadapter;

import com.welbelix.fusionsdk.helper.UsLocalSaveHelper;
import com.welbelix.fusionsdk.listener.FusionSDKListener;

/**
 * 扩展方法结束逻辑：回调合作方扩展方法的结果
 * <p>
 * </p>
 */
final class AfterCallExtMethodRunnable implements Runnable {
    final BaseAdapter adapter;
    final String featureName;
    final boolean isSuccess;
    final Object[] extensionData;

    AfterCallExtMethodRunnable(BaseAdapter adapter, String featureName, boolean isSuccess, Object[] extensionData) {
        this.adapter = adapter;
        this.featureName = featureName;
        this.isSuccess = isSuccess;
        this.extensionData = extensionData;
    }

    @Override
    public final void run() {
        // The listener is fetched when run executes, not when the task is built, so a listener set
        // in between is the one notified. With no listener set, the result is dropped.
        FusionSDKListener usListener = UsLocalSaveHelper.getInstance().getUsListener();
        if (usListener != null) {
            usListener.onCallExtMethodResult(featureName, isSuccess, extensionData);
        }
    }
}
