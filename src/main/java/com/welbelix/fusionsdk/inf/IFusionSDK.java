/*
 * Contract for the SDK's public entry points that a game calls: init with parameters and a
 * listener, then login, logout, pay and exit against an Activity, plus game data submission, the
 * float view, the user center and exception reports. Queries such as isSupportMethod,
 * isShowExitDialog, isShowUserCenter and isShowLogoutButton let the game ask whether an optional
 * feature applies. callExtMethod takes a method name with free-form arguments. The last three
 * methods expose the base Context, Application and application Context hooks.
 */
package com.welbelix.fusionsdk.inf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.welbelix.fusionsdk.entity.ChannelUserInfo;
import com.welbelix.fusionsdk.entity.FsInitParams;
import com.welbelix.fusionsdk.entity.FsPayParams;
import com.welbelix.fusionsdk.listener.FusionSDKListener;

/**
 * SDK对外接口
 */
public interface IFusionSDK {

	public void init(Activity activity, FsInitParams usInitCPParams, FusionSDKListener usListener);

	public void login(Activity activity);

	public void logout(Activity activity);

	public void pay(Activity activity, FsPayParams payParams);

	public void exit(Activity activity);

	public void setIsLandScape(boolean isLandScape);

	public boolean isShowExitDialog();

	public boolean isSupportMethod(String methodName);

	public String getSdkName();

	/**
	 * The variable-length arguments pass through untyped, so what each method name accepts is
	 * decided by the implementation.
	 */
	public void callExtMethod(Activity activity, String methodName, Object... paramObjects);

	public String getExtrasConfig(String key);

	public void submitGameData(Activity activity, String dataType, String dataJson);

	public void showFloatView(Activity activity, boolean isHavePayFunc);

	public void reportExceptionData(Activity activity, String errName, String errMsg, String errStack);

	public void reportExceptionUserData(Activity activity, String key, String value);

	@Deprecated
	public void sendBiData(Activity activity, String pageName, String pageDataJson);

	public boolean isShowUserCenter();

	public void showUserCenter(Activity activity, boolean isShowPayView);

	public ChannelUserInfo getChannelUserInfo();

	public boolean isShowLogoutButton();

	public Context attachBaseContext(Context base);

	public Application getApplication();

	public Context getApplicationContext();
}
