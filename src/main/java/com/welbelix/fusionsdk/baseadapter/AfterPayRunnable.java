/*
 * Carries a channel payment result and, when run, reports it. On success the stored order goes to
 * DestroyCleanup and the third-party components, and then the partner listener's onPaySuccess
 * runs. On failure onPayFailed is called instead.
 */
package com.welbelix.fusionsdk.baseadapter;

import com.welbelix.fusionsdk.entity.FsOrderInfo;
import com.welbelix.fusionsdk.helper.UsLocalSaveHelper;
import com.welbelix.fusionsdk.listener.FusionSDKListener;
import com.welbelix.fusionsdk.util.DestroyCleanup;
import com.welbelix.fusionsdk.util.MkLog;
import com.welbelix.fusionsdk.util.ThirdComponentsUtil;

/**
 * sdk支付结束逻辑：由渠道sdk支付回调后，封装Runnable并执行的逻辑实体
 * <p>
 * </p>
 */
final class AfterPayRunnable implements Runnable {

    final BaseAdapter adapter;
    final boolean paySuccess;
    final int code;
    final String message;

    AfterPayRunnable(BaseAdapter adapter, boolean paySuccess, int code, String message) {
        this.adapter = adapter;
        this.paySuccess = paySuccess;
        this.code = code;
        this.message = message;
    }

    @Override
    public final void run() {

        MkLog.i("afterPaySDK,isPaySuccess=" + paySuccess);

        FusionSDKListener usListener = UsLocalSaveHelper.getInstance().getUsListener();
        // Without a listener only an error is logged, and no payment report or third-party call
        // happens, even for a successful payment.
        if (usListener == null) {

            MkLog.e("afterPaySDK，未设置SDK支付监听器,无法回调支付结果");

        } else {

            // onPaySuccess is called even when no order info is stored; only the two reporting
            // steps need the order.
            if (paySuccess) {
                FsOrderInfo usOrderInfo = UsLocalSaveHelper.getInstance().getUsOrderInfo();
                if (usOrderInfo != null) {
                    // Reports the order's bill number under the fixed type "default", with the pay
                    // amount narrowed to float.
                    DestroyCleanup.reportPayment(usOrderInfo.getUsBillNo(), "default", (float) usOrderInfo.getPayMoney());
                }

                if(usOrderInfo!=null){
                    //调用支付成功第三方库
                    ThirdComponentsUtil.getInstance().onPaySuccess(adapter.appActivity,usOrderInfo);
                }


                //支付成功后回调
                usListener.onPaySuccess();
            } else {

                //支付失败后回调
                usListener.onPayFailed(2, code, message);
            }

        }

    }
}
