/*
 * Captures a FusionSDK and an activity so that run passes the activity to the logout call of
 * sdk._adapter.
 */
package com.welbelix.fusionsdk;

import android.app.Activity;

	final class LogoutRunnable implements Runnable{

		final FusionSDK sdk;
		final Activity activity;

		LogoutRunnable(FusionSDK sdk,
					   Activity activity){
			this.sdk = sdk;
			this.activity = activity;
		}

		@Override
		public void run() {
			sdk._adapter.logout(activity);
		}
	}
