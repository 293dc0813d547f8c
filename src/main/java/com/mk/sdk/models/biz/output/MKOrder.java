/*
 * Game-supplied order details that createOrder copies field by field into request parameters and
 * partly into the local pending-order record.
 */
package com.mk.sdk.models.biz.output;

/**
 * 下单信息（totalFee 单位分）
 */
public class MKOrder {
    /**
     * Strings default to empty, so fields the game leaves unset are sent as empty values rather
     * than null.
     */
    private String productId = "";
    private String productName = "";
    private String productDescription = "";
    /**
     * Amount in fen, sent as a decimal string and copied into the local record's totalFee.
     */
    private int totalFee;
    private String serverId = "";
    private String serverName = "";
    private String roleId = "";
    private String roleName = "";
    // 游戏方订单号
    private String orderId = "";
    /**
     * Passed to the server as customInfo without being read here.
     */
    private String customInfo = "";

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductDescription() {
        return productDescription;
    }

    public void setProductDescription(String productDescription) {
        this.productDescription = productDescription;
    }

    public int getTotalFee() {
        return totalFee;
    }

    public void setTotalFee(int totalFee) {
        this.totalFee = totalFee;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getCustomInfo() {
        return customInfo;
    }

    public void setCustomInfo(String customInfo) {
        this.customInfo = customInfo;
    }
}
