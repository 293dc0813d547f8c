/*
 * Turns a raw network response into a code, message and map callback on the activity's UI thread.
 * The server string is passed through unchanged under the key "result" rather than parsed.
 * Subclasses supply request parameters through handleDataMap, which getDataMap calls on an empty
 * map. Results go to the IFusionRequestCallback given at construction, if one was given.
 */
package com.welbelix.fusionsdk.inf;

import android.app.Activity;
import android.text.TextUtils;

import com.welbelix.fusionsdk.entity.FsInitParams;
import com.welbelix.fusionsdk.resource.assets.StringResources;
import com.welbelix.fusionsdk.util.MkLog;

import java.util.HashMap;
import java.util.Map;

/**
 * 渠道的其他API 返回对象，不做额外Map处理
 */
public abstract class ApiBiTrackingRequestCallback implements MkRequestCallback{
	
	private IFusionRequestCallback callback;
	private Activity activity;
	
	
	public abstract void handleDataMap(FsInitParams param, HashMap map);
	
	public ApiBiTrackingRequestCallback(Activity activity, IFusionRequestCallback callback){
		this.activity = activity;
		this.callback = callback;
	}
	
	@Override
	public boolean onRequestCallback(final int requestType, final boolean success,final String response) {
		// Every outcome is delivered from the UI thread. The method itself returns false at once,
		// before the Runnable has run.
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try{
					// A successful request with a non-empty body gives code 40001. An empty or
					// null body on success, a failed request, or an exception while handling all
					// give code 10000 with a null map.
					if(success){
						if(!TextUtils.isEmpty(response)){
							// 原样返回服务器的字符串
							Map map = new HashMap();
							map.put("result",response);
							String msg = "请求成功，返回数据";
							onApiRequestCallback(40001, msg , map);
						}else{
							String msg = StringResources.getString("fs_msg_request_api_failed");
							onApiRequestCallback(10000, msg, null);
						}
					}else{
						String msgErr = "API请求错误 [  requestType="+ requestType+", result=" + response+"]" ;
						MkLog.e("发送API请求数据失败, 网络连接出错!" + msgErr);
						onApiRequestCallback(10000, msgErr , null);
					}
				}catch(Exception e){
					MkLog.e("onRequestCallback Exception:"+e.getMessage(), e);
					onApiRequestCallback(10000, e.getMessage(), null);
				}
			}
		});
		return false;
	}
	
	
	@Override
	public HashMap getDataMap(FsInitParams param) {
		HashMap m = new HashMap();
		handleDataMap(param, m);
		return m;
	}
	

	/**
	 * 根据服务器返回结果，回调添加结果
	 * @param code 错误编号
	 * @param msg 说明
	 * @param data 返回数据
	 */
	public void onApiRequestCallback(int code, String msg, Map data) {
		// When no callback was supplied, every result is silently dropped.
		if(callback != null){
			callback.onFusionSDKRequestCallback(code, msg, data);
		}
	}

}
