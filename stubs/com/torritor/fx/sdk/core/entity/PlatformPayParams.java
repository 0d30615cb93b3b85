// Stand-in for the Fx platform host API (not served anywhere): an order as the host hands it to pay.
package com.torritor.fx.sdk.core.entity;

/**
 * Fields the host sets. totalFee is in fen.
 */
public class PlatformPayParams {
    private int totalFee;
    private String cpTradeNo;
    private String appRoleId;
    private String appRoleName;
    private String appRoleLevel;
    private String serverId;
    private String productId;
    private String product;

    public int getTotalFee() {
        return totalFee;
    }

    public PlatformPayParams setTotalFee(int totalFee) {
        this.totalFee = totalFee;
        return this;
    }

    public String getCpTradeNo() {
        return cpTradeNo;
    }

    public PlatformPayParams setCpTradeNo(String cpTradeNo) {
        this.cpTradeNo = cpTradeNo;
        return this;
    }

    public String getAppRoleId() {
        return appRoleId;
    }

    public PlatformPayParams setAppRoleId(String appRoleId) {
        this.appRoleId = appRoleId;
        return this;
    }

    public String getAppRoleName() {
        return appRoleName;
    }

    public PlatformPayParams setAppRoleName(String appRoleName) {
        this.appRoleName = appRoleName;
        return this;
    }

    public String getAppRoleLevel() {
        return appRoleLevel;
    }

    public PlatformPayParams setAppRoleLevel(String appRoleLevel) {
        this.appRoleLevel = appRoleLevel;
        return this;
    }

    public String getServerId() {
        return serverId;
    }

    public PlatformPayParams setServerId(String serverId) {
        this.serverId = serverId;
        return this;
    }

    public String getProductId() {
        return productId;
    }

    public PlatformPayParams setProductId(String productId) {
        this.productId = productId;
        return this;
    }

    public String getProduct() {
        return product;
    }

    public PlatformPayParams setProduct(String product) {
        this.product = product;
        return this;
    }
}
