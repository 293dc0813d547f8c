/*
 * Receives the init outcome: a message on success, or two codes plus a message on failure.
 */
package com.welbelix.fusionsdk.inf;

/**
 * 启动页(FusionActivityHelper)的初始化结果回调
 */
public interface IAdapterHelperCallback {

	public void onInitSuccess(String msg);

	public void onInitFailed(int usCode, int usValue, String msg);
}
