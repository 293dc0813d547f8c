/*
 * Adapts a traceroute listener to BI reporting: the constructor fixes the activity, metric, file
 * URL, address and type of one report, and onResult sends them to reporter.reportTraceroute
 * together with the traceroute text.
 */
package com.welbelix.fusionsdk.util;

import android.app.Activity;

import com.welbelix.tracerouping.TracerouteWithPing;

/**
 * traceroute/ping 结束后把结果作为 BI 数据上报。
 */
final class TracerouteReportListener implements TracerouteWithPing.OnTracerouteListener {
	final BiDataReporter reporter;
	final Activity activity;
	final String metric;
	final String fileURL;
	final String inetAddress;
	final String type;

	TracerouteReportListener(BiDataReporter reporter, Activity activity, String metric, String fileURL,
			String inetAddress, String type) {
		this.reporter = reporter;
		this.activity = activity;
		this.metric = metric;
		this.fileURL = fileURL;
		this.inetAddress = inetAddress;
		this.type = type;
	}

	@Override
	public final void onResult(String result) {
		// When registered with TracerouteWithPing, this runs on the main thread, once for each
		// batch of addresses traced in one run.
		reporter.reportTraceroute(activity, metric, fileURL, inetAddress, type, result);
	}
}
