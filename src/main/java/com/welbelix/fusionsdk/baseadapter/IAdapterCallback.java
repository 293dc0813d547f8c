/*
 * Callback an adapter passes in to receive a fusion server reply as code, message and map.
 */
package com.welbelix.fusionsdk.baseadapter;

import java.util.Map;

/**
 * 适配器自己处理聚合服务器结果时使用的回调
 */
public interface IAdapterCallback {

    void onCallback(int code, String message, Map map);
}
