/*
 * Payment types whose constant name createOrder sends as payType.
 */
package com.mk.sdk.models.biz;

/**
 * 支付类型
 */
public enum MKPayTypeMenu {
    PayTypeByUnknow
}
