/*
 * Lazily created singleton that forwards lifecycle, role, payment and account events to one
 * MkComponentsUtil. Lifecycle calls pass straight through. Data events are first built into
 * JSONObjects from FsOrderInfo, GameRoleInfo and account values stored in UsLocalSaveHelper. Both
 * init variants build the component parameters from config at call time, so they read whatever
 * config is loaded at that moment. A conversion error is logged: order and role events are then
 * skipped, while login and account events and component parameters go out as far as they were
 * built.
 */
package com.welbelix.fusionsdk.util;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;

import com.welbelix.components.MkComponentsUtil;
import com.welbelix.fusionsdk.entity.FsOrderInfo;
import com.welbelix.fusionsdk.entity.GameRoleInfo;
import com.welbelix.fusionsdk.helper.FusionConfigParamsHelper;
import com.welbelix.fusionsdk.helper.UsLocalSaveHelper;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 第三方统计组件的入口: 把聚合的配置、角色、订单和登录信息转成 MkComponentsUtil 读取的JSON。
 */
public class ThirdComponentsUtil {

	private static ThirdComponentsUtil instance;

	private final MkComponentsUtil componentsUtil = new MkComponentsUtil();

	public static ThirdComponentsUtil getInstance() {
		if (instance == null) {
			instance = new ThirdComponentsUtil();
		}
		return instance;
	}

	/**
	 * The Activity and Application variants send identical parameters, built by
	 * getComponentsParams.
	 */
	public void init(Activity activity, String sdkName) {
		componentsUtil.init(activity, getComponentsParams());
	}

	public void init4Application(Application application, String sdkName) {
		componentsUtil.init4Application(application, getComponentsParams());
	}

	public void onStart(Activity activity) {
		componentsUtil.onStart(activity);
	}

	public void onResume(Activity activity) {
		componentsUtil.onResume(activity);
	}

	public void onResume4LaunchAct(Activity activity) {
		componentsUtil.onResume4LaunchAct(activity);
	}

	public void onPause(Activity activity) {
		componentsUtil.onPause(activity);
	}

	public void onStop(Activity activity) {
		componentsUtil.onStop(activity);
	}

	public void onDestroy(Activity activity) {
		componentsUtil.onDestroy(activity);
	}

	public void submitGameRoleInfo(Activity activity, GameRoleInfo gameRoleInfo) {
		// 等级不是数字时按0
		int roleLevel = 0;
		try {
			// Integer.parseInt also throws NumberFormatException for null, so a missing level
			// becomes 0 as well, while the text 12 gives 12.
			roleLevel = Integer.parseInt(gameRoleInfo.getRoleLevel());
		} catch (NumberFormatException e) {
			MkLog.e("role level is not a number: " + gameRoleInfo.getRoleLevel());
		}
		try {
			JSONObject json = new JSONObject();
			// If any step here throws, the role event is dropped rather than sent partly filled.
			json.put("account_id", getAccountId());
			json.put("account_name", UsLocalSaveHelper.getInstance().getAccountName());
			json.put("role_level", roleLevel);
			json.put("server_name", gameRoleInfo.getServerName());
			componentsUtil.submitGameRoleInfo(activity, json);
		} catch (Exception e) {
			MkLog.e(e.getMessage(), e);
		}
	}

	public void onPayRequest(Activity activity, FsOrderInfo orderInfo) {
		JSONObject json = getOrderJson(orderInfo);
		if (json != null) {
			componentsUtil.onPayRequest(activity, json);
		}
	}

	public void onPaySuccess(Activity activity, FsOrderInfo orderInfo) {
		JSONObject json = getOrderJson(orderInfo);
		if (json != null) {
			componentsUtil.onPaySuccess(activity, json);
		}
	}

	public void onUsersRegister(Activity activity) {
		componentsUtil.onUsersRegister(activity, getLoginJson());
	}

	public void onUsersLogin(Activity activity) {
		componentsUtil.onUsersLogin(activity, getLoginJson());
	}

	public void onUserLogout(Activity activity) {
		componentsUtil.onUserLogout(activity, getLoginJson());
	}

	public void onKillProcess(Activity activity) {
		componentsUtil.onKillProcess(activity);
	}

	/**
	 * 组件参数: 配置里的 mk_thirdcomponent 数组(配置中保存为JSON文字), 以及百度统计读取的 hanneltag、appkey
	 */
	private static JSONObject getComponentsParams() {
		JSONObject params = new JSONObject();
		try {
			FusionConfigParamsHelper config = FusionConfigParamsHelper.getInstance();
			String components = config.getSDKParam("mk_thirdcomponent");
			// An empty or missing value leaves the key out. Text that is not a JSON array throws,
			// which also skips hanneltag and appkey, since they are added later in the same try.
			if (!TextUtils.isEmpty(components)) {
				params.put("mk_thirdcomponent", new JSONArray(components));
			}
			// JSONObject.put with a null value removes the key, so an absent config entry is
			// simply left out.
			params.put("hanneltag", config.getSDKParam("hanneltag"));
			params.put("appkey", config.getSDKParam("appkey"));
		} catch (Exception e) {
			MkLog.e(e.getMessage(), e);
		}
		return params;
	}

	/**
	 * 订单: pay_money 单位为元, pay_money_long 为分; 出错时返回null
	 */
	private static JSONObject getOrderJson(FsOrderInfo orderInfo) {
		// A null orderInfo throws here, and the method returns null, so the caller skips the
		// event.
		try {
			JSONObject json = new JSONObject();
			json.put("order_id", orderInfo.getUsBillNo());
			json.put("goods_id", orderInfo.getGoodsId());
			json.put("pay_money", orderInfo.getPayMoney());
			json.put("goods_name", orderInfo.getGoodsName());
			json.put("goods_count", orderInfo.getGoodsCount());
			json.put("pay_money_long", orderInfo.getPayMoneyLong());
			return json;
		} catch (Exception e) {
			MkLog.e(e.getMessage(), e);
			return null;
		}
	}

	private static JSONObject getLoginJson() {
		// Always returns an object, left empty if account_id could not be put, so login, register
		// and logout events are still sent.
		JSONObject json = new JSONObject();
		try {
			json.put("account_id", getAccountId());
		} catch (Exception e) {
			MkLog.e(e.getMessage(), e);
		}
		return json;
	}

	private static String getAccountId() {
		// String.valueOf turns whatever type holds the account ID, including a primitive number,
		// into text.
		return String.valueOf(UsLocalSaveHelper.getInstance().getAccountID());
	}
}
