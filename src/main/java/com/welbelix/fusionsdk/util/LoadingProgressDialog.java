/*
 * Keeps at most one non-cancelable ProgressDialog, held in a lazily created singleton. Showing a
 * new dialog first closes the old one. Closing clears the reference, so repeated closes do
 * nothing. DestroyCleanup.cleanup and MkUtil.closeLoadingDialog both close through this class.
 */
package com.welbelix.fusionsdk.util;

import android.app.Activity;
import android.app.ProgressDialog;

/**
 * 聚合SDK的加载框(同一时间只显示一个)
 */
public class LoadingProgressDialog {

	private static LoadingProgressDialog instance;

	private ProgressDialog progressDialog;

	public static LoadingProgressDialog getInstance() {
		if (instance == null) {
			instance = new LoadingProgressDialog();
		}
		return instance;
	}

	/**
	 * 显示加载框, 已有的先关闭
	 */
	public void showProgressDialog(Activity activity, String tip) {
		disProgressDialog();
		progressDialog = new ProgressDialog(activity);
		progressDialog.setMessage(tip);
		progressDialog.setCancelable(false);
		progressDialog.show();
	}

	/**
	 * 关闭加载框
	 */
	public void disProgressDialog() {
		if (progressDialog != null) {
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			// The reference is cleared even when the dialog was already hidden, so the next show
			// always builds a fresh dialog for its own Activity.
			progressDialog = null;
		}
	}
}
