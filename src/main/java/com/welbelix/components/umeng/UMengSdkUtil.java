/*
 * Starts the UMeng analytics SDK once behind a static flag and wraps a few MobclickAgent and
 * UMConfigure calls. Init rejects an empty appkey or channel, then sets the phone device type, the
 * log switch and automatic page collection. Only onKillProcess checks the flag; setProcessEvent
 * and customEvent call straight through whether or not init has run.
 */
package com.welbelix.components.umeng;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.welbelix.components.utils.MkComponentsLog;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import java.util.HashMap;
import java.util.Map;

public class UMengSdkUtil {

    private static boolean isInitSuccess = false;

    public static void initUMengSdk(Context context, String appkey, String channelStr, boolean isEnable) {
        if(TextUtils.isEmpty(appkey) || TextUtils.isEmpty(channelStr)){
            printLog("初始化参数不能为空, appkey="+appkey+", channelStr="+channelStr);
            return;
        }
        printLog("友盟SDK日志打印状态："+isEnable);
        // A second call with a different appkey or channel only prints the log line above; the
        // first configuration stays.
        if(!isInitSuccess){
            UMConfigure.init(context,appkey,channelStr,UMConfigure.DEVICE_TYPE_PHONE,null);
            //设置日志打印开关
            UMConfigure.setLogEnabled(isEnable);
            MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);

            isInitSuccess = true;

            printLog( "初始化成功 ");
        }
    }

    public static void setProcessEvent() {
        UMConfigure.setProcessEvent(true);
    }

    /**
     * Sends eventId with a fixed four-entry map; the caller supplies only the activity and the
     * event ID.
     */
    public static void customEvent(Activity activity, String eventId) {
        Map<String,Object> music = new HashMap<String, Object>();
        music.put("music_type", "popular");
        music.put("singer","JJ");
        music.put("song_name","A_Thousand_Years_Later");
        music.put("song_price", 100);
        MobclickAgent.onEventObject(activity,eventId, music);

    }


    /**
     * Skipped before a successful init.
     */
    public static void onKillProcess(Activity context) {
        if(isInitSuccess){
            MobclickAgent.onKillProcess(context);
        }
    }

    private static void printLog(String msg) {
        MkComponentsLog.d("UMengSDK:"+msg);
    }

}
