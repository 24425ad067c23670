/*
 * Sends the startup request and relays SDK-level results to the game. init counts app launches in
 * private preferences and sends that count with the startup call. On success it stores the login
 * URL, check flag and update info on HuoUnionSDK. On failure it logs and, if asked, falls back to
 * the base callback's error handling. onResult and onExitResult pass init and exit codes to the
 * game callback held by HuoUnionSDK, and drop them when none is set.
 */
package com.zenrotor.huounion.sdk.app;

import android.content.Context;
import android.content.SharedPreferences;

import com.zenrotor.huounion.sdk.HuoUnionSDK;
import com.zenrotor.huounion.sdk.domain.BaseServerCallback;
import com.zenrotor.huounion.sdk.domain.NetworkApi;
import com.zenrotor.huounion.sdk.domain.pojo.Result;
import com.zenrotor.huounion.sdk.domain.pojo.UnionSdkInit;
import com.zenrotor.huounion.sdk.plugin.IHuoUnionSDKCallback;
import com.zenrotor.huounion.sdk.util.LogUtils;

/**
 * 启动请求及初始化、退出结果的回调
 */
public class HuoUnionAppFetcher {
    private static final String PREFS_NAME = "huounion_app";
    private static final String KEY_OPEN_CNT = "open_cnt";

    /**
     * 发送启动请求, 保存登录地址、审核标记和更新信息
     *
     * @param showError 失败时是否弹出提示
     */
    public static void init(final boolean showError) {
        // AppContextHelper.init must have run first, because the preferences come from the stored
        // Application.
        SharedPreferences prefs = AppContextHelper.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // A missing key reads as 0, so the first call sends 1, and each later init adds one. apply
        // writes asynchronously, and the new count is sent either way.
        int openCnt = prefs.getInt(KEY_OPEN_CNT, 0) + 1;
        prefs.edit().putInt(KEY_OPEN_CNT, openCnt).apply();
        NetworkApi.getInstance().appInit(openCnt).enqueue(new BaseServerCallback<UnionSdkInit>() {
            @Override
            public void onSuccess(UnionSdkInit result, String message) {
                // A success with no data body leaves the earlier login URL, check flag and update
                // info unchanged.
                if (result == null) {
                    return;
                }
                HuoUnionSDK.getInstance().setLoginUrl(result.login_url);
                HuoUnionSDK.getInstance().setIsCheck(result.check);
                HuoUnionSDK.getInstance().setUpdateInfo(result.update_info);
            }

            @Override
            public void onError(Result<UnionSdkInit> result, String message) {
                LogUtils.e("startup fail code=" + result.code + " msg=" + message);
                // Without showError the failure is only logged.
                if (showError) {
                    super.onError(result, message);
                }
            }
        });
    }

    //初始化结果
    public static void onResult(int code, String msg) {
        IHuoUnionSDKCallback callback = HuoUnionSDK.getInstance().getGameCallback();
        if (callback != null) {
            callback.onInitResult(code, msg);
        }
    }

    //退出结果
    public static void onExitResult(int code) {
        IHuoUnionSDKCallback callback = HuoUnionSDK.getInstance().getGameCallback();
        if (callback != null) {
            callback.onExitGameResult(code);
        }
    }
}
