/*
 * Captures a FusionSDK and an activity so that run passes the activity to the exit call of
 * sdk._adapter on whatever thread executes it.
 */
package com.welbelix.fusionsdk;

import android.app.Activity;

	final class ExitRunnable implements Runnable{

		final FusionSDK sdk;
		final Activity activity;

		ExitRunnable(FusionSDK sdk,
					 Activity activity){
			this.sdk = sdk;
			this.activity = activity;
		}

		@Override
		public void run() {
			sdk._adapter.exit(activity);
		}
	}
