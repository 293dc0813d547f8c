/*
 * Captures an extension call, made up of the activity, method name and arguments, and replays it
 * through callExtMethod on sdk._adapter when run executes. The array is held by reference, so
 * later changes to it are seen.
 */
package com.welbelix.fusionsdk;

import android.app.Activity;

	final class ExtMethodRunnable implements Runnable{

		final FusionSDK sdk;
		final Activity activity;
		final String methodName;
		final Object[] paramObjects;

		ExtMethodRunnable(FusionSDK sdk,
						  Activity activity,
						  String methodName,
						  Object[] paramObjects){
			this.sdk = sdk;
			this.activity = activity;
			this.methodName = methodName;
			this.paramObjects = paramObjects;
		}

		@Override
		public void run() {
			sdk._adapter.callExtMethod(activity, methodName, paramObjects);
		}
	}
