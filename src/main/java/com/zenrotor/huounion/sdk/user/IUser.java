/*
 * Contract a login plugin implements, so HuoUnionUser can forward each game account action to it.
 */
package com.zenrotor.huounion.sdk.user;

/**
 * 登录插件
 */
public interface IUser {
    boolean isSupportMethod(String methodName);

    void login();

    void switchLogin();

    void showAccountCenter();

    void logout();

    void submitRoleEvent(HuoUnionUserInfo roleInfo);

    void showFloatButton();

    void hideFloatButton();
}
