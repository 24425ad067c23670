/*
 * Pay plugin contract: pay receives the server's order together with the game's order, plus the
 * current user token.
 */
package com.zenrotor.huounion.sdk.pay;

import com.zenrotor.huounion.sdk.domain.pojo.UserToken;

/**
 * 支付插件
 */
public interface IPay {
    boolean isSupportMethod(String methodName);

    void pay(PayInfoWrapper wrapper, UserToken userToken);
}
