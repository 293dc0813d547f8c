/*
 * Static helpers that read device identity for stats. A random UUID is stored once in the fs_stat
 * preferences and then serves as the device number. Emulator detection reads Build strings, and
 * the IMEI comes from TelephonyManager. getFacNo returns an empty string until setMkClientUUID has
 * run.
 */
package com.welbelix.fusionsdk.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.UUID;

/**
 * 设备信息: 客户端UUID、设备号、IMEI、是否模拟器。
 */
public class UsStatUtil {

	private static final String SP_NAME = "fs_stat";
	private static final String KEY_CLIENT_UUID = "mk_client_uuid";

	/**
	 * 首次调用时生成客户端UUID并保存, 之后保持不变
	 */
	public static void setMkClientUUID(Activity activity) {
		SharedPreferences sp = activity.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
		// A missing value and an empty one both count as unset, so a stored UUID is never
		// replaced; apply() writes to disk later, but the in-memory preferences hold the new value
		// at once.
		if (TextUtils.isEmpty(sp.getString(KEY_CLIENT_UUID, ""))) {
			sp.edit().putString(KEY_CLIENT_UUID, UUID.randomUUID().toString()).apply();
		}
	}

	/**
	 * 设备号: setMkClientUUID 保存的客户端UUID
	 */
	public static String getFacNo(Activity activity) {
		return activity.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).getString(KEY_CLIENT_UUID, "");
	}

	/**
	 * 1: 模拟器, 0: 真机
	 */
	public static int isVirtualMachine(Activity activity) {
		// This guess rests on build strings only. For example, a FINGERPRINT that starts with
		// "generic" gives 1, and a device that matches none of the four tests gives 0.
		boolean isEmulator = Build.FINGERPRINT.startsWith("generic")
				|| Build.FINGERPRINT.contains("emulator")
				|| Build.MODEL.contains("Emulator")
				|| Build.MODEL.contains("Android SDK built for");
		return isEmulator ? 1 : 0;
	}

	/**
	 * 手机IMEI; 没有权限(Android 10 起不再提供)或读取失败时返回""
	 */
	public static String getPhoneIMEI(Activity activity) {
		try {
			TelephonyManager tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
			String imei = tm.getDeviceId();
			return imei == null ? "" : imei;
		} catch (Exception e) {
			return "";
		}
	}
}
