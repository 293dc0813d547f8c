package com.mk.sdk;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.mk.sdk.models.respone.MKInitResponeModel;

/**
 * Click handler for the update dialog: opens the server-supplied download link of the new version
 * in whatever app handles a VIEW intent.
 */
class MKSDK$2$1 implements DialogInterface.OnClickListener {
    final MKSDK$2 parent;
    final MKInitResponeModel initResponeModel;

    MKSDK$2$1(MKSDK$2 parent, MKInitResponeModel initResponeModel) {
        this.parent = parent;
        this.initResponeModel = initResponeModel;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        // Assumes the init response carries a version model with a download URL.
        intent.setData(Uri.parse(this.initResponeModel.getVersionModel().getDownloadUrl()));
        MKSDK._access$000().startActivity(intent);
    }
}
