/*
 * Collects title, version and size through setters, and show() builds a new AlertDialog from
 * whatever they hold at that moment; values never set show as empty strings.
 */
package com.welbelix.fusionsdk.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * 版本更新对话框: 显示版本号和大小, "更新"按钮交给 listener 处理, 不可取消。
 */
public class UpdateDialog {

	private final Activity activity;
	private final DialogInterface.OnClickListener listener;
	private String title = "";
	private String versionName = "";
	private String size = "";

	public UpdateDialog(Activity activity, DialogInterface.OnClickListener listener) {
		this.activity = activity;
		this.listener = listener;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setVersionName(String versionName) {
		this.versionName = versionName;
	}

	public void setSize(String size) {
		this.size = size;
	}

	public void show() {
		// With setCancelable(false), back and outside taps do not close the dialog; the 更新 button
		// dismisses it and passes the click to listener.
		new AlertDialog.Builder(activity)
				.setTitle(title)
				.setMessage("版本：" + versionName + "\n大小：" + size)
				.setPositiveButton("更新", listener)
				.setCancelable(false)
				.show();
	}
}
