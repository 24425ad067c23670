/*
 * User data returned by the union login: the game-facing id and token plus the union account
 * fields.
 */
package com.zenrotor.huounion.sdk.domain.pojo;

import com.zenrotor.huounion.sdk.domain.NotProguard;

/**
 * 联运登录返回的用户信息
 */
@NotProguard
public class User {
    public String cp_mem_id;
    public String cp_user_token;
    public String token;
    public String h_username;
    public String h_password;
}
