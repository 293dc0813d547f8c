/*
 * Mutable bean holding the game's pay request before an order is built from it. Every field starts
 * at its Java default except goodsCount.
 */
package com.welbelix.fusionsdk.entity;

/**
 * 游戏传入的支付参数，金额单位为元
 */
public class FsPayParams {

    /**
     * Unset String fields stay null, so readers must allow for a missing cpExt, cpOrderId,
     * goodsId, goodsName or goodsDesc.
     */
    private String cpExt;
    private String cpOrderId;
    private String goodsId;
    private String goodsName;
    private String goodsDesc;
    /**
     * Starts at 1 and has no setter, so every instance reports a count of one.
     */
    private int goodsCount = 1;
    private int exchangeGoldRate;
    /**
     * In yuan, as with FsOrderInfo.payMoney; it is 0 until setPayMoney is called.
     */
    private double payMoney;
    private int payType;

    public String getCpExt() {
        return cpExt;
    }

    public void setCpExt(String cpExt) {
        this.cpExt = cpExt;
    }

    public String getCpOrderId() {
        return cpOrderId;
    }

    public void setCpOrderId(String cpOrderId) {
        this.cpOrderId = cpOrderId;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getGoodsDesc() {
        return goodsDesc;
    }

    public void setGoodsDesc(String goodsDesc) {
        this.goodsDesc = goodsDesc;
    }

    public int getGoodsCount() {
        return goodsCount;
    }

    public int getExchangeGoldRate() {
        return exchangeGoldRate;
    }

    public void setExchangeGoldRate(int exchangeGoldRate) {
        this.exchangeGoldRate = exchangeGoldRate;
    }

    public double getPayMoney() {
        return payMoney;
    }

    public void setPayMoney(double payMoney) {
        this.payMoney = payMoney;
    }

    public int getPayType() {
        return payType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }
}
