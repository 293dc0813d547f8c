package com.welbelix.fusionsdk.util;

import android.app.Activity;

import java.util.TimerTask;

/**
 * 定时上报角色信息的任务。
 */
final class ReportTimerTask extends TimerTask {
	final BiDataReporter outer;
	final Activity activity;

	ReportTimerTask(BiDataReporter outer, Activity activity) {
		this.outer = outer;
		this.activity = activity;
	}

	@Override
	public final void run() {
		outer.submitRoleInfo(activity);
	}
}
