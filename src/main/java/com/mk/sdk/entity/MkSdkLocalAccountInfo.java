/*
 * Holds one row read from the local account table: account, password and login type, set once in
 * the constructor and only read afterwards.
 */
package com.mk.sdk.entity;

/**
 * 本地账号数据库的一条记录
 */
public class MkSdkLocalAccountInfo {
    private String account;
    private String password;
    // 1 账号，2 手机，3 游客
    private int loginType;

    public MkSdkLocalAccountInfo(String account, String password, int loginType) {
        this.account = account;
        this.password = password;
        this.loginType = loginType;
    }

    public String getAccount() {
        return account;
    }

    public String getPassword() {
        return password;
    }

    public int getLoginType() {
        return loginType;
    }
}
