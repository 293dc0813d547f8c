package com.mk.sdk;

import android.os.Handler;

/**
 * Self-rescheduling task run every 10 s.
 */
class MKSDK$7
        implements Runnable {
    final MKSDK sdk;
    final Handler handler;

    MKSDK$7(MKSDK sdk, Handler handler) {
        this.sdk = sdk;
        this.handler = handler;
    }

    @Override
    public void run() {
        try {
            // Rescheduled first so an exception in the call below does not stop the loop.
            this.handler.postDelayed(this, 10000L);
            MKSDK._access$900(MKSDK._access$400());
            return;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
