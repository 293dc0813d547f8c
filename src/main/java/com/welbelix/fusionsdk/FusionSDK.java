/*
 * Public entry point the game calls. init loads the SDK config, builds a channel adapter through
 * AdapterLoader and, once permissions are granted, leaves the rest of setup to
 * InitPermissionCallback. Most later calls check the inherited _adapter field and do nothing, or
 * return false or null, until init has created it, so init must come first. Work that touches the
 * channel is wrapped in a small Runnable and posted with runOnUiThread. Call parameters, the
 * listener and role data are kept in the UsLocalSaveHelper singleton. Crash reporting, getFsConfig
 * and the application getters bypass the adapter.
 */
package com.welbelix.fusionsdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.widget.Toast;

import com.welbelix.fusionsdk.entity.ChannelUserInfo;
import com.welbelix.fusionsdk.entity.FsInitParams;
import com.welbelix.fusionsdk.entity.FsPayParams;
import com.welbelix.fusionsdk.entity.GameRoleInfo;
import com.welbelix.fusionsdk.baseadapter.AdapterLoader;
import com.welbelix.fusionsdk.helper.FusionConfigParamsHelper;
import com.welbelix.fusionsdk.helper.PermissionHelper;
import com.welbelix.fusionsdk.helper.UsLocalSaveHelper;
import com.welbelix.fusionsdk.inf.IFusionSDK;
import com.welbelix.fusionsdk.listener.FusionSDKListener;
import com.welbelix.fusionsdk.util.BiDataReporter;
import com.welbelix.fusionsdk.util.MkLog;
import com.welbelix.fusionsdk.util.MkUtil;
import com.welbelix.fusionsdk.util.UsStatUtil;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.bugly.crashreport.inner.InnerApi;

import org.json.JSONObject;

/**
 * SDK对外提供的接口类
 * 
 */
public class FusionSDK extends FusionActivitySDK implements IFusionSDK {
	
	/**
	 * Created eagerly when the class loads; the private constructor keeps other code from making a
	 * second instance.
	 */
	private static FusionSDK sInstance = new FusionSDK();
	private FusionSDK(){
		super();
	}
	
	public static String getVersion() {
        return "1.8.1";
    }
	
	/**
	 * 单例
	 */
	public static FusionSDK getInstance(){
		if (sInstance == null){
			sInstance = new FusionSDK();
		}
		return sInstance;
	}
	
	private static void showToast(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
	
	/**
	 * Reports init failures with the fixed codes 1 and 21001; with a null listener, the caller's
	 * toast and log are the only signal.
	 */
	private static void notifyInitFailed(FusionSDKListener usListener, String errorMsg){
		if (usListener != null){
			usListener.onInitFailed(1, 21001, errorMsg);
		}
	}
	
	@Override
	public void init(final Activity activity, FsInitParams usInitCPParams, FusionSDKListener usListener) {
		MkLog.i("FusionSDK init");
		// On false the listener is told and nothing else runs, because the adapter block below is
		// guarded by the same flag.
		boolean initSuccess = FusionConfigParamsHelper.getInstance().setFusionConfig(activity);
		if (!initSuccess){
			showToast(activity, "找不到SDK配置,请检查assets文件夹下是否存在mk_fusionsdk_config文件!");
			notifyInitFailed(usListener, "找不到SDK配置,请检查assets文件夹下是否存在mk_fusionsdk_config文件!");
		}
		
		if (initSuccess){
			// A null result leaves _adapter null, so the adapter-guarded methods stay no-ops.
			_adapter = AdapterLoader.createAdapter(activity);
			if (_adapter == null){
				MkLog.e("初始化SDK适配器失败");
				showToast(activity, "初始化SDK适配器失败");
				notifyInitFailed(usListener, "初始化SDK适配器失败");
			}else{
			
				try{
					// Params, listener, system language and a client UUID are stored before the
					// permission request, so they are in place when the permission callback runs.
					UsLocalSaveHelper.getInstance().setUsInitParams(usInitCPParams);
					UsLocalSaveHelper.getInstance().setUsListener(usListener);
					UsLocalSaveHelper.getInstance().setCurrentLanguage(MkUtil.getSettingsLanguage(activity));
					UsStatUtil.setMkClientUUID(activity);
					
					_adapter.setAppActivity(activity);
					// Only the exact SCREEN_ORIENTATION_LANDSCAPE request passes true; other
					// landscape variants such as sensor landscape pass false until setIsLandScape
					// is called.
					_adapter.setIsLandScape(activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
					
					// Setup continues asynchronously: a grant lets InitPermissionCallback finish
					// init, a refusal exits the app, and success is not reported from this method.
					PermissionHelper.getInstance().requestPermission(activity, _adapter, new InitPermissionCallback(this, activity));
				} catch(Exception ex){
					MkLog.e("fusioninit exception=" + ex.getMessage(), ex);
					showToast(activity, "初始化聚合SDK失败");
					notifyInitFailed(usListener, ex.getMessage());
				}
			}
		}
	}
	
	@Override
	public void login(Activity activity) {
		MkLog.i("FusionSDK login");
		try{
			// Without an adapter, login does nothing at all, not even the page report.
			if (_adapter != null){
				_adapter.setAppActivity(activity);
				
				// runOnUiThread runs LoginRunnable at once when called on the UI thread, so the
				// channel login starts before the loginPage report; from another thread it is
				// queued and the report may go first.
				String sdkNameKey = FusionConfigParamsHelper.getInstance().getSDKName();
				
				//先调用子渠道SDK的登录接口，再上报数据
				activity.runOnUiThread(new LoginRunnable(this, activity, sdkNameKey));
				
				//上报登录页面显示数据
				BiDataReporter biDataReporter = BiDataReporter.getInstance();
				// A failed report is logged and swallowed, so it cannot reach the outer catch and
				// show a login error toast.
				try{
					JSONObject object = new JSONObject();
					object.put("phylum", "15");
					object.put("classfield", "");
					biDataReporter.reportBiData(activity, "loginPage", object.toString());
				}catch(Exception e){
					MkLog.e(e.getMessage(), e);
				}
			}
		}catch(Exception ex){
			MkLog.e("fusionlogin exception=" + ex.getMessage(), ex);	
			// The toast appears only when isShowErrTip is set; the exception is logged either way.
			if (UsLocalSaveHelper.getInstance().isShowErrTip()){
				showToast(activity, "登录聚合SDK失败，" + ex.getMessage());
			}
		}
	}
	
	@Override
	public void logout(Activity activity) {
		MkLog.i("FusionSDK logout");
		try{
			if (_adapter != null){
				activity.runOnUiThread(new LogoutRunnable(this, activity));
			}			
		} catch(Exception ex){
			MkLog.e("fusionlogout exception=" + ex.getMessage(), ex);
			if (UsLocalSaveHelper.getInstance().isShowErrTip()){
				showToast(activity, "切换聚合SDK账号失败，" + ex.getMessage());
			}
		}
	}
	
	@Override
	public void pay(Activity activity, FsPayParams payParams) {
		MkLog.i("FusionSDK pay");
		try{
			if (_adapter != null){
				// Stored before dispatch so the pay parameters stay readable from
				// UsLocalSaveHelper after this call returns.
				UsLocalSaveHelper.getInstance().setUsPayParams(payParams);
				String sdkNameKey = FusionConfigParamsHelper.getInstance().getSDKName();
				
				// The role info object current at call time is captured; replacing it in the
				// helper afterwards does not change what this payment uses.
				final GameRoleInfo roleInfo = UsLocalSaveHelper.getInstance().getUsGameRoleInfo();
				
				Runnable fusionPayRunnable= new PayRunnable(this, activity, sdkNameKey, payParams, roleInfo);
				
				activity.runOnUiThread(fusionPayRunnable);
			}
		}catch(Exception ex){
			MkLog.e("fusionpay exception=" + ex.getMessage(), ex);
			if (UsLocalSaveHelper.getInstance().isShowErrTip()){
				showToast(activity, "聚合SDK充值失败，" + ex.getMessage());
			}
		}
	}
	
	@Override
	public void exit(Activity activity) {
		MkLog.i("FusionSDK exit");
		try{
			if (_adapter != null){			
				activity.runOnUiThread(new ExitRunnable(this, activity));
			}			
		} catch(Exception ex){
			MkLog.e("fusionexit exception=" + ex.getMessage(), ex);
			
			if (UsLocalSaveHelper.getInstance().isShowErrTip()){
				showToast(activity, "聚合SDK退出游戏失败，" + ex.getMessage());
			}
		}
	}
	
	@Override
	public void setIsLandScape(boolean isLandScape) {
		
		// A value set before init is dropped, and init overwrites it from the activity's requested
		// orientation.
		if (_adapter != null){
			_adapter.setIsLandScape(isLandScape);
		}
	}
	
	@Override
	public boolean isShowExitDialog(){
		
		boolean result = false;
		
		if (_adapter != null){
			result = _adapter.isShowExitDialog();
		}
		
		return result;
	}
	
	@Override
	public boolean isSupportMethod(String methodName){
		
		boolean result = false;
		
		if (_adapter != null){
			result = _adapter.isSupportMethod(methodName);
		}
		
		return result;
	}
	
	@Override
	public String getSdkName(){
		
		String result = null;
		
		if (_adapter != null){
			result = _adapter.getSdkName();
		}
		
		return result;
	}


	
	public String getFsConfig(String key){
		return FusionConfigParamsHelper.getInstance().getSDKParam(key);
	}

	@Override
	public void callExtMethod(Activity activity,String methodName,Object... paramObjects) {
		MkLog.i("FusionSDK callExtMethod, methodName=" + methodName + ", paramObjects："
				+ MkUtil.getExtPatamObjectsStr(paramObjects));
		try{
			// The tip is shown before the adapter check, so in debug mode it appears even when
			// nothing is dispatched.
			if (MkUtil.getFusionSDKIsDebug()){
				//调试模式下才弹提示框
				MkUtil.showTip(activity, "调用扩展方法=" + methodName + ", 成功");
			}	
			
			if (_adapter != null){
				activity.runOnUiThread(new ExtMethodRunnable(this, activity, methodName, paramObjects));
			}
		}catch(Exception ex){
			MkLog.e("fusion ExtMethod exception=" + ex.getMessage(), ex);
		}
	}
	
	@Override
	public String getExtrasConfig(String key){
		
		String result = null;
		
		if (_adapter != null){
			result = _adapter.getExtrasConfig(key);
		}
		
		return result;
	}

	@Override
	public void submitGameData(final Activity activity, final String dataType, final String dataJson) {
		MkLog.i("FusionSDK submitGameData");

		try{
			if (_adapter != null){
				activity.runOnUiThread(new SubmitGameDataRunnable(this, dataType, dataJson, activity));
			}
		}catch(Exception ex){
			MkLog.e("fusionsub exception=" + ex.getMessage(), ex);
		}
	}
	
	@Override
	public void showFloatView(Activity activity, boolean isHavePayFunc) {
		MkLog.i("FusionSDK showFloatView");
		try{
			if (_adapter != null){
				activity.runOnUiThread(new ShowFloatViewRunnable(this, activity, isHavePayFunc));
			}		
		} catch(Exception ex){
			MkLog.e("fusion showfloatview exception=" + ex.getMessage(), ex);
			if (UsLocalSaveHelper.getInstance().isShowErrTip()){
				showToast(activity, "显示聚合SDK悬浮框失败，" + ex.getMessage());
			}
		}
	}
	
	@Override
	public void reportExceptionData(Activity activity, String errName, String errMsg, String errStack) {
		MkLog.i("FusionSDK reportExceptionData");
		try{
			// Goes straight to the crash reporter with no adapter check, so it works before init.
			InnerApi.postU3dCrashAsync(errName, errMsg, errStack);
		} catch(Exception ex){
			MkLog.e("fusion reportexception exception=" + ex.getMessage(), ex);
		}
	}

	@Override
	public void reportExceptionUserData(Activity activity, String key, String value) {
		MkLog.i("FusionSDK reportExceptionUserData");
		try{
			CrashReport.putUserData(activity, key, value);
		} catch(Exception ex){
			MkLog.e("fusion reportexception exception=" + ex.getMessage(), ex);
		}
	}

	@Deprecated
	@Override
	public void sendBiData(Activity activity, String pageName, String pageDataJson) {
		MkLog.i("FusionSDK sendBiData");
		try{
			if (_adapter != null){
				activity.runOnUiThread(new SendBiDataRunnable(this));
			}			
		} catch(Exception ex){
			MkLog.e("fusionsendbidata exception=" + ex.getMessage(), ex);
		}
	}

	@Override
	public boolean isShowUserCenter(){
		// These query methods short-circuit to false or null while no adapter exists.
		return _adapter != null && _adapter.isShowUserCenter();
	}

	@Override
	public void showUserCenter(Activity activity, boolean isShowPayView) {
		if (_adapter != null){
			activity.runOnUiThread(new ShowUserCenterRunnable(this, activity, isShowPayView));
		}	
	}

	@Override
	public ChannelUserInfo getChannelUserInfo() {
		return _adapter != null ? _adapter.getChannelUserInfo() : null;
	}

	@Override
	public boolean isShowLogoutButton() {
		return _adapter != null && _adapter.isShowLogoutButton();
	}

	@Override
	public Context attachBaseContext(Context base) {
		// Falls back to the original context when there is no adapter, when the adapter returns
		// null or when it throws, so the result is null only if base was.
		Context context = base;
		try {
			if (_adapter != null) {
				base = _adapter.attachBaseContext(base);
				if (base != null){
					context = base;
				}
			}
		} catch(Exception e) {
			MkLog.e(e.getMessage(), e);
		}
		return context;
	}

	@Override
	public Application getApplication() {
		// Both values are stored by FusionSDKApplication during attachBaseContext; this class only
		// reads them.
		return UsLocalSaveHelper.getInstance().getFsApplication();
	}

	@Override
	public Context getApplicationContext() {
		return UsLocalSaveHelper.getInstance().getFsApplicationContext();
	}
}
