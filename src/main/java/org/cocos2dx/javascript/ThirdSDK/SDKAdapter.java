/*
 * Singleton wrapper that turns JS-facing requests for login, payment, float view, game data,
 * logout and exit into FusionSDK calls. All of them except isShowExitDialog pass the Activity
 * stored by init, so init must run first. Results are not returned here; they arrive through the
 * FusionSDKListener callbacks.
 */
package org.cocos2dx.javascript.ThirdSDK;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.welbelix.fusionsdk.FusionSDK;
import com.welbelix.fusionsdk.entity.FsPayParams;

import org.json.JSONException;
import org.json.JSONObject;

public class SDKAdapter {
    private Activity _activity;
    private static SDKAdapter _instance = null;

    public static SDKAdapter Instance() {
        if (_instance == null)
            _instance = new SDKAdapter();

        return _instance;
    }

    public void init(Context context) {
        this._activity = (Activity)context;
    }

    public void login() {
        FusionSDK.getInstance().login(this._activity);
    }

    /**
     * data is a JSON object. extData, orderId, goodsId, goodsName, goodsDesc, exchangeRate and
     * payMoney are required, and they are read in this order. The first missing key throws, the
     * catch only prints it, and FusionSDK.pay is never called.
     */
    public void pay(String data) {
        JSONObject jsonData;
        try {
            Log.i("SDKPay", data);
            jsonData = new JSONObject(data);
            FsPayParams fsPayParams = new FsPayParams();
            fsPayParams.setCpExt(jsonData.getString("extData"));
            fsPayParams.setCpOrderId(jsonData.getString("orderId"));
            fsPayParams.setGoodsId(jsonData.getString("goodsId"));
            fsPayParams.setGoodsName(jsonData.getString("goodsName"));
            fsPayParams.setGoodsDesc(jsonData.getString("goodsDesc"));
            // Truncated toward zero, so 10.9 becomes 10, while payMoney keeps its fraction.
            fsPayParams.setExchangeGoldRate((int)jsonData.getDouble("exchangeRate"));
            fsPayParams.setPayMoney(jsonData.getDouble("payMoney"));
            // payType is optional; when it is absent, whatever FsPayParams holds by default is
            // left in place.
            if(jsonData.has("payType")) {
                fsPayParams.setPayType((int)jsonData.getDouble("payType"));
            }
            FusionSDK.getInstance().pay(this._activity, fsPayParams);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void showFloatView(boolean show) {
        FusionSDK.getInstance().showFloatView(this._activity, show);
    }

    public void submitGameData(String dataType, String dataJson) {
        FusionSDK.getInstance().submitGameData(this._activity, dataType, dataJson);
    }

    public void logout() {
        FusionSDK.getInstance().logout(this._activity);
    }

    public boolean isShowExitDialog() {
        return FusionSDK.getInstance().isShowExitDialog();
    }

    public void exit() {
        FusionSDK.getInstance().exit(this._activity);
    }
}
