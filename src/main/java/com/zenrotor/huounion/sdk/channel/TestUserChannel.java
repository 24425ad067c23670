/*
 * Test login channel: login shows a two-button dialog. One button requests a test account from the
 * server and passes its member id and token to HuoUnionUserFetcher.accountSuccess; the other
 * reports a -1 login failure. Constructing the channel reports initialization success right away.
 * Logout and account switching only report completion codes, role submission and account center do
 * nothing, and the float button calls go straight to HuosdkManager.
 */
package com.zenrotor.huounion.sdk.channel;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.game.sdk.HuosdkManager;
import com.zenrotor.huounion.sdk.Constants;
import com.zenrotor.huounion.sdk.HuoUnionSDK;
import com.zenrotor.huounion.sdk.app.HuoUnionAppFetcher;
import com.zenrotor.huounion.sdk.domain.BaseServerCallback;
import com.zenrotor.huounion.sdk.domain.pojo.Mem;
import com.zenrotor.huounion.sdk.domain.pojo.Result;
import com.zenrotor.huounion.sdk.domain.pojo.User;
import com.zenrotor.huounion.sdk.user.HuoUnionUserFetcher;
import com.zenrotor.huounion.sdk.user.HuoUnionUserInfo;
import com.zenrotor.huounion.sdk.user.IUser;

/**
 * 分平台SDK登录渠道测试类, 弹窗选择模拟登录成功或失败
 */

public class TestUserChannel implements IUser {
    public static final int CHANNEL_ID = Constants.PLUGIN_TYPE_TEST_LOGIN;

    /**
     * Result code 1 is sent from the constructor, so creating this object is what completes the
     * channel's init step.
     */
    public TestUserChannel() {
        HuoUnionAppFetcher.onResult(1, "初始化成功");
    }

    @Override
    public boolean isSupportMethod(String methodName) {
        // Returns true for every method name.
        return true;
    }

    @Override
    public void login() {
        //模拟登录
        new AlertDialog.Builder(HuoUnionSDK.getInstance().getContext(), AlertDialog.THEME_HOLO_LIGHT)
                .setTitle("登录选择")
                .setNegativeButton("模拟成功", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // testLogin sends the request; the callback below turns its outcome into
                        // an account result.
                        HuoUnionUserFetcher.testLogin(new BaseServerCallback<User>() {
                            @Override
                            public void onSuccess(User result, String message) {
                                onAccountLoaded(result, message);
                            }

                            @Override
                            public void onError(Result<User> result, String message) {
                                // Both server error codes and the -1 results that
                                // BaseServerCallback builds for transport failures arrive here and
                                // are reported as a -1 account result with their message.
                                HuoUnionUserFetcher.accountResult(-1, message, false);
                            }

                            public void onAccountLoaded(User user, String msg) {
                                // Only cp_mem_id and cp_user_token are kept from the returned
                                // user, wrapped in a Mem for accountSuccess.
                                HuoUnionUserFetcher.accountSuccess(new Mem(user.cp_mem_id, user.cp_user_token));
                            }

                        });
                    }
                })
                .setPositiveButton("模拟失败", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Failure path reports -1 with a fixed message and makes no server
                        // request.
                        HuoUnionUserFetcher.accountResult(-1, "模拟登录失败", false);
                    }
                })
                .show();
    }

    /**
     * 渠道切换账号操作
     */
    @Override
    public void switchLogin() {
        // Account switching reports logout completion with type 1, while logout() uses 0, so the
        // receiver can tell the two apart.
        HuoUnionUserFetcher.onLogoutFinished(1);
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

    /**此方法显示悬浮窗*/
    @Override
    public void showFloatButton() {
        // Showing the float view goes to HuosdkManager; hideFloatButton removes it the same way.
        HuosdkManager.getInstance().showFloatView();
    }

    /**此方法隐藏悬浮窗*/
    @Override
    public void hideFloatButton() {
        HuosdkManager.getInstance().removeFloatView();
    }
}
