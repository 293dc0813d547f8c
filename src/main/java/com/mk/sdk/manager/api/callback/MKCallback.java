/*
 * Callback interfaces for the channel-server calls in MKUsersManager and MKPayManager. Each one
 * extends IMKManagerCallback, so every call reports failure through managerFail and success
 * through its own method.
 */
package com.mk.sdk.manager.api.callback;

import com.mk.sdk.models.respone.MKInitResponeModel;
import com.mk.sdk.models.respone.MKUsersResponse;

import org.json.JSONArray;

/**
 * 渠道服务器接口的回调
 */
public interface MKCallback {

    /**
     * 请求失败（网络错误或服务器返回的 msg）
     */
    interface IMKManagerCallback {
        /**
         * Receives either the server's msg or a fixed network or JSON error text.
         */
        void managerFail(String errorString);
    }

    interface IMKInitCallback extends IMKManagerCallback {
        void initSuccess(MKInitResponeModel initResponeModel);
    }

    interface IMKLoginCallback extends IMKManagerCallback {
        void loginSuccess(MKUsersResponse usersResponse);
    }

    interface IMKGetUserCenterInfoCallback extends IMKManagerCallback {
        void getUserCenterInfoSuccess(MKUsersResponse usersResponse);
    }

    interface IMKCreateOrderCallback extends IMKManagerCallback {
        /**
         * Gets the orderString field from the createOrder reply data.
         */
        void createOrderSuccess(String orderString);
    }

    interface IMKgetOrderStatus extends IMKManagerCallback {
        /**
         * Gets the data array parsed from the getOrderStatus reply.
         */
        void getOrderStatusSuccess(JSONArray jsonArray);
    }
}
