package com.welbelix.fusionsdk;

import android.app.Activity;

	/**
	 * Holds one login request and forwards it to the adapter when run.
	 */
	final class LoginRunnable implements Runnable{

		final FusionSDK sdk;
		final Activity activity;
		final String sdkName;

		LoginRunnable(FusionSDK sdk,
					  Activity activity,
					  String sdkName){
			this.sdk = sdk;
			this.activity = activity;
			this.sdkName = sdkName;
		}

		@Override
		public void run() {

			// The SDK name goes to the adapter as the login extension.
			sdk._adapter.login(activity, sdkName);
		}
	}
