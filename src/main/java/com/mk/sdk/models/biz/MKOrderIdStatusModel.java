/*
 * One pending order stored locally by MKPayManager. It is filled by createOrder and serialized
 * with Gson into the preference array.
 */
package com.mk.sdk.models.biz;

/**
 * 本地保存的待确认订单（status 1 未支付，2 已支付，3 关闭；time 为秒）
 */
public class MKOrderIdStatusModel {
    /**
     * Defaults to an empty string, so deleteOrderStatus can compare ids without hitting null for
     * records built here.
     */
    private String orderId = "";
    private int status;
    /**
     * Set to 1 when createOrder saves the record.
     */
    private int count;
    /**
     * Seconds since the epoch, not milliseconds.
     */
    private long time;
    private String productName = "";
    // 金额，单位分
    private int totalFee;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public int getTotalFee() {
        return totalFee;
    }

    public void setTotalFee(int totalFee) {
        this.totalFee = totalFee;
    }
}
