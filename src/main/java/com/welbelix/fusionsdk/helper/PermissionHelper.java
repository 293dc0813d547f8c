/*
 * Decides whether READ_PHONE_STATE must be requested and reports granted or refused to a single
 * stored callback. requestPermission runs a series of checks, and each one can end the flow as
 * granted without asking the user. Otherwise the request goes through MkPermissionHandler.
 * handleResult checks the permission again after the user returns from settings, and shows the
 * explanation dialog again when it is still missing. This can repeat until the permission is
 * granted or the user cancels.
 */
package com.welbelix.fusionsdk.helper;

import android.Manifest;
import android.app.Activity;

import com.welbelix.fusionsdk.baseadapter.IAdapter;
import com.welbelix.fusionsdk.inf.IPermssionRequestCallback;
import com.welbelix.fusionsdk.util.CommonTipDialog;
import com.welbelix.fusionsdk.util.MkLog;
import com.welbelix.fusionsdk.util.MkUtil;
import com.welbelix.permission.MkPermissionHandler;
import com.welbelix.permission.utils.PermissionUtils;

public final class PermissionHelper
{
  private static PermissionHelper instance;
  /**
   * Each requestPermission call overwrites this callback, and the notify methods do nothing while
   * it is null.
   */
  private IPermssionRequestCallback callback;
  // request code used when returning from the app settings screen
  int requestCode = 1999;

  /**
   * Format template with one %s for the permission name; it is used when no rationale can be
   * shown.
   */
  private String permissionSettingsTip = "当前的设置将导致无法正常运行游戏。\n请点击下方的\"设置\"，在应用信息中 → 打开权限管理 → 允许 %s 权限。";
  /**
   * Format template with two %s slots, the permission name and what it is needed for; the app name
   * is put in front of it.
   */
  private String permissionRationale = "正常运行需要被授予%s权限以获取%s。\n拒绝该项权限将导致应用无法使用，请允许应用获得该权限。";
  String readPhoneStatePermission = Manifest.permission.READ_PHONE_STATE;

  /**
   * This depends on field order: readPhoneStatePermission is set first, and moving it below this
   * line would leave null in the array.
   */
  private String[] requestedPermissions = { this.readPhoneStatePermission };

  private PermissionHelper()
  {
  }

  public static PermissionHelper getInstance()
  {
    if (instance == null) {
      instance = new PermissionHelper();
    }
    return instance;
  }

  public final void requestPermission(Activity activity, IAdapter adapter, IPermssionRequestCallback callback) {
    this.callback = callback;
    // The checks run in this order: the adapter handles permissions itself, Android Q or newer, no
    // request needed, already granted, and not declared in the manifest. Any match reports
    // granted.
    if (adapter.isHandlePermission(activity)) {
      MkLog.d("当前渠道不由聚合进行自动申请权限");
      notifyGranted();
      return;
    }

    if (MkUtil.isQVersion(activity)) {
      MkLog.d("Q版本以上不申请IMEI权限");
      notifyGranted();
      return;
    }

    if (!MkUtil.needRequestPermission(activity)) {
      MkLog.d("当前系统版本不需要申请权限");
      notifyGranted();
      return;
    }

    if (MkPermissionHandler.getInstance().checkSelfPermission(activity, this.readPhoneStatePermission)) {
      MkLog.d("已经拥有获取IMEI权限");
      notifyGranted();
      return;
    }

    if (!PermissionUtils.permissionIsExistsManifestFile(activity, this.readPhoneStatePermission)) {
      MkLog.d("当前渠道包清单文件中没有声明IMEI权限");
      notifyGranted();
      return;
    }
    try
    {
      // An exception while requesting counts as a refusal.
      requestImeiPermission(activity);
    } catch (Exception e) {
      MkLog.e(e.getMessage(), e);
      notifyRefused();
    }
  }

  final void requestImeiPermission(Activity activity)
  {
    // The outcome goes to a PermissionResultCallback built with this helper and activity.
    MkPermissionHandler.getInstance().requestSelfPermission(activity, this.requestedPermissions, null, false, false, new PermissionResultCallback(this, activity));
  }

  void showPermissionDialog(Activity activity, String permission)
  {
    String appName = MkUtil.getAppName(activity);
    CommonTipDialog commonTipDialog = new CommonTipDialog(activity, false, new PermissionDialogCallback(this, activity, permission));

    // When no rationale can be shown, the settings tip is used with the dialog's default confirm
    // text. Otherwise the rationale text is used with the confirm label set.
    // PermissionDialogCallback makes the same check when confirm is pressed.
    if (!activity.shouldShowRequestPermissionRationale(permission))
    {
      commonTipDialog.setContent(String.format(this.permissionSettingsTip, "电话"));
    } else {
      commonTipDialog.setContent(appName + String.format(this.permissionRationale, "电话", "IMEI"));
      commonTipDialog.setConfirmBtnTxt("确定");
    }

    commonTipDialog.setAutoDismissDialog();
    commonTipDialog.setTitleGone();
    commonTipDialog.show();
  }

  public final void handleResult(Activity activity, int requestCode)
  {
    // Results with any other request code are ignored.
    if (requestCode == this.requestCode)
    {
      if (MkPermissionHandler.getInstance().checkSelfPermission(activity, this.readPhoneStatePermission))
        notifyGranted();
      else
        showPermissionDialog(activity, this.readPhoneStatePermission);
    }
  }

  final void notifyRefused() {
    if (this.callback != null)
      this.callback.onRefused();
  }

  final void notifyGranted()
  {
    if (this.callback != null)
      this.callback.onGranted();
  }
}
