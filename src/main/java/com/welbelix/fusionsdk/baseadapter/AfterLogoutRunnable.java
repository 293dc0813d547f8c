/*
 * Carries a channel logout result and, when run, first tells the third-party components about a
 * successful logout. It then forwards the result, whether success or failure, to the partner
 * listener through FusionHelper.notifyListenerAsync.
 */
package com.welbelix.fusionsdk.baseadapter;

import com.welbelix.fusionsdk.helper.FusionHelper;
import com.welbelix.fusionsdk.helper.UsLocalSaveHelper;
import com.welbelix.fusionsdk.listener.FusionSDKListener;
import com.welbelix.fusionsdk.util.MkLog;
import com.welbelix.fusionsdk.util.ThirdComponentsUtil;

/**
 * sdk logout结束逻辑：由渠道sdk logout回调后，封装Runnable执行逻辑
 * <p>
 * </p>
 */
final class AfterLogoutRunnable implements Runnable {
    final BaseAdapter adapter;
    final boolean logoutSuccess;
    final int code;
    final String message;

    AfterLogoutRunnable(BaseAdapter adapter, boolean logoutSuccess, int code, String message) {

        this.adapter = adapter;
        this.logoutSuccess = logoutSuccess;
        this.code = code;
        this.message = message;

    }

    @Override
    public final void run() {

        MkLog.i("afterLogoutSDK,isSuccess=" + logoutSuccess);

        // Only a successful logout reaches the third-party components; a failure goes straight to
        // the listener notification.
        if (logoutSuccess) {
            ThirdComponentsUtil.getInstance().onUserLogout(adapter.appActivity);
        }

        FusionSDKListener usListener = UsLocalSaveHelper.getInstance().getUsListener();
        // The listener is passed even when it is null; notifyListenerAsync decides what to do in
        // that case.
        FusionHelper.notifyListenerAsync(adapter.appActivity, logoutSuccess, code, message, usListener);

    }
}
