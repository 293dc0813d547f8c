// Stand-in for the TopOn (AnyThink) interstitial ad (com.anythink.interstitial.api.ATInterstitial); not served.
// Callbacks are posted to the main looper: a unit id loads, show plays it through (shown, video end, closed).
package com.anythink.interstitial.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.text.TextUtils;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;

public class ATInterstitial {
    private final String unitId;
    private ATInterstitialListener listener;
    private boolean ready;

    public ATInterstitial(Context context, String unitId) {
        this.unitId = unitId;
    }

    public void setAdListener(ATInterstitialListener listener) {
        this.listener = listener;
    }

    public void load() {
        Log.i("AnyThink", "interstitial load unitId=" + unitId);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(unitId)) {
                listener.onInterstitialAdLoadFail(new AdError("interstitial load failed: empty unit id"));
            } else {
                ready = true;
                listener.onInterstitialAdLoaded();
            }
        });
    }

    public void show(Activity activity) {
        if (!ready) {
            return;
        }
        ready = false;
        final ATAdInfo info = new ATAdInfo(unitId);
        // This stub posts show, video end and close back to back with no user action, whereas in
        // the real SDK the close callback comes only when the user dismisses the ad.
        new Handler(Looper.getMainLooper()).post(() -> {
            listener.onInterstitialAdShow(info);
            listener.onInterstitialAdVideoEnd(info);
            listener.onInterstitialAdClose(info);
        });
    }
}
