/*
 * Mutable holder of per-request values such as the ad code, reward, role, server and user
 * identifiers, filled through chained setters and read back through plain getters.
 */
package com.torritor.sy.sdk.core.entity;

public class RequestParams {
    private String adCodeId;
    /**
     * Boxed Integer, so an amount that was never set reads back as null rather than zero, and
     * unboxing it without a check throws a NullPointerException.
     */
    private Integer rewardAmount;
    private String rewardName;
    private String roleId;
    private String roleName;
    private String serverId;
    private String serverName;
    private String userId;

    public String getAdCodeId() {
        return adCodeId;
    }

    public Integer getRewardAmount() {
        return rewardAmount;
    }

    public String getRewardName() {
        return rewardName;
    }

    public String getRoleId() {
        return roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getServerId() {
        return serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public String getUserId() {
        return userId;
    }

    /**
     * Each setter stores the value as given, with no checks, and returns this so that calls chain,
     * for example new RequestParams().setRoleId(r).setServerId(s).
     */
    public RequestParams setAdCodeId(String adCodeId) {
        this.adCodeId = adCodeId;
        return this;
    }

    public RequestParams setRewardAmount(Integer rewardAmount) {
        this.rewardAmount = rewardAmount;
        return this;
    }

    public RequestParams setRewardName(String rewardName) {
        this.rewardName = rewardName;
        return this;
    }

    public RequestParams setRoleId(String roleId) {
        this.roleId = roleId;
        return this;
    }

    public RequestParams setRoleName(String roleName) {
        this.roleName = roleName;
        return this;
    }

    public RequestParams setServerId(String serverId) {
        this.serverId = serverId;
        return this;
    }

    public RequestParams setServerName(String serverName) {
        this.serverName = serverName;
        return this;
    }

    public RequestParams setUserId(String userId) {
        this.userId = userId;
        return this;
    }
}
