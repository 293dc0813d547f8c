/*
 * Static logging helper that sends messages to android.util.Log under one tag, with d, i, w and e
 * methods taking either a message alone or a message plus a Throwable. Each method first asks
 * checkLogLevel, which returns true for every level, so the LV_ constants filter nothing and all
 * messages are written.
 */
package com.welbelix.components.utils;

import android.util.Log;

public class MkComponentsLog {
    public static final int LV_NOLOG = 0;
	public static final int LV_DEBUG = 1; //debug info
	public static final int LV_INFO  = 2; //info header
	public static final int LV_WARN  = 3; //warning
	public static final int LV_ERROR = 4; //error or abnormal

	/**
	 * Every method uses this tag.
	 */
	private static String TAG = "mike.fusionsdk";

    /**
     * funLv is ignored, so any level value passes.
     */
    private static boolean checkLogLevel(int funLv) {
        return true;
    }

    public static void d(String str) {
    	if(checkLogLevel(LV_DEBUG))
    		Log.d(TAG, str);
    }

    public static void d(String str, Throwable e) {
    	if(checkLogLevel(LV_DEBUG))
    		Log.d(TAG, str, e);
    }

    public static void i(String str) {
    	if(checkLogLevel(LV_INFO))
    		Log.i(TAG, str);
    }

    public static void i(String str, Throwable e) {
    	if(checkLogLevel(LV_INFO))
    		Log.i(TAG, str, e);
    }

    public static void w(String str) {
    	if(checkLogLevel(LV_WARN))
    		Log.w(TAG, str);
    }
    public static void w(String str, Throwable e) {
    	if(checkLogLevel(LV_WARN))
    		Log.w(TAG, str, e);
    }
    public static void e(String str) {
    	if(checkLogLevel(LV_ERROR))
    		Log.e(TAG, str);
    }

    public static void e(String str, Throwable e) {
    	if(checkLogLevel(LV_ERROR))
    		Log.e(TAG, str, e);
    }

    /**
     * Builds a new Throwable only to log the caller's stack at error level; nothing is thrown.
     */
    public static void printStackTrace(){
    	if(checkLogLevel(LV_ERROR))
    		Log.e(TAG, Log.getStackTraceString(new Throwable()));
    }

}
