/*
 * Payment ways whose constant name createOrder sends as payWay.
 */
package com.mk.sdk.models.biz;

/**
 * 支付方式
 */
public enum MKPayWay {
    PayWayByWFT,
    PayWayByIAPPPAY,
    PayWayByIAPPPAYSDK
}
