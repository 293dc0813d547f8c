/*
 * Static helpers for SDK code running in an activity: reading and writing text files on storage,
 * showing toasts, checking runtime permissions through MkPermissionHandler, flattening JSON into a
 * map, reading app metadata, and pulling a parameter from a post string. No field is kept, so the
 * methods share no state and need no call order. The links between them are these:
 * needRequestPermission builds on getApkTargetVersion, needRequestImeiPermission on
 * hasGetImeiPermission, both showTip overloads end in the three-argument one, and the two JSON
 * parsers call each other recursively while filling one shared map.
 */
package com.mk.sdk.utils;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.widget.Toast;

import com.welbelix.permission.MkPermissionHandler;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

public class MkUtil {
    /**
     * 检测SD卡是否插入
     *
     * @return true 插入
     * false 未插
     */
    public static boolean isSDMOUNTED() {
        // Only the fully mounted state counts, so a read-only mount or a removed card gives false.
        String stage = Environment.getExternalStorageState();
        return Environment.MEDIA_MOUNTED.equals(stage);
    }

    /**
     * 读取文件
     */
    public static String readerFile(String fileName) {
        StringBuilder sb = new StringBuilder();
        File file = new File(fileName);
        // A missing path or a directory yields an empty string rather than an error.
        if (file.exists() && file.isFile()) {
            FileReader fr = null;
            BufferedReader br = null;
            try {
                fr = new FileReader(file);
                br = new BufferedReader(fr);
                String info = null;
                // readLine drops line terminators, so a file holding "a\nb" comes back as "ab".
                // FileReader decodes with the platform default charset.
                while ((info = br.readLine()) != null) {
                    sb.append(info);
                }
            } catch (Exception e) {
                // A read failure is only printed, so the caller gets whatever lines were appended
                // before it.
                e.printStackTrace();
            } finally {
                try {
                    if (null != fr) {
                        fr.close();
                    }
                    if (null != br) {
                        br.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return sb.toString();
    }

    /**
     * 创建txt文件
     * 文件的父路径
     * 文件的名字
     *
     * @return res
     */
    public static boolean writeTxtFile(String content, String filePath, String fileName) {
        boolean res = false;
        // The directory and name are joined with the platform separator, so ("x", "/sdcard/d",
        // "f.txt") writes /sdcard/d/f.txt.
        String fileUrl = filePath + File.separator + fileName;
        try {
            File dirPath = new File(filePath);
            // The result of mkdirs is not checked. If the directory cannot be made, opening the
            // stream throws and the method returns false.
            if (!dirPath.exists()) {
                dirPath.mkdirs();
            }
            // This overwrites any existing file. The stream is closed even if write throws.
            FileOutputStream fos = new FileOutputStream(fileUrl);
            try {
                fos.write(content.getBytes("utf-8"));
            } finally {
                fos.close();
            }
            // Reached only when both the write and the close succeed. A null content or any I/O
            // error leaves res false.
            res = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return res;
    }

    /**
     * 显示提示
     *
     * @param activity The param activity
     * @param msg      消息
     */
    public static void showTip(final Activity activity, final String msg) {
        // Delegates with the short toast length.
        showTip(activity, msg, Toast.LENGTH_SHORT);
    }

    /**
     * 显示提示
     *
     * @param activity The param activity
     * @param msg      消息
     */
    public static void showTip(final Activity activity, final String msg, final int duration) {
        // A null activity or a null message is ignored without any output.
        if (activity == null || msg == null) {
            return;
        }
        // A finishing activity gets no toast, and the message goes to the error log instead.
        if (!activity.isFinishing()) {
            Toast.makeText(activity, msg, duration).show();
        } else {
            MkLog.e("showTip:" + msg);
        }
    }

    /**
     * 得到权限WRITE_EXTERNAL_STORAGE
     */
    public static boolean checkWriteStoragePermission(Activity activity) {
        // Each of these checks delegates to the shared MkPermissionHandler instance and returns
        // its answer.
        return MkPermissionHandler.getInstance().checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * 得到权限READ_EXTERNAL_STORAGE
     */
    public static boolean checkReadStoragePermission(Activity activity) {
        return MkPermissionHandler.getInstance().checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /**
     * 得到权限READ_PHONE_STATE
     */
    public static boolean checkReadPhoneStatePermission(Activity activity) {
        return MkPermissionHandler.getInstance().checkSelfPermission(activity, Manifest.permission.READ_PHONE_STATE);
    }

    /**
     * Json转map
     */
    private static HashMap<String, Object> parseJsonObjectData(HashMap<String, Object> map, String jsonStr) {
        try {
            // Every key is written into the caller's map. Nested objects are parsed recursively
            // into that same map, so their keys are flattened and the parent key itself is not
            // stored: {"b":{"c":2},"d":1} ends as c=2, d=1. Keys with the same name overwrite one
            // another in iteration order.
            JSONObject jObj = new JSONObject(jsonStr);
            if (jObj == null) {
                return map;
            }
            Iterator<String> it = jObj.keys();
            while (it.hasNext()) {
                String key = it.next();
                Object value = jObj.opt(key);
                if (value == null) {
                    MkLog.e("parseJson, key=" + key + ", value is null");
                }
                if (jObj.opt(key) instanceof JSONObject) {
                    parseJsonObjectData(map, (jObj.opt(key)).toString());
                } else if (jObj.opt(key) instanceof JSONArray) {
                    parseJSONArrayData(map, jObj, key, value);
                } else {
                    map.put(key, value);
                }
            }
        } catch (Exception ex) {
            MkLog.e("jsonStr=" + jsonStr);
            MkLog.e("getMapForJson:" + ex.getMessage(), ex);
            // On any parse error the method returns null rather than the map, but entries already
            // put stay in the map object the caller passed in.
            map = null;
        }
        return map;
    }

    /**
     * 解析JSON数组字段并放入map
     *
     * @param jsonObj jsonObj
     */
    private static void parseJSONArrayData(HashMap<String, Object> map, JSONObject jsonObj, String key, Object value) {
        JSONArray jsonArray = jsonObj.optJSONArray(key);
        // If the array holds String or Integer elements, the whole array value is stored under the
        // key. Object or array elements are flattened into the map recursively. Elements of other
        // types, such as booleans or doubles, are skipped.
        for (int i = 0; i < jsonArray.length(); i++) {
            if (jsonArray.opt(i) instanceof String) {
                map.put(key, value);
            } else if (jsonArray.opt(i) instanceof Integer) {
                map.put(key, value);
            } else if (jsonArray.opt(i) instanceof JSONObject || jsonArray.opt(i) instanceof JSONArray) {
                parseJsonObjectData(map, jsonArray.opt(i).toString());
            }
        }
    }

    /**
     * 获取APP名字
     *
     * @param context 上下文
     * @return appName appName
     */
    public static String getAppName(Context context) {
        PackageManager pm = context.getPackageManager();
        String appName = "";
        try {
            // Reads the label of this app's own package; any failure leaves the empty string.
            PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_UNINSTALLED_PACKAGES);
            appName = packageInfo.applicationInfo.loadLabel(context.getPackageManager()).toString();
        } catch (Exception e) {
            e.printStackTrace();
            MkLog.e(e.getMessage());
        }
        return appName;
    }

    /**
     * 返回app的targetVersion
     */
    public static int getApkTargetVersion(Context context) {
        // 0 is returned if the application info cannot be read.
        int targetVersion = 0;
        try {
            ApplicationInfo appInfo = context.getApplicationInfo();
            targetVersion = appInfo.targetSdkVersion;
        } catch (Exception getVersionException) {
            MkLog.e(getVersionException.getMessage(), getVersionException);
        }
        return targetVersion;
    }

    /**
     * 是否需要动态申请权限
     */
    public static boolean needRequestPermission(Context context) {
        // Both the device and the app's target SDK must be at API 23 or newer. For example, a
        // device on API 29 running an app that targets 22 gives false.
        final boolean sdkAndroidVersionMatched = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
        final boolean apkTargetVersionMatched = getApkTargetVersion(context) >= Build.VERSION_CODES.M;
        return sdkAndroidVersionMatched && apkTargetVersionMatched;
    }

    /**
     * 是否已获得READ_PHONE_STATE权限
     *
     * @param activity The param activity
     * @return boolean
     */
    public static boolean hasGetImeiPermission(Activity activity) {
        return MkPermissionHandler.getInstance().checkSelfPermission(activity, Manifest.permission.READ_PHONE_STATE);
    }

    /**
     * 系统版本低于Android 10且未获得权限时，需要向用户请求imei权限
     *
     * @param activity The param activity
     * @return boolean
     */
    public static boolean needRequestImeiPermission(Activity activity) {
        boolean needRequestPermission = false;
        try {
            int sdkversion = Build.VERSION.SDK_INT;
            boolean hasPermission = MkUtil.hasGetImeiPermission(activity);
            // Below API 29 without the phone-state permission the result is true. On API 29 and
            // above it is false whatever the permission state, and any exception also gives false.
            if (sdkversion < Build.VERSION_CODES.Q && (!hasPermission)) {
                needRequestPermission = true;
            } else {
                MkLog.d("不需要获取imei权限, Sdk Int:" + sdkversion + ", Permission:" + hasPermission);
            }
        } catch (Exception exp) {
            MkLog.e(exp.getMessage(), exp);
        }
        return needRequestPermission;
    }

    /**
     * 退出应用
     */
    public static void exitApp(Activity activity) {
        // finish is skipped for an activity that is already finishing. The process is then killed
        // either way.
        if (!activity.isFinishing()) {
            activity.finish();
        }
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /**
     * 当前app是否处于前台
     *
     * @param context The param context
     * @return boolean
     */
    public static boolean appIsRunningForeground(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Only the top activity of the most recent task is checked, by comparing its package with
        // this app's. An empty package name counts as not in the foreground.
        ComponentName cn = activityManager.getRunningTasks(1).get(0).topActivity;
        String currentPackageName = cn.getPackageName();
        if (!TextUtils.isEmpty(currentPackageName) && currentPackageName.equals(context.getPackageName())) {
            return true;
        }
        return false;
    }

    /**
     * 获取post参数的method字段
     *
     * @param post post
     */
    public static String getPostParamMethodName(String post) {
        // The input must contain "&method=". For "a=1&method=pay&b=2" the result is "pay"; a
        // method given as the last parameter runs to the end of the string.
        String str = post.split("&method=")[1];
        // If "&method=" appears twice, only the text between its first and second occurrences is
        // examined.
        int end = str.indexOf("&");
        return end < 0 ? str : str.substring(0, end);
    }

    /**
     * 当前版本是否为Q版本
     *
     * @param context 上下文
     * @return 是否
     */
    public static boolean isQVersion(Context context) {
        // True on API 29 and above.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }
}
