/*
 * Records an uncaught exception's stack trace, with its cause chain, to the local log. It then
 * passes the exception to the default handler that was in place when install ran. With no such
 * handler, it tears down the SDK's activity listener and ends the process. Nothing is caught until
 * install has been called.
 */
package com.zenrotor.huounion.sdk;

import com.zenrotor.huounion.sdk.local.LocalLogWriter;
import com.zenrotor.huounion.sdk.util.CloseUtils;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * 全局未捕获异常处理，记录异常堆栈后交给原处理器
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    public static CrashHandler getInstance() {
        return CrashHandlerHolder.instance;
    }

    /**
     * A holder class creates the single instance lazily on first getInstance, using class
     * initialization rather than locking.
     */
    private static class CrashHandlerHolder {
        private static CrashHandler instance = new CrashHandler();
    }


    private Thread.UncaughtExceptionHandler defaultHandler;

    public void install() {
        // The previous handler is kept so that it still runs after the trace has been logged.
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        logException(e);
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(t, e);
        } else {
            // With no earlier handler, the activity listener is destroyed and the process exits
            // with status 0.
            HuoUnionSDK.getInstance().onDestroy();
            System.exit(0);
        }
    }

    /**
     * 记录异常堆栈
     */
    private boolean logException(Throwable e) {
        if (e == null) {
            return false;
        }
        //记录异常堆栈
        StringWriter crashStringWriter = new StringWriter();
        PrintWriter crashWriter = new PrintWriter(crashStringWriter);
        e.printStackTrace(crashWriter);
        Throwable cause = e.getCause();
        // Walks the cause chain so that each nested cause is also written into the same buffer
        // before it goes to the log.
        while (cause != null) {
            cause.printStackTrace(crashWriter);
            cause = cause.getCause();
        }
        LocalLogWriter.getInstance().write(crashStringWriter.toString());
        CloseUtils.closeIO(crashWriter, crashStringWriter);
        return true;
    }
}
