package com.mk.sdk;

import android.content.Intent;

import com.google.gson.Gson;
import com.mk.sdk.manager.api.MKPayManager;
import com.mk.sdk.manager.api.callback.MKCallback;
import com.mk.sdk.models.biz.MKPayTypeMenu;
import com.mk.sdk.models.biz.MKPayWay;
import com.mk.sdk.models.biz.output.MKOrder;
import com.mk.sdk.ui.activity.pay.MKPayActivity;
import com.mk.sdk.utils.ui.MKUIUtils;

/**
 * Routes an order to the payment flow matching the pay way returned by the server.
 */
class MKSDK$4 implements MKCallback.IMKGetPayWayCallback {
    final MKSDK sdk;
    final MKOrder order;

    MKSDK$4(MKSDK sdk, MKOrder order) {
        this.sdk = sdk;
        this.order = order;
    }

    @Override
    public void getPayWaySuccess(MKPayWay payWay) {
        // WFT pays in-SDK: the whole order is serialized with Gson for MKPayActivity to rebuild.
        if (payWay == MKPayWay.PayWayByWFT) {
            Intent intent = new Intent(MKSDK._access$000(), MKPayActivity.class);
            intent.putExtra("order", new Gson().toJson(this.order));
            MKSDK._access$000().startActivity(intent);
        } else if (payWay == MKPayWay.PayWayByIAPPPAY) {
            MKPayManager.createOrder(this.order, MKPayWay.PayWayByIAPPPAY, MKPayTypeMenu.PayTypeByUnknow, new MKSDK$4$1(this));
        } else if (payWay == MKPayWay.PayWayByIAPPPAYSDK) {
            MKPayManager.createOrder(this.order, MKPayWay.PayWayByIAPPPAYSDK, MKPayTypeMenu.PayTypeByUnknow, new MKSDK$4$2(this));
        }
    }

    @Override
    public void managerFail(String message) {
        MKUIUtils.showToast(MKSDK._access$000(), message);
    }
}
