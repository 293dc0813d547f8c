/*
 * Immutable holder for the fusion account returned to the game after login: account id, name,
 * access token and channel uid, all set once in the constructor.
 */
package com.welbelix.fusionsdk.entity;

/**
 * 聚合登录成功后回调给游戏的用户信息
 */
public class LoginUserInfo {

    private final int accountID;
    private final String accountName;
    private final String accessToken;
    private final String channelUID;

    /**
     * Parameter names differ from the fields (userId becomes accountID, username becomes
     * accountName), so follow position, not name, when constructing.
     */
    public LoginUserInfo(int userId, String username, String accessToken, String channelUid) {
        this.accountID = userId;
        this.accountName = username;
        this.accessToken = accessToken;
        this.channelUID = channelUid;
    }

    public int getAccountID() {
        return accountID;
    }

    public String getAccountName() {
        return accountName;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getChannelUID() {
        return channelUID;
    }

    @Override
    public String toString() {
        return "LoginUserInfo{accountID=" + accountID + ", accountName=" + accountName
                + ", accessToken=" + accessToken + ", channelUID=" + channelUID + "}";
    }
}
