package com.welbelix.permission.inf;

import java.util.List;

/**
 * 权限申请结果回调
 */
public interface IMkPermissionCallback {

    /**
     * 已授予的权限(只在列表非空时回调)
     */
    void onGranted(List<String> grantedPermission);

    /**
     * 申请的权限全部已授予
     */
    void onAllGranted();

    /**
     * 被拒绝的权限(只在列表非空时回调)
     */
    void onRefused(List<String> refusedPermission);
}
