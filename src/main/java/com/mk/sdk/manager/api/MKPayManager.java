/*
 * Sends order requests to the channel server through MKUsersManager.post and keeps a local list of
 * orders waiting for confirmation. createOrder builds the request from an MKOrder, and on success
 * it records the new server order id in that list before handing the payment string to the caller.
 * The list is stored as a Gson JSON array in shared preferences under one key. Every save or
 * delete reads the whole array, changes it in memory and writes all of it back.
 */
package com.mk.sdk.manager.api;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mk.sdk.MkSDK;
import com.mk.sdk.common.MkConstant;
import com.mk.sdk.inf.IMkRequestCallback;
import com.mk.sdk.manager.api.callback.MKCallback;
import com.mk.sdk.models.biz.MKOrderIdStatusModel;
import com.mk.sdk.models.biz.MKPayTypeMenu;
import com.mk.sdk.models.biz.MKPayWay;
import com.mk.sdk.models.biz.output.MKOrder;
import com.mk.sdk.utils.MKSharedPreferencesUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 渠道服务器的支付接口，以及本地保存的待确认订单
 */
public class MKPayManager {
    /**
     * Preference key for the JSON array of pending MKOrderIdStatusModel records.
     */
    private static final String KEY_ORDER_STATUS = "mkOrderStatusArray";

    /**
     * 创建订单，成功后保存为待确认订单并回调 orderString（支付页面用）
     */
    public static void createOrder(final MKOrder order, MKPayWay payWay, MKPayTypeMenu payType, final MKCallback.IMKCreateOrderCallback callback) {
        Map<String, String> params = new HashMap<String, String>();
        // The token is read from the current user when the order is placed.
        params.put("token", MkSDK.getInstance().getCurrentUser().getToken());
        params.put("productId", order.getProductId());
        params.put("productName", order.getProductName());
        params.put("productDescription", order.getProductDescription());
        // totalFee goes out as a decimal string, e.g. 600 becomes "600".
        params.put("totalFee", String.valueOf(order.getTotalFee()));
        params.put("serverId", order.getServerId());
        params.put("serverName", order.getServerName());
        params.put("roleId", order.getRoleId());
        params.put("roleName", order.getRoleName());
        params.put("cpOrderId", order.getOrderId());
        params.put("customInfo", order.getCustomInfo());
        // Enum constant names are sent as they are, e.g. PayWayByWFT or PayTypeByUnknow.
        params.put("payWay", payWay.name());
        params.put("payType", payType.name());
        MKUsersManager.post(MkConstant.MK_CREATEORDER_METHOD, params, new IMkRequestCallback() {
            @Override
            public void onRequestCallback(int code, String msg, Map<String, Object> mapForJson) {
                // A network error or a non-zero server code is passed on with the server message,
                // or with the network error text.
                if (code != 0) {
                    callback.managerFail(msg);
                    return;
                }
                String orderString;
                try {
                    // The data text must be a JSON object with both orderId and orderString. If
                    // getString finds either one missing it throws, and the catch reports a JSON
                    // error.
                    JSONObject data = new JSONObject((String) mapForJson.get("data"));
                    MKOrderIdStatusModel model = new MKOrderIdStatusModel();
                    model.setOrderId(data.getString("orderId"));
                    // A new record starts with status 1 (unpaid) and count 1. time is in seconds,
                    // e.g. 1700000000123 ms becomes 1700000000.
                    model.setStatus(1);
                    model.setCount(1);
                    model.setTime(System.currentTimeMillis() / 1000);
                    model.setProductName(order.getProductName());
                    model.setTotalFee(order.getTotalFee());
                    // orderString is read before saving, so a reply without it leaves nothing
                    // stored locally.
                    orderString = data.getString("orderString");
                    saveOrderStatus(model);
                } catch (Exception e) {
                    callback.managerFail(MkConstant.MKAPI_JSONExceptionMessage);
                    return;
                }
                // Called outside the try, so an exception thrown inside the caller's callback is
                // not turned into a JSON failure.
                callback.createOrderSuccess(orderString);
            }
        });
    }

    /**
     * 查询订单状态，orderIds 以逗号分隔
     */
    public static void getOrderStatus(String orderIds, final MKCallback.IMKgetOrderStatus callback) {
        Map<String, String> params = new HashMap<String, String>();
        // The comma-separated id list is passed to the server unchanged.
        params.put("orderIds", orderIds);
        MKUsersManager.post(MkConstant.MK_GETORDERSTATUS_METHOD, params, new IMkRequestCallback() {
            @Override
            public void onRequestCallback(int code, String msg, Map<String, Object> mapForJson) {
                if (code != 0) {
                    callback.managerFail(msg);
                    return;
                }
                JSONArray jsonArray;
                try {
                    // If data was missing, post stored the text "null", and if data was an object,
                    // its text is not an array. Both make JSONArray throw, which ends in
                    // managerFail.
                    jsonArray = new JSONArray((String) mapForJson.get("data"));
                } catch (Exception e) {
                    callback.managerFail(MkConstant.MKAPI_JSONExceptionMessage);
                    return;
                }
                callback.getOrderStatusSuccess(jsonArray);
            }
        });
    }

    /**
     * 本地保存的待确认订单
     */
    public static List<MKOrderIdStatusModel> getOrderStatusArray() {
        // The "[]" default makes a first read return an empty list.
        String json = (String) MKSharedPreferencesUtils.getParam(MkSDK.getInstance().getContext(), KEY_ORDER_STATUS, "[]");
        return new Gson().fromJson(json, new TypeToken<ArrayList<MKOrderIdStatusModel>>() {
        }.getType());
    }

    public static void saveOrderStatus(MKOrderIdStatusModel model) {
        List<MKOrderIdStatusModel> list = getOrderStatusArray();
        // Appends without checking for an existing orderId, so the same id can be stored twice.
        list.add(model);
        MKSharedPreferencesUtils.setParam(MkSDK.getInstance().getContext(), KEY_ORDER_STATUS, new Gson().toJson(list));
    }

    public static void deleteOrderStatus(String orderId) {
        List<MKOrderIdStatusModel> list = getOrderStatusArray();
        // Walking backwards lets remove(i) run without shifting entries that have not been checked
        // yet. Every entry with a matching id is removed, not only the first one.
        for (int i = list.size() - 1; i >= 0; i--) {
            if (list.get(i).getOrderId().equals(orderId)) {
                list.remove(i);
            }
        }
        MKSharedPreferencesUtils.setParam(MkSDK.getInstance().getContext(), KEY_ORDER_STATUS, new Gson().toJson(list));
    }
}
