/*
 * Immutable order handed to the channel pay call; all twelve fields are set once in the
 * constructor. The amount is held in yuan as a double, and getPayMoneyLong turns it into an
 * integer number of fen.
 */
package com.welbelix.fusionsdk.entity;

/**
 * 聚合订单信息：payMoney 单位为元，getPayMoneyLong 为分
 */
public class FsOrderInfo {

    /**
     * Amount in yuan. Because it is a double, values such as 0.29 are not exact and need rounding
     * when converted.
     */
    private final double payMoney;
    private final String goodsName;
    private final String goodsDesc;
    private final String goodsId;
    private final int goodsCount;
    private final String usBillNo;
    private final String notifyUrl;
    private final String ext;
    private final int goldNum;
    private final int exchangeGoldRate;
    private final String currency;
    private final int payType;

    /**
     * Arguments are positional, with three String arguments in a row twice, so swapping two of
     * them compiles silently. Keep call sites in this exact order.
     */
    public FsOrderInfo(double payMoney, String goodsName, String goodsDesc, String goodsId, int goodsCount,
                       String usBillNo, String notifyUrl, String ext, int goldNum, int exchangeGoldRate,
                       String currency, int payType) {
        this.payMoney = payMoney;
        this.goodsName = goodsName;
        this.goodsDesc = goodsDesc;
        this.goodsId = goodsId;
        this.goodsCount = goodsCount;
        this.usBillNo = usBillNo;
        this.notifyUrl = notifyUrl;
        this.ext = ext;
        this.goldNum = goldNum;
        this.exchangeGoldRate = exchangeGoldRate;
        this.currency = currency;
        this.payType = payType;
    }

    public double getPayMoney() {
        return payMoney;
    }

    /** 金额(分) */
    public long getPayMoneyLong() {
        // Rounds instead of truncating: 0.29 * 100 evaluates to 28.999999999999996, which
        // Math.round turns into 29 fen where a cast would give 28.
        return Math.round(payMoney * 100);
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getGoodsDesc() {
        return goodsDesc;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public int getGoodsCount() {
        return goodsCount;
    }

    public String getUsBillNo() {
        return usBillNo;
    }

    @Override
    public String toString() {
        // Lists every field, including those with no getter (notifyUrl, ext, goldNum,
        // exchangeGoldRate, currency, payType), which this class reads nowhere else.
        return "FsOrderInfo{payMoney=" + payMoney + ", goodsName=" + goodsName + ", goodsDesc=" + goodsDesc
                + ", goodsId=" + goodsId + ", goodsCount=" + goodsCount + ", usBillNo=" + usBillNo
                + ", notifyUrl=" + notifyUrl + ", ext=" + ext + ", goldNum=" + goldNum
                + ", exchangeGoldRate=" + exchangeGoldRate + ", currency=" + currency + ", payType=" + payType + "}";
    }
}
