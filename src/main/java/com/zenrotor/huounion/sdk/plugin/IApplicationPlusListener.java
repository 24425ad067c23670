/*
 * Adds a terminate hook for channel proxies that also need Application onTerminate.
 */
package com.zenrotor.huounion.sdk.plugin;

import com.zenrotor.huounion.sdk.domain.NotProguard;

/**
 * 还需要application onTerminate的渠道代理
 */
@NotProguard
public interface IApplicationPlusListener extends IApplicationListener {
    void onProxyTerminate();
}
