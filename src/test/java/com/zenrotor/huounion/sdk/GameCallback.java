/*
 * Records each callback as one text line in results, so tests can wait for outcomes and compare
 * them. It also keeps the last login token.
 */
package com.zenrotor.huounion.sdk;

import android.os.Looper;

import com.zenrotor.huounion.sdk.domain.pojo.UserToken;
import com.zenrotor.huounion.sdk.plugin.IHuoUnionSDKCallback;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * The game's callback in tests: each result as one line, such as "init 1 初始化成功".
 */
public class GameCallback implements IHuoUnionSDKCallback {
    public final List<String> results = new ArrayList<>();
    public UserToken token;

    /** Idles the main looper until a result starts with the prefix, and returns it. */
    public String await(String prefix) {
        // Polls for up to 5 seconds, and each pass first idles the main looper, since results may
        // be posted there.
        long end = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < end) {
            idle();
            // Every recorded line is scanned, including lines from earlier steps, so tests clear
            // results before waiting again on a prefix already seen.
            for (String result : results) {
                if (result.startsWith(prefix)) {
                    return result;
                }
            }
        }
        // fail throws, so the return below is never reached.
        fail("no result " + prefix + " in " + results);
        return null;
    }

    /** Runs what the main looper holds, then gives the HTTP threads a moment. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
        try {
            // The short sleep lets background request threads finish and post back before the next
            // idle.
            Thread.sleep(10);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public void onInitResult(int code, String msg) {
        results.add("init " + code + " " + msg);
    }

    @Override
    public void onLoginSuccess(UserToken token) {
        // Kept so tests can use the token after login.
        this.token = token;
        results.add("loginSuccess " + token.cp_mem_id);
    }

    @Override
    public void onLoginFail(int code, String msg) {
        results.add("loginFail " + code + " " + msg);
    }

    @Override
    public void onLogoutFinished(int type) {
        results.add("logout " + type);
    }

    @Override
    public void onPaySuccess() {
        results.add("paySuccess");
    }

    @Override
    public void onPayFail(int code, String msg) {
        results.add("payFail " + code + " " + msg);
    }

    @Override
    public void onExitGameResult(int code) {
        results.add("exit " + code);
    }

    @Override
    public void submitRoleEventResult(int resultCode, String msg) {
        results.add("role " + resultCode + " " + msg);
    }
}
