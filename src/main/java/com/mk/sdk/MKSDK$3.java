package com.mk.sdk;

import android.app.Activity;
import android.widget.Toast;

import com.mk.sdk.models.biz.output.MKOrder;
import com.mk.sdk.utils.RealNameDialog;

/**
 * Handles the real-name dialog for a pending payment; orderAuthType decides whether declining
 * still lets payment proceed.
 */
class MKSDK$3 implements RealNameDialog.IRealNameDialogOnClickListener {
    final MKSDK sdk;
    final MKOrder order;
    final int orderAuthType;
    final Activity activity;

    MKSDK$3(MKSDK sdk, MKOrder order, int orderAuthType, Activity activity) {
        this.sdk = sdk;
        this.order = order;
        this.orderAuthType = orderAuthType;
        this.activity = activity;
    }

    @Override
    public void onCancel() {
        // Type 2 allows paying without verification; type 3 blocks payment with a toast.
        if (this.orderAuthType == 2) {
            MKSDK._access$700(this.sdk, this.order);
        } else if (this.orderAuthType == 3) {
            Toast.makeText(this.activity, "抱歉！请先实名认证后再进行支付！", 0).show();
        }
    }

    /**
     * Verification completed, so payment continues regardless of orderAuthType.
     */
    public void onSuccess() {
        MKSDK._access$700(this.sdk, this.order);
    }
}
