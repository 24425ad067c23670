/*
 * Game-facing member id and token, given to onLoginSuccess and to IPay.pay.
 */
package com.zenrotor.huounion.sdk.domain.pojo;

import com.zenrotor.huounion.sdk.domain.NotProguard;

/**
 * 登录成功后交给游戏的用户凭证
 */
@NotProguard
public class UserToken {
    public String cp_mem_id;
    public String cp_user_token;
}
