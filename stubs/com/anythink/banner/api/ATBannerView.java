// Stand-in for the TopOn (AnyThink) banner view (com.anythink.banner.api.ATBannerView); not served.
// A plain coloured view with a word on it; loadAd posts loaded then shown (or failed for an empty unit id).
package com.anythink.banner.api;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;

public class ATBannerView extends FrameLayout {
    private String unitId;
    private ATBannerListener listener;

    public ATBannerView(Context context) {
        super(context);
        setBackgroundColor(Color.DKGRAY);
        TextView text = new TextView(context);
        text.setText("AD");
        text.setTextColor(Color.WHITE);
        text.setGravity(Gravity.CENTER);
        addView(text, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    public void setBannerAdListener(ATBannerListener listener) {
        this.listener = listener;
    }

    /**
     * Unlike the real SDK, no ad is fetched: the result is posted to the main looper.
     */
    public void loadAd() {
        Log.i("AnyThink", "banner load unitId=" + unitId);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(unitId)) {
                listener.onBannerFailed(new AdError("banner load failed: empty unit id"));
            } else {
                listener.onBannerLoaded();
                listener.onBannerShow(new ATAdInfo(unitId));
            }
        });
    }
}
