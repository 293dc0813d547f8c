// Stand-in for the GDT conversion tracker SDK (com.qq.e.track.GDTTracker); not served. Logs what it is given.
package com.qq.e.track;

import android.content.Context;
import android.util.Log;

/**
 * Unlike the real tracker, nothing leaves the device: each call only writes one logcat line.
 */
public class GDTTracker {
    private static final String TAG = "GDTTracker";

    public static void init(Context context, String platform) {
        Log.i(TAG, "init " + platform);
    }

    public static void activateApp(Context context) {
        Log.i(TAG, "activateApp");
    }

    public static void logEvent(Context context, String event) {
        Log.i(TAG, "logEvent " + event);
    }

    public static void logEvent(Context context, String event, int value) {
        Log.i(TAG, "logEvent " + event + ", " + value);
    }

    public static void onSessionStart(Context context) {
        Log.i(TAG, "onSessionStart " + context.getClass().getSimpleName());
    }

    public static void onSessionEnd(Context context) {
        Log.i(TAG, "onSessionEnd " + context.getClass().getSimpleName());
    }
}
