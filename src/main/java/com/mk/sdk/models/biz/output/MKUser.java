/*
 * The signed-in user whose token MKUsersManager and MKPayManager attach to requests that need one.
 */
package com.mk.sdk.models.biz.output;

/**
 * 当前登录用户（未登录时各字段为空串）
 */
public class MKUser {
    private String username = "";
    private String userId = "";
    /**
     * Stored next to token, but the request code reads only getToken().
     */
    private String accessToken = "";
    /**
     * The value sent as the token parameter by token(), createOrder and sendHeart.
     */
    private String token = "";

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
