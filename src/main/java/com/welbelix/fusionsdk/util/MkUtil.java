/*
 * Static helpers used across the SDK. They cover app, process and device queries, config reads
 * delegated to FusionConfigParamsHelper, and a first-launch flag stored in the fs_stat
 * preferences. They also convert JSON for server responses and for submit-data tips, and show or
 * close loading dialogs through the shared LoadingProgressDialog. Some methods forward directly to
 * MKUtil. The only value these helpers persist is the first-launch flag.
 */
package com.welbelix.fusionsdk.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Process;
import android.text.TextUtils;
import android.widget.Toast;

import com.welbelix.fusionsdk.entity.FsInitParams;
import com.welbelix.fusionsdk.helper.FusionConfigParamsHelper;
import com.welbelix.fusionsdk.helper.UsLocalSaveHelper;
import com.welbelix.game.util.MKUtil;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 聚合SDK工具类
 */
public class MkUtil {

	private static final String SP_NAME = "fs_stat";
	private static final String KEY_FIRST_OPEN_APP = "is_first_open_app";

	/**
	 * 获取APP名字
	 */
	public static String getAppName(Context context) {
		return MKUtil.getAppName(context);
	}

	/**
	 * 反射创建类的实例并调用其公开方法
	 */
	public static Object reflectInvoke(String className, String methodName, Object... args) {
		return MKUtil.reflectInvoke(className, methodName, args);
	}

	/**
	 * 退出应用
	 */
	public static void exitApp(Activity activity) {
		// finish is skipped when the Activity is already finishing. The process is killed right
		// afterwards either way, so lifecycle callbacks that follow finish may not get to run.
		if (!activity.isFinishing()) {
			activity.finish();
		}
		Process.killProcess(Process.myPid());
	}

	/**
	 * 显示提示; activity 或消息为空时不显示
	 */
	public static void showTip(Activity activity, String msg) {
		if (activity == null || msg == null) {
			return;
		}
		Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
	}

	/**
	 * 当前版本是否为Q(Android 10)及以上
	 */
	public static boolean isQVersion(Context context) {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
	}

	/**
	 * 是否需要动态申请权限: 系统和应用的 targetSdkVersion 都在23及以上
	 */
	public static boolean needRequestPermission(Context context) {
		// Both conditions are needed: an app targeting below API 23 still gets install-time
		// permissions, even on a newer device.
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.M;
	}

	/**
	 * 当前进程名; 找不到时返回""
	 */
	public static String getCurProcessName(Application application) {
		ActivityManager am = (ActivityManager) application.getSystemService(Context.ACTIVITY_SERVICE);
		// A null process list is handled the same as finding no process with this pid.
		if (am.getRunningAppProcesses() != null) {
			for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
				if (info.pid == Process.myPid()) {
					return info.processName;
				}
			}
		}
		return "";
	}

	/**
	 * 当前系统语言, 例如 "zh"
	 */
	public static String getSettingsLanguage(Activity activity) {
		return activity.getResources().getConfiguration().locale.getLanguage();
	}

	/**
	 * 扩展方法参数的文字形式(用于日志)
	 */
	public static String getExtPatamObjectsStr(Object[] objects) {
		return Arrays.toString(objects);
	}

	/**
	 * 配置 mk_fusionsdk_isdebug 为 "true"(不区分大小写)时为调试模式
	 */
	public static boolean getFusionSDKIsDebug() {
		// A missing config value gives false, because equalsIgnoreCase of null is false. TRUE and
		// True both give true.
		return "true".equalsIgnoreCase(FusionConfigParamsHelper.getInstance().getFsIsDebug());
	}

	public static int getFusionSDKGameID() {
		return FusionConfigParamsHelper.getInstance().getGameID();
	}

	public static int getFusionSDKChannelID() {
		return FusionConfigParamsHelper.getInstance().getChannelID();
	}

	public static int getFusionSDKSubGameID() {
		return FusionConfigParamsHelper.getInstance().getSubGameID();
	}

	/**
	 * 是否首次打开应用: 第一次调用返回true, 之后返回false
	 */
	public static boolean getIsFirstOpenAppTag(Activity activity) {
		// On a fresh install the preference defaults to true. The first call writes false with
		// apply, which updates the in-memory value at once and writes to disk in the background.
		// After that the flag reads false until app data is cleared.
		SharedPreferences sp = activity.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
		boolean isFirst = sp.getBoolean(KEY_FIRST_OPEN_APP, true);
		if (isFirst) {
			sp.edit().putBoolean(KEY_FIRST_OPEN_APP, false).apply();
		}
		return isFirst;
	}

	/**
	 * 当前是否横屏
	 */
	public static boolean isLandScape(Activity activity) {
		return activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
	}

	public static JSONObject getJsonObject4Map(Map map) {
		return new JSONObject(map);
	}

	public static String getJsonStr4Map(Map map) {
		return getJsonObject4Map(map).toString();
	}

	/**
	 * 服务器返回的JSON对象文字转为Map: 数字保持 Integer/Long/Double, 嵌套的对象和数组为其JSON文字,
	 * JSON的null为null; 文字为空或不是JSON对象时返回null
	 */
	public static HashMap getMap4RequestResponseJsonStr(String jsonStr) {
		if (TextUtils.isEmpty(jsonStr)) {
			return null;
		}
		try {
			JSONObject jsonObject = new JSONObject(jsonStr);
			HashMap map = new HashMap();
			Iterator<String> it = jsonObject.keys();
			while (it.hasNext()) {
				String key = it.next();
				Object value = jsonObject.get(key);
				// Nested values become their JSON text: {"code":0,"data":{"a":1}} maps code to the
				// Integer 0 and data to the text {"a":1}.
				if (value instanceof JSONObject || value instanceof JSONArray) {
					value = value.toString();
				} else if (value == JSONObject.NULL) {
					value = null;
				}
				map.put(key, value);
			}
			return map;
		} catch (Exception e) {
			MkLog.e("getMap4RequestResponseJsonStr, jsonStr=" + jsonStr, e);
			return null;
		}
	}

	/**
	 * 数据上报提示框的内容: JSON缩进排版, 不是JSON对象时原样返回
	 */
	public static String getSubmitDataTipContent(String json) {
		try {
			// Each nesting level is indented by 2 spaces.
			return new JSONObject(json).toString(2);
		} catch (Exception e) {
			return json;
		}
	}

	/**
	 * 数据上报结果提示框; 只在初始化参数 showSubmitDataTipDialog 为true时显示
	 */
	public static void showSubmitDataTipDialog(Activity activity, String source, String metric, String content, boolean isSuccess) {
		FsInitParams params = UsLocalSaveHelper.getInstance().getUsInitParams();
		// When no init params are stored, the dialog is not shown either.
		if (params == null || !params.showSubmitDataTipDialog) {
			return;
		}
		// For example, source game and metric login on success give the title [game] login 上报成功.
		String title = "[" + source + "] " + metric + (isSuccess ? " 上报成功" : " 上报失败");
		new AlertDialog.Builder(activity)
				.setTitle(title)
				.setMessage(content)
				.setPositiveButton("确定", null)
				.show();
	}

	public static void showLoadingDialog(Activity activity) {
		// Both overloads close any loading dialog already showing before they show the new one.
		showLoadingDialog(activity, "加载中...");
	}

	public static void showLoadingDialog(Activity activity, String tip) {
		LoadingProgressDialog.getInstance().showProgressDialog(activity, tip);
	}

	public static void closeLoadingDialog() {
		LoadingProgressDialog.getInstance().disProgressDialog();
	}
}
