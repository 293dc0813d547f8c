/*
 * Receives the outcome of a request to the channel server.
 */
package com.mk.sdk.inf;

import java.util.Map;

/**
 * 请求结果回调：code 0 成功，1 失败
 */
public interface IMkRequestCallback {
    void onRequestCallback(int code, String msg, Map<String, Object> mapForJson);
}
