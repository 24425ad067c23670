/*
 * Turns all LogUtils output on or off according to the debug flag.
 */
package com.zenrotor.huounion.sdk.util;

/**
 * 日志开关: 只在调试模式下输出
 */
public class HuoUnionLog {

    public static void initialize(boolean debug) {
        LogUtils.getConfig().setLogSwitch(debug);
    }
}
