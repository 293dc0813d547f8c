/*
 * Result listener implemented by the game. It has separate success and failure callbacks for init,
 * login, logout and pay, plus results for extension methods, extended events and exit. Failure
 * callbacks carry a type, an error code and a message.
 */
package com.welbelix.fusionsdk.listener;

import com.welbelix.fusionsdk.entity.LoginUserInfo;

/**
 * SDK结果监听器：由游戏实现
 */
public interface FusionSDKListener {

	public void onInitSuccess(String msg);

	public void onInitFailed(int type, int errCode, String msg);

	public void onLoginSuccess(String platformName, LoginUserInfo loginUserInfo);

	public void onLoginFailed(String platformName, int type, int errCode, String msg);

	public void onLogoutSuccess();

	public void onLogoutFailed(int type, int errCode, String msg);

	public void onPaySuccess();

	public void onPayFailed(int payType, int errCode, String msg);

	public void onCallExtMethodResult(String methodName, boolean isSucc, Object... ext);

	public void onExtendResult(int type, String msg);

	public void onExitSuccess();
}
