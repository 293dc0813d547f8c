package com.mk.sdk;

import android.os.Handler;

import com.mk.sdk.manager.api.MKUsersManager;

/**
 * Self-rescheduling heartbeat task.
 */
class MKSDK$6
        implements Runnable {
    final MKSDK sdk;
    final Handler handler;

    MKSDK$6(MKSDK sdk, Handler handler) {
        this.sdk = sdk;
        this.handler = handler;
    }

    @Override
    public void run() {
        try {
            // 每3分钟发送一次心跳
            this.handler.postDelayed(this, 180000L);
            MKUsersManager.sendHeart(MKSDK._access$800(this.sdk));
            return;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
