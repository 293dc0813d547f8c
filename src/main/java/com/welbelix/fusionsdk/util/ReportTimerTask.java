/*
 * TimerTask that, on each run, asks its BiDataReporter to submit role info for the stored
 * Activity.
 */
package com.welbelix.fusionsdk.util;

import android.app.Activity;

import java.util.TimerTask;

/**
 * 定时上报角色信息的任务。
 */
final class ReportTimerTask extends TimerTask {
	final BiDataReporter reporter;
	final Activity activity;

	ReportTimerTask(BiDataReporter reporter, Activity activity) {
		this.reporter = reporter;
		this.activity = activity;
	}

	@Override
	public final void run() {
		// run executes on the Timer's own background thread, not on the UI thread.
		reporter.submitRoleInfo(activity);
	}
}
