/*
 * Static helpers: reading the app's display label, calling a public method by class and method
 * name through reflection, and reading key-value settings from a JSON asset. getConfigMap reads
 * the asset through getBytesFromAssets into a static map that getConfigParams then looks up, so
 * getConfigMap must run before lookups can find anything.
 */
package com.welbelix.game.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class MKUtil {

    public static String getAppName(Context context) {
        String appName = "";
        try {
            PackageManager pm = context.getPackageManager();
            // Returns an empty string if the package is not found.
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_UNINSTALLED_PACKAGES);
            ApplicationInfo ai = pi.applicationInfo;
            // The label comes from the package's ApplicationInfo, loaded through the same
            // PackageManager.
            appName = ai.loadLabel(pm).toString();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return appName;
    }


    /*
    * 反射调用函数
    * */
    public static Object reflectInvoke(String strClzName, String strMtdName, Object... args) {
        Class<?> clz;
        try {
            clz = Class.forName(strClzName);
            // getMethods lists public methods, inherited ones included, and the first one matching
            // the name wins, so among overloads the one picked depends on the order they are
            // listed.
            Method mtds[] = clz.getMethods();

            // params is sized by the argument count, so the method is only found if its parameter
            // count equals args.length; more parameters overflow the array and fewer leave null
            // entries, and either way an exception is logged and null returned.
            Class[] params = new Class[args.length];

            int i = 0;
            int j = 0;
            for (i = 0; i < mtds.length; i++) {
                if (strMtdName.equals(mtds[i].getName())) {
                    Class[] tmpParams = mtds[i].getParameterTypes();
                    for (j = 0; j < tmpParams.length; j++) {
                        params[j] = tmpParams[j];
                    }
                    break;
                }
            }

            // Looking the method up again by the copied parameter types lets primitives match
            // boxed arguments, e.g. a parameter of type int with args (5) finds the method, and
            // invoke unboxes the Integer.
            Method mtd = clz.getMethod(strMtdName, params);

            // A new instance is built on every call, so the class needs an accessible no-argument
            // constructor; a void method also returns null here.
            return mtd.invoke(clz.newInstance(), args);

        } catch (Exception e) {
            MKLog.e(e.getMessage(), e);
        }

        return null;
    }


    /*
    * 读取配置文件中的参数
    * */
    private static Map<String, String> mConfigMap;

    /**
     * Returns an empty string before getConfigMap has run, and null afterwards for a key that is
     * not in the map.
     */
    public static String getConfigParams(String key) {
        if (mConfigMap != null) {
            return mConfigMap.get(key);
        }
        return "";
    }

    public static Map<String, String> getConfigMap(Context ctx) {
        // The map is replaced before reading, so after a missing or invalid file the lookups
        // return null instead of an empty string.
        mConfigMap = new HashMap<>();

        String cfgName = "config.json";

        byte[] jCfgData = getBytesFromAssets(ctx, cfgName);
        if (null == jCfgData) {
            return null;
        }

        try {
            String jsonset = new String(jCfgData, "utf-8");
            JSONObject ob = new JSONObject(jsonset);
            Iterator<String> it = ob.keys();
            String key;
            while (it.hasNext()) {
                key = it.next();
                // optString turns non-string values into text, e.g. the number 3 is stored as "3".
                mConfigMap.put(key, ob.optString(key));
            }

        } catch (Exception e) {
            // A parse error returns null but leaves any keys read so far in mConfigMap.
            return null;
        }
        return mConfigMap;
    }

    private static byte[] getBytesFromAssets(Context appContext, String path) {

        byte[] data = null;
        int len;
        BufferedInputStream bis = null;
        if (appContext == null) {
            return data;
        }
        try {
            // Reads the asset in 1024-byte chunks; a null context, a missing file or any read
            // error gives null.
            bis = new BufferedInputStream(appContext.getResources().getAssets().open(path));
            ByteArrayOutputStream bo = new ByteArrayOutputStream();

            int bufsize = 1024;
            byte[] buf = new byte[bufsize];
            while ((len = bis.read(buf)) != -1) {
                bo.write(buf, 0, len);
            }
            data = bo.toByteArray();
            bis.close();
            bo.close();

        } catch (Exception e) {
            Log.d("jz", "读取文件失败,fileName:" + path);
        }
        return data;
    }

}
