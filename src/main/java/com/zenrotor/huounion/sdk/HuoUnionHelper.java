/*
 * Public facade the game calls into: each method logs the call and forwards it to the HuoUnionSDK,
 * HuoUnionUser or HuoUnionPay singleton. init hands the game's activity, callback and orientation
 * to HuoUnionSDK. The lifecycle methods reach the activity listener held there and do nothing
 * while none is set. Exiting can go through exitGame, the default exit dialog, or killGame, which
 * ends the process outright.
 */
package com.zenrotor.huounion.sdk;

import android.app.Activity;
import android.content.Intent;

import com.zenrotor.huounion.sdk.app.HuoUnionAppFetcher;
import com.zenrotor.huounion.sdk.app.InnerSDK;
import com.zenrotor.huounion.sdk.domain.NotProguard;
import com.zenrotor.huounion.sdk.pay.HuoUnionPay;
import com.zenrotor.huounion.sdk.pay.Order;
import com.zenrotor.huounion.sdk.plugin.IHuoUnionSDKCallback;
import com.zenrotor.huounion.sdk.user.HuoUnionUser;
import com.zenrotor.huounion.sdk.user.HuoUnionUserInfo;
import com.zenrotor.huounion.sdk.util.LogUtils;

/**
 * 联运sdk帮助类
 */
public class HuoUnionHelper {

    @NotProguard
    public static HuoUnionHelper getInstance() {
        return HelperHolder.instance;
    }

    /**
     * A holder class gives one lazily created instance, built on first getInstance without
     * locking.
     */
    private static class HelperHolder {
        private static HuoUnionHelper instance = new HuoUnionHelper();
    }

    //初始化
    @NotProguard
    public void init(final Activity activity, IHuoUnionSDKCallback callback, boolean isLandScape) {
        LogUtils.i("call HuoUnionSDK init ");
        // HuoUnionSDK.init registers with the lifecycle manager created in its onAppCreate, so the
        // main-process HuoUnionApplication.onCreate must already have run.
        HuoUnionSDK.getInstance().init(activity, callback, isLandScape);
    }

    //登陆
    @NotProguard
    public void login() {
        LogUtils.i("call HuoUnionUser login");
        HuoUnionUser.getInstance().login();
    }

    //注销
    @NotProguard
    public void logout() {
        LogUtils.i("call HuoUnionUser logout");
        HuoUnionUser.getInstance().logout();
    }

    //切换账号
    @NotProguard
    public void switchLogin() {
        LogUtils.i("call HuoUnionUser switchLogin");
        HuoUnionUser.getInstance().switchLogin();
    }

    //显示用户中心
    @NotProguard
    public void showAccountCenter() {
        LogUtils.i("call HuoUnionUser showAccountCenter");
        HuoUnionUser.getInstance().showAccountCenter();
    }

    //显示悬浮按钮
    @NotProguard
    public void showFloatButton() {
        LogUtils.i("call HuoUnionUser showFloatButton");
        HuoUnionUser.getInstance().showFloatButton();
    }

    //隐藏悬浮按钮
    @NotProguard
    public void hideFloatButton() {
        LogUtils.i("call HuoUnionUser hideFloatButton");
        HuoUnionUser.getInstance().hideFloatButton();
    }

    //游戏退出
    @NotProguard
    public void exitGame() {
        LogUtils.i("call HuoUnionSDK exitGame");
        // The activity listener gets a chance to handle this as a back press. When no listener
        // consumes it, exit result -1 is reported.
        HuoUnionSDK.getInstance().exitGame();
    }

    //角色数据上报
    @NotProguard
    public void submitRoleEvent(HuoUnionUserInfo role) {
        LogUtils.i("call HuoUnionUser submitRoleEvent");
        HuoUnionUser.getInstance().submitRoleEvent(role);
    }

    //支付
    @NotProguard
    public void pay(Order order) {
        LogUtils.i("call HuoUnionPay pay");
        HuoUnionPay.getInstance().pay(order);
    }

    //主活动生命周期onNewIntent方法
    @NotProguard
    public void onNewIntent(Intent intent) {
        // This and the following lifecycle forwards reach the game only when an activity listener
        // has been set.
        LogUtils.i("call HuoUnionSDK onNewIntent");
        HuoUnionSDK.getInstance().onNewIntent(intent);
    }

    //主活动生命周期onRestart方法
    @NotProguard
    public void onRestart() {
        LogUtils.i("call HuoUnionSDK onRestart");
        HuoUnionSDK.getInstance().onRestart();
    }

    //主活动生命周期onActivityResult方法
    @NotProguard
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtils.i("call HuoUnionSDK onActivityResult");
        HuoUnionSDK.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    //当app申请的权限有结果回调时。
    @NotProguard
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        LogUtils.i("call HuoUnionSDK onRequestPermissionsResult");
        HuoUnionSDK.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    //显示联运sdk默认的退出界面，失败时直接回调退出结果
    @NotProguard
    public void showDefaultExitUI() {
        LogUtils.i("call HuoUnionSDK showDefaultExitUI");
        // Posted to the main thread because a dialog is shown there. If showing it throws, exit
        // result 1 is reported so the game still gets an exit answer.
        HuoUnionSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                try {
                    InnerSDK.getInstance().showExitDialog();
                } catch (Exception e) {
                    e.printStackTrace();
                    HuoUnionAppFetcher.onExitResult(1);
                }
            }
        });
    }

    /**
     * 强制关闭游戏：结束活动并杀死当前进程。
     *
     * @param activity 当前活动
     */
    @NotProguard
    public void killGame(final Activity activity) {
        LogUtils.i("call HuoUnionSDK killGame");
        // Finishing and killing run on the UI thread. killProcess ends the current process, so
        // nothing queued after it runs.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.finish();
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        });
    }
}
