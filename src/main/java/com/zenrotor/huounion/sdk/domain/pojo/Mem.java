/*
 * Channel account id and token that PayJsBridge.loginSuccess hands to HuoUnionUserFetcher.
 */
package com.zenrotor.huounion.sdk.domain.pojo;

import com.zenrotor.huounion.sdk.domain.NotProguard;

/**
 * 渠道账号, 用于联运登录
 */
@NotProguard
public class Mem {
    public String mem_id;
    public String user_token;

    public Mem(String mem_id, String user_token) {
        this.mem_id = mem_id;
        this.user_token = user_token;
    }
}
