/*
 * Carries one payment request from FusionSDK.pay to the UI thread, where run hands the pay params
 * and the role info captured at call time to PayStarter.pay.
 */
package com.welbelix.fusionsdk;

import android.app.Activity;

import com.welbelix.fusionsdk.entity.FsPayParams;
import com.welbelix.fusionsdk.entity.GameRoleInfo;
import com.welbelix.fusionsdk.pay.PayStarter;

	final class PayRunnable implements Runnable{

		final FusionSDK sdk;
		final Activity activity;
		final String sdkName;
		final FsPayParams payParams;
		final GameRoleInfo roleInfo;

		PayRunnable(FusionSDK sdk,
					Activity activity,
					String sdkName,
					FsPayParams payParams,
					GameRoleInfo roleInfo){
			this.sdk = sdk;
			this.activity = activity;
			this.sdkName = sdkName;
			this.payParams = payParams;
			this.roleInfo = roleInfo;
		}

		@Override
		public void run() {

			PayStarter.pay(activity, payParams, roleInfo);
		}
	}
