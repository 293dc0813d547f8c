/*
 * Static entry points that hold no state and forward each call unchanged to one of two singletons:
 * account, payment, float-view and exit calls go to SDKAdapter, and ad calls go to AdSDKAdapter.
 */
package org.cocos2dx.javascript.sdk;

import org.cocos2dx.javascript.AdSDK.AdSDKAdapter;
import org.cocos2dx.javascript.ThirdSDK.SDKAdapter;

/**
 * SDK统一入口
 */
public class SDKFusion {
    //渠道SDK
    public static void login() {
        // Instance() is looked up on every call rather than cached here, so whichever instance the
        // adapter returns at call time receives the request.
        SDKAdapter.Instance().login();
    }
    public static void logout() {
        SDKAdapter.Instance().logout();
    }
    public static void showFloatView(boolean isShow) {
        SDKAdapter.Instance().showFloatView(isShow);
    }
    public static void submitGameData(String dataType,String param){
        SDKAdapter.Instance().submitGameData(dataType, param);
    }
    public static void pay(String param) {
        SDKAdapter.Instance().pay(param);
    }
    public static boolean isShowExitDialog() {
        // Returns the channel adapter's answer as is, with no default of its own.
        return SDKAdapter.Instance().isShowExitDialog();
    }
    public static void exit() {
        SDKAdapter.Instance().exit();
    }
    //广告SDK
    public static void showAdRewardedVideo(){
        AdSDKAdapter.Instance().showAdRewardedVideo();
    }
    public static void showAdFullVideo(){
        AdSDKAdapter.Instance().showAdFullVideo();
    }
    public static void showAdInteraction(){
        AdSDKAdapter.Instance().showAdInteraction();
    }
    public static void showBanner(String param) {
        // The banner parameter string is passed through uninterpreted.
        AdSDKAdapter.Instance().showBanner(param);
    }
    public static void hideBanner() {
        AdSDKAdapter.Instance().hideBanner();
    }

}
