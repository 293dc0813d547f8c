/*
 * Continues the pay flow once the server answers the order request. On success it builds the local
 * order from the request parameters and the server's orderId, notifyUrl and ext. It then stores
 * and records that order, tells third-party components, and calls the loaded channel adapter's
 * pay. A missing adapter or a non-zero code ends in the game listener's onPayFailed with a
 * different error code for each case.
 */
package com.welbelix.fusionsdk.pay;

import android.app.Activity;

import com.welbelix.fusionsdk.baseadapter.AdapterLoader;
import com.welbelix.fusionsdk.baseadapter.IAdapter;
import com.welbelix.fusionsdk.entity.FsOrderInfo;
import com.welbelix.fusionsdk.entity.FsPayParams;
import com.welbelix.fusionsdk.entity.GameRoleInfo;
import com.welbelix.fusionsdk.helper.UsLocalSaveHelper;
import com.welbelix.fusionsdk.inf.IFusionRequestCallback;
import com.welbelix.fusionsdk.listener.FusionSDKListener;
import com.welbelix.fusionsdk.resource.assets.StringResources;
import com.welbelix.fusionsdk.util.DestroyCleanup;
import com.welbelix.fusionsdk.util.MkLog;
import com.welbelix.fusionsdk.util.MkUtil;
import com.welbelix.fusionsdk.util.ThirdComponentsUtil;

import java.util.Map;

/**
 * Handles the server's order-creation response. code 0 means success; any other code is a failure,
 * and msg holds the message shown to the user.
 */
final class PayRequestCallback implements IFusionRequestCallback{
    final FsPayParams payParams;
    final GameRoleInfo roleInfo;
    final Activity activity;
    PayRequestCallback(FsPayParams payParams, GameRoleInfo roleInfo, Activity activity) {
        this.payParams = payParams;
        this.roleInfo = roleInfo;
        this.activity = activity;
    }

    /**
     * Both failure branches report with first argument 3, using 24002 when no adapter is loaded
     * and 14002 when the server rejected the request.
     */
    public final void onFusionSDKRequestCallback(int code, String msg, Map map) {
        if (code==0 ) {
            IAdapter adapter = AdapterLoader.getAdapter();
            if (adapter != null) {
                // The server's orderId becomes the fusion bill number that adapters send to their
                // channel as the order id.
                String usBillNo = (String) map.get("orderId");
                String notifyUrl = (String) map.get("notifyUrl");
                // String.valueOf turns a missing ext into the text "null" rather than a null
                // reference.
                String ext =  String.valueOf(map.get("ext"));
                String goodsId = payParams.getGoodsId();
                int payType = payParams.getPayType();

                // Amount, goods data, count, exchange rate and pay type come from the caller's
                // request, and only the bill number, notify URL and ext come from the server.
                FsOrderInfo usOrderInfo = new FsOrderInfo(payParams.getPayMoney(), payParams.getGoodsName(), payParams.getGoodsDesc(),
                        goodsId,payParams.getGoodsCount(), usBillNo, notifyUrl, ext,
                        0,payParams.getExchangeGoldRate(),"",payType);
                MkLog.i(usOrderInfo.toString());
                MkLog.i(roleInfo.toString());
                UsLocalSaveHelper.getInstance().setUsOrderInfo(usOrderInfo);

                // The amount is narrowed to float for this record, keyed by the bill number.
                DestroyCleanup.recordPayOrder(usBillNo,(float) payParams.getPayMoney());
                ThirdComponentsUtil.getInstance().onPayRequest(activity, usOrderInfo);
                // The whole server response map is passed to the adapter as JSON, so an adapter
                // can read fields beyond the three used here.
                adapter.pay(activity, usOrderInfo,roleInfo,MkUtil.getJsonObject4Map(map));
            } else {
                String payFailedMsg = StringResources.getString("fs_msg_payment_failed");
                try {
                    FusionSDKListener usListener = UsLocalSaveHelper.getInstance().getUsListener();
                    if(usListener!=null){
                        usListener.onPayFailed(3,24002,payFailedMsg);
                    }
                    else{
                        MkLog.e("afterPaySDKFailed，未设置SDK支付监听器,无法回调支付结果");
                    }
                } catch(Exception e){
                    MkLog.e(e.getMessage(),e);
                }
            }

        } else {
            // The server message is shown to the user and also passed to the listener, so both see
            // the same text.
            MkUtil.showTip(activity, msg);
            try {
                FusionSDKListener usListener = UsLocalSaveHelper.getInstance().getUsListener();
                if(usListener!=null){
                    usListener.onPayFailed(3,14002,msg);
                }
                else{
                    MkLog.e("afterPaySDKFailed，未设置SDK支付监听器,无法回调支付结果");
                }
            } catch(Exception e){
                MkLog.e(e.getMessage(),e);
            }
        }
    }

}
