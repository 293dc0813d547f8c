/*
 * Callback through which a fusion server request reports its result code, message and data map.
 */
package com.welbelix.fusionsdk.inf;

import java.util.Map;

/**
 * 聚合服务器请求结果回调：code 0 为成功
 */
public interface IFusionRequestCallback {

	public void onFusionSDKRequestCallback(int code, String msg, Map data);
}
