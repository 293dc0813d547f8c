/*
 * Runnable that passes a finished channel login back to the adapter's afterLoginSDK, along with
 * the adapter's activity and the channel name last stored in UsLocalSaveHelper.
 */
package com.welbelix.fusionsdk.baseadapter;

import com.welbelix.fusionsdk.entity.ApiLoginAccount;
import com.welbelix.fusionsdk.helper.UsLocalSaveHelper;
import com.welbelix.fusionsdk.util.MkLog;

/**
 * sdk登陆结束执行逻辑：sdk登陆后的Runnable执行实体
 * <p>
 * </p>
 */
final class AfterLoginRunnable implements Runnable {
    final BaseAdapter adapter;
    final ApiLoginAccount account;

    AfterLoginRunnable(BaseAdapter adapter, ApiLoginAccount account) {
        this.adapter = adapter;
        this.account = account;
    }

    @Override
    public final void run() {

        MkLog.i("afterLoginSDK");

        String channelName = UsLocalSaveHelper.getInstance().getChannelName();

        // On this path the fourth argument is always null.
        adapter.afterLoginSDK(adapter.appActivity, account, channelName, null);
    }
}
