// Stand-in for the GDT (Tencent ads) splash ad (com.qq.e.ads.splash.SplashAD); not served.
// fetchAndShowIn posts to the main looper: a coloured view is added (loaded, present, exposure) and removed
// again (dismissed); an empty position id calls back onNoAD.
package com.qq.e.ads.splash;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.qq.e.comm.util.AdError;

public class SplashAD {
    private final Activity activity;
    private final String posId;
    private final SplashADListener listener;
    private final int fetchTimeout;

    public SplashAD(Activity activity, String posId, SplashADListener listener, int fetchTimeout) {
        this.activity = activity;
        this.posId = posId;
        this.listener = listener;
        this.fetchTimeout = fetchTimeout;
    }

    public void fetchAndShowIn(final ViewGroup container) {
        // Unlike the GDT SDK, nothing loads; it is dismissed at once, never calling onADTick or
        // onADClicked.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(posId)) {
                listener.onNoAD(new AdError("splash fetch failed: empty position id"));
                return;
            }
            View splashView = new View(activity);
            splashView.setBackgroundColor(Color.DKGRAY);
            // expiry time on the elapsedRealtime clock
            listener.onADLoaded(SystemClock.elapsedRealtime() + fetchTimeout);
            container.addView(splashView);
            listener.onADPresent();
            listener.onADExposure();
            container.removeView(splashView);
            listener.onADDismissed();
        });
    }
}
