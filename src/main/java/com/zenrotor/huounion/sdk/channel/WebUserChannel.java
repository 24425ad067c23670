/*
 * Backup login channel that runs login in WebLoginActivity, loaded from the SDK's login URL, and
 * reports initialization success as soon as it is constructed. The third start argument is 1 for
 * an account switch and 0 otherwise. Logout only reports completion, and the role, account center
 * and float button methods do nothing.
 */
package com.zenrotor.huounion.sdk.channel;

import com.zenrotor.huounion.sdk.Constants;
import com.zenrotor.huounion.sdk.HuoUnionSDK;
import com.zenrotor.huounion.sdk.app.HuoUnionAppFetcher;
import com.zenrotor.huounion.sdk.user.HuoUnionUser;
import com.zenrotor.huounion.sdk.user.HuoUnionUserFetcher;
import com.zenrotor.huounion.sdk.user.HuoUnionUserInfo;
import com.zenrotor.huounion.sdk.user.IUser;
import com.zenrotor.huounion.sdk.user.WebLoginActivity;

/**
 * 分平台SDK登录渠道, 通过网页登录
 */

public class WebUserChannel implements IUser {
    public static final int CHANNEL_ID = Constants.PLUGIN_TYPE_BACKUP_LOGIN;

    public WebUserChannel() {
        HuoUnionAppFetcher.onResult(1, "初始化成功");
    }
    @Override
    public boolean isSupportMethod(String methodName) {
        return true;
    }

    @Override
    public void login() {
        // The isSwitchLogin flag on HuoUnionUser picks the mode, so a login started during an
        // account switch opens the page with 1.
        WebLoginActivity.start(HuoUnionSDK.getInstance().getContext(), HuoUnionSDK.getInstance().getLogin_url(), HuoUnionUser.getInstance().isSwitchLogin ? 1 : 0);
    }

    /**
     * 渠道切换账号操作
     */
    @Override
    public void switchLogin() {
        // Logout completion with type 1 is reported before the login page reopens in switch mode,
        // so the old session is closed first.
        HuoUnionUserFetcher.onLogoutFinished(1);
        WebLoginActivity.start(HuoUnionSDK.getInstance().getContext(), HuoUnionSDK.getInstance().getLogin_url(), 1);
    }

    @Override
    public void showAccountCenter() {
    }

    /**
     * 渠道登出操作
     */
    @Override
    public void logout() {
        HuoUnionUserFetcher.onLogoutFinished(0);
    }

    @Override
    public void submitRoleEvent(HuoUnionUserInfo roleInfo) {
    }

    @Override
    public void showFloatButton() {
    }

    @Override
    public void hideFloatButton() {
    }
}
