/*
 * Runnable that reports a logout outcome to the listener it was given. Success calls
 * onLogoutSuccess, and failure calls onLogoutFailed with the channel code and message.
 */
package com.welbelix.fusionsdk.helper;

import android.app.Activity;

import com.welbelix.fusionsdk.listener.FusionSDKListener;

/**
 * 在新线程里把登出结果通知给合作方监听器。
 */
final class ListenerNotifyTask implements Runnable {
    final Activity activity;
    final boolean isSuccess;
    /**
     * Used without a null check in run, so the creator must supply a non-null listener.
     */
    final FusionSDKListener listener;
    final int code;
    final String msg;

    ListenerNotifyTask(Activity activity, boolean isSuccess, FusionSDKListener listener, int code, String msg) {
        this.activity = activity;
        this.isSuccess = isSuccess;
        this.listener = listener;
        this.code = code;
        this.msg = msg;
    }

    @Override
    public final void run() {
        if (isSuccess) {
            listener.onLogoutSuccess();
        } else {
            // 2: 渠道SDK返回的失败, 与其他 after* 结果相同
            listener.onLogoutFailed(2, code, msg);
        }
    }
}
