package com.mk.sdk;

import android.content.Intent;

import com.mk.sdk.manager.api.callback.MKCallback;
import com.mk.sdk.ui.activity.other.MKWebActivity;
import com.mk.sdk.utils.ui.MKUIUtils;

/**
 * Callback for creating an IAPPPAY order that is paid through a web page.
 */
class MKSDK$4$1 implements MKCallback.IMKCreateOrderCallback {
    final MKSDK$4 parent;

    MKSDK$4$1(MKSDK$4 parent) {
        this.parent = parent;
    }

    @Override
    public void createOrderSuccess(String orderString) {
        Intent intent = new Intent(MKSDK._access$000(), MKWebActivity.class);
        intent.putExtra("orderString", orderString);
        // Hides the back control so the payment page cannot simply be backed out of.
        intent.putExtra("showback", false);
        MKSDK._access$000().startActivity(intent);
    }

    @Override
    public void managerFail(String message) {
        MKUIUtils.showToast(MKSDK._access$000(), message);
    }
}
