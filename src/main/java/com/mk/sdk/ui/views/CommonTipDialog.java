/*
 * Wraps an Android Dialog built from the mk_common_tip_dialog layout. Setters change its title,
 * content, confirm text, cancel-button visibility and auto-dismiss. Both buttons report through
 * one ICommonTipDialogCallback and by default do not close the dialog, which leaves closing to the
 * caller unless setAutoDismissDialog was called. Configure it with the setters, then call show().
 */
package com.mk.sdk.ui.views;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.mk.sdk.utils.MKResourceHelper;

/**
 * 通用提示框：标题、内容、确定/取消按钮。
 */
public class CommonTipDialog {

    private Dialog mDialog;
    private TextView titleText, contentText;
    private Button confirmBtn, cancelBtn;
    /**
     * False by default, so button taps leave the dialog open.
     */
    private boolean autoDismiss = false;
    /**
     * May be null; both button listeners check it before calling.
     */
    private ICommonTipDialogCallback mCallback;

    /**
     * @param activity   activity
     * @param cancelable 是否可以按返回键关闭
     * @param callback   按钮回调
     */
    public CommonTipDialog(Activity activity, boolean cancelable, ICommonTipDialogCallback callback) {
        this.mCallback = callback;

        View view = LayoutInflater.from(activity).inflate(
                MKResourceHelper.getResourcesByIdentifier(activity, MKResourceHelper.ResourceType.LAYOUT, "mk_common_tip_dialog"), null);
        titleText = (TextView) view.findViewById(MKResourceHelper.getResourcesByIdentifier(activity, MKResourceHelper.ResourceType.ID, "mk_tip_title_tv"));
        contentText = (TextView) view.findViewById(MKResourceHelper.getResourcesByIdentifier(activity, MKResourceHelper.ResourceType.ID, "mk_tip_content_tv"));
        confirmBtn = (Button) view.findViewById(MKResourceHelper.getResourcesByIdentifier(activity, MKResourceHelper.ResourceType.ID, "mk_tip_confirm_btn"));
        cancelBtn = (Button) view.findViewById(MKResourceHelper.getResourcesByIdentifier(activity, MKResourceHelper.ResourceType.ID, "mk_tip_cancel_btn"));

        mDialog = new Dialog(activity);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(view);
        // cancelable governs only the back key. Touches outside never dismiss the dialog, so it
        // closes only through a button with auto-dismiss on or, when allowed, the back key.
        mDialog.setCancelable(cancelable);
        mDialog.setCanceledOnTouchOutside(false);

        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With auto-dismiss on, dismiss() is called before the callback runs.
                if (autoDismiss) {
                    mDialog.dismiss();
                }
                if (mCallback != null) {
                    mCallback.onConfirm();
                }
            }
        });
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (autoDismiss) {
                    mDialog.dismiss();
                }
                if (mCallback != null) {
                    mCallback.onCancel();
                }
            }
        });
    }

    /**
     * 点击按钮后自动关闭
     */
    public void setAutoDismissDialog() {
        // Takes effect for taps after this call, since the listeners read the flag at click time.
        this.autoDismiss = true;
    }

    public void setTitle(String title) {
        titleText.setText(title);
    }

    public void setContent(String content) {
        contentText.setText(content);
    }

    /**
     * 只显示确定按钮
     */
    public void setOnlyShowConfirm() {
        // Nothing in this class makes the cancel button visible again once it is hidden.
        cancelBtn.setVisibility(View.GONE);
    }

    public void setConfirmBtnTxt(String txt) {
        confirmBtn.setText(txt);
    }

    public void show() {
        mDialog.show();
    }

    public interface ICommonTipDialogCallback {
        void onConfirm();

        void onCancel();
    }
}
