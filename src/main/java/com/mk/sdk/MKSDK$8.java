package com.mk.sdk;

import android.util.Log;

import com.mk.sdk.manager.api.MKPayManager;
import com.mk.sdk.manager.api.callback.MKCallback;
import com.mk.sdk.models.biz.MKOrderIdStatusModel;
import com.mk.sdk.utils.biz.MKBizUtils;
import com.reyun.sdk.ReYunGame;
import com.reyun.sdk.TrackingIO;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Merges server order statuses into locally stored pending orders: 1 pending, 2 paid, 3 removed.
 */
class MKSDK$8 implements MKCallback.IMKgetOrderStatus {
    final MKSDK sdk;
    final List localList;

    MKSDK$8(MKSDK sdk, List localList) {
        this.sdk = sdk;
        this.localList = localList;
    }

    @Override
    public void getOrderStatusSuccess(JSONArray statusArray) {
        int i = 0;
        while (i < statusArray.length()) {
            // If parsing fails this stays null or half-filled and the orderId comparison below
            // throws.
            MKOrderIdStatusModel remoteModel = null;
            try {
                JSONObject jsonObject = statusArray.getJSONObject(i);
                remoteModel = new MKOrderIdStatusModel();
                remoteModel.setOrderId(jsonObject.getString("orderId"));
                remoteModel.setStatus(jsonObject.getInt("status"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            int j = 0;
            while (j < this.localList.size()) {
                MKOrderIdStatusModel localModel = (MKOrderIdStatusModel) this.localList.get(j);
                // Every local entry is scanned; duplicate orderIds in the local list are each
                // updated.
                if (localModel.getOrderId().equals(remoteModel.getOrderId())) {
                    int count = localModel.getCount();
                    if (remoteModel.getStatus() == 1) {
                        // 按已查询次数推迟下次查询时间
                        switch (count) {
                            default:
                                break;
                            case 6:
                                localModel.setCount(count + 1);
                                localModel.setTime(localModel.getTime() + 400L);
                                break;
                            case 5:
                                localModel.setCount(count + 1);
                                localModel.setTime(localModel.getTime() + 300L);
                                break;
                            case 4:
                                localModel.setCount(count + 1);
                                localModel.setTime(localModel.getTime() + 200L);
                                break;
                            case 3:
                                localModel.setCount(count + 1);
                                localModel.setTime(localModel.getTime() + 120L);
                                break;
                            case 2:
                                localModel.setCount(count + 1);
                                localModel.setTime(localModel.getTime() + 60L);
                                break;
                            case 1:
                                localModel.setCount(count + 1);
                                localModel.setTime(localModel.getTime() + 20L);
                                break;
                        }
                        // Copied before the record is deleted so it can be written back with the
                        // new count and time.
                        MKOrderIdStatusModel savedModel = new MKOrderIdStatusModel();
                        savedModel.setProductName(localModel.getProductName());
                        savedModel.setTotalFee(localModel.getTotalFee());
                        savedModel.setTime(localModel.getTime());
                        savedModel.setCount(localModel.getCount());
                        savedModel.setOrderId(localModel.getOrderId());
                        savedModel.setStatus(localModel.getStatus());
                        MKPayManager.deleteOrderStatus(localModel.getOrderId());
                        // Uses the count read before the increment, so an entry read at count 6 is
                        // saved once more as 7, then dropped on the next pending reply.
                        if (count < 7) {
                            MKBizUtils.mkManagerLogE("订单查询未超过7次，继续保存记录");
                            MKPayManager.saveOrderStatus(savedModel);
                        }
                    } else if (remoteModel.getStatus() == 2) {
                        MKBizUtils.mkManagerLogE("订单充值成功，删除记录" + localModel.getOrderId());
                        // Analytics take whole yuan: totalFee is in fen, so 1999 reports 19 by
                        // integer division.
                        TrackingIO.setPayment(localModel.getOrderId(), "unionpay", "CNY", localModel.getTotalFee() / 100);
                        ReYunGame.setPayment(localModel.getOrderId(), "unionpay", "CNY", localModel.getTotalFee() / 100, localModel.getTotalFee(), "钻石", 1, 1);
                        MKPayManager.deleteOrderStatus(localModel.getOrderId());
                        Log.d("sdkdev", "onPaySuccess");
                        // The record is deleted before notifying, so a missing callback still
                        // clears it.
                        MKSDK.IMKSDKPayResultCallback payResultCallback = this.sdk.getSDKPayResultCallback();
                        if (payResultCallback != null) {
                            payResultCallback.onPaySuccess(localModel);
                        }
                    } else if (remoteModel.getStatus() == 3) {
                        // Status 3 removes the record without notifying the game.
                        MKPayManager.deleteOrderStatus(localModel.getOrderId());
                    }
                }
                j += 1;
            }
            i += 1;
        }
    }

    @Override
    public void managerFail(String message) {
    }
}
