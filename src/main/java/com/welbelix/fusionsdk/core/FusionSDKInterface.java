/*
 * Sends two fusion-server requests, init and game-data reporting, through
 * FusionRequestManager.post, each tagged with a name and a numeric request id. Both wrap the
 * caller's IFusionRequestCallback in an ApiFusionRequestCallback. Its handleDataMap hook is where
 * request-specific fields are put into the map it receives.
 */
package com.welbelix.fusionsdk.core;

import android.app.Activity;

import com.welbelix.fusionsdk.entity.FsInitParams;
import com.welbelix.fusionsdk.entity.GameRoleInfo;
import com.welbelix.fusionsdk.inf.ApiFusionRequestCallback;
import com.welbelix.fusionsdk.inf.IFusionRequestCallback;
import com.welbelix.fusionsdk.request.FusionRequestManager;

import java.util.HashMap;

/**
 * 聚合服务器的初始化和游戏数据上报，经 FusionRequestManager.post 发送
 */
public final class FusionSDKInterface {

    private static final int INIT = 10001;
    private static final int GAME_DATA = 10006;

    /**
     * Created lazily on the first getInstance call and kept for the life of the process.
     */
    private static FusionSDKInterface instance;

    public static FusionSDKInterface getInstance() {
        if (instance == null) {
            instance = new FusionSDKInterface();
        }
        return instance;
    }

    public void init(Activity activity, IFusionRequestCallback callback) {
        // handleDataMap is left empty, so init puts no fields of its own into the map.
        FusionRequestManager.getInstance().post("init", INIT, new ApiFusionRequestCallback(activity, callback) {
            @Override
            public void handleDataMap(FsInitParams param, HashMap map) {
            }
        });
    }

    /**
     * roleInfo is final so the anonymous callback can read it when handleDataMap runs.
     */
    public void submitGameData(Activity activity, final GameRoleInfo roleInfo, IFusionRequestCallback callback) {
        FusionRequestManager.getInstance().post("gameData", GAME_DATA, new ApiFusionRequestCallback(activity, callback) {
            @Override
            public void handleDataMap(FsInitParams param, HashMap map) {
                // dataType is the parsed integer (0 for non-numeric metrics), while dataTypeStr
                // and jsonData are the raw strings the game passed in.
                map.put("dataType", roleInfo.getDataType());
                map.put("dataTypeStr", roleInfo.getDataTypeStr());
                map.put("jsonData", roleInfo.getJsonData());
            }
        });
    }
}
