/*
 * Callback for role-info submission that only writes the result code and message to the debug log,
 * ignoring the data map.
 */
package com.welbelix.fusionsdk.util;

import com.welbelix.fusionsdk.inf.IFusionRequestCallback;

import java.util.Map;

/**
 * 上报角色信息的回调: 只记录结果。
 */
final class RoleInfoCallback implements IFusionRequestCallback {
	final BiDataReporter reporter;

	RoleInfoCallback(BiDataReporter reporter) {
		this.reporter = reporter;
	}

	@Override
	public final void onFusionSDKRequestCallback(int code, String msg, Map data) {
		MkLog.d("上报角色信息, code=" + code + ", msg=" + msg);
	}
}
