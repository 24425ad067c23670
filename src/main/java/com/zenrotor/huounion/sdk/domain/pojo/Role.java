/*
 * Role report sent to the server, copied field by field from the game's HuoUnionUserInfo.
 */
package com.zenrotor.huounion.sdk.domain.pojo;

import com.zenrotor.huounion.sdk.domain.NotProguard;
import com.zenrotor.huounion.sdk.user.HuoUnionUserInfo;

/**
 * 上报服务器的角色信息
 */
@NotProguard
public class Role {
    public String event;
    public String server_id;
    public String server_name;
    public String role_id;
    public String role_name;
    public Long online_time;
    public String scene;
    public String last_operation;
    public String axis;

    /**
     * Takes a snapshot, so later changes to the HuoUnionUserInfo do not reach this object.
     */
    public Role(HuoUnionUserInfo info) {
        event = info.getEvent();
        server_id = info.getServerId();
        server_name = info.getServerName();
        role_id = info.getRoleId();
        role_name = info.getRoleName();
        online_time = info.getOnlineTime();
        scene = info.getScene();
        last_operation = info.getLastOperation();
        axis = info.getAxis();
    }

    /**
     * Replaces the event copied from the info, so the same role data can be sent under a different
     * event name.
     */
    public void setEvent(String event) {
        this.event = event;
    }
}
