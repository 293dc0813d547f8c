/*
 * Static logging wrappers that write every message under one fixed tag, each gated by a level
 * check.
 */
package com.welbelix.fusionsdk.util;

import android.util.Log;

/**
 * 聚合SDK日志
 */
public class MkLog {
	private static String TAG = "mike";

	/** Log级别定义 */
	public static final int LV_NOLOG = 0;
	public static final int LV_DEBUG = 1;
	public static final int LV_INFO = 2;
	public static final int LV_ERROR = 4;

	/** 打印Debug日志 */
	public static void d(String msg) {
		if (checkLogLevel(LV_DEBUG))
			Log.d(TAG, msg);
	}

	public static void d(String msg, Throwable tr) {
		if (checkLogLevel(LV_DEBUG))
			Log.d(TAG, msg, tr);
	}

	/** 打印信息日志 */
	public static void i(String msg) {
		if (checkLogLevel(LV_INFO))
			Log.i(TAG, msg);
	}

	/** 打印错误日志 */
	public static void e(String msg) {
		if (checkLogLevel(LV_ERROR))
			Log.e(TAG, msg);
	}

	public static void e(String msg, Throwable tr) {
		if (checkLogLevel(LV_ERROR))
			Log.e(TAG, msg, tr);
	}

	/** 判断该级别日志是否达到当前打印级别(固定为Debug) */
	private static boolean checkLogLevel(int logLevel) {
		// The threshold is fixed at LV_DEBUG, so every call passes: LV_INFO is 2 and LV_ERROR is
		// 4, and both are at least 1.
		int level = LV_DEBUG;
		return (logLevel >= level);
	}
}
