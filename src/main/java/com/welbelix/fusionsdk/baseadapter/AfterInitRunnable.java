/*
 * Carries an init result from a channel adapter and, when run, passes it to the partner listener
 * held by UsLocalSaveHelper. On success it enters the shared post-init flow in FusionHelper with
 * the adapter's activity; on failure it calls onInitFailed.
 */
package com.welbelix.fusionsdk.baseadapter;

import com.welbelix.fusionsdk.helper.FusionHelper;
import com.welbelix.fusionsdk.helper.UsLocalSaveHelper;
import com.welbelix.fusionsdk.listener.FusionSDKListener;
import com.welbelix.fusionsdk.util.MkLog;

/**
 * SDK初始化完成后的执行逻辑：在Runnable中执行
 * <p>
 * </p>
 */
final class AfterInitRunnable implements Runnable {
    final BaseAdapter adapter;
    final boolean initSuccess;
    final int code;
    final String message;

    AfterInitRunnable(BaseAdapter adapter, boolean initSuccess, int code, String message) {
        this.adapter = adapter;
        this.initSuccess = initSuccess;
        this.code = code;
        this.message = message;
    }

    @Override
    public final void run() {
        MkLog.i("afterInitSDK,isInitSuccess=" + initSuccess);

        FusionSDKListener usListener = UsLocalSaveHelper.getInstance().getUsListener();
        // With no listener registered, the result is dropped, failures included.
        if (usListener != null) {

            // A failure is reported with the fixed first argument 2, followed by the channel's own
            // code and message.
            if (initSuccess) {
                //初始化成功后的统一流程
                FusionHelper.init(adapter.appActivity, usListener);
            } else {
                //初始化失败回调
                usListener.onInitFailed(2, code, message);
            }

        }

    }
}
