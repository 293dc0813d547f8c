/*
 * A modal dialog that collects a real name and ID number and sends them to
 * MKUsersManager.verifyIdCard. The listener gets onSuccess with the server message when the result
 * code is 0, and onCancel when the cancel button is pressed. Any other code shows the message as a
 * toast and leaves the dialog open for another try. Create it, optionally call
 * setNotAutoDismissDialog, then call show.
 */
package com.mk.sdk.utils;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

import com.mk.sdk.inf.IMkRequestCallback;
import com.mk.sdk.manager.api.MKUsersManager;
import com.mk.sdk.utils.ui.MKUIUtils;

import java.util.Map;

/**
 * 实名认证弹框：真实姓名 + 身份证号，由服务器校验。
 */
public class RealNameDialog {

    private final Activity mActivity;
    private final Dialog mDialog;
    private final EditText nameEt, idCardEt;
    private final Button submitBtn;
    /**
     * Called without a null check in both button paths, so it must be non-null.
     */
    private final IRealNameDialogOnClickListener mListener;
    /**
     * Controls only whether cancel closes the dialog; onCancel is reported either way.
     */
    private boolean autoDismiss = true;

    public RealNameDialog(Activity activity, IRealNameDialogOnClickListener listener) {
        this.mActivity = activity;
        this.mListener = listener;

        View view = LayoutInflater.from(activity).inflate(
                MKResourceHelper.getResourcesByIdentifier(activity, MKResourceHelper.ResourceType.LAYOUT, "mk_realname_dialog"), null);
        nameEt = (EditText) view.findViewById(MKResourceHelper.getResourcesByIdentifier(activity, MKResourceHelper.ResourceType.ID, "mk_realname_name_et"));
        idCardEt = (EditText) view.findViewById(MKResourceHelper.getResourcesByIdentifier(activity, MKResourceHelper.ResourceType.ID, "mk_realname_idcard_et"));
        submitBtn = (Button) view.findViewById(MKResourceHelper.getResourcesByIdentifier(activity, MKResourceHelper.ResourceType.ID, "mk_realname_submit_btn"));
        Button cancelBtn = (Button) view.findViewById(MKResourceHelper.getResourcesByIdentifier(activity, MKResourceHelper.ResourceType.ID, "mk_realname_cancel_btn"));

        // The no-title feature must be requested before setContentView, or Dialog throws.
        mDialog = new Dialog(activity);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(view);
        // 只能通过按钮关闭
        mDialog.setCancelable(false);
        mDialog.setCanceledOnTouchOutside(false);

        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });

        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (autoDismiss) {
                    mDialog.dismiss();
                }
                mListener.onCancel();
            }
        });
    }

    /**
     * 必须实名时使用：点取消不关闭弹框
     */
    public void setNotAutoDismissDialog() {
        this.autoDismiss = false;
    }

    public void show() {
        mDialog.show();
    }

    private void submit() {
        // Both inputs are trimmed, so input made only of spaces counts as empty and gets a toast
        // before any request is made.
        String realName = nameEt.getText().toString().trim();
        String idCard = idCardEt.getText().toString().trim();
        if (TextUtils.isEmpty(realName)) {
            MKUIUtils.showToast(mActivity, "请输入真实姓名");
            return;
        }
        if (TextUtils.isEmpty(idCard)) {
            MKUIUtils.showToast(mActivity, "请输入身份证号");
            return;
        }

        // Stays disabled until the callback runs, so repeated taps cannot send duplicate requests.
        // It is re-enabled on both success and failure.
        submitBtn.setEnabled(false);
        MKUsersManager.verifyIdCard(realName, idCard, new IMkRequestCallback() {
            @Override
            public void onRequestCallback(int code, String msg, Map<String, Object> mapForJson) {
                submitBtn.setEnabled(true);
                if (code == 0) {
                    mDialog.dismiss();
                    mListener.onSuccess(msg);
                } else {
                    MKUIUtils.showToast(mActivity, msg);
                }
            }
        });
    }

    public interface IRealNameDialogOnClickListener {
        void onSuccess(String msg);

        void onCancel();
    }
}
