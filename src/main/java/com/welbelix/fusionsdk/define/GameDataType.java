package com.welbelix.fusionsdk.define;

/**
 * 游戏上报数据(metric)的去向：
 * 角色事件 "1".."5" 上报聚合服务器 (FUSION_TYPE)，其中 "3" 进入游戏同时上报BI (CONTAINS_TYPE)；
 * 以 "attach" 开头的渠道额外数据只显示提示框 (ATTACH_TYPE)；
 * loginPage, openApp, loginChannel, login, channelCallback, loadingCDNResError 上报BI (BI_TYPE)；
 * 其他 metric 返回 0，不上报。
 */
public final class GameDataType {

    public static final int FUSION_TYPE = 1;
    public static final int ATTACH_TYPE = 2;
    public static final int BI_TYPE = 3;
    public static final int CONTAINS_TYPE = 4;

    /**
     * metric must not be null: a switch on a null String throws NullPointerException.
     */
    public static int getDataType(String metric) {
        switch (metric) {
            // Only "3" maps to CONTAINS_TYPE, which goes to both the fusion server and BI.
            case "3":
                return CONTAINS_TYPE;
            case "1":
            case "2":
            case "4":
            case "5":
                return FUSION_TYPE;
            case "loginPage":
            case "openApp":
            case "loginChannel":
            case "login":
            case "channelCallback":
            case "loadingCDNResError":
                return BI_TYPE;
            default:
                // Exact BI names are matched before the prefix test, and matching is
                // case-sensitive. For example, "attachX" gives ATTACH_TYPE, while "Login" gives 0.
                return metric.startsWith("attach") ? ATTACH_TYPE : 0;
        }
    }
}
