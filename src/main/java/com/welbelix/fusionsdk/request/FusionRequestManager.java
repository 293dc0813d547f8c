/*
 * Sends the SDK's requests to the fusion server as asynchronous form POSTs through one shared
 * AsyncHttpClient. Each public method picks a path and a request type, and passes an
 * ApiFusionRequestCallback subclass whose handleDataMap adds that request's own fields to the map.
 * post asks that callback for the full map through getDataMap, using the stored init params. It
 * copies every entry into RequestParams and hands both success and failure back to the same
 * callback's onRequestCallback, tagged with the request type.
 */
package com.welbelix.fusionsdk.request;

import android.app.Activity;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.welbelix.fusionsdk.entity.ApiLoginAccount;
import com.welbelix.fusionsdk.entity.FsInitParams;
import com.welbelix.fusionsdk.entity.FsOrderInfo;
import com.welbelix.fusionsdk.entity.FsPayParams;
import com.welbelix.fusionsdk.entity.GameRoleInfo;
import com.welbelix.fusionsdk.helper.FusionConfigParamsHelper;
import com.welbelix.fusionsdk.helper.UsLocalSaveHelper;
import com.welbelix.fusionsdk.inf.ApiFusionRequestCallback;
import com.welbelix.fusionsdk.inf.IFusionRequestCallback;
import com.welbelix.fusionsdk.inf.MkRequestCallback;

import java.util.HashMap;

import cz.msebera.android.httpclient.Header;

import org.json.JSONObject;

/**
 * 聚合服务器请求：POST 表单到 mk_fusionsdk_url + "/" + 路径，结果交给请求对象的 onRequestCallback
 */
public final class FusionRequestManager {

    /** 请求类型；BI(10003)和角色信息(10005)失败时不提示 */
    private static final int LOGIN = 10002;
    private static final int BI_DATA = 10003;
    private static final int PAY_ORDER = 10004;
    private static final int ROLE_INFO = 10005;
    private static final int PAY_NOTIFY = 10007;
    private static final int CHANNEL_UID = 10008;

    /**
     * Created lazily on the first getInstance call and kept for the life of the process.
     */
    private static FusionRequestManager instance;
    /**
     * One client shared by every request made through this manager.
     */
    private final AsyncHttpClient client = new AsyncHttpClient();

    public static FusionRequestManager getInstance() {
        if (instance == null) {
            instance = new FusionRequestManager();
        }
        return instance;
    }

    /**
     * Posts to the login path. The request adds the SDK name from config and the account detail,
     * serialized into JSON text through JSONObject.
     */
    public void verifyLogin(Activity activity, final ApiLoginAccount account, IFusionRequestCallback callback) {
        post("login", LOGIN, new ApiFusionRequestCallback(activity, callback) {
            @Override
            public void handleDataMap(FsInitParams param, HashMap map) {
                map.put("sdkName", FusionConfigParamsHelper.getInstance().getSDKName());
                map.put("accountDetail", new JSONObject(account.accountDetail).toString());
            }
        });
    }

    /**
     * orderId comes from the order's bill number. jsonExt goes through String.valueOf, so a null
     * ext is sent as the text "null".
     */
    public void notifyPayResult(Activity activity, final FsOrderInfo orderInfo, final JSONObject jsonExt, IFusionRequestCallback callback) {
        post("payNotify", PAY_NOTIFY, new ApiFusionRequestCallback(activity, callback) {
            @Override
            public void handleDataMap(FsInitParams param, HashMap map) {
                map.put("orderId", orderInfo.getUsBillNo());
                map.put("jsonData", String.valueOf(jsonExt));
            }
        });
    }

    /**
     * Adds only the uid field to the request map.
     */
    public void getChannelUid(Activity activity, final String uid, IFusionRequestCallback callback) {
        post("channelUid", CHANNEL_UID, new ApiFusionRequestCallback(activity, callback) {
            @Override
            public void handleDataMap(FsInitParams param, HashMap map) {
                map.put("uid", uid);
            }
        });
    }

    /**
     * Adds the goods and price fields from payParams and, through putRoleInfo, the same role
     * fields that submitRoleInfo sends. payParams and roleInfo must be non-null, or building the
     * map throws when post runs.
     */
    public void requestPayOrder(Activity activity, final FsPayParams payParams, final GameRoleInfo roleInfo, IFusionRequestCallback callback) {
        post("payOrder", PAY_ORDER, new ApiFusionRequestCallback(activity, callback) {
            @Override
            public void handleDataMap(FsInitParams param, HashMap map) {
                map.put("goodsId", payParams.getGoodsId());
                map.put("goodsName", payParams.getGoodsName());
                map.put("goodsDesc", payParams.getGoodsDesc());
                map.put("payMoney", payParams.getPayMoney());
                map.put("goodsCount", payParams.getGoodsCount());
                map.put("exchangeGoldRate", payParams.getExchangeGoldRate());
                map.put("payType", payParams.getPayType());
                map.put("cpOrderId", payParams.getCpOrderId());
                map.put("cpExt", payParams.getCpExt());
                putRoleInfo(map, roleInfo);
            }
        });
    }

    /**
     * metric and jsonData are sent as given, without parsing.
     */
    public void submitBiData(Activity activity, final String metric, final String jsonData, IFusionRequestCallback callback) {
        post("biData", BI_DATA, new ApiFusionRequestCallback(activity, callback) {
            @Override
            public void handleDataMap(FsInitParams param, HashMap map) {
                map.put("metric", metric);
                map.put("jsonData", jsonData);
            }
        });
    }

    public void submitRoleInfo(Activity activity, final GameRoleInfo roleInfo, IFusionRequestCallback callback) {
        post("roleInfo", ROLE_INFO, new ApiFusionRequestCallback(activity, callback) {
            @Override
            public void handleDataMap(FsInitParams param, HashMap map) {
                putRoleInfo(map, roleInfo);
            }
        });
    }

    /**
     * Shared by the payOrder and roleInfo requests, so both send the same five role keys. A null
     * roleInfo throws NullPointerException.
     */
    private static void putRoleInfo(HashMap map, GameRoleInfo roleInfo) {
        map.put("roleId", roleInfo.getRoleID());
        map.put("roleName", roleInfo.getRoleName());
        map.put("roleLevel", roleInfo.getRoleLevel());
        map.put("serverId", roleInfo.getServerID());
        map.put("serverName", roleInfo.getServerName());
    }

    /**
     * 发送请求：参数取自请求对象的 getDataMap，null 值不发送。
     * Public because core.FusionSDKInterface sends its requests through it too.
     */
    public void post(String path, final int requestType, final MkRequestCallback callback) {
        // The base URL is the mk_fusionsdk_url config value: a base B with path payOrder gives
        // B/payOrder.
        String url = FusionConfigParamsHelper.getInstance().getSDKParam("mk_fusionsdk_url") + "/" + path;
        // Init params are read from local storage at send time, not when the manager is created,
        // so each request uses the latest saved values.
        HashMap map = callback.getDataMap(UsLocalSaveHelper.getInstance().getUsInitParams());
        RequestParams params = new RequestParams();
        // Keys are turned into text with String.valueOf, and values go to RequestParams.put
        // unchanged.
        for (Object key : map.keySet()) {
            params.put(String.valueOf(key), map.get(key));
        }
        // The call returns at once, and the handler runs later when the response or the error
        // arrives.
        client.post(url, params, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                callback.onRequestCallback(requestType, true, responseString);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // HTTP errors and network failures both reach this method, and the same callback
                // gets them with success set to false.
                callback.onRequestCallback(requestType, false, responseString);
            }
        });
    }
}
