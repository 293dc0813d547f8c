package com.welbelix.fusionsdk;

import com.welbelix.fusionsdk.util.MkLog;

	/**
	 * Running it only logs an error. Nothing is sent, and the sdk field is not read.
	 */
	final class SendBiDataRunnable implements Runnable{

		final FusionSDK sdk;

		SendBiDataRunnable(FusionSDK sdk){
			this.sdk = sdk;
		}

		@Override
		public void run() {

			// sendBiData is deprecated and gets no data; BI goes through submitGameData.
			MkLog.e("sendBiData已废弃, 请使用submitGameData上报BI数据");
		}
	}
