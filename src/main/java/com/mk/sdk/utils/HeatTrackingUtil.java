/*
 * Posts itself to the main looper of the first activity given to startHeatTracking. Each run
 * schedules the next run 180000 ms later and then sends a heartbeat for the current user. The
 * non-null handler guard turns every later start call into a no-op.
 */
package com.mk.sdk.utils;

import android.app.Activity;
import android.os.Handler;

import com.mk.sdk.MkSDK;
import com.mk.sdk.manager.api.MKUsersManager;

/**
 * Self-rescheduling heartbeat task.
 * 在线心跳，开始后每3分钟上报一次（只开始一次）
 */
public class HeatTrackingUtil implements Runnable {
    private static HeatTrackingUtil instance;
    private Handler handler;

    public static HeatTrackingUtil getInstance() {
        if (instance == null) {
            instance = new HeatTrackingUtil();
        }
        return instance;
    }

    public void startHeatTracking(Activity activity) {
        if (this.handler != null) {
            return;
        }
        this.handler = new Handler(activity.getMainLooper());
        this.handler.post(this);
    }

    @Override
    public void run() {
        try {
            // 每3分钟发送一次心跳
            this.handler.postDelayed(this, 180000L);
            MKUsersManager.sendHeart(MkSDK.getInstance().getCurrentUser());
            return;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
