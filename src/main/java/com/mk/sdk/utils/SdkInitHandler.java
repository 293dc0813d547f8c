/*
 * Runs server init through MKUsersManager.init and maps the result onto the game's init callback.
 * On failure, the error string goes to initFail. On success with no pending update, initSuccess is
 * called directly; otherwise a dialog is shown first. The singleton keeps no state, so each
 * sdkInit call is independent.
 */
package com.mk.sdk.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.mk.sdk.MkSDK;
import com.mk.sdk.manager.api.MKUsersManager;
import com.mk.sdk.manager.api.callback.MKCallback;
import com.mk.sdk.models.respone.MKInitResponeModel;

/**
 * 渠道服务器初始化；有新版本时先弹更新框
 */
public class SdkInitHandler {
    private static SdkInitHandler instance;

    public static SdkInitHandler getInstance() {
        if (instance == null) {
            instance = new SdkInitHandler();
        }
        return instance;
    }

    public void sdkInit(final Activity activity, final MkSDK.IMKSDKInitCallback initCallback) {
        MKUsersManager.init(new MKCallback.IMKInitCallback() {
            @Override
            public void initSuccess(MKInitResponeModel initResponeModel) {
                // An update is offered only when the version model exists and isUpdate is exactly
                // 1. Any other value, such as 0 or 2, counts as plain success.
                if (initResponeModel.getVersionModel() != null && initResponeModel.getVersionModel().getIsUpdate() == 1) {
                    showUpdateDialog(activity, initResponeModel, initCallback);
                } else {
                    initCallback.initSuccess();
                }
            }

            @Override
            public void managerFail(String errorString) {
                initCallback.initFail(errorString);
            }
        });
    }

    /**
     * 更新框。第一个按钮：
     * Click handler for the update dialog: opens the server-supplied download link of the new version
     * in whatever app handles a VIEW intent.
     * 第二个按钮继续初始化
     */
    private void showUpdateDialog(final Activity activity, final MKInitResponeModel initResponeModel, final MkSDK.IMKSDKInitCallback initCallback) {
        new AlertDialog.Builder(activity)
                .setTitle("发现新版本")
                .setMessage("版本：" + initResponeModel.getVersionModel().getVersionName())
                .setPositiveButton("去下载", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The VIEW action with the download URL as data lets the system choose the
                        // app that opens it; startActivity throws if no app can. This button does
                        // not call initCallback, because init success is reported only from the
                        // continue button.
                        Intent intent = new Intent();
                        intent.setAction("android.intent.action.VIEW");
                        intent.setData(Uri.parse(initResponeModel.getVersionModel().getDownloadUrl()));
                        activity.startActivity(intent);
                    }
                })
                .setNegativeButton("继续游戏", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        initCallback.initSuccess();
                    }
                })
                .show();
    }
}
