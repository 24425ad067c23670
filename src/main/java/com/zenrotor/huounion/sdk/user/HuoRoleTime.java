/*
 * Server answer to a role report, holding the online time.
 */
package com.zenrotor.huounion.sdk.user;

import com.zenrotor.huounion.sdk.domain.NotProguard;

/**
 * 角色上报返回
 */
@NotProguard
public class HuoRoleTime {
    public long online_time;
}
