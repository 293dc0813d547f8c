/*
 * Bridges the game's JS layer to ADManager for rewarded video, full-screen video, interaction ads
 * and banners. One shared instance holds the Activity set by init, and every show call passes it
 * to ADManager, so init must run first. Each show method registers a new anonymous listener. Its
 * callbacks only send an event name to SDKUtils.runJsOnGLThread under the class key AdSDKListener,
 * always with null data. The name is an ad-format prefix plus the callback name, such as
 * showAdFullVideo_onAdSkip. No ad result comes back as a return value; JS learns outcomes only
 * from these events.
 */
package org.cocos2dx.javascript.AdSDK;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.welbelix.game.ADManager;
import com.welbelix.game.inf.IBannerListener;
import com.welbelix.game.inf.IFullVideoListener;
import com.welbelix.game.inf.IInteractionListener;
import com.welbelix.game.inf.IRewaredVideoListener;

import org.cocos2dx.javascript.sdk.SDKUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class AdSDKAdapter {
    /**
     * Created lazily on the first Instance() call and reused afterwards, so every caller shares
     * the Activity stored by init.
     */
    private static AdSDKAdapter _instance = null;
    /**
     * Sent with every ad event; account events in SDKListener use their own key, SDKListener, so
     * the two streams stay apart.
     */
    private static final String className = "AdSDKListener";

    /**
     * Null until init runs; each show call hands it to ADManager as the host Activity.
     */
    private Activity _activity;

    public static AdSDKAdapter Instance() {
        if (_instance == null)
            _instance = new AdSDKAdapter();

        return _instance;
    }

    public void init(Context context) {
        // The cast throws ClassCastException if the context is not an Activity, for example an
        // application context.
        this._activity = (Activity)context;
    }

    public void showAdRewardedVideo() {
        Log.i("Ad", "showAdRewardedVideo");
        // Each call builds a fresh listener, and the events carry no request id, so overlapping
        // requests send identical event names.
        ADManager.getInstance().ShowAdRewardedVideo(this._activity, new IRewaredVideoListener() {
            @Override
            public void onAdClick() {
                //java -> js  json -> jsobj
                SDKUtils.runJsOnGLThread(className, "showAdRewardedVideo_onAdClick", null);
            }

            @Override
            public void onAdClose() {
                //java -> js  json -> jsobj
                SDKUtils.runJsOnGLThread(className, "showAdRewardedVideo_onAdClose", null);
            }

            @Override
            public void onAdShow() {
                //java -> js  json -> jsobj
                SDKUtils.runJsOnGLThread(className, "showAdRewardedVideo_onAdShow", null);
            }

            @Override
            public void onError() {
                //java -> js  json -> jsobj
                SDKUtils.runJsOnGLThread(className, "showAdRewardedVideo_onError", null);
            }

            // Sent as showAdRewardedVideo_onRewared with the listener's spelling, so the JS
            // handler name must match that spelling exactly.
            @Override
            public void onRewared() {
                //java -> js  json -> jsobj
                SDKUtils.runJsOnGLThread(className, "showAdRewardedVideo_onRewared", null);
            }

            @Override
            public void onVideoComplete() {
                //java -> js  json -> jsobj
                SDKUtils.runJsOnGLThread(className, "showAdRewardedVideo_onVideoComplete", null);
            }

            @Override
            public void onVideoLoaded() {
                //java -> js  json -> jsobj
                SDKUtils.runJsOnGLThread(className, "showAdRewardedVideo_onVideoLoaded", null);
            }
        });
    }

    public void showAdFullVideo() {
        ADManager.getInstance().ShowAdFullVideo(_activity, new IFullVideoListener() {
            @Override
            public void onAdClick() {
                SDKUtils.runJsOnGLThread(className, "showAdFullVideo_onAdClick", null);
            }

            @Override
            public void onAdClose() {
                SDKUtils.runJsOnGLThread(className, "showAdFullVideo_onAdClose", null);
            }

            @Override
            public void onAdShow() {
                SDKUtils.runJsOnGLThread(className, "showAdFullVideo_onAdShow", null);
            }

            @Override
            public void onAdSkip() {
                SDKUtils.runJsOnGLThread(className, "showAdFullVideo_onAdSkip", null);
            }

            // The message text is dropped; JS gets only the event name with null data.
            @Override
            public void onError(String message) {
                SDKUtils.runJsOnGLThread(className, "showAdFullVideo_onError", null);
            }

            @Override
            public void onVideoComplete() {
                SDKUtils.runJsOnGLThread(className, "showAdFullVideo_onVideoComplete", null);
            }

            @Override
            public void onVideoLoaded() {
                SDKUtils.runJsOnGLThread(className, "showAdFullVideo_onVideoLoaded", null);
            }
        });
    }

    public void showAdInteraction() {
        ADManager.getInstance().ShowAdInteraction(_activity, new IInteractionListener() {
            @Override
            public void onAdClick() {
                SDKUtils.runJsOnGLThread(className, "showAdInteraction_onAdClick", null);
            }

            @Override
            public void onAdClose() {
                SDKUtils.runJsOnGLThread(className, "showAdInteraction_onAdClose", null);
            }

            @Override
            public void onAdShow() {
                SDKUtils.runJsOnGLThread(className, "showAdInteraction_onAdShow", null);
            }

            @Override
            public void onError(String message) {
                SDKUtils.runJsOnGLThread(className, "showAdInteraction_onError", null);
            }

            @Override
            public void onRenderSuccess() {
                SDKUtils.runJsOnGLThread(className, "showAdInteraction_onRenderSuccess", null);
            }
        });
    }

    /**
     * data must be a JSON object with numeric x and y, and both are truncated toward zero: {x:
     * 12.7, y: -3.9} gives x 12 and y -3.
     */
    public void showBanner(String data) {
        JSONObject jsonData;
        int x=0, y=0;
        try {
            jsonData = new JSONObject(data);
            x = (int)jsonData.getDouble("x");
            y = (int)jsonData.getDouble("y");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Runs even after a JSON failure, using whatever was parsed before it and 0 otherwise. A
        // payload missing y shows the banner at (x, 0).
        ADManager.getInstance().ShowBanner(_activity, x, y, new IBannerListener() {
            @Override
            public void onAdClick() {
                // Banner events use the prefix showBaner_, so JS handlers must use that exact
                // spelling.
                SDKUtils.runJsOnGLThread(className, "showBaner_onAdClick", null);
            }

            @Override
            public void onAdShow() {
                SDKUtils.runJsOnGLThread(className, "showBaner_onAdShow", null);
            }

            @Override
            public void onError(String message) {
                SDKUtils.runJsOnGLThread(className, "showBaner_onError", null);
            }

            @Override
            public void onRenderSuccess() {
                SDKUtils.runJsOnGLThread(className, "showBaner_onRenderSuccess", null);
            }
        });
    }

    public void hideBanner() {
        // Takes no listener, so no JS event confirms the hide.
        ADManager.getInstance().HideBanner();
    }

}
