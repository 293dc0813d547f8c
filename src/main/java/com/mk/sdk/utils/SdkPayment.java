/*
 * Starts a payment from an activity and later reconciles pending orders with the server. pay reads
 * the locally saved real-name state and order auth type. It then either calls doPay directly or
 * shows a real-name dialog whose outcome decides whether doPay runs. doPay requires a logged-in
 * user, asks MKPayManager to create an order, and opens MKWebActivity with the returned order
 * string, or shows a tip dialog on failure. getOrderStatus sends the stored orders that are due to
 * the server in one comma-separated query, then reschedules, drops or reports each matching record
 * according to its returned status.
 */
package com.mk.sdk.utils;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.mk.sdk.MkSDK;
import com.mk.sdk.manager.api.MKPayManager;
import com.mk.sdk.manager.api.callback.MKCallback;
import com.mk.sdk.models.biz.MKOrderIdStatusModel;
import com.mk.sdk.models.biz.MKPayTypeMenu;
import com.mk.sdk.models.biz.MKPayWay;
import com.mk.sdk.models.biz.output.MKOrder;
import com.mk.sdk.models.biz.output.MKUser;
import com.mk.sdk.ui.activity.other.MKWebActivity;
import com.mk.sdk.ui.views.CommonTipDialog;
import com.mk.sdk.utils.biz.MKBizUtils;
import com.mk.sdk.utils.ui.MKUIUtils;
import com.reyun.sdk.ReYunGame;
import com.reyun.sdk.TrackingIO;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 支付
 */
public class SdkPayment {

    /**
     * Created on the first getInstance call and reused afterwards.
     */
    private static SdkPayment instance;

    public static SdkPayment getInstance() {
        if (instance == null) {
            instance = new SdkPayment();
        }
        return instance;
    }

    /**
     * 去支付
     */
    public void pay(final Activity activity, final MKOrder order) {
        //是否需要实名，实名状态
        int authType = UsLocalSaveHelper.getInstance().getOrderAuthType();
        // A user already verified by real name always goes straight to payment. Otherwise auth
        // type 2 or 3 shows the real-name dialog, and any other value pays directly.
        boolean realNameStatus = UsLocalSaveHelper.getInstance().isRealNameState();
        if (realNameStatus) {//实名
            doPay(activity, order);
        } else {
            if (authType == 2 || authType == 3) {//需要实名
                showRealNameDialog(activity, order, authType);
            } else {//不需要实名，发起支付
                doPay(activity, order);
            }
        }
    }


    //查询订单状态缓存
    public void getOrderStatus(final MKUser currentUser, final MkSDK.IMKSDKPayResultCallback payResultCallback) {

        // Without a user nothing is queried.
        if (currentUser == null) {
            return;
        }

        //返回所有订单号状态
        final List<MKOrderIdStatusModel> localList = MKPayManager.getOrderStatusArray();

        String ordersString = "";

        // An empty store sends no request.
        if (localList.size() > 0) {

            MKBizUtils.mkManagerLogE("begin - ");
            for (int i = 0; i < localList.size(); i++) {
                MKBizUtils.mkManagerLogE("locaList - " + i + "-" + localList.get(i).getOrderId());
                MKOrderIdStatusModel localOrderIdStatusModel = localList.get(i);
                long currTime = (System.currentTimeMillis()) / 1000;
                // Stored times are epoch seconds. A record is queried only once its saved time has
                // passed, so entries whose next check lies in the future are skipped this round.
                if (currTime > localOrderIdStatusModel.getTime()) {
                    ordersString = ordersString + localOrderIdStatusModel.getOrderId() + ",";
                }
            }
            MKBizUtils.mkManagerLogE("end - ");

            if (ordersString.length() > 0) {

                // Drops the trailing comma, so "A1,B2," becomes "A1,B2".
                ordersString = ordersString.substring(0, ordersString.length() - 1);
                MKPayManager.getOrderStatus(ordersString, new MKCallback.IMKgetOrderStatus() {
                    @Override
                    public void getOrderStatusSuccess(JSONArray jsonArray) {

                        // Each returned entry is matched against every local record by order id.
                        for (int i = 0; i < jsonArray.length(); i++) {

                            MKOrderIdStatusModel orderIdStatusModel = null;

                            try {

                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                orderIdStatusModel = new MKOrderIdStatusModel();
                                orderIdStatusModel.setOrderId(jsonObject.getString("orderId"));
                                orderIdStatusModel.setStatus(jsonObject.getInt("status"));


                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            for (int j = 0; j < localList.size(); j++) {

                                MKOrderIdStatusModel localOrderIdStatusModel = localList.get(j);
                                if (localOrderIdStatusModel.getOrderId().equals(orderIdStatusModel.getOrderId())) {

                                    int currCount = localOrderIdStatusModel.getCount();

                                    // Status 1 means still pending. For counts 1 to 6, the count
                                    // is raised by one and the next check time moves out by 20,
                                    // 60, 120, 200, 300 or 400 seconds. For example, count 2 at
                                    // time T becomes count 3 at T+60. A count outside 1..6 is left
                                    // unchanged.
                                    if (orderIdStatusModel.getStatus() == 1) {

                                        switch (currCount) {
                                            case 1:
                                                localOrderIdStatusModel.setCount(currCount + 1);
                                                localOrderIdStatusModel.setTime(localOrderIdStatusModel.getTime() + 20);
                                                break;


                                            case 2:
                                                localOrderIdStatusModel.setCount(currCount + 1);
                                                localOrderIdStatusModel.setTime(localOrderIdStatusModel.getTime() + 60);
                                                break;

                                            case 3:
                                                localOrderIdStatusModel.setCount(currCount + 1);
                                                localOrderIdStatusModel.setTime(localOrderIdStatusModel.getTime() + 120);
                                                break;

                                            case 4:
                                                localOrderIdStatusModel.setCount(currCount + 1);
                                                localOrderIdStatusModel.setTime(localOrderIdStatusModel.getTime() + 200);
                                                break;

                                            case 5:
                                                localOrderIdStatusModel.setCount(currCount + 1);
                                                localOrderIdStatusModel.setTime(localOrderIdStatusModel.getTime() + 300);
                                                break;


                                            case 6:
                                                localOrderIdStatusModel.setCount(currCount + 1);
                                                localOrderIdStatusModel.setTime(localOrderIdStatusModel.getTime() + 400);
                                                break;
                                        }

                                        // The record is copied, deleted from storage and saved
                                        // again, which persists the new count and time.
                                        MKOrderIdStatusModel newOrderIdStatusModel = new MKOrderIdStatusModel();
                                        newOrderIdStatusModel.setProductName(localOrderIdStatusModel.getProductName());
                                        newOrderIdStatusModel.setTotalFee(localOrderIdStatusModel.getTotalFee());
                                        newOrderIdStatusModel.setTime(localOrderIdStatusModel.getTime());
                                        newOrderIdStatusModel.setCount(localOrderIdStatusModel.getCount());
                                        newOrderIdStatusModel.setOrderId(localOrderIdStatusModel.getOrderId());
                                        newOrderIdStatusModel.setStatus(localOrderIdStatusModel.getStatus());

                                        // currCount holds the count from before the increment, so
                                        // a record is saved again while that value is below 7. A
                                        // record whose count has reached 7 is deleted and not
                                        // saved again, which ends its polling.
                                        MKPayManager.deleteOrderStatus(localOrderIdStatusModel.getOrderId());

                                        //订单查询计数未达到7次，保存充值记录
                                        if (currCount < 7) {
                                            MKBizUtils.mkManagerLogE("订单查询未超过7次，继续保存记录");
                                            //保存充值数据
                                            MKPayManager.saveOrderStatus(newOrderIdStatusModel);
                                        }

                                    } else if (orderIdStatusModel.getStatus() == 2) {
                                        // Status 2 means paid. The payment is reported to both
                                        // tracking SDKs in CNY with the fee divided by 100, the
                                        // record is removed, and the optional callback receives
                                        // the local record.
                                        MKBizUtils.mkManagerLogE("订单充值成功，删除记录" + localOrderIdStatusModel.getOrderId());
                                        TrackingIO.setPayment(localOrderIdStatusModel.getOrderId(), "unionpay", "CNY", localOrderIdStatusModel.getTotalFee() / 100);
                                        ReYunGame.setPayment(localOrderIdStatusModel.getOrderId(), "unionpay", "CNY", localOrderIdStatusModel.getTotalFee() / 100, localOrderIdStatusModel.getTotalFee(), "钻石", 1, 1);
                                        MKPayManager.deleteOrderStatus(localOrderIdStatusModel.getOrderId());
                                        Log.d("mike", "onPaySuccess");
                                        if (payResultCallback != null) {
                                            payResultCallback.onPaySuccess(localOrderIdStatusModel);
                                        }
                                    } else if (orderIdStatusModel.getStatus() == 3) {
                                        // Status 3 only removes the record, with no callback.
                                        MKPayManager.deleteOrderStatus(localOrderIdStatusModel.getOrderId());
                                    }
                                }
                            }
                        }
                    }

                    // A failed query is ignored, so the records stay stored for the next call.
                    @Override
                    public void managerFail(String errorString) {
                    }
                });
            }
        }
    }

    /**
     * 去支付
     */
    private void doPay(final Activity activity, final MKOrder order) {

        // Without a current user no order is created, and only a toast is shown.
        if (MkSDK.getInstance().getCurrentUser() != null) {
            MKPayManager.createOrder(order, MKPayWay.PayWayByIAPPPAY, MKPayTypeMenu.PayTypeByUnknow, new MKCallback.IMKCreateOrderCallback() {
                @Override
                public void createOrderSuccess(String orderString) {
                    // The order string from the server goes to the web activity, with showback set
                    // to false.
                    Intent intent = new Intent(activity, MKWebActivity.class);
                    intent.putExtra("orderString", orderString);
                    intent.putExtra("showback", false);
                    activity.startActivity(intent);
                }

                @Override
                public void managerFail(String errorString) {
                    // A failed order creation shows the error text in a confirm-only dialog.
                    paymentTip(activity, errorString);
                }
            });
        } else {
            MKUIUtils.showToast(activity, "用户未登陆");
        }
    }

    /**
     * 支付提示
     */
    private void paymentTip(final Activity activity, String errorString) {
        // Both callbacks are empty, so the dialog only displays the text.
        CommonTipDialog tipDialog = new CommonTipDialog(activity, false, new CommonTipDialog.ICommonTipDialogCallback() {
            @Override
            public void onConfirm() {
            }

            @Override
            public void onCancel() {
            }
        });
        tipDialog.setTitle("温馨提示");
        tipDialog.setContent(errorString);
        tipDialog.setConfirmBtnTxt("确定");
        tipDialog.setOnlyShowConfirm();
        tipDialog.setAutoDismissDialog();
        tipDialog.show();
    }

    /**
     * 实名弹框
     *
     * @param activity  activity
     * @param order     订单
     * @param orderAuth 实名认证类型
     */
    private void showRealNameDialog(final Activity activity, final MKOrder order, final int orderAuth) {
        try {
            // A successful verification shows its message and then pays. On cancel, auth type 2
            // still pays, while type 3 shows a tip and no payment starts.
            RealNameDialog realnameDialog = new RealNameDialog(activity, new RealNameDialog.IRealNameDialogOnClickListener() {
                @Override
                public void onSuccess(String msg) {
                    MkUtil.showTip(activity, msg);
                    doPay(activity, order);//实名成功回调发起支付
                }

                @Override
                public void onCancel() {
                    if (orderAuth == 2) {//建议实名
                        doPay(activity, order);
                    } else if (orderAuth == 3) {//必须实名
                        MkUtil.showTip(activity, "抱歉！请先实名认证后再进行支付！");
                    }
                }
            });
            realnameDialog.show();
        } catch (Exception e) {
            // A failure while building or showing the dialog is only printed, and no payment
            // starts.
            e.printStackTrace();
        }
    }
}
