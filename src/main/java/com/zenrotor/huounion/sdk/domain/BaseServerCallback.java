/*
 * Adapts Retrofit callbacks for Result responses into onSuccess and onError. An HTTP success with
 * code 200 delivers the data and message, code 1016 shows the message and forces a logout, and any
 * other code goes to onError. A non-successful HTTP status or a transport failure is wrapped in a
 * synthetic Result with code -1, so onError always receives a Result.
 */
package com.zenrotor.huounion.sdk.domain;

import com.zenrotor.huounion.sdk.app.ToastUtils;
import com.zenrotor.huounion.sdk.domain.pojo.Result;
import com.zenrotor.huounion.sdk.retrofit2.Call;
import com.zenrotor.huounion.sdk.retrofit2.Callback;
import com.zenrotor.huounion.sdk.retrofit2.Response;
import com.zenrotor.huounion.sdk.user.HuoUnionUserFetcher;

/**
 * 服务器callback, 调用方必须实现{@link #onSuccess}, 默认的{@link #onError}弹出错误提示
 */
public abstract class BaseServerCallback<T> implements Callback<Result<T>> {
    public abstract void onSuccess(T result, String message);

    public void onError(Result<T> result, String message) {
        ToastUtils.show(message);
    }

    @Override
    public void onResponse(Call<Result<T>> call, Response<Result<T>> response) {
        if (response.isSuccessful()) {
            Result<T> result = response.body();
            // Code 1016 never reaches onError, so subclasses cannot handle it; the logout is
            // reported with type -1.
            if (result.code == 200) {
                onSuccess(result.data, result.msg);
            }else if (result.code == 1016) {//返回码1016时提示并登出
                ToastUtils.show(result.msg);
                HuoUnionUserFetcher.onLogoutFinished(-1);
            } else {
                onError(result, result.msg);
            }
        } else {
            submitError("格式解析出错，请稍后重试");
        }
    }

    @Override
    public void onFailure(Call<Result<T>> call, Throwable t) {
        t.printStackTrace();
        // NoNetworkException gets a message about network settings; any other throwable is
        // reported as a busy server.
        if (t instanceof NoNetworkException) {
            submitError("网络不给力哦，请检查网络设置");
        } else {
            submitError("服务器忙，请稍后重试");
        }
    }

    private void submitError(String error) {
        // Code -1 with the message lets onError overrides treat local and server failures the same
        // way.
        Result<T> result = new Result<>();
        result.code = -1;
        result.msg = error;
        onError(result, result.msg);
    }
}
