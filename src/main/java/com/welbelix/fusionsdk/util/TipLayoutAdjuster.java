/*
 * Runs against a CommonTipDialog whose content text has already been laid out, because it sizes
 * the dialog from the text's line count. When the text has four lines or fewer, it sets the dialog
 * width to 320 dp and the content weight to 0, so the content wraps instead of stretching. A
 * single line is also centered.
 */
package com.welbelix.fusionsdk.util;

import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

/**
 * Dialog内容的<i>Runnable</i>。
 */
final class TipLayoutAdjuster implements Runnable {
	final CommonTipDialog dialog;

	TipLayoutAdjuster(CommonTipDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void run() {
		int lineCount = dialog.contentText.getLineCount();
		int textLen = dialog.contentText.getText().toString().length();

		if (textLen <= 10) {
			DisplayHelper.dip.toPx(200);

		}
		if (lineCount <= 4) {
			RelativeLayout.LayoutParams dialogParams = CommonTipDialog
					.dialogLayoutParams(DisplayHelper.dip.toPx(320));

			dialog.dialogLayout.setLayoutParams(dialogParams);

			LinearLayout.LayoutParams layoutParams = CommonTipDialog.contentLayoutParams();
			layoutParams.weight = 0;
			dialog.contentContainer.setLayoutParams(layoutParams);

			if (lineCount == 1) {
				dialog.contentText.setGravity(Gravity.CENTER);
			}
		}

	}
}
