/*
 * Application subclass that forwards create, attach, terminate and configuration events to the
 * HuoUnionSDK singleton. Android calls attachBaseContext before onCreate. Attach loads the
 * configuration and any channel application listener, and create then starts the SDK and installs
 * the crash handler. Apart from MultiDex and termination, the work runs only in the main process.
 */
package com.zenrotor.huounion.sdk;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.support.multidex.MultiDex;

import com.zenrotor.huounion.sdk.domain.NotProguard;
import com.zenrotor.huounion.sdk.util.PhoneUtil;

/**
 * 联运sdk的application 代理，该类必须在游戏中注册，申明
 */
@NotProguard
@SuppressLint("Registered")
public class HuoUnionApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // Secondary processes skip SDK start-up and the crash handler.
        if (!PhoneUtil.isCurrentMainProcess(this)) {
            return;
        }
        HuoUnionSDK.getInstance().onAppCreate(this);
        CrashHandler.getInstance().install();
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex goes in for every process, and before the SDK loads the channel application
        // class by name, so classes in secondary dex files can be found.
        MultiDex.install(base);
        if (!PhoneUtil.isCurrentMainProcess(this)) {
            return;
        }
        HuoUnionSDK.getInstance().onAppAttachBaseContext(this, base);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        // Unlike the other callbacks, termination is forwarded without the main-process check.
        HuoUnionSDK.getInstance().onAppTerminate();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (!PhoneUtil.isCurrentMainProcess(this)) {
            return;
        }
        HuoUnionSDK.getInstance().onConfigurationChanged(newConfig);
    }
}
