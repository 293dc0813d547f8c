/*
 * Base response handler that parses the server's JSON reply into a map and reports its errorCode
 * and errorMsg through onApiRequestCallback on the UI thread. When built with a loading tip, it
 * shows a loading dialog at construction if the saved settings allow, and closes it when the
 * response arrives. Network failures for request types other than 10003 and 10005 follow the saved
 * networkErrorReconnectType. Depending on that setting, a cancel is reported at once, or a
 * non-cancelable dialog is shown whose buttons lead to onNetworkErrCancelCallback.
 */
package com.welbelix.fusionsdk.inf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.welbelix.fusionsdk.entity.FsInitParams;
import com.welbelix.fusionsdk.helper.UsLocalSaveHelper;
import com.welbelix.fusionsdk.resource.assets.StringResources;
import com.welbelix.fusionsdk.util.MkLog;
import com.welbelix.fusionsdk.util.MkUtil;

import java.util.Map;

/**
 * 从服务器请求数据完成后的回调
 */
public abstract class ApiRequestCallback implements ApiNetworkErrCallback, MkRequestCallback {

	Activity activity = null;
	/**
	 * Only the loadingTip constructor creates this handler. Otherwise it stays null, and no
	 * loading-dialog messages are ever sent.
	 */
	private Handler handler = null;
	
	/** 回调方法 */
	public abstract void onApiRequestCallback(int code, String msg, Map data);

	public ApiRequestCallback(Activity activity) {
		this.activity = activity;
	}

	public ApiRequestCallback(final Activity activity, final String loadingTip) {
		this.activity = activity;

		// 0: 显示加载框, 其他: 关闭加载框
		handler = new Handler(activity.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				if (msg.what == 0) {
					if(!TextUtils.isEmpty(loadingTip)){
						MkUtil.showLoadingDialog(activity, loadingTip);
					}else{
						MkUtil.showLoadingDialog(activity);
					}
				} else {
					MkUtil.closeLoadingDialog();
				}
			}
		};
		if (UsLocalSaveHelper.getInstance().isShowLoadingDialog() && handler != null) {
			handler.sendEmptyMessage(0);
		}
	}

	/**
	 * 请求结果返回
	 */
	@Override
	public boolean onRequestCallback(final int requestType, final boolean success,final String response) {
		if (handler != null) {
			// Sent before any branch, so the loading dialog is closed on success and failure
			// alike.
			handler.sendEmptyMessage(1);
		}

		activity.runOnUiThread(new Runnable() {
			public void run() {
				try{
					if(success){
						Map map = MkUtil.getMap4RequestResponseJsonStr(response);
						if(map != null){
							// A missing errorCode unboxes null and throws, and a non-Integer value
							// fails the cast. Both fall to the catch below, which reports 10000.
							int errCode = (Integer)map.get("errorCode");
							String errorMsg =  (String)map.get("errorMsg");
							onApiRequestCallback(errCode, errorMsg , map);
						}else{
							String msg = StringResources.getString("fs_msg_request_api_failed");
							onApiRequestCallback(10000, msg, null);
						}
					}else{
						String msgErr = "API请求错误 [  requestType="+ requestType+", result=" + response+"]" ;
						MkLog.e("发送API请求数据失败, 网络连接出错!" + msgErr);
						// These two request types skip the tip and the reconnect dialog and report
						// 10000 straight to onApiRequestCallback.
						if(requestType==10003 || requestType==10005){
							onApiRequestCallback(10000, msgErr, null);
						}else{
							//网络请求错误
							if(UsLocalSaveHelper.getInstance().isShowErrTip() && activity != null){
								MkUtil.showTip(activity, StringResources.getString("fs_msg_request_net_failed"));
							}
							//处理网络错误
							FsInitParams param =  UsLocalSaveHelper.getInstance().getUsInitParams();
							// Type 0 reports a cancel at once. Type 1 shows a dialog whose agree
							// and cancel buttons both call onNetworkErrCancelCallback. Type 2
							// shows it with only the agree button. With any other value nothing
							// further happens, so no result reaches onApiRequestCallback.
							if(param.networkErrorReconnectType == 0){
								onNetworkErrCancelCallback();
							}else if(param.networkErrorReconnectType == 1){
								String cancelText = StringResources.getString("fs_msg_cancel");
								AlertDialog.Builder builder = buildErrorDialog(activity, ApiRequestCallback.this);
								builder.setNegativeButton(cancelText, new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										onNetworkErrCancelCallback();
									}
								}).show();
							}else if(param.networkErrorReconnectType == 2){
								buildErrorDialog(activity, ApiRequestCallback.this).show();
							}
						}
					}
				}catch(Exception e){
					MkLog.e("onRequestCallback Exception:"+e.getMessage(), e);
					onApiRequestCallback(10000, e.getMessage(), null);
				}
			}
		});
		return false;
	}

	/**
	 * 弹出网络请求错误的对话框
	 */
	final AlertDialog.Builder buildErrorDialog(Activity activity,
			final ApiNetworkErrCallback callback) {
		String title = StringResources.getString("fs_msg_net_connect_failed");
		String message = StringResources.getString("fs_msg_check_net");
		String btnRestartText = StringResources.getString("fs_msg_agree");
		AlertDialog.Builder builder = new AlertDialog.Builder(activity)
				.setTitle(title)
				.setMessage(message)
				.setPositiveButton(btnRestartText,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								// The positive button calls the given callback's cancel method and
								// issues no new request. Because setCancelable(false) is set, the
								// back key cannot dismiss the dialog, so one of its buttons must
								// be pressed.
								callback.onNetworkErrCancelCallback();
							}
						}).setCancelable(false);
		return builder;
	}

}
