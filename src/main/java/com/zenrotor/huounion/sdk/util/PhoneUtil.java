/*
 * Tells whether the running process is the app's main process by finding this pid and comparing
 * its process name with the package name.
 */
package com.zenrotor.huounion.sdk.util;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

import java.util.List;

/**
 * 进程工具
 */
public class PhoneUtil {

    //当前进程是否为应用主进程(进程名等于包名)
    public static boolean isCurrentMainProcess(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = manager == null ? null : manager.getRunningAppProcesses();
        // When the process list cannot be read, or this pid is not in it, the answer defaults to
        // true.
        if (processes == null) {
            return true;
        }
        int pid = Process.myPid();
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            if (process.pid == pid) {
                return context.getPackageName().equals(process.processName);
            }
        }
        return true;
    }
}
