/*
 * Holds the channel login result map in a public, non-final field, so any holder of the object can
 * replace the map.
 */
package com.welbelix.fusionsdk.entity;

import java.util.Map;

/**
 * 渠道登录结果：accountDetail 原样送到聚合服务器做登录校验
 */
public class ApiLoginAccount {

    public Map accountDetail;

    public ApiLoginAccount(Map accountDetail) {
        this.accountDetail = accountDetail;
    }
}
