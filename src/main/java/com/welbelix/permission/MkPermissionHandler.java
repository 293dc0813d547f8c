/*
 * Checks runtime permissions and asks the system only when at least one is missing. In that case
 * it stores the request and callback until the activity forwards the system result. The callback
 * gets onGranted with the granted subset, when that subset is not empty, and then either
 * onAllGranted or onRefused. A new request overwrites any pending one, so only the latest callback
 * receives the result.
 */
package com.welbelix.permission;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Process;

import com.welbelix.permission.inf.IMkPermissionCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 运行时权限申请: 一次只保留一个待回调的申请, 结果由
 * onRequestPermissionsResult(Activity 的权限结果转发到这里)回调给调用方。
 */
public class MkPermissionHandler {

    // requestPermissions 使用的请求码
    public static final int REQUEST_CODE = 2001;

    /**
     * Created lazily by getInstance; the pending request below is shared by every caller of this
     * instance.
     */
    private static MkPermissionHandler instance;

    private String[] pendingPermissions;
    private IMkPermissionCallback pendingCallback;

    public static MkPermissionHandler getInstance() {
        if (instance == null) {
            instance = new MkPermissionHandler();
        }
        return instance;
    }

    /**
     * 是否已拥有该权限
     */
    public boolean checkSelfPermission(Activity activity, String permission) {
        // The check uses this process's pid and uid, so the answer is for the app itself.
        return activity.checkPermission(permission, Process.myPid(), Process.myUid()) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * 申请权限; 全部已拥有时立即回调, 否则向系统申请, 结果到 onRequestPermissionsResult 时回调。
     * tip 与两个开关是调用方的参数形状, 本处不使用(调用方传 null, false, false)。
     */
    public void requestSelfPermission(Activity activity, String[] permissions, String tip,
                                      boolean showTip, boolean goSettings, IMkPermissionCallback callback) {
        boolean allGranted = true;
        // The loop does not stop early. One missing permission is enough to send the whole array
        // to the system, including permissions already granted.
        for (String permission : permissions) {
            if (!checkSelfPermission(activity, permission)) {
                allGranted = false;
            }
        }
        if (allGranted) {
            // On the immediate path the callback gets the full list in request order as a new
            // mutable list, then onAllGranted; nothing is stored.
            callback.onGranted(new ArrayList<String>(Arrays.asList(permissions)));
            callback.onAllGranted();
            return;
        }
        pendingPermissions = permissions;
        pendingCallback = callback;
        activity.requestPermissions(permissions, REQUEST_CODE);
    }

    /**
     * 系统的权限申请结果; 不是本处的请求码或没有待回调的申请时不处理。
     * 结果里没有的权限(例如申请被中断)算作拒绝。
     */
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_CODE || pendingCallback == null) {
            return;
        }
        // Pending state is cleared before any callback runs, so a callback may start a new request
        // without that request being wiped.
        IMkPermissionCallback callback = pendingCallback;
        String[] requested = pendingPermissions;
        pendingCallback = null;
        pendingPermissions = null;

        List<String> granted = new ArrayList<String>();
        List<String> refused = new ArrayList<String>();
        for (String permission : requested) {
            boolean isGranted = false;
            // Matching is by name, not position, and stays within the bounds of both arrays. For
            // example, a request for [A,B] that returns permissions [B,A] with results [granted,
            // denied] gives granted [B] and refused [A].
            for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
                if (permission.equals(permissions[i]) && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    isGranted = true;
                }
            }
            if (isGranted) {
                granted.add(permission);
            } else {
                refused.add(permission);
            }
        }

        if (!granted.isEmpty()) {
            callback.onGranted(granted);
        }
        if (refused.isEmpty()) {
            callback.onAllGranted();
        } else {
            callback.onRefused(refused);
        }
    }
}
