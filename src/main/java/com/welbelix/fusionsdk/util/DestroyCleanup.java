/*
 * Static wrappers around TrackingIO for initialization, login, registration and payment events,
 * plus a cleanup call that closes the shared loading dialog. Payment amounts are floats sent with
 * one fixed currency code.
 */
package com.welbelix.fusionsdk.util;

import android.app.Activity;

import com.reyun.sdk.TrackingIO;

/**
 * 热云(TrackingIO)数据统计, 以及退出/销毁时的清理。
 */
public class DestroyCleanup {

	// 热云统计使用的币种
	private static final String CURRENCY_TYPE = "CNY";

	/**
	 * 初始化热云SDK
	 */
	public static void init(Activity activity, String appKey, String channelId) {
		// TrackingIO is initialized with the Activity's Application, not with the Activity itself.
		TrackingIO.initWithKeyAndChannelId(activity.getApplication(), appKey, channelId);
	}

	/**
	 * 登录成功, 记录用户ID
	 */
	public static void setUserId(String userId) {
		TrackingIO.setLoginSuccessBusiness(userId);
	}

	/**
	 * 新用户注册
	 */
	public static void reportRegister(String userId) {
		TrackingIO.setRegisterWithAccountID(userId);
	}

	/**
	 * 下单(开始支付), amount 单位为元
	 */
	public static void recordPayOrder(String billNo, float amount) {
		// When an order starts, the payment type is the fixed text default. The success report
		// passes the real payment type.
		TrackingIO.setPaymentStart(billNo, "default", CURRENCY_TYPE, amount);
	}

	/**
	 * 支付成功, amount 单位为元
	 */
	public static void reportPayment(String billNo, String payType, float amount) {
		TrackingIO.setPayment(billNo, payType, CURRENCY_TYPE, amount);
	}

	/**
	 * 关闭聚合的加载框
	 */
	public static void cleanup() {
		LoadingProgressDialog.getInstance().disProgressDialog();
	}
}
