/*
 * Stores and reads values in one private preferences file. The typed put or get is chosen by the
 * runtime class of the value, or of the default when reading.
 */
package com.mk.sdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 读写，保存的类型由值（读取时由默认值）的类型决定
 */
public class MKSharedPreferencesUtils {
    private static final String FILE_NAME = "mk_sdk_share_data";

    public static void setParam(Context context, String key, Object object) {
        SharedPreferences.Editor editor = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit();
        // Any type other than Boolean, Integer, Long or Float is saved as its String.valueOf text.
        // For example, a Double 1.5 is stored as "1.5" and null as "null".
        if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
        } else {
            editor.putString(key, String.valueOf(object));
        }
        // apply updates the in-memory values at once and writes them to disk in the background.
        editor.apply();
    }

    /**
     * If the default's type differs from the stored value's type, SharedPreferences throws
     * ClassCastException.
     */
    public static Object getParam(Context context, String key, Object defaultObject) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Integer) {
            return sp.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Long) {
            return sp.getLong(key, (Long) defaultObject);
        } else if (defaultObject instanceof Float) {
            return sp.getFloat(key, (Float) defaultObject);
        }
        // Any other default is cast to String, so a default of another class throws
        // ClassCastException here. A null default returns null when the key is missing.
        return sp.getString(key, (String) defaultObject);
    }
}
