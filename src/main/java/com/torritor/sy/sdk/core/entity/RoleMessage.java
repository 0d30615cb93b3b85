/*
 * Carries a snapshot of a game role: token and app key, user, role and server identity, progress
 * values such as level, turn level, VIP level and battle power, and the money and total recharge
 * amounts. Every field is a nullable boxed or reference type. Values are set through chained
 * setters that store them without validation, so any attribute left unset reads back as null.
 */
package com.torritor.sy.sdk.core.entity;

import java.math.BigDecimal;
import java.util.Date;

public class RoleMessage {
    private String accessToken;
    private String appKey;
    private Long battlePower;
    private String guild;
    private Integer level;
    /**
     * BigDecimal keeps money and totalRecharge as exact decimals, so a sum such as 0.1 + 0.2 stays
     * 0.3 instead of picking up binary rounding error.
     */
    private BigDecimal money;
    private String professionId;
    private String professionName;
    /**
     * A Long whose unit the class does not fix, unlike serverCreatedTime which is a Date, so
     * producers and readers of this value must agree on the unit themselves.
     */
    private Long roleCreateTime;
    private String roleId;
    private String roleName;
    /**
     * The Date is stored and returned by reference, so changing the object passed to
     * setServerCreatedTime or obtained from getServerCreatedTime also changes this message.
     */
    private Date serverCreatedTime;
    private String serverId;
    private String serverName;
    private BigDecimal totalRecharge;
    private Integer turnLevel;
    /**
     * Integer here, while RequestParams holds userId as a String, so moving a user id between the
     * two needs a conversion, e.g. Integer.valueOf("42") gives 42.
     */
    private Integer userId;
    private Integer vipLevel;

    public String getAccessToken() {
        return accessToken;
    }

    public String getAppKey() {
        return appKey;
    }

    public Long getBattlePower() {
        return battlePower;
    }

    public String getGuild() {
        return guild;
    }

    public Integer getLevel() {
        return level;
    }

    public BigDecimal getMoney() {
        return money;
    }

    public String getProfessionId() {
        return professionId;
    }

    public String getProfessionName() {
        return professionName;
    }

    public Long getRoleCreateTime() {
        return roleCreateTime;
    }

    public String getRoleId() {
        return roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public Date getServerCreatedTime() {
        return serverCreatedTime;
    }

    public String getServerId() {
        return serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public BigDecimal getTotalRecharge() {
        return totalRecharge;
    }

    public Integer getTurnLevel() {
        return turnLevel;
    }

    public Integer getUserId() {
        return userId;
    }

    public Integer getVipLevel() {
        return vipLevel;
    }

    /**
     * Setters chain, e.g. new RoleMessage().setRoleId(id).setLevel(10), and each overwrites any
     * earlier value, null included.
     */
    public RoleMessage setAccessToken(String accessToken) {
        this.accessToken = accessToken;
        return this;
    }

    public RoleMessage setAppKey(String appKey) {
        this.appKey = appKey;
        return this;
    }

    public RoleMessage setBattlePower(Long battlePower) {
        this.battlePower = battlePower;
        return this;
    }

    public RoleMessage setGuild(String guild) {
        this.guild = guild;
        return this;
    }

    public RoleMessage setLevel(Integer level) {
        this.level = level;
        return this;
    }

    public RoleMessage setMoney(BigDecimal money) {
        this.money = money;
        return this;
    }

    public RoleMessage setProfessionId(String professionId) {
        this.professionId = professionId;
        return this;
    }

    public RoleMessage setProfessionName(String professionName) {
        this.professionName = professionName;
        return this;
    }

    public RoleMessage setRoleCreateTime(Long roleCreateTime) {
        this.roleCreateTime = roleCreateTime;
        return this;
    }

    public RoleMessage setRoleId(String roleId) {
        this.roleId = roleId;
        return this;
    }

    public RoleMessage setRoleName(String roleName) {
        this.roleName = roleName;
        return this;
    }

    public RoleMessage setServerCreatedTime(Date serverCreatedTime) {
        this.serverCreatedTime = serverCreatedTime;
        return this;
    }

    public RoleMessage setServerId(String serverId) {
        this.serverId = serverId;
        return this;
    }

    public RoleMessage setServerName(String serverName) {
        this.serverName = serverName;
        return this;
    }

    public RoleMessage setTotalRecharge(BigDecimal totalRecharge) {
        this.totalRecharge = totalRecharge;
        return this;
    }

    public RoleMessage setTurnLevel(Integer turnLevel) {
        this.turnLevel = turnLevel;
        return this;
    }

    public RoleMessage setUserId(Integer userId) {
        this.userId = userId;
        return this;
    }

    public RoleMessage setVipLevel(Integer vipLevel) {
        this.vipLevel = vipLevel;
        return this;
    }
}
