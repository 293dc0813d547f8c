package com.mk.sdk.ui.activity.users;

import android.Manifest;

import com.welbelix.permission.inf.IMkPermissionCallback;

import java.util.List;

class MKRegisterPermissionCallback implements IMkPermissionCallback {

    private final MKRegisterActivity activity;

    MKRegisterPermissionCallback(MKRegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGranted(List<String> grantedPermission) {
        for (int i = 0; i < grantedPermission.size(); i++) {
            if (grantedPermission.size() > 0) {
                if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(grantedPermission.get(i))) {
                    MKRegisterActivity.access$400(activity);
                }
            }
        }
        activity.finish();
    }

    @Override
    public void onAllGranted() {
    }

    @Override
    public void onRefused(List<String> refusedPermission) {
    }

}
