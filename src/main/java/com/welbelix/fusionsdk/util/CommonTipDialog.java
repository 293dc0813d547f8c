/*
 * Builds a tip dialog entirely in code. The transparent, full-screen window holds a padded root,
 * and inside it a white vertical panel is centered. The panel has a title, a content text inside a
 * ScrollView, and a row of two equal-width buttons. Each button click can dismiss the dialog first
 * and then calls the matching callback method. Callers configure the dialog with the setters
 * before show. show then posts a TipLayoutAdjuster, which reads the package-visible panel, content
 * and container views.
 */
package com.welbelix.fusionsdk.util;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.welbelix.fusionsdk.inf.ICommonTipDialogCallback;

/**
 * 聚合SDK的通用提示对话框: 标题、可滚动的内容、取消和确认两个按钮。
 * 显示后由 TipLayoutAdjuster 按内容行数调整宽度。
 */
public class CommonTipDialog {

	private final Dialog dialog;
	private final ICommonTipDialogCallback callback;
	private final TextView titleText;
	private final Button confirmBtn;
	// 点击按钮时是否先关闭对话框
	private boolean autoDismiss = false;

	// TipLayoutAdjuster 读取
	TextView contentText;
	View dialogLayout;
	View contentContainer;

	public CommonTipDialog(Activity activity, boolean cancelable, ICommonTipDialogCallback callback) {
		this.callback = callback;

		RelativeLayout root = new RelativeLayout(activity);
		// Because the window fills the screen, 24dp of root padding keeps the panel off the screen
		// edges. At density 2.0 this is 48 px.
		int margin = DisplayHelper.dip.toPx(24);
		root.setPadding(margin, margin, margin, margin);

		LinearLayout layout = new LinearLayout(activity);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setBackgroundColor(Color.WHITE);
		int padding = DisplayHelper.dip.toPx(16);
		layout.setPadding(padding, padding, padding, padding);
		// MATCH_PARENT width fills the root inside its padding, and CENTER_IN_PARENT places the
		// panel in the middle whenever it is smaller than the root.
		root.addView(layout, dialogLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT));
		dialogLayout = layout;

		titleText = new TextView(activity);
		titleText.setText("温馨提示");
		titleText.setTextColor(Color.BLACK);
		titleText.setTextSize(18);
		titleText.setGravity(Gravity.CENTER);
		layout.addView(titleText, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));

		// 内容较长时在剩余高度内滚动
		ScrollView scrollView = new ScrollView(activity);
		contentText = new TextView(activity);
		contentText.setTextColor(Color.DKGRAY);
		contentText.setTextSize(15);
		scrollView.addView(contentText);
		// The zero height is resolved by the weight of 1, so the scroll view's height comes from
		// the space left after the title and buttons are measured.
		layout.addView(scrollView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
		contentContainer = scrollView;

		LinearLayout buttons = new LinearLayout(activity);
		buttons.setOrientation(LinearLayout.HORIZONTAL);
		Button cancelBtn = new Button(activity);
		cancelBtn.setText("取消");
		confirmBtn = new Button(activity);
		// The confirm label defaults to 设置 and can be replaced with setConfirmBtnTxt.
		confirmBtn.setText("设置");
		// Zero width with weight 1 on both buttons splits the row evenly between them.
		buttons.addView(cancelBtn, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		buttons.addView(confirmBtn, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		layout.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));

		// Without setAutoDismissDialog, a click only runs the callback and the dialog stays open.
		cancelBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismissIfAuto();
				CommonTipDialog.this.callback.onCancel();
			}
		});
		confirmBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismissIfAuto();
				CommonTipDialog.this.callback.onConfirm();
			}
		});

		dialog = new Dialog(activity);
		// requestWindowFeature has to run before setContentView, as Android requires for window
		// features.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// cancelable controls whether the back key closes the dialog. Closing it that way calls
		// neither onCancel nor onConfirm.
		dialog.setCancelable(cancelable);
		dialog.setContentView(root);
		// The transparent background and the full-screen window layout leave the panel's white
		// background as the only visible box.
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
	}

	/**
	 * 对话框主体的布局参数: 给定宽度, 在屏幕中居中
	 */
	static RelativeLayout.LayoutParams dialogLayoutParams(int widthPx) {
		// Passing MATCH_PARENT keeps the full width inside the root padding, while a pixel width
		// such as 600 gives a fixed-width panel centered both ways.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(widthPx,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		return params;
	}

	/**
	 * 内容区域的布局参数: 高度随内容
	 */
	static LinearLayout.LayoutParams contentLayoutParams() {
		// Unlike the weighted zero height that the scroll view gets at construction, these
		// parameters let the content area size itself to its text.
		return new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	public void setContent(String content) {
		contentText.setText(content);
	}

	public void setConfirmBtnTxt(String text) {
		confirmBtn.setText(text);
	}

	/**
	 * 点击任一按钮时先关闭对话框
	 */
	public void setAutoDismissDialog() {
		autoDismiss = true;
	}

	public void setTitleGone() {
		titleText.setVisibility(View.GONE);
	}

	/**
	 * 显示后按内容行数调整布局
	 */
	public void show() {
		dialog.show();
		// Posting to the content view's queue delays the adjuster until after the dialog has been
		// laid out, when the text's line count is known.
		contentText.post(new TipLayoutAdjuster(this));
	}

	private void dismissIfAuto() {
		if (autoDismiss) {
			dialog.dismiss();
		}
	}
}
