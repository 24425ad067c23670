/*
 * Handles the outcome of channel logins and logouts: it updates the user and tokens held by
 * HuoUnionSDK and forwards each result to the game callback. A verified login also starts an
 * online heartbeat on the main looper, which repeats until a logout or the next login clears it.
 * All calls share one static handler and task, so removing that task stops every pending beat.
 */
package com.zenrotor.huounion.sdk.user;

import android.os.Handler;
import android.os.Looper;

import com.zenrotor.huounion.sdk.HuoUnionSDK;
import com.zenrotor.huounion.sdk.app.ToastUtils;
import com.zenrotor.huounion.sdk.domain.BaseServerCallback;
import com.zenrotor.huounion.sdk.domain.NetworkApi;
import com.zenrotor.huounion.sdk.domain.pojo.Mem;
import com.zenrotor.huounion.sdk.domain.pojo.Result;
import com.zenrotor.huounion.sdk.domain.pojo.User;
import com.zenrotor.huounion.sdk.domain.pojo.UserToken;
import com.zenrotor.huounion.sdk.plugin.IHuoUnionSDKCallback;
import com.zenrotor.huounion.sdk.util.LogUtils;

/**
 * 登录、注销结果的处理, 以及登录期间的在线心跳
 */
public class HuoUnionUserFetcher {
    //在线心跳间隔
    public static final long ONLINE_LOG_INTERVAL = 60 * 1000;

    private static final Handler onlineLogHandler = new Handler(Looper.getMainLooper());
    /**
     * The task schedules itself again after sending, whatever the request's outcome, so one post
     * keeps the heartbeat going. The interval of 60 * 1000 ms gives one request per minute.
     */
    private static final Runnable onlineLogTask = new Runnable() {
        @Override
        public void run() {
            NetworkApi.getInstance().onlineLog().enqueue(new BaseServerCallback<Object>() {
                @Override
                public void onSuccess(Object result, String message) {
                    LogUtils.i("online log sent");
                }

                @Override
                public void onError(Result<Object> result, String message) {
                    LogUtils.e("online log fail code=" + result.code + " msg=" + message);
                }
            });
            onlineLogHandler.postDelayed(this, ONLINE_LOG_INTERVAL);
        }
    };

    //服务器测试账号
    public static void testLogin(BaseServerCallback<User> callback) {
        NetworkApi.getInstance().testUserLogin().enqueue(callback);
    }

    //渠道登录成功, 用渠道账号请求联运登录
    public static void accountSuccess(Mem mem) {
        // The channel account is sent to the transform request, and the channel member id goes to
        // the verify callback.
        NetworkApi.getInstance().transformLogin(mem).enqueue(new UserVerifyCallback(mem.mem_id));
    }

    //渠道登录失败或取消
    public static void accountResult(int code, String msg, boolean showToast) {
        if (showToast) {
            ToastUtils.show(msg);
        }
        IHuoUnionSDKCallback callback = HuoUnionSDK.getInstance().getGameCallback();
        if (callback != null) {
            callback.onLoginFail(code, msg);
        }
    }

    public static void onUserVerifySuccess(User user, UserToken token) {
        HuoUnionSDK.getInstance().setUser(user);
        HuoUnionSDK.getInstance().setSdkToken(token);
        // Ends a pending account switch that switchLogin flagged.
        HuoUnionUser.getInstance().isSwitchLogin = false;
        // Any beat left from an earlier login is removed first, so repeated logins keep exactly
        // one pending task instead of several.
        onlineLogClose();
        onlineLogHandler.postDelayed(onlineLogTask, ONLINE_LOG_INTERVAL);
        IHuoUnionSDKCallback callback = HuoUnionSDK.getInstance().getGameCallback();
        if (callback != null) {
            callback.onLoginSuccess(token);
        }
    }

    public static void onUserVerifyError(Result<User> result) {
        // Verification errors reach the game as onLoginFail with the server's code and message,
        // without a toast.
        accountResult(result.code, result.msg, false);
    }

    //注销结果: 0注销, 1切换账号, -1登录失效
    public static void onLogoutFinished(int type) {
        // State is cleared before the game hears of the logout, so code in onLogoutFinished
        // already sees no user. The token becomes an empty string, not null.
        HuoUnionSDK.getInstance().setSdkToken(null);
        HuoUnionSDK.getInstance().setUser(null);
        HuoUnionSDK.getInstance().setToken("");
        onlineLogClose();
        IHuoUnionSDKCallback callback = HuoUnionSDK.getInstance().getGameCallback();
        if (callback != null) {
            callback.onLogoutFinished(type);
        }
    }

    public static void onlineLogClose() {
        onlineLogHandler.removeCallbacks(onlineLogTask);
    }
}
