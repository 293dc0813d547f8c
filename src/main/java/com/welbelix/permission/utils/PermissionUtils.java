/*
 * Tells whether the app's manifest requests a given permission by scanning requestedPermissions in
 * the app's own PackageInfo.
 */
package com.welbelix.permission.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * 权限工具类
 */
public class PermissionUtils {

    /**
     * 清单文件中是否声明了该权限; 读取失败时返回false
     */
    public static boolean permissionIsExistsManifestFile(Context context, String permission) {
        try {
            PackageInfo packageInfo = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS);
            // requestedPermissions is null when the manifest requests nothing; that case falls
            // through to false.
            if (packageInfo.requestedPermissions != null) {
                for (String requested : packageInfo.requestedPermissions) {
                    // The match is exact and case-sensitive on the full permission name.
                    if (permission.equals(requested)) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
