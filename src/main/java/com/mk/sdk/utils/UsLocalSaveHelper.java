/*
 * A process-wide singleton that holds session values, such as the game activity, the login
 * response and the real-name state, in plain fields with getters and setters. Nothing is written
 * to storage, so every value resets when the process restarts.
 */
package com.mk.sdk.utils;

import android.app.Activity;

import com.mk.sdk.models.respone.MKUsersResponse;

/**
 * mk sdk 运行时保存的数据
 */
public class UsLocalSaveHelper {
    private static UsLocalSaveHelper instance;

    private String sdkParamGameId;
    private Activity gameActivity;
    /**
     * Starts as an empty string, so getDeviceOaid never returns null before an id is set, unless
     * null is set explicitly.
     */
    private String deviceOaid = "";
    private MKUsersResponse usersResponse;
    private String password;
    private int loginType;
    // 支付前实名类型：2 建议，3 必须
    private int orderAuthType;
    // 是否已实名
    private boolean realNameState;

    public static UsLocalSaveHelper getInstance() {
        if (null == instance) {
            instance = new UsLocalSaveHelper();
        }
        return instance;
    }

    public void setSdkParamGameId(String sdkParamGameId) {
        this.sdkParamGameId = sdkParamGameId;
    }

    public Activity getGameActivity() {
        return gameActivity;
    }

    public void setGameActivity(Activity gameActivity) {
        this.gameActivity = gameActivity;
    }

    public String getDeviceOaid() {
        return deviceOaid;
    }

    public void setDeviceOaid(String deviceOaid) {
        this.deviceOaid = deviceOaid;
    }

    public MKUsersResponse getUsersResponse() {
        return usersResponse;
    }

    public void setUsersResponse(MKUsersResponse usersResponse) {
        this.usersResponse = usersResponse;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setLoginType(int loginType) {
        this.loginType = loginType;
    }

    /**
     * Returns 0 until it is set, and 0 is neither of the two documented types.
     */
    public int getOrderAuthType() {
        return orderAuthType;
    }

    public void setOrderAuthType(int orderAuthType) {
        this.orderAuthType = orderAuthType;
    }

    public boolean isRealNameState() {
        return realNameState;
    }

    public void setRealNameState(boolean realNameState) {
        this.realNameState = realNameState;
    }
}
