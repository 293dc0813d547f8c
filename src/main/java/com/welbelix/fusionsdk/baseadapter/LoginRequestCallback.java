/*
 * Handles the result of the fusion login request. A successful result is unpacked from the
 * response map, and the user, tokens and channel name are saved into UsLocalSaveHelper. The user
 * is then recorded in DestroyCleanup, a BI login event is sent and the third-party components are
 * informed. The caller learns the outcome either through the adapter's IAdapterCallback or through
 * the partner listener.
 */
package com.welbelix.fusionsdk.baseadapter;

import android.app.Activity;
import android.text.TextUtils;

import com.welbelix.fusionsdk.entity.LoginUserInfo;
import com.welbelix.fusionsdk.helper.FusionHelper;
import com.welbelix.fusionsdk.helper.UsLocalSaveHelper;
import com.welbelix.fusionsdk.inf.IFusionRequestCallback;
import com.welbelix.fusionsdk.listener.FusionSDKListener;
import com.welbelix.fusionsdk.util.BiDataReporter;
import com.welbelix.fusionsdk.util.DestroyCleanup;
import com.welbelix.fusionsdk.util.MkLog;
import com.welbelix.fusionsdk.util.MkUtil;
import com.welbelix.fusionsdk.util.ThirdComponentsUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * FS登陆请求回调：用以回调合作方监听器的登录结果
 * <p>
 * </p>
 */
final class LoginRequestCallback implements IFusionRequestCallback {
    final BaseAdapter adapter;
    final Activity activity;
    /**
     * Optional; when it is null, the partner listener receives the success result instead.
     */
    final IAdapterCallback callback;
    final FusionSDKListener listener;
    final String platformName;

    LoginRequestCallback(BaseAdapter adapter, Activity activity, IAdapterCallback callback, FusionSDKListener listener, String platformName) {
        this.adapter = adapter;
        this.activity = activity;
        this.callback = callback;
        this.listener = listener;
        this.platformName = platformName;
    }

    /**
     * On code 0, stores the session, reports analytics and notifies either the adapter callback or
     * the listener, never both. Any other code shows a tip and calls onLoginFailed(platformName, 3,
     * 12002, message).
     */
    @Override
    public final void onFusionSDKRequestCallback(int code, String message, Map map) {

            if(code == 0){
//                登陆成功
                int userId = (int)map.get("userId");
                // Each value is cast directly, so the map must carry userId as an Integer and
                // these entries as String, or a ClassCastException is thrown out of the callback.
                String username = (String)map.get("username");
                String fusionToken = (String)map.get("token");
                String accessToken = (String)map.get("accessToken");
                String channelUid = (String)map.get("channelUid");
                String channelName = (String)map.get("channelName");
                String ext = String.valueOf(map.get("ext"));

//                转化拓展字段为map
                HashMap<String,String> extMap = new HashMap<>();
                // The extension text is parsed into a map and saved only when non-empty; otherwise
                // the stored login extensions stay as they were.
                if(!TextUtils.isEmpty(ext)){
                    extMap = MkUtil.getMap4RequestResponseJsonStr(ext);
                    UsLocalSaveHelper.getInstance().setUsLoginExts(extMap);
                }

                // 添加登录成功所需要的用户信息 以及SDK Token
                UsLocalSaveHelper.getInstance().setAccountID(userId);
                UsLocalSaveHelper.getInstance().setAccountName(username);
                UsLocalSaveHelper.getInstance().setAccessToken(accessToken);
                UsLocalSaveHelper.getInstance().setSdkAdapterUid(channelUid);
                UsLocalSaveHelper.getInstance().setFusionToken(fusionToken);
                //                设置渠道名称
                UsLocalSaveHelper.getInstance().setChannelName(channelName);

                //记录用户ID，新用户时上报注册
                DestroyCleanup.setUserId(String.valueOf(userId));
                // The same ext text decides both this registration report and the third-party
                // register call below, so a new user triggers both.
                if(FusionHelper.isNotLoggedIn(ext)){
                    DestroyCleanup.reportRegister(String.valueOf(userId));
                }

                // BI数据统计
                BiDataReporter biDataReporter = BiDataReporter.getInstance();
                try {
                    JSONObject biJson = new JSONObject();
                    // The BI event carries phylum "25" and an empty classfield. A JSON or
                    // reporting failure is only logged, and the login flow continues.
                    biJson.put("phylum", "25");
                    biJson.put("classfield", "");
                    biDataReporter.reportBiData(activity, "login", biJson.toString());
                } catch (Exception e) {
                    MkLog.e(e.getMessage(), e);
                }


                //注册
                if(FusionHelper.isNotLoggedIn(ext)){
                    ThirdComponentsUtil.getInstance().onUsersRegister(activity);
                }
                //登录
                ThirdComponentsUtil.getInstance().onUsersLogin(activity);


                // The listener path builds LoginUserInfo from userId, username, accessToken and
                // channelUid only. The fusion token and channel name reach the caller through the
                // saved state, or through the raw map on the callback path.
                if(callback==null){
                    LoginUserInfo loginUserInfo = new LoginUserInfo(userId,username,accessToken,channelUid);
                    MkLog.i(loginUserInfo.toString());
                    listener.onLoginSuccess(platformName,loginUserInfo);
                }
                else{
                    callback.onCallback(code,message,map);
                }

            }
            else{
//                失败
                MkUtil.showTip(adapter.appActivity, message);
                // On failure nothing is saved or reported. The failure always goes to the
                // listener, even when a callback was supplied, and the tip is shown on the
                // adapter's activity.
                listener.onLoginFailed(platformName,3,12002, message);
            }

    }
}
