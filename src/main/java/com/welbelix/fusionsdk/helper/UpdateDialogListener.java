/*
 * Click handler built with a download URL and the Activity that shows the dialog; a click opens
 * that URL through an ACTION_VIEW intent.
 */
package com.welbelix.fusionsdk.helper;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * 更新对话框的"更新"按钮: 用能处理 VIEW 的应用打开新版本的下载地址。
 */
final class UpdateDialogListener implements DialogInterface.OnClickListener {
    final String downloadUrl;
    final Activity activity;

    UpdateDialogListener(String downloadUrl, Activity activity) {
        this.downloadUrl = downloadUrl;
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(this.downloadUrl));
        // Throws ActivityNotFoundException, not caught here, when no installed app can view the
        // URL.
        this.activity.startActivity(intent);
    }
}
