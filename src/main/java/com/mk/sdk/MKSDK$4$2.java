package com.mk.sdk;

import com.mk.sdk.manager.api.callback.MKCallback;
import com.mk.sdk.utils.ui.MKUIUtils;

/**
 * Callback for the IAPPPAYSDK route; a successful create starts nothing here.
 */
class MKSDK$4$2 implements MKCallback.IMKCreateOrderCallback {
    final MKSDK$4 parent;

    MKSDK$4$2(MKSDK$4 parent) {
        this.parent = parent;
    }

    @Override
    public void createOrderSuccess(String orderString) {
    }

    @Override
    public void managerFail(String message) {
        MKUIUtils.showToast(MKSDK._access$000(), message);
    }
}
