/*
 * Shows a short toast from any thread by posting to the main looper. Empty or null text, or no
 * Application in AppContextHelper, is dropped silently.
 */
package com.zenrotor.huounion.sdk.app;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * 在主线程中弹出提示
 */
public class ToastUtils {

    public static void show(final String msg) {
        if (TextUtils.isEmpty(msg) || AppContextHelper.getContext() == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(AppContextHelper.getContext(), msg, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
