/*
 * Runs a full demo session through HuoUnionHelper, where each SDK callback starts the next step.
 * onCreate starts init. A successful init leads to login, a successful login leads to a role
 * report, the role result leads to one payment, and either payment result opens the default exit
 * dialog. A failed init or login ends the chain there. Every callback prints a line tagged
 * "[game]" to standard output. The exit code is kept in exitResult, which a driver polls to know
 * when the session has ended.
 */
package com.zenrotor.huounion.example;

import android.app.Activity;
import android.os.Bundle;

import com.zenrotor.huounion.sdk.HuoUnionHelper;
import com.zenrotor.huounion.sdk.domain.pojo.UserToken;
import com.zenrotor.huounion.sdk.pay.Order;
import com.zenrotor.huounion.sdk.plugin.IHuoUnionSDKCallback;
import com.zenrotor.huounion.sdk.user.HuoUnionUserInfo;

/**
 * The game's part: init, then login, a role report, one order and the exit question, each started
 * by the result before it. Every result is printed.
 */
public class ExampleGameActivity extends Activity implements IHuoUnionSDKCallback {
    /**
     * Stays null until onExitGameResult runs. It is boxed so a poller can tell "no answer yet"
     * apart from exit code 0.
     */
    public Integer exitResult;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This activity is passed both as the context and as the callback receiver. No later step
        // starts until onInitResult arrives.
        HuoUnionHelper.getInstance().init(this, this, false);
    }

    private static void print(String line) {
        System.out.println("[game] " + line);
    }

    @Override
    public void onInitResult(int code, String msg) {
        print("onInitResult " + code + " " + msg);
        // Only code 1 moves on to login. Any other init code ends the demo after it is printed.
        if (code == 1) {
            HuoUnionHelper.getInstance().login();
        }
    }

    @Override
    public void onLoginSuccess(UserToken token) {
        print("onLoginSuccess cp_mem_id=" + token.cp_mem_id + " cp_user_token=" + token.cp_user_token);
        // The server and role fields are fixed demo values. The report's outcome comes back in
        // submitRoleEventResult.
        HuoUnionUserInfo role = new HuoUnionUserInfo();
        role.setServerId("1");
        role.setServerName("一区");
        role.setRoleId("1001");
        role.setRoleName("勇者");
        HuoUnionHelper.getInstance().submitRoleEvent(role);
    }

    @Override
    public void onLoginFail(int code, String msg) {
        print("onLoginFail " + code + " " + msg);
    }

    @Override
    public void onLogoutFinished(int type) {
        print("onLogoutFinished " + type);
    }

    @Override
    public void submitRoleEventResult(int resultCode, String msg) {
        print("submitRoleEventResult " + resultCode + " " + msg);
        // Pays whatever the role report returned. The current millisecond count gives each run its
        // own game order id. The price 6f is in yuan.
        HuoUnionHelper.getInstance().pay(new Order("cp-" + System.currentTimeMillis(), "gem60", "60钻石", 6f, "60 gems"));
    }

    @Override
    public void onPaySuccess() {
        print("onPaySuccess");
        HuoUnionHelper.getInstance().showDefaultExitUI();
    }

    @Override
    public void onPayFail(int code, String msg) {
        print("onPayFail " + code + " " + msg);
        // A failed payment still opens the exit dialog, so the run reaches the exit step either
        // way.
        HuoUnionHelper.getInstance().showDefaultExitUI();
    }

    @Override
    public void onExitGameResult(int code) {
        print("onExitGameResult " + code);
        exitResult = code;
    }
}
