/*
 * Holds one process-wide Application set by init. getContext returns null until init has run.
 */
package com.zenrotor.huounion.sdk.app;

import android.app.Application;

/**
 * 保存全局Application
 */
public class AppContextHelper {
    private static Application application;

    public static void init(Application app) {
        application = app;
    }

    public static Application getContext() {
        return application;
    }
}
