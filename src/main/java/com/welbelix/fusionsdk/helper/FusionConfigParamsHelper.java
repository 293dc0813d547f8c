/*
 * Loads the fusion config once from the asset mk_fusionsdk_config into a map and serves typed
 * lookups from it. setFusionConfig reads the asset bytes, decodes them as UTF-8 and runs the text
 * through ConfigTextProcessor. It then parses the JSON and stores each key in lower case. Every
 * getter goes through getSDKParam, so lookups ignore case and give empty results until the config
 * is loaded.
 */
package com.welbelix.fusionsdk.helper;

import android.content.Context;

import com.welbelix.fusionsdk.util.ConfigTextProcessor;
import com.welbelix.fusionsdk.util.MkLog;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;

import org.json.JSONObject;

/**
 * FS配置参数Helper类
 * <p>
 * </p>
 */
public class FusionConfigParamsHelper {

    private static FusionConfigParamsHelper instance = null;

    public static FusionConfigParamsHelper getInstance() {
        if (instance == null) {
            instance = new FusionConfigParamsHelper();
        }
        return instance;
    }

    /**
     * Maps lower-cased config keys to string values. It is null until a parse succeeds and is
     * never replaced after that.
     */
    private HashMap configMap;

    /**
     * Returns true if a config is already held or the asset parses. Returns false if the asset
     * cannot be read or processing or parsing fails, and a later call then tries again.
     */
    public boolean setFusionConfig(Context context) {

        boolean isSuccess;

        byte[] temp = getBytesFromAssets(context, "mk_fusionsdk_config");

        if (configMap != null) {
            isSuccess = true;
        } else {
            if (temp == null) {

                isSuccess = false;
            } else {

                try {
                    String fsConfigTextJson = new String(temp, "utf-8");
                    fsConfigTextJson = ConfigTextProcessor.process(fsConfigTextJson);

                    JSONObject fsConfigJson = new JSONObject(fsConfigTextJson);

                    configMap = new HashMap<>();

                    Iterator<String> it = fsConfigJson.keys();

                    while (it.hasNext()) {
                        String key = it.next();
                        // Values go through optString, so numbers and booleans are kept as text.
                        // Keys that differ only in case collapse to one entry, and the one
                        // iterated last wins.
                        configMap.put(key.toLowerCase(Locale.US), fsConfigJson.optString(key));
                    }

                    isSuccess = true;

                } catch (Exception ex) {

                    MkLog.e(ex.getMessage(), ex);
                    isSuccess = false;
                }

            }

        }

        return isSuccess;
    }

    /**
     * Reads the whole asset in 1024-byte chunks; a null context or any read error gives null.
     */
    private static byte[] getBytesFromAssets(Context pCtx, String pName) {
        byte[] ret = null;

        if (pCtx != null) {

            try {

                InputStream file = pCtx.getResources().getAssets().open(pName);

                BufferedInputStream bis = new BufferedInputStream(file);
                ByteArrayOutputStream buf = new ByteArrayOutputStream();
                byte[] buffer = new byte[1024];
                int len;
                while ((len = bis.read(buffer)) != -1) {
                    buf.write(buffer, 0, len);
                }
                ret = buf.toByteArray();
                bis.close();
                buf.close();


            } catch (Exception ex) {
                MkLog.e(ex.getMessage(), ex);
                ret = null;
                MkLog.e("getBytesFromAssets error!!!!!! fileName = " + pName);
            }
        }

        return ret;
    }


    public String getSDKParam(String key) {

        // Returns "" before the config is loaded, but null for a key the loaded config lacks. The
        // key is lower-cased to match the stored keys.
        if (instance == null || configMap == null) {
            return "";
        } else {
            return (String) configMap.get(key.toLowerCase(Locale.US));
        }

    }

    public String getSDKName() {
        String name = "";

        try {

            // The String getters return whatever getSDKParam gives, so a missing key yields null
            // rather than the initial empty text.
            name = getSDKParam("mk_fusionsdk_sdkname");

        } catch (Exception e) {

            MkLog.e(e.getMessage(), e);

        }

        return name;
    }

    //游戏ID
    public int getGameID() {
        int gameID = 0;
        try {
            // Integer.parseInt throws on a null, empty or non-numeric value, so each int getter
            // falls back to 0. For example, "1001" gives 1001 and "abc" gives 0.
            gameID = Integer.parseInt(getSDKParam("mk_fusionsdk_gameid"));
        } catch (Exception e) {

            MkLog.e(e.getMessage(), e);
            gameID = 0;

        }
        return gameID;
    }

	//渠道ID
    public int getChannelID(){
        int channelID = 0;
        try{
            channelID = Integer.parseInt(getSDKParam("mk_fusionsdk_channelid"));

        }catch(Exception e){
            MkLog.e(e.getMessage(), e);
            channelID = 0;
        }
        return channelID;
    }
    public String getApiKey(){
        String apiKey = "";
        try {

            apiKey = getSDKParam("mk_fusionsdk_apikey");

        } catch (Exception e) {

            MkLog.e(e.getMessage(), e);

        }

        return apiKey;
    }

    //cp子游id
    public int getSubGameID(){
        int subGameID = 0;
        try{
            subGameID = Integer.parseInt(getSDKParam("mk_fusionsdk_subgameid"));

        }catch(Exception e){
            MkLog.e(e.getMessage(), e);
            subGameID = 0;
        }
        return subGameID;
    }

    //bi GameID
    public String getBiGameID(){
        String biGameID = "";
        try{
            biGameID = getSDKParam("mk_bi_gameid");

        }catch(Exception e){
            MkLog.e(e.getMessage(), e);
            biGameID = "";
        }
        return biGameID;
    }

    //bi SnID
    public String getBiSNID(){
        String biSNID = "";
        try{
            biSNID = getSDKParam("mk_bi_snid");

        }catch(Exception e){
            MkLog.e(e.getMessage(), e);
            biSNID = "";
        }
        return biSNID;
    }

    //提供调试阶段的参数及功能
    public String getFsIsDebug(){
        String debugString = "";
        try{
            debugString = getSDKParam("mk_fusionsdk_isdebug");

        }catch(Exception e){
            MkLog.e(e.getMessage(), e);
            debugString = "";
        }
        return debugString;
    }
}
