package com.welbelix.fusionsdk;

import android.app.Activity;

import com.welbelix.fusionsdk.entity.GameRoleInfo;
import com.welbelix.fusionsdk.helper.UsLocalSaveHelper;

	/**
	 * Runs one game data report: builds a GameRoleInfo from the raw type and JSON, then hands it
	 * to the adapter, whatever the type.
	 */
	final class SubmitGameDataRunnable implements Runnable{

		final FusionSDK sdk;
		final String dataType;
		final String dataJson;
		final Activity activity;

		SubmitGameDataRunnable(FusionSDK sdk,
							   String dataType,
							   String dataJson,
							   Activity activity){
			this.sdk = sdk;
			this.dataType = dataType;
			this.dataJson = dataJson;
			this.activity = activity;
		}

		@Override
		public void run() {

			// A non-numeric type gives dataType 0, and bad JSON leaves the role fields empty;
			// neither case throws.
			GameRoleInfo roleInfo = new GameRoleInfo(dataType, dataJson);
			// Only role events (numeric data types) replace the stored role that pay and the BI
			// timer read; BI metrics and refused (empty) calls pass through without it.
			if (roleInfo.getDataType() != 0 && !roleInfo.getParamsIsEmpty()){
				UsLocalSaveHelper.getInstance().setUsGameRoleInfo(roleInfo);
			}
			sdk._adapter.submitGameRoleInfo(activity, roleInfo);
		}
	}
