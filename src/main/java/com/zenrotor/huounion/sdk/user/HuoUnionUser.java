/*
 * Routes account actions from the game to the one login plugin chosen at init, and sends role
 * submissions both to that plugin and to the server. init picks the first plugin among the user,
 * backup login and test login types that implements IUser. When none is found, every method does
 * nothing except login, which reports a login failure. The switch flag set here is cleared by
 * HuoUnionUserFetcher when a login is verified.
 */
package com.zenrotor.huounion.sdk.user;

import com.zenrotor.huounion.sdk.Constants;
import com.zenrotor.huounion.sdk.HuoUnionSDK;
import com.zenrotor.huounion.sdk.app.HuoUnionAppFetcher;
import com.zenrotor.huounion.sdk.domain.BaseServerCallback;
import com.zenrotor.huounion.sdk.domain.NetworkApi;
import com.zenrotor.huounion.sdk.domain.pojo.Result;
import com.zenrotor.huounion.sdk.domain.pojo.Role;
import com.zenrotor.huounion.sdk.plugin.IHuoUnionSDKCallback;
import com.zenrotor.huounion.sdk.plugin.PluginManager;

/**
 * 联运用户: 登录、注销、切换账号、角色上报、悬浮按钮, 交给登录插件
 */
public class HuoUnionUser {
    /**
     * Priority order: the regular login plugin wins, and backup and then test login are used only
     * when the earlier types are not configured or do not implement IUser.
     */
    private static final int[] USER_TYPES = {Constants.PLUGIN_TYPE_USER, Constants.PLUGIN_TYPE_BACKUP_LOGIN,
            Constants.PLUGIN_TYPE_TEST_LOGIN};

    /**
     * Set even when there is no plugin. Besides init, only a verified login resets it.
     */
    public boolean isSwitchLogin;//正在切换账号
    private IUser userPlugin;

    private static class SingletonHolder {
        private static HuoUnionUser instance = new HuoUnionUser();
    }

    public static HuoUnionUser getInstance() {
        return SingletonHolder.instance;
    }

    public void init() {
        isSwitchLogin = false;
        userPlugin = PluginManager.getInstance().getPlugin(IUser.class, USER_TYPES);
        if (userPlugin == null) {
            // The game sees this through its init callback as code -1 with this message.
            HuoUnionAppFetcher.onResult(-1, "未配置登录插件");
        }
    }

    public void login() {
        if (userPlugin == null) {
            // No toast is shown, and the game receives onLoginFail(-1, ...).
            HuoUnionUserFetcher.accountResult(-1, "未配置登录插件", false);
            return;
        }
        userPlugin.login();
    }

    public void logout() {
        if (userPlugin != null) {
            userPlugin.logout();
        }
    }

    public void switchLogin() {
        isSwitchLogin = true;
        if (userPlugin != null) {
            userPlugin.switchLogin();
        }
    }

    public void showAccountCenter() {
        if (userPlugin != null) {
            userPlugin.showAccountCenter();
        }
    }

    public void showFloatButton() {
        if (userPlugin != null) {
            userPlugin.showFloatButton();
        }
    }

    public void hideFloatButton() {
        if (userPlugin != null) {
            userPlugin.hideFloatButton();
        }
    }

    //角色上报: 保存角色, 交给渠道, 上报服务器
    public void submitRoleEvent(HuoUnionUserInfo role) {
        // The role must be stored before getRoleInfo runs below, because that builds the request
        // from the stored role.
        HuoUnionSDK.getInstance().setGameRole(role);
        if (userPlugin != null) {
            userPlugin.submitRoleEvent(role);
        }
        // The server report is sent even when no plugin is set, so the game always gets a role
        // result.
        NetworkApi.getInstance().submitRoleEvent(getRoleInfo()).enqueue(new BaseServerCallback<HuoRoleTime>() {
            @Override
            public void onSuccess(HuoRoleTime result, String message) {
                onSubmitRoleResult(1, message);
            }

            @Override
            public void onError(Result<HuoRoleTime> result, String message) {
                // Server failure codes pass straight to the game, for example 400 for a role with
                // no id. Success is always reported as 1.
                onSubmitRoleResult(result.code, message);
            }
        });
    }

    private static void onSubmitRoleResult(int code, String msg) {
        IHuoUnionSDKCallback callback = HuoUnionSDK.getInstance().getGameCallback();
        if (callback != null) {
            callback.submitRoleEventResult(code, msg);
        }
    }

    //游戏当前角色, 每次新建
    public Role getRoleInfo() {
        return new Role(HuoUnionSDK.getInstance().getGameRole());
    }
}
