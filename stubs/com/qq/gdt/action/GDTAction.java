// Stand-in for the GDT Action tracking SDK (com.qq.gdt.action.GDTAction); not served. Logs what it is given.
package com.qq.gdt.action;

import android.content.Context;
import android.util.Log;

public class GDTAction {
    private static final String TAG = "GDTAction";

    public static void init(Context context, String actionSetId, String appSecretKey, String channelId) {
        // Unlike the SDK, appSecretKey is unused.
        Log.i(TAG, "init actionSetId=" + actionSetId + ", channelId=" + channelId);
    }

    public static void logAction(String actionType) {
        Log.i(TAG, "logAction " + actionType);
    }

    public static void setUserUniqueId(String userId) {
        Log.i(TAG, "setUserUniqueId " + userId);
    }
}
