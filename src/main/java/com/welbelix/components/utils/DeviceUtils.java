package com.welbelix.components.utils;

import android.content.Context;

/**
 * Device and package information for the tracking components.
 */
public class DeviceUtils {

    /**
     * The versionName of this app's package, or "" when the package info cannot be read.
     */
    public static String getAppVersionName(Context context) {
        try {
            // PackageInfo.versionName is null when the manifest sets none. That null is returned
            // as is, not "".
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            MkComponentsLog.e(e.getMessage(), e);
            return "";
        }
    }
}
