/*
 * Makes sure external storage can be written before the caller goes on. When no request is needed,
 * the callback fires at once. Otherwise the permission library asks the user, and its all-granted
 * or refused result is passed on to IPermissionRequestCallback.
 */
package com.mk.sdk.utils;

import android.Manifest;
import android.app.Activity;

import com.welbelix.permission.MkPermissionHandler;
import com.welbelix.permission.inf.IMkPermissionCallback;

import java.util.List;

/**
 * 存储权限：已有或不需要申请时直接通过，否则向用户申请
 */
public class SdkPermissionHandler {
    private static SdkPermissionHandler instance;

    public static SdkPermissionHandler getInstance() {
        if (instance == null) {
            instance = new SdkPermissionHandler();
        }
        return instance;
    }

    public void handleStoragePermission(Activity activity, final IPermissionRequestCallback callback) {
        // Android 10 起 sdk 只写自己的目录，不需要存储权限
        if (!MkUtil.needRequestPermission(activity) || MkUtil.isQVersion(activity) || MkUtil.checkWriteStoragePermission(activity)) {
            callback.onGranted();
            return;
        }
        MkPermissionHandler.getInstance().requestSelfPermission(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, null, false, false, new IMkPermissionCallback() {
            // Per-permission grants are ignored; success is reported only through onAllGranted.
            @Override
            public void onGranted(List<String> grantedPermission) {
            }

            @Override
            public void onAllGranted() {
                callback.onGranted();
            }

            @Override
            public void onRefused(List<String> refusedPermission) {
                callback.onRefused();
            }
        });
    }

    public interface IPermissionRequestCallback {
        void onGranted();

        void onRefused();
    }
}
