/*
 * Static wrappers that send every message to android.util.Log under the SDK's single tag.
 */
package com.mk.sdk.utils;

import android.util.Log;

import com.mk.sdk.common.MkConstant;

/**
 * mk sdk 日志，统一使用 MkConstant.MKLOGTAG
 */
public class MkLog {

    public static void d(String msg) {
        // String.valueOf logs a null message as the text "null".
        Log.d(MkConstant.MKLOGTAG, String.valueOf(msg));
    }

    public static void i(String msg) {
        Log.i(MkConstant.MKLOGTAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(MkConstant.MKLOGTAG, String.valueOf(msg));
    }

    public static void e(String msg, Throwable tr) {
        Log.e(MkConstant.MKLOGTAG, String.valueOf(msg), tr);
    }
}
