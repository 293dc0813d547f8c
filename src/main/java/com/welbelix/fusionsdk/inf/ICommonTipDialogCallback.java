/*
 * One method per dialog button: confirm or cancel.
 */
package com.welbelix.fusionsdk.inf;

/**
 * 通用提示框(util.CommonTipDialog)的按钮回调
 */
public interface ICommonTipDialogCallback {

	public void onConfirm();

	public void onCancel();
}
