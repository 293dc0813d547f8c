/*
 * Handles the two buttons of the permission dialog built by PermissionHelper.showPermissionDialog.
 * Confirm either opens the app settings screen or asks for the permission again, depending on
 * whether Android still shows a rationale. Cancel reports a refusal to the helper.
 */
package com.welbelix.fusionsdk.helper;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.welbelix.fusionsdk.inf.ICommonTipDialogCallback;
import com.welbelix.fusionsdk.util.MkLog;

final class PermissionDialogCallback
  implements ICommonTipDialogCallback
{
  final PermissionHelper helper;
  final Activity activity;
  final String permission;

  PermissionDialogCallback(PermissionHelper helper, Activity activity, String permission)
  {
    this.helper = helper;
    this.activity = activity;
    this.permission = permission;
  }

  @Override
  public final void onConfirm()
  {
    // permanently denied: send the user to the app settings screen
    if (!this.activity.shouldShowRequestPermissionRationale(this.permission))
    {
      Intent intent;
      try
      {
        intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", this.activity.getPackageName(), null));
        // The helper's requestCode is used here so that PermissionHelper.handleResult can
        // recognise the return from settings and check the permission again.
        this.activity.startActivityForResult(intent, this.helper.requestCode);
      }
      catch (Exception e)
      {
        MkLog.e(e.getMessage(), e);
        // If the settings screen cannot be opened, this counts as a refusal.
        this.helper.notifyRefused();
      }
    }
    else
    {
      this.helper.requestImeiPermission(this.activity);
    }
  }

  @Override
  public final void onCancel()
  {
    // Dismissing the dialog ends the flow with a refusal.
    this.helper.notifyRefused();
  }
}
