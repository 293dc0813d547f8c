/*
 * Wraps the AppLog and GameReportHelper calls in static methods that share one isInitSuccess flag.
 * initTtTrackSDK rejects an empty aid or channel, maps the region code to a URI config, sets the
 * logging switch, enables play tracking and starts AppLog once. Later init calls leave the first
 * config in place. Login, logout, register and purchase reporting happen only after the flag is
 * set. Each of these catches any exception and logs it, so none of them throws. Every message
 * passes through printLog and gets a fixed prefix.
 */
package com.welbelix.components.tttracking;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.applog.AppLog;
import com.bytedance.applog.GameReportHelper;
import com.bytedance.applog.InitConfig;
import com.welbelix.components.utils.MkComponentsLog;

import org.json.JSONObject;

public class TtTrackingSDKUtil {

    private static boolean isInitSuccess = false;

    /**
     *
     * @param context
     * @param aid
     * @param channelStr
     * @param region 地区代号：0为DEFAULT、1为SINGAPORE、2为AMERICA，数字
     * @param isEnable
     */
    public static void initTtTrackSDK(Context context, String aid, String channelStr, int region, boolean isEnable) {
        // If AppLog.init throws, the flag stays false and the exception is only logged, so a later
        // call can try again.
        try {
            if(TextUtils.isEmpty(aid) || TextUtils.isEmpty(channelStr)){
                printLog("初始化参数不能为空, aid="+aid+", channelStr="+channelStr);
                return;
            }
            // This is logged even when already initialized, although isEnable then changes nothing
            // because setEnableLog only runs inside the first-init branch.
            printLog("头条SDK日志打印状态："+isEnable);
            if(!isInitSuccess){
                //region是上传的区域，分别是值0为DEFAULT为中国、1为SINGAPORE为新加坡、2为AMERICA为美国，数字，非必填
                int uriConfig = getUriConfig(region);
                printLog("地区代号：0为DEFAULT、1为SINGAPORE、2为AMERICA, 当前配置为"+region);

                InitConfig initConfig = new InitConfig(aid, channelStr);
                initConfig.setUriConfig(uriConfig);
                // The log switch is set before AppLog.init, so it is in place while init runs.
                AppLog.setEnableLog(isEnable);
                initConfig.setEnablePlay(true);
                AppLog.init(context, initConfig);

                isInitSuccess = true;

                printLog( "初始化成功 ");
            }
        } catch (Exception e) {
            MkComponentsLog.e(e.getMessage(), e);
        }
    }

    /**
     * @param region 地区代号：0为DEFAULT、1为SINGAPORE、2为AMERICA，数字
     * @return
     */
    private static int getUriConfig(int region) {
        // Any other value falls back to 0, e.g. region 5 or -1 gives 0; 1 and 2 map to themselves.
        int uriConfig = 0;
        if(region == 1){
            uriConfig = 1;
        }
        else if(region == 2){
            uriConfig = 2;
        }
        return uriConfig;
    }

    /**
     * 登录/注册登录成功后上传
     * @param orderJsonObject
     */
    public static void setAccountID(JSONObject orderJsonObject) {
        if(isInitSuccess){
            try {
                // A missing account_id gives an empty string, which is still sent as the login and
                // the unique user ID.
                String account_id = orderJsonObject.optString("account_id", "");
                //true表示账户合法，false表示账户非法
                GameReportHelper.onEventLogin(account_id, true);
                // The same ID becomes the unique user ID; clearAccountID later resets it to null.
                AppLog.setUserUniqueID(account_id);

                printLog("setAccountID, account_id="+account_id);
            } catch (Exception e) {
                MkComponentsLog.e(e.getMessage(), e);
            }
        }
    }

    /**
     * 用户注销
     */
    public static void clearAccountID() {
        if(isInitSuccess){
            try {
                AppLog.setUserUniqueID(null);

                printLog("clearAccountID");
            } catch (Exception e) {
                MkComponentsLog.e(e.getMessage(), e);
            }
        }
    }

    /**
     * type is passed straight to onEventRegister with success true; nothing is read from an order
     * object here.
     */
    public static void setRegister(String type) {
        if(isInitSuccess){
            try {
                GameReportHelper.onEventRegister(type, true);

                printLog("setRegister");
            } catch (Exception e) {
                MkComponentsLog.e(e.getMessage(), e);
            }
        }
    }

    /**
     * 支付成功回调给后台后上传
     * @param orderJsonObject
     */
    public static void onPaySuccess(JSONObject orderJsonObject) {
        if(isInitSuccess){
            try {
                // content_type, currency and payment_channel stay null, and the quantity is fixed
                // at 1.
                String content_type = null;
                String content_name = orderJsonObject.optString("goods_name", "");//商品名称
                String content_id = orderJsonObject.optString("goods_id", "");//商品id
                int content_num = 1;
                String currency = null;//货币类型，CNY 人民币 USD 美元 TWD 新台币,非必填

                String payment_channel = null;//充值渠道，例如支付宝/微信，取决于是否对接支付宝官方,非必填。
                boolean is_success = true;//当一个行为只有结果一个状态的时候，默认填写为true就可以了。当有多次状态的时候才需要区分
                // The cast truncates whole units, e.g. pay_money 12.99 gives 12, whereas
                // GDTTrackSDKUtil rounds to hundredths (1299).
                int currency_amount = (int) orderJsonObject.optDouble("pay_money", 0);//币种数值，例如100元值为100

                GameReportHelper.onEventPurchase(content_type,content_name, content_id, content_num, payment_channel, currency, is_success, currency_amount);

                printLog("onPaySuccess");
            } catch (Exception e) {
                MkComponentsLog.e(e.getMessage(), e);
            }
        }
    }

    /**
     * Adds the "TtTrackingSDK:" prefix and logs at debug level.
     */
    private static void printLog(String msg) {
        MkComponentsLog.d("TtTrackingSDK:"+msg);
    }

}
