/*
 * Game-side listener for union SDK results: the SDK looks it up through HuoUnionSDK and calls the
 * matching method when init, login, logout, pay, exit or a role report finishes.
 */
package com.zenrotor.huounion.sdk.plugin;

import com.zenrotor.huounion.sdk.domain.NotProguard;
import com.zenrotor.huounion.sdk.domain.pojo.UserToken;

/**
 * 游戏实现的联运sdk回调
 */
@NotProguard
public interface IHuoUnionSDKCallback {
    void onInitResult(int code, String msg);

    void onLoginSuccess(UserToken token);

    void onLoginFail(int code, String msg);

    void onLogoutFinished(int type);

    void onPaySuccess();

    void onPayFail(int code, String msg);

    void onExitGameResult(int code);

    void submitRoleEventResult(int resultCode, String msg);
}
