/*
 * Runs the rest of init after FusionSDK.init's permission request. On grant it sets up tracking
 * from config, reports a first-open event, initialises third-party components and posts
 * AdapterInitRunnable to the UI thread; on refusal it exits the app.
 */
package com.welbelix.fusionsdk;

import android.app.Activity;
import android.text.TextUtils;

import com.welbelix.fusionsdk.helper.FusionConfigParamsHelper;
import com.welbelix.fusionsdk.inf.IPermssionRequestCallback;
import com.welbelix.fusionsdk.util.BiDataReporter;
import com.welbelix.fusionsdk.util.DestroyCleanup;
import com.welbelix.fusionsdk.util.MkLog;
import com.welbelix.fusionsdk.util.MkUtil;
import com.welbelix.fusionsdk.util.ThirdComponentsUtil;

import org.json.JSONObject;

final class InitPermissionCallback implements IPermssionRequestCallback {

	final FusionSDK sdk;
	final Activity activity;

	InitPermissionCallback(FusionSDK sdk,
						   Activity activity) {
		this.sdk = sdk;
		this.activity = activity;
	}

	@Override
	public final void onGranted() {

		String trackingioAppKey = FusionConfigParamsHelper.getInstance().getSDKParam("mk_trackingio_appkey");
		String trackingioChannelId = FusionConfigParamsHelper.getInstance().getSDKParam("mk_trackingio_channelid");

		// An empty app key skips DestroyCleanup.init; an empty channel id falls back to the SDK
		// name from config.
		if (TextUtils.isEmpty(trackingioAppKey)) {
			MkLog.d("AppKey为空 不进行热云SDK初始化 ");
		} else {
			//热云SDK接入
			DestroyCleanup.init(activity,
					trackingioAppKey,
					TextUtils.isEmpty(trackingioChannelId) ?
							FusionConfigParamsHelper.getInstance().getSDKName() :
							trackingioChannelId);
		}

		//首次打开应用时上报数据
		boolean isFirst = MkUtil.getIsFirstOpenAppTag(activity);
		// The openApp event is sent only when MkUtil reports a first launch; a JSON error is
		// logged and the remaining steps still run.
		if (isFirst){
			BiDataReporter biDataReporter = BiDataReporter.getInstance();
			try {
				JSONObject object = new JSONObject();
				object.put("phylum", "1");
				object.put("classfield", "");
				biDataReporter.reportBiData(activity, "openApp", object.toString());
			} catch (Exception e) {
				MkLog.e(e.getMessage(), e);
			}
		}

		ThirdComponentsUtil.getInstance().init(activity, FusionConfigParamsHelper.getInstance().getSDKName());

		// Posted last, after the components above are initialised.
		activity.runOnUiThread(new AdapterInitRunnable(this));
	}

	@Override
	public final void onRefused() {
		MkUtil.exitApp(activity);
	}
}
