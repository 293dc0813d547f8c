/*
 * Process-wide singleton that keeps SDK state in plain fields: application handles, init
 * parameters, the partner listener, the current pay and role data, and login results. Values live
 * only in memory, start as null, 0 or false, and stay until a setter overwrites them; nothing in
 * this class resets or persists them. Runnables elsewhere read the listener and channel name from
 * here at the moment they run, so a value set later is still seen.
 */
package com.welbelix.fusionsdk.helper;

import android.app.Application;
import android.content.Context;

import com.welbelix.fusionsdk.entity.ApiLoginAccount;
import com.welbelix.fusionsdk.entity.FsInitParams;
import com.welbelix.fusionsdk.entity.FsOrderInfo;
import com.welbelix.fusionsdk.entity.FsPayParams;
import com.welbelix.fusionsdk.entity.GameRoleInfo;
import com.welbelix.fusionsdk.inf.IAdapterHelperCallback;
import com.welbelix.fusionsdk.listener.FusionSDKListener;

import java.util.HashMap;
import java.util.Map;

/**
 * 聚合层本地保存工具类: 进程内保存初始化参数、监听器、登录和支付信息。
 */
public class UsLocalSaveHelper {

	/**
	 * Created on the first getInstance call; all shared state hangs off this one object.
	 */
	private static UsLocalSaveHelper instance;

	private Application fsApplication;
	private Context fsApplicationContext;

	private FsInitParams usInitParams;
	private FusionSDKListener usListener;
	private String currentLanguage;

	/**
	 * Current pay request, the order built for it, its extra map, and the last stored role.
	 */
	private FsPayParams usPayParams;
	private FsOrderInfo usOrderInfo;
	private Map usPayExts;
	private GameRoleInfo usGameRoleInfo;

	/**
	 * Login session data; accountID reads 0 before any login sets it.
	 */
	private String channelName;
	private int accountID;
	private String accountName;
	private String accessToken;
	private String sdkAdapterUid;
	private String fusionToken;
	private HashMap<String, String> usLoginExts;
	private ApiLoginAccount sdkUserLoginRet;
	private boolean logoutState;

	private IAdapterHelperCallback adapterHelperCallback;
	private boolean buglyInitSuccess;
	private String biCreative;
	private int review;

	public static UsLocalSaveHelper getInstance() {
		if (null == instance) {
			instance = new UsLocalSaveHelper();
		}
		return instance;
	}

	public Application getFsApplication() {
		return fsApplication;
	}

	public void setFsApplication(Application fsApplication) {
		this.fsApplication = fsApplication;
	}

	public Context getFsApplicationContext() {
		return fsApplicationContext;
	}

	public void setFsApplicationContext(Context fsApplicationContext) {
		this.fsApplicationContext = fsApplicationContext;
	}

	public FsInitParams getUsInitParams() {
		return usInitParams;
	}

	public void setUsInitParams(FsInitParams usInitParams) {
		this.usInitParams = usInitParams;
	}

	/**
	 * Null until setUsListener runs; the after* runnables in this code check for that before
	 * calling it.
	 */
	public FusionSDKListener getUsListener() {
		return usListener;
	}

	public void setUsListener(FusionSDKListener usListener) {
		this.usListener = usListener;
	}

	public void setCurrentLanguage(String currentLanguage) {
		this.currentLanguage = currentLanguage;
	}

	public void setUsPayParams(FsPayParams usPayParams) {
		this.usPayParams = usPayParams;
	}

	public FsOrderInfo getUsOrderInfo() {
		return usOrderInfo;
	}

	public void setUsOrderInfo(FsOrderInfo usOrderInfo) {
		this.usOrderInfo = usOrderInfo;
	}

	public void setUsPayExts(Map usPayExts) {
		this.usPayExts = usPayExts;
	}

	/**
	 * Holds the last role from a role event. SubmitGameDataRunnable stores one only when the data
	 * type is nonzero and both inputs are non-empty, so BI metrics do not replace it. Null before
	 * the first such report.
	 */
	public GameRoleInfo getUsGameRoleInfo() {
		return usGameRoleInfo;
	}

	public void setUsGameRoleInfo(GameRoleInfo usGameRoleInfo) {
		this.usGameRoleInfo = usGameRoleInfo;
	}

	/**
	 * 出错时是否给玩家弹提示
	 */
	public boolean isShowErrTip() {
		// Constant: every call returns true, whatever other state is stored.
		return true;
	}

	/**
	 * 请求时是否显示加载框
	 */
	public boolean isShowLoadingDialog() {
		// Constant: every call returns false.
		return false;
	}

	/**
	 * Read by AfterLoginFailedRunnable as the platform name passed to onLoginFailed; null if never
	 * set.
	 */
	public String getChannelName() {
		return channelName;
	}

	public void setChannelName(String channelName) {
		this.channelName = channelName;
	}

	public int getAccountID() {
		return accountID;
	}

	public void setAccountID(int accountID) {
		this.accountID = accountID;
	}

	public String getAccountName() {
		return accountName;
	}

	public void setAccountName(String accountName) {
		this.accountName = accountName;
	}

	public void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
	}

	public String getSdkAdapterUid() {
		return sdkAdapterUid;
	}

	public void setSdkAdapterUid(String sdkAdapterUid) {
		this.sdkAdapterUid = sdkAdapterUid;
	}

	public void setFusionToken(String fusionToken) {
		this.fusionToken = fusionToken;
	}

	/**
	 * Returns the stored map itself as a raw Map, so changes made by the caller are seen by later
	 * readers.
	 */
	public Map getUsLoginExts() {
		return usLoginExts;
	}

	/**
	 * Accepts only HashMap<String, String>, although getUsLoginExts hands it back as an untyped
	 * Map.
	 */
	public void setUsLoginExts(HashMap<String, String> usLoginExts) {
		this.usLoginExts = usLoginExts;
	}

	public void setSdkUserLoginRet(ApiLoginAccount sdkUserLoginRet) {
		this.sdkUserLoginRet = sdkUserLoginRet;
	}

	public void setLogoutState(boolean logoutState) {
		this.logoutState = logoutState;
	}

	public IAdapterHelperCallback getAdapterHelperCallback() {
		return adapterHelperCallback;
	}

	public void setAdapterHelperCallback(IAdapterHelperCallback adapterHelperCallback) {
		this.adapterHelperCallback = adapterHelperCallback;
	}

	/**
	 * False until setBuglyInitSuccess(true) is called.
	 */
	public boolean isBuglyInitSuccess() {
		return buglyInitSuccess;
	}

	public void setBuglyInitSuccess(boolean buglyInitSuccess) {
		this.buglyInitSuccess = buglyInitSuccess;
	}

	public void setBiCreative(String biCreative) {
		this.biCreative = biCreative;
	}

	public void setReview(int review) {
		this.review = review;
	}
}
