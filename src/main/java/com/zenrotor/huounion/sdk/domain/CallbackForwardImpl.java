/*
 * Wraps the game's IHuoUnionSDKCallback and forwards each of the eight callbacks. Each one logs
 * the call, then posts the delegate call through HuoUnionSDK.runOnMainThread, so the game receives
 * results on the main thread whatever thread the channel SDK reported from. With a null delegate
 * every method logs and returns without posting anything. Parameters are declared final so the
 * posted Runnable can capture them.
 */
package com.zenrotor.huounion.sdk.domain;

import com.zenrotor.huounion.sdk.HuoUnionSDK;
import com.zenrotor.huounion.sdk.domain.pojo.UserToken;
import com.zenrotor.huounion.sdk.plugin.IHuoUnionSDKCallback;
import com.zenrotor.huounion.sdk.util.LogUtils;

/**
 * 解决在分渠道SDK的结果回调不在主线程里时, 主动抛到主线程中回调
 */
public class CallbackForwardImpl implements IHuoUnionSDKCallback {
    /**
     * Set once in the constructor; it may be null, and then forwarding becomes logging only.
     */
    private IHuoUnionSDKCallback gameSdkCallback;

    public CallbackForwardImpl(IHuoUnionSDKCallback huoUnionSDKCallback) {
        this.gameSdkCallback = huoUnionSDKCallback;
    }

    @Override
    public void onInitResult(final int code, final String msg) {
        // Logging comes before the null check, so calls are recorded even when no game callback is
        // registered.
        LogUtils.i("callback onInitResult code=" + code + " msg=" + msg);
        if (gameSdkCallback == null) {
            return;
        }

        HuoUnionSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // Runs later on the main thread with the captured code and msg.
                gameSdkCallback.onInitResult(code, msg);
            }
        });
    }

    @Override
    public void onLoginSuccess(final UserToken token) {
        LogUtils.i("callback onLoginSuccess");
        if (gameSdkCallback == null) {
            return;
        }

        HuoUnionSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                gameSdkCallback.onLoginSuccess(token);
            }
        });
    }

    @Override
    public void onLoginFail(final int code, final String msg) {
        LogUtils.i("callback onLoginFail code=" + code + " msg=" + msg);
        if (gameSdkCallback == null) {
            return;
        }

        HuoUnionSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // Code and message reach the game unchanged; this layer does no mapping.
                gameSdkCallback.onLoginFail(code, msg);
            }
        });
    }

    @Override
    public void onLogoutFinished(final int type) {
        LogUtils.i("callback onLogoutFinished type=" + type);
        if (gameSdkCallback == null) {
            return;
        }

        HuoUnionSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // type is forwarded as received: in this code, the channels pass 0 for logout and
                // 1 for an account switch, and BaseServerCallback passes -1 on server code 1016.
                gameSdkCallback.onLogoutFinished(type);
            }
        });
    }

    @Override
    public void onPaySuccess() {
        LogUtils.i("callback onPaySuccess");
        if (gameSdkCallback == null) {
            return;
        }

        HuoUnionSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // Pay success carries no data; the game learns only that the payment finished.
                gameSdkCallback.onPaySuccess();
            }
        });
    }

    @Override
    public void onPayFail(final int code, final String msg) {
        LogUtils.i("callback onPayFail code=" + code + " msg=" + msg);
        if (gameSdkCallback == null) {
            return;
        }

        HuoUnionSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // Failure code and message pass through unchanged, for example -1 from the test or
                // failed pay channel.
                gameSdkCallback.onPayFail(code, msg);
            }
        });
    }

    @Override
    public void onExitGameResult(final int code) {
        LogUtils.i("callback onExitGameResult code=" + code);
        if (gameSdkCallback == null) {
            return;
        }

        HuoUnionSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // Exit result code goes to the game on the main thread like the other results.
                gameSdkCallback.onExitGameResult(code);
            }
        });
    }

    @Override
    public void submitRoleEventResult(final int resultCode, final String msg) {
        LogUtils.i("callback submitRoleEventResult code=" + resultCode + " msg=" + msg);
        if (gameSdkCallback == null) {
            return;
        }

        HuoUnionSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // Role submission result is forwarded with its code and message as given.
                gameSdkCallback.submitRoleEventResult(resultCode, msg);
            }
        });
    }
}
