/*
 * Gson target for the data of login, register and user-info replies. Fields are matched by name,
 * and keys missing from the reply keep these defaults: 0 for ints and empty strings for strings.
 */
package com.mk.sdk.models.respone;

/**
 * 登录、注册、用户信息接口返回的 data
 */
public class MKUsersResponse {
    /**
     * Filled from the userType key and exposed only through getUserType.
     */
    private int userType;
    private String username = "";
    private String userId = "";
    private String accessToken = "";
    /**
     * The token that later requests send.
     */
    private String token = "";
    // 1 可以进入游戏
    private int isLogin;
    /**
     * Filled from the tip and cancelTip keys.
     */
    private String tip = "";
    private String cancelTip = "";
    // 1 需要手机验证
    private int phoneAuthType;
    // 2 建议实名后支付，3 必须实名后支付
    private int orderAuthType;
    // 1 未实名
    private int idFlag;
    // 1 登录不提示实名，3 必须实名
    private int loginAuthType;
    /**
     * Empty unless the reply carries phoneNumber.
     */
    private String phoneNumber = "";

    public int getUserType() {
        return userType;
    }

    public String getUsername() {
        return username;
    }

    public String getUserId() {
        return userId;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getToken() {
        return token;
    }

    public int getIsLogin() {
        return isLogin;
    }

    public String getTip() {
        return tip;
    }

    public String getCancelTip() {
        return cancelTip;
    }

    public int getPhoneAuthType() {
        return phoneAuthType;
    }

    public int getOrderAuthType() {
        return orderAuthType;
    }

    public int getIdFlag() {
        return idFlag;
    }

    public int getLoginAuthType() {
        return loginAuthType;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }
}
