/*
 * Mutable holder for the game's current role, which the game fills and passes to role submission.
 * Every field starts as null, or 0 for onlineTime, and the setters store values without checks.
 * The SDK keeps the last submitted instance and builds each server report from it, so a change
 * made to this object after submitting can show up in later reports.
 */
package com.zenrotor.huounion.sdk.user;

import com.zenrotor.huounion.sdk.domain.NotProguard;

/**
 * 游戏角色信息
 */
@NotProguard
public class HuoUnionUserInfo {
    private String serverId;
    private String serverName;
    /**
     * In the tests, a report whose role id is left empty is answered with code 400.
     */
    private String roleId;
    private String roleName;
    private String event;//角色事件
    private long onlineTime;//在线时长
    private String scene;//所处场景
    private String lastOperation;//最后操作点
    private String axis;//操作点坐标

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

    public String getEvent() {
        return event;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public long getOnlineTime() {
        return onlineTime;
    }

    public void setOnlineTime(long onlineTime) {
        this.onlineTime = onlineTime;
    }

    public String getScene() {
        return scene;
    }

    public void setScene(String scene) {
        this.scene = scene;
    }

    public String getLastOperation() {
        return lastOperation;
    }

    public void setLastOperation(String lastOperation) {
        this.lastOperation = lastOperation;
    }

    public String getAxis() {
        return axis;
    }

    public void setAxis(String axis) {
        this.axis = axis;
    }

    @Override
    public String toString() {
        // Unset fields print as null. Used for logs.
        return "HuoUnionUserInfo{serverId=" + serverId + ", serverName=" + serverName + ", roleId=" + roleId
                + ", roleName=" + roleName + ", event=" + event + ", onlineTime=" + onlineTime + ", scene=" + scene
                + ", lastOperation=" + lastOperation + ", axis=" + axis + "}";
    }
}
