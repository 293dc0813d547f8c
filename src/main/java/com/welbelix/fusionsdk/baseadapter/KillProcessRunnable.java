/*
 * Runs the exit sequence in a fixed order. First DestroyCleanup clears state, then the third-party
 * components get onKillProcess with the adapter's activity, and last the partner listener, if one
 * is registered, gets onExitSuccess.
 */
package com.welbelix.fusionsdk.baseadapter;

import com.welbelix.fusionsdk.helper.UsLocalSaveHelper;
import com.welbelix.fusionsdk.listener.FusionSDKListener;
import com.welbelix.fusionsdk.util.DestroyCleanup;
import com.welbelix.fusionsdk.util.ThirdComponentsUtil;

/**
 * 退出游戏：退出时执行的Runnable
 * <p>
 * </p>
 */
final class KillProcessRunnable implements Runnable {
    final BaseAdapter adapter;

    KillProcessRunnable(BaseAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void run() {

        //首先清理相关信息，然后通知第三方库，最后通知合作方退出
        DestroyCleanup.cleanup();

        //第三方sdk组件退出操作
        ThirdComponentsUtil.getInstance().onKillProcess(adapter.appActivity);

        FusionSDKListener usListener = UsLocalSaveHelper.getInstance().getUsListener();
        // Without a listener the cleanup still runs, but the exit is not reported.
        if (usListener != null) {
            //通知退出成功
            usListener.onExitSuccess();
        }
    }
}
