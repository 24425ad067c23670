/*
 * Application hooks for a channel proxy: create, attaching the base context, and configuration
 * changes.
 */
package com.zenrotor.huounion.sdk.plugin;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import com.zenrotor.huounion.sdk.domain.NotProguard;

/**
 * 渠道application代理, 由meta-data HUO_CHANNEL_APP_NAME指定
 */
@NotProguard
public interface IApplicationListener {
    void onProxyCreate(Application application);

    void onProxyAttachBaseContext(Application application, Context base);

    void onProxyConfigurationChanged(Configuration config);
}
