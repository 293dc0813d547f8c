/*
 * Keeps the helper and Activity so a permission result that arrives later can be routed back. A
 * full grant triggers notifyGranted, and a refusal reopens the explanation dialog on that same
 * Activity.
 */
package com.welbelix.fusionsdk.helper;

import android.app.Activity;

import com.welbelix.permission.inf.IMkPermissionCallback;

import java.util.List;

/**
 * READ_PHONE_STATE 申请结果: 授予后通知调用方, 被拒绝时弹出权限说明对话框。
 */
final class PermissionResultCallback implements IMkPermissionCallback {
    final PermissionHelper helper;
    final Activity activity;

    PermissionResultCallback(PermissionHelper helper, Activity activity) {
        this.helper = helper;
        this.activity = activity;
    }

    @Override
    public final void onGranted(List<String> grantedPermission) {
        // only one permission is asked for, so onAllGranted follows and reports it
    }

    @Override
    public final void onAllGranted() {
        this.helper.notifyGranted();
    }

    @Override
    public final void onRefused(List<String> refusedPermission) {
        // The refused list is ignored; the dialog always shows helper.readPhoneStatePermission for
        // the saved Activity.
        this.helper.showPermissionDialog(this.activity, this.helper.readPhoneStatePermission);
    }
}
