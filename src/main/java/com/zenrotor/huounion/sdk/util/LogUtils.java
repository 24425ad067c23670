/*
 * Joins log arguments into one message and writes it to android.util.Log under one shared tag,
 * filtered by a global switch and a minimum level held in Config.
 */
package com.zenrotor.huounion.sdk.util;

import android.util.Log;

/**
 * 日志工具, 输出到android.util.Log
 */
public class LogUtils {
    private static final String BORDER = "────────────────────────────────";
    private static final Config CONFIG = new Config();

    public static Config getConfig() {
        return CONFIG;
    }

    public static void i(Object... contents) {
        log(Log.INFO, contents);
    }

    public static void e(Object... contents) {
        log(Log.ERROR, contents);
    }

    private static void log(int level, Object... contents) {
        // Levels follow android.util.Log. With the default VERBOSE filter everything passes, and
        // after setConsoleFilter(Log.ERROR), calls to i (INFO) are dropped while calls to e still
        // print.
        if (!CONFIG.logSwitch || level < CONFIG.consoleFilter) {
            return;
        }
        StringBuilder msg = new StringBuilder();
        for (Object content : contents) {
            if (msg.length() > 0) {
                msg.append(' ');
            }
            // Arguments are joined with single spaces, and a Throwable becomes its full stack
            // trace, so e("read x fail", ex) gives "read x fail" followed by the trace.
            msg.append(content instanceof Throwable ? Log.getStackTraceString((Throwable) content) : String.valueOf(content));
        }
        // With borders on, the message sits between two separator lines inside one Log entry.
        String text = CONFIG.borderSwitch ? BORDER + "\n" + msg + "\n" + BORDER : msg.toString();
        Log.println(level, CONFIG.globalTag, text);
    }

    public static class Config {
        /**
         * Shared by every call, so a change made through getConfig applies to all later logging.
         */
        private boolean logSwitch = true;
        private String globalTag = "LogUtils";
        private boolean borderSwitch = true;
        private int consoleFilter = Log.VERBOSE;

        public Config setLogSwitch(boolean logSwitch) {
            this.logSwitch = logSwitch;
            return this;
        }

        public Config setGlobalTag(String globalTag) {
            this.globalTag = globalTag;
            return this;
        }

        public Config setBorderSwitch(boolean borderSwitch) {
            this.borderSwitch = borderSwitch;
            return this;
        }

        //低于该级别的日志不输出
        public Config setConsoleFilter(int consoleFilter) {
            this.consoleFilter = consoleFilter;
            return this;
        }
    }
}
