/*
 * Shows a non-cancelable ProgressDialog on each showProgressDialog call and dismisses it later.
 * Each show replaces the field, so disProgressDialog only reaches the most recent dialog.
 */
package com.mk.sdk.ui.views;

import android.app.Activity;
import android.app.ProgressDialog;

/**
 * 请求时的加载框。
 */
public class LoadingProgressDialog {

    private ProgressDialog mProgressDialog;

    public void showProgressDialog(Activity activity, String msg) {
        mProgressDialog = new ProgressDialog(activity);
        mProgressDialog.setMessage(msg);
        mProgressDialog.setCancelable(false);
        mProgressDialog.show();
    }

    public void disProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
        // Cleared even when nothing was showing, so a repeated call does nothing.
        mProgressDialog = null;
    }
}
