// Stand-in for the TopOn (AnyThink) ad SDK's entry point (com.anythink.core.api.ATSDK); not served.
package com.anythink.core.api;

import android.content.Context;
import android.util.Log;

public class ATSDK {
    /**
     * Only logs, unlike the real init.
     */
    public static void init(Context context, String appId, String appKey) {
        Log.i("AnyThink", "init appId=" + appId + ", appKey=" + appKey);
    }

    public static void setNetworkLogDebug(boolean debug) {
        Log.i("AnyThink", "setNetworkLogDebug " + debug);
    }
}
