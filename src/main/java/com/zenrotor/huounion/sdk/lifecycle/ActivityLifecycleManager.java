/*
 * Forwards the lifecycle of one marked activity to HuoUnionSDK. The constructor registers with the
 * Application, so the callbacks fire for every activity in the process. Each handler ignores every
 * activity except the one passed to register. Start, resume, pause and stop map one to one. On
 * destroy the mark is cleared first, and then HuoUnionSDK.onDestroy and exitSdk run. Create and
 * save-state events are not forwarded.
 */
package com.zenrotor.huounion.sdk.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.zenrotor.huounion.sdk.HuoUnionSDK;

/**
 * 监听游戏主活动的生命周期并转给联运sdk
 */
public class ActivityLifecycleManager implements Application.ActivityLifecycleCallbacks {
    private Activity mainActivity;

    public ActivityLifecycleManager(Application application) {
        application.registerActivityLifecycleCallbacks(this);
    }

    //标记游戏主活动
    public void register(Activity activity) {
        // Replaces any earlier mark, since only one activity is tracked. Until this is called,
        // nothing is forwarded.
        mainActivity = activity;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (activity == mainActivity) {
            HuoUnionSDK.getInstance().onStart();
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        if (activity == mainActivity) {
            HuoUnionSDK.getInstance().onResume();
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        if (activity == mainActivity) {
            HuoUnionSDK.getInstance().onPause();
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (activity == mainActivity) {
            HuoUnionSDK.getInstance().onStop();
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (activity == mainActivity) {
            // Cleared before the SDK calls, so a later activity is not matched until register is
            // called again.
            mainActivity = null;
            HuoUnionSDK.getInstance().onDestroy();
            HuoUnionSDK.getInstance().exitSdk();
        }
    }
}
