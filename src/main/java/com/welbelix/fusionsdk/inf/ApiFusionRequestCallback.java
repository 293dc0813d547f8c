/*
 * Extends ApiRequestCallback by putting a fixed set of common game and device fields into every
 * request. Subclasses then add request-specific entries via handleDataMap. Parsed results and
 * user-cancelled network errors are forwarded to the IFusionRequestCallback passed in. The
 * loadingTip constructor also lets the parent show its loading dialog.
 */
package com.welbelix.fusionsdk.inf;

import android.app.Activity;
import android.os.Build;

import com.welbelix.fusionsdk.entity.FsInitParams;
import com.welbelix.fusionsdk.util.AppInfoUtil;
import com.welbelix.fusionsdk.util.MkLog;
import com.welbelix.fusionsdk.util.MkMD5;
import com.welbelix.fusionsdk.util.MkUtil;
import com.welbelix.fusionsdk.util.UsStatUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 参数设置对象
 * 
 */
public abstract class ApiFusionRequestCallback extends ApiRequestCallback {

	private IFusionRequestCallback callback;

	public ApiFusionRequestCallback(Activity activity, IFusionRequestCallback callback) {
		super(activity);
		this.callback = callback;
	}
	
	public abstract void handleDataMap(FsInitParams param, HashMap map);
	
	public ApiFusionRequestCallback(Activity activity, String loadingTip, IFusionRequestCallback callback) {
		super(activity, loadingTip);
		this.callback = callback;
	}

	/**
	 * 网络错误，用户取消了网络操作
	 */
	@Override
	public void onNetworkErrCancelCallback() {
		MkLog.e("玩家取消了网络操作");
		//返回错误码
		if (callback != null) {
			callback.onFusionSDKRequestCallback(10001, "调用SDK的API函数发生网络错误", null);
		}
	}

	@Override
	public HashMap getDataMap(FsInitParams param) {
		HashMap m = new HashMap();
		
		m.put("gameId", MkUtil.getFusionSDKGameID());
		m.put("channelId", MkUtil.getFusionSDKChannelID());
		m.put("subGameId", MkUtil.getFusionSDKSubGameID());
		m.put("platformId", 2);
		m.put("imei", UsStatUtil.getFacNo(activity));
		// devId is the MD5 of the same factory number that is stored raw under imei.
		m.put("devId", MkMD5.stringToMD5(UsStatUtil.getFacNo(activity)));  
		m.put("sdkVersion", "1.8.1");
		m.put("buildVersion", AppInfoUtil.getVersionName(activity));
		
		m.put("deviceType", Build.MODEL);  
		m.put("os", String.valueOf(Build.VERSION.SDK_INT) );
		m.put("sim", UsStatUtil.isVirtualMachine(activity));
		
		m.put("realImei", UsStatUtil.getPhoneIMEI(activity));
		// Subclass entries are added last, so any key they reuse overwrites the common value set
		// above.
		handleDataMap(param, m);
		return m;
	}

	/**
	 * 根据服务器返回结果，回调添加结果
	 * 
	 * @param code
	 */
	@Override
	public void onApiRequestCallback(int code, String msg, Map data) {
		if(callback != null){
			callback.onFusionSDKRequestCallback(code, msg, data);
		}
	}
	
}
