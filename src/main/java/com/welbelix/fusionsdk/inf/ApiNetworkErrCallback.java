/*
 * Fires when the player backs out after a network error, as with reconnect types 0 and 1.
 */
package com.welbelix.fusionsdk.inf;

/**
 * 网络错误时玩家取消操作的回调
 */
public interface ApiNetworkErrCallback {

	public void onNetworkErrCancelCallback();
}
