/*
 * Holds an activity and the show flag for the float view, and hands both to showFloatView on
 * sdk._adapter when run executes, on the calling thread.
 */
package com.welbelix.fusionsdk;

import android.app.Activity;

	final class ShowFloatViewRunnable implements Runnable{

		final FusionSDK sdk;
		final Activity activity;
		final boolean isShow;

		ShowFloatViewRunnable(FusionSDK sdk,
							  Activity activity,
							  boolean isShow){
			this.sdk = sdk;
			this.activity = activity;
			this.isShow = isShow;
		}

		@Override
		public void run() {
			sdk._adapter.showFloatView(activity, isShow);
		}
	}
