/*
 * Delivers a failed channel login to the partner listener when run. It logs the code and message
 * first, and logs an error instead when no listener is set.
 */
package com.welbelix.fusionsdk.baseadapter;

import com.welbelix.fusionsdk.helper.UsLocalSaveHelper;
import com.welbelix.fusionsdk.listener.FusionSDKListener;
import com.welbelix.fusionsdk.util.MkLog;

/**
 * sdk登录失败逻辑：由渠道sdk登录失败回调后，封装Runnable并执行
 * <p>
 * </p>
 */
final class AfterLoginFailedRunnable implements Runnable {

    final BaseAdapter adapter;
    final int code;
    final String message;

    AfterLoginFailedRunnable(BaseAdapter adapter, int code, String message) {
        this.adapter = adapter;
        this.code = code;
        this.message = message;
    }

    /**
     * Type 2 marks a channel-side failure, as for pay; the platform name is the stored channel name.
     */
    @Override
    public final void run() {

        MkLog.i("afterLoginSDKFailed,code=" + code + ", message=" + message);

        // Looked up at run time, so the listener present when the task executes, not when it was
        // created, receives the call.
        FusionSDKListener usListener = UsLocalSaveHelper.getInstance().getUsListener();
        if (usListener == null) {
            MkLog.e("afterLoginSDKFailed，未设置SDK登录监听器,无法回调登录结果");
        } else {
            usListener.onLoginFailed(UsLocalSaveHelper.getInstance().getChannelName(), 2, code, message);
        }
    }
}
