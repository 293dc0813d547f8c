/*
 * Sends BI metrics and game role info through FusionRequestManager using one shared instance.
 * start submits role info at once and then schedules a ReportTimerTask every three minutes until
 * stop or the next start cancels it. reportBiData sends most metrics straight through sendBiData.
 * For "loadingCDNResError" it first runs a ping/traceroute on the reported address and reports the
 * result with DNS details. The channel-callback helpers wrap a code/msg map in a JSON object sent
 * as the "channelCallback" metric. BiSubmitCallback handles each send result.
 */
package com.welbelix.fusionsdk.util;

import android.app.Activity;
import android.text.TextUtils;

import com.welbelix.fusionsdk.entity.GameRoleInfo;
import com.welbelix.fusionsdk.helper.UsLocalSaveHelper;
import com.welbelix.fusionsdk.request.FusionRequestManager;
import com.welbelix.tracerouping.TracerouteWithPing;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

/**
 * Bi数据上报器。
 */
public final class BiDataReporter {
	/**
	 * 1000 * 60 * 3 = 180000 ms, used as both the first delay and the repeat period of the report
	 * timer.
	 */
	private static int intervalMs = 1000 * 60 * 3;

	/**
	 * Static, so every start call shares one timer; cancelTimer nulls it so the next start builds
	 * a fresh Timer.
	 */
	private static Timer timer;
	private static TimerTask timerTask;

	/**
	 * Set on the first CDN error that has an address; later errors only add ping targets to the
	 * traceroute already running.
	 */
	private boolean tracerouteStarted = false;

	private static BiDataReporter instance;

	/**
	 * Created lazily on first call; the static report helpers also reach the reporter through it.
	 */
	public static BiDataReporter getInstance() {
		if (null == instance) {
			instance = new BiDataReporter();
		}
		return instance;
	}

	/**
	 * 停止定时器
	 */
	public static void stop() {
		cancelTimer();
	}

	public final void start(Activity activity) {
		try {
			submitRoleInfo(activity);
			try {
				// Cancels any earlier timer first, so calling start again leaves only one schedule
				// running.
				cancelTimer();
				timer = new Timer();
				timerTask = new ReportTimerTask(this, activity);
				// The first timed report comes 180000 ms after start, not at once, because the
				// role info was just submitted above.
				timer.schedule(timerTask, intervalMs, intervalMs);
			} catch (Exception e) {
				MkLog.e(e.getMessage(), e);
			}
		} catch (Exception e) {
			MkLog.e(e.getMessage(), e);
		}
	}

	/**
	 * 上报BI数据
	 * 
	 * @param metric
	 *            指标ID
	 * @param jsonData
	 *            Json格式的数据
	 */
	public final void reportBiData(Activity activity, final String metric, final String jsonData) {
		// Both values are required; a null or empty one is logged and nothing is sent.
		if (TextUtils.isEmpty(metric) || TextUtils.isEmpty(jsonData)) {
			MkLog.e("调用BI数据转接接口失败, metric和jsonData参数不能空:" + "metric :" + metric + "jsonData：" + jsonData);
			return;
		}

		if (metric.equals("loadingCDNResError")) {
			try {
				JSONObject jobj = new JSONObject(jsonData);
				String fileURL = jobj.optString("fileURL");
				String inetAddress = jobj.optString("inetAddress");
				String type = jobj.optString("type");

				// With no address there is nothing to ping, so the report goes out at once with
				// the empty address also used as the traceroutePing value.
				if (TextUtils.isEmpty(inetAddress)) {
					MkLog.e("inetAddress is empty, not for ping operation!!!");
					reportTraceroute(activity, metric, fileURL, inetAddress, type, inetAddress);
				} else {
					if (tracerouteStarted) {
						TracerouteWithPing.getInstance().addPingInfo(inetAddress, 40);
					} else {
						// The flag is set before the listener is registered and the traceroute
						// starts, so a later error only queues its address.
						tracerouteStarted = true;
						TracerouteWithPing.getInstance().addPingInfo(inetAddress, 40);
						TracerouteWithPing.getInstance()
								.setOnTracerouteListener(new TracerouteReportListener(this, activity, metric, fileURL, inetAddress, type));
						TracerouteWithPing.getInstance().executeTraceroute(activity);
					}
				}
			} catch (Exception e) {
				MkLog.e(e.getMessage(), e);
			}

		} else {
			sendBiData(activity, metric, jsonData);
		}
	}

	/**
	 * 上报traceroutePing结果
	 */
	final void reportTraceroute(Activity activity, String metric, String fileURL, String inetAddress, String type,
			String traceroutePing) {
		// Rebuilds the payload with the DNS info from AppInfoUtil and sends it under the same
		// metric as the original error.
		try {
			JSONObject object = new JSONObject();
			object.put("fileURL", fileURL);
			object.put("inetAddress", inetAddress);
			object.put("type", type);
			object.put("dns", AppInfoUtil.getDns(activity));
			object.put("traceroutePing", traceroutePing);

			MkLog.d("TracerouteWithPing " + object.toString());
			sendBiData(activity, metric, object.toString());

		} catch (Exception e) {
			MkLog.e(e.getMessage(), e);
		}
	}

	/**
	 * 发送BI转接数据
	 */
	private void sendBiData(Activity activity, final String metric, final String jsonData) {
		// The callback gets the metric and payload so it can show them in the result dialog.
		FusionRequestManager.getInstance().submitBiData(activity, metric, jsonData, new BiSubmitCallback(this, activity, metric, jsonData));
	}

	/**
	 * 上报游戏角色信息
	 */
	final void submitRoleInfo(Activity activity) {

		// Sends whatever role info UsLocalSaveHelper has stored.
		final GameRoleInfo gameRoleInfo = UsLocalSaveHelper.getInstance().getUsGameRoleInfo();

		FusionRequestManager.getInstance().submitRoleInfo(activity, gameRoleInfo, new RoleInfoCallback(this));
	}

	/**
	 * 取消上报定时器
	 */
	private static void cancelTimer() {
		try {
			if (null != timer) {
				timer.cancel();
				timer = null;
			}
		} catch (Exception e) {
			MkLog.e(e.getMessage(), e);
		}
	}

	/**
	 * 上报渠道通用回调事件
	 */
	private void reportChannelCallback(Activity activity, final String jsonData) {
		// The caller's JSON becomes the string value of "classfield", so it is nested as escaped
		// text, not as an object. The "channelCallback" metric then takes the direct send path in
		// reportBiData.
		try {
			JSONObject bidata = new JSONObject();
			bidata.put("phylum", "19");
			bidata.put("classfield", jsonData);
			reportBiData(activity, "channelCallback", bidata.toString());

		} catch (Exception e) {
			MkLog.e(e.getMessage(), e);
		}
	}

	/**
	 * 上报渠道通用回调事件(包含code和msg)
	 */
	public static void reportCodeAndMsg(Activity activity, int code, String msg) {
		// The code is stored as text: code 0 with msg "ok" gives the map {"code":"0","msg":"ok"}.
		Map<String, String> map = new HashMap<String, String>();
		map.put("code", String.valueOf(code));
		map.put("msg", msg);

		getInstance().reportChannelCallback(activity, MkUtil.getJsonStr4Map(map));
	}

	/**
	 * 上报渠道通用回调事件(包含msg)
	 */
	public static void reportMsg(Activity activity, String msg) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("msg", msg);

		getInstance().reportChannelCallback(activity, MkUtil.getJsonStr4Map(map));
	}
}
