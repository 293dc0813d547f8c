/*
 * Holds an activity and the isShowPayView flag, and passes both to showUserCenter on sdk._adapter
 * when run executes, on whichever thread runs it.
 */
package com.welbelix.fusionsdk;

import android.app.Activity;

	final class ShowUserCenterRunnable implements Runnable{

		final FusionSDK sdk;
		final Activity activity;
		final boolean isShowPayView;

		ShowUserCenterRunnable(FusionSDK sdk,
							   Activity activity,
							   boolean isShowPayView){
			this.sdk = sdk;
			this.activity = activity;
			this.isShowPayView = isShowPayView;
		}

		@Override
		public void run() {
			sdk._adapter.showUserCenter(activity, isShowPayView);
		}
	}
