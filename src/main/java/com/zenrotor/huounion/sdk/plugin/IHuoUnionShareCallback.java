/*
 * Callback that share calls use to report one result code and its message.
 */
package com.zenrotor.huounion.sdk.plugin;

import com.zenrotor.huounion.sdk.domain.NotProguard;

/**
 * 分享结果回调: 1已发送, -1失败
 */
@NotProguard
public interface IHuoUnionShareCallback {
    void onShareResult(int code, String msg);
}
