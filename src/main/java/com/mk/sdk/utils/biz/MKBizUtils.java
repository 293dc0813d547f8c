/*
 * Static helpers for device identifiers, MD5 hashing, random strings and flag-gated error logging.
 * The id readers return "" instead of null or an exception, and getImei falls back from the
 * telephony id to ANDROID_ID. setMkClientUUID stores a random UUID in shared preferences on first
 * use, so later runs reuse it.
 */
package com.mk.sdk.utils.biz;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.mk.sdk.common.MkConstant;
import com.mk.sdk.utils.MKSharedPreferencesUtils;
import com.mk.sdk.utils.MkLog;

import java.security.MessageDigest;
import java.util.Random;
import java.util.UUID;

/**
 * 设备信息、md5、随机串和日志开关
 */
public class MKBizUtils {

    public static void mkManagerLogE(String msg) {
        // Output depends on compile-time flags in MkConstant; when a flag is false, the message is
        // dropped.
        if (MkConstant.ISMKMANAGERLOG) {
            Log.e(MkConstant.MKLOGTAG, String.valueOf(msg));
        }
    }

    public static void mkPrivateLogE(String msg) {
        if (MkConstant.ISMKPRIVATELOG) {
            Log.e(MkConstant.MKLOGTAG, String.valueOf(msg));
        }
    }

    public static String getAndroidId(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return androidId == null ? "" : androidId;
    }

    /**
     * 第一次运行时生成客户端 uuid 并保存
     */
    public static void setMkClientUUID(Activity activity) {
        // The empty-string default selects the String reader. A missing or empty value triggers
        // generation, and an existing UUID is never replaced.
        String uuid = (String) MKSharedPreferencesUtils.getParam(activity, "mkClientUUID", "");
        if (TextUtils.isEmpty(uuid)) {
            MKSharedPreferencesUtils.setParam(activity, "mkClientUUID", UUID.randomUUID().toString());
        }
    }

    public static boolean isVirtualMachine(Activity activity) {
        // Matches common emulator markers in the fingerprint, model and hardware strings, so any
        // device whose build strings contain them also returns true.
        return Build.FINGERPRINT.startsWith("generic") || Build.MODEL.contains("Emulator")
                || Build.MODEL.contains("Android SDK built for") || Build.HARDWARE.contains("goldfish")
                || Build.HARDWARE.contains("ranchu");
    }

    @SuppressLint("HardwareIds")
    public static String getLocalMacAddressFromWifiInfo(Activity activity) {
        try {
            WifiManager wifiManager = (WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            // Any exception, such as a null Wi-Fi service, is logged and gives "".
            String mac = wifiManager.getConnectionInfo().getMacAddress();
            return mac == null ? "" : mac;
        } catch (Exception e) {
            MkLog.e(e.getMessage(), e);
            return "";
        }
    }

    /**
     * 读取 IMEI，Android 10 起或没有权限时为空串
     */
    @SuppressLint({"HardwareIds", "MissingPermission"})
    public static String getPhoneIMEI(Activity activity) {
        try {
            TelephonyManager tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
            String imei = tm.getDeviceId();
            return imei == null ? "" : imei;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * IMEI，取不到时用 androidId
     */
    public static String getImei(Activity activity) {
        String imei = getPhoneIMEI(activity);
        // An empty IMEI falls back to ANDROID_ID, which can itself be "".
        return TextUtils.isEmpty(imei) ? getAndroidId(activity) : imei;
    }

    /**
     * 小写十六进制 md5
     */
    public static String md5(String str) {
        try {
            byte[] bytes = MessageDigest.getInstance("MD5").digest(str.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                // Masking with 0xff gives the unsigned byte value, and %02x pads it to two digits.
                // For example, byte -1 becomes "ff" and 10 becomes "0a", so the 16 digest bytes
                // give 32 characters.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            MkLog.e(e.getMessage(), e);
            // An unavailable algorithm or charset is logged and gives "". A null input throws
            // NullPointerException inside the try and is also caught here.
            return "";
        }
    }

    public static String getRandomString(int length) {
        String chars = "abcdefghijklmnopqrstuvwxyz0123456789";
        Random random = new Random();
        StringBuilder sb = new StringBuilder();
        // Each character is drawn independently from the 36 lowercase letters and digits; a length
        // of 0 or less gives "".
        for (int i = 0; i < length; i++) {
            sb.append(chars.charAt(random.nextInt(chars.length())));
        }
        return sb.toString();
    }
}
