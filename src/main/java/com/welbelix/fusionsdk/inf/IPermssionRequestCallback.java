/*
 * Receives the outcome of a permission request, with one method for granted and one for refused.
 */
package com.welbelix.fusionsdk.inf;

/**
 * 权限申请结果回调
 */
public interface IPermssionRequestCallback {

	public void onGranted();

	public void onRefused();
}
