/*
 * Handles the result of one BI submission made by BiDataReporter.sendBiData, keeping that
 * request's activity, metric and payload. A code of 0 counts as success: it shows a tip dialog
 * with a summary of the sent JSON and logs the result. Any other code shows the code and message
 * in the dialog instead.
 */
package com.welbelix.fusionsdk.util;

import android.app.Activity;

import com.welbelix.fusionsdk.inf.IFusionRequestCallback;

import java.util.Map;

/**
 * 上报Bi数据的回调接口。
 */
final class BiSubmitCallback implements IFusionRequestCallback {
	final BiDataReporter reporter;
	final Activity activity;
	final String metric;
	final String jsonData;

	BiSubmitCallback(BiDataReporter reporter, Activity activity, String metric,
			String jsonData) {
		this.reporter = reporter;
		this.activity = activity;
		this.metric = metric;
		this.jsonData = jsonData;
	}

	@Override
	public final void onFusionSDKRequestCallback(int code, String msg, Map data) {
		if (code == 0) {
			MkUtil.showSubmitDataTipDialog(activity, "Bi", metric,
					MkUtil.getSubmitDataTipContent(jsonData), true);
			MkLog.d("调用BI数据转接接口, isSuccess=" + true + ", metric=" + metric
					+ ", code=" + code + ", msg=" + msg);
		} else {
			MkUtil.showSubmitDataTipDialog(activity, "Bi", metric, "code:"
					+ code + ", msg：" + msg, false);
			MkLog.d("调用BI数据转接接口, isSuccess=" + false + ", metric=" + metric
					+ ", code=" + code + ", msg=" + msg);
		}
	}
}
