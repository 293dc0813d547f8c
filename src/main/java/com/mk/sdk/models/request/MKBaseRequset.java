/*
 * Builds the common request fields and the signature for SDK API calls. Each field is filled once,
 * when the object is created, from the MkSDK singleton or the local-save helper, so those must be
 * ready before a request is made. The public getters read the live values again rather than
 * returning the stored fields. getSignWith turns a parameter map into RequestParams and adds an
 * MD5 "sign" entry.
 */
package com.mk.sdk.models.request;

import com.loopj.android.http.RequestParams;
import com.mk.sdk.MkSDK;
import com.mk.sdk.common.MkConstant;
import com.mk.sdk.utils.UsLocalSaveHelper;
import com.mk.sdk.utils.biz.MKBizUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;
import java.util.Set;

public class MKBaseRequset {
    private String method;
    private  String sdkVersion=MkConstant.MKSDKVERSION;
    private int gameId=getGameId();
    private int subGameId=getSubGameId();
    private int platformId=2;

    private String imei=getImei();
    /** mac */
    private String mac=getMac();
    private String spkgId=getSpkgId();
    //用户token
    private String token=getToken();
    //imei的md5
    private String devId= getDevId();
    //androidId的md5
    private String androidId=getAndroidId();

    private boolean sim=getSim();

    private String oaid =getOaid();
    private String randomStr="";
    public String getRandomStr(){
        return randomStr;
    }
    public void setRandomStr(String randomStr) {
        this.randomStr = randomStr;
    }

    /**
     * Uses the current user's token when it is non-empty; otherwise falls back to whatever the
     * token field holds.
     */
    public String getToken() {
        return MkSDK.getInstance().getCurrentUser().getToken().isEmpty()?this.token:MkSDK.getInstance().getCurrentUser().getToken();
    }

    /**
     * MD5 of the IMEI, recomputed on every call.
     */
    public String getDevId() {
        return MKBizUtils.md5(getImei());
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public int getGameId() {
        return MkSDK.getInstance().getGameId();
    }

    public String getImei() {
        return MkSDK.getInstance().getImei();
    }
    public String getMac() {
        return MkSDK.getInstance().getMac();
    }
    public int getSubGameId() {
        return MkSDK.getInstance().getSubGameId();
    }

    public String getSpkgId() {
        return MkSDK.getInstance().getSpkgId();
    }
    public String getAndroidId() {
        // The Android id is hashed with MD5 before it is returned.
        return MKBizUtils.md5(MkSDK.getInstance().getAndroidId());
    }
    public boolean getSim() {
       return MkSDK.getInstance().getSim();
    }

    public String getOaid() {
        return UsLocalSaveHelper.getInstance().getDeviceOaid();
    }

    /**
     * Signs by sorting the keys, joining each non-null entry as key=value with no separators,
     * appending the API key and hashing with MD5. Example: {b=2, a=1} hashes "a=1b=2" followed by
     * the API key. A null-valued key is still passed to put but left out of the signed string.
     */
    public RequestParams getSignWith(Map<String,String> params){
        RequestParams signParams=new RequestParams();
        Set<String> keys=params.keySet();
        ArrayList<String> listSort=new ArrayList<String>();
        for (String key : keys) {
            Object value=params.get(key);
            signParams.put(key,value);
            listSort.add(key);
        }
        // Sorting makes the signature independent of the map's iteration order.
        Collections.sort(listSort);
        String paramsStr="";
        for (String key : listSort) {
            String value=params.get(key);
            if(value!=null){
                paramsStr+=key+"="+value;
            }
        }
        String signStr=MKBizUtils.md5(paramsStr+MkSDK.getInstance().getApiKey());
        signParams.put("sign",signStr);
        return signParams;
    }


}
