/*
 * A single shared handler placed in front of the previous default handler; it logs the stack
 * trace, then passes the exception on.
 */
package com.sydelio.sydelio.utils;

import android.content.Context;

/**
 * Logs an uncaught exception before handing it to the default handler.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static final CrashHandler instance = new CrashHandler();
    private Thread.UncaughtExceptionHandler defaultHandler;

    public static CrashHandler getInstance() {
        return instance;
    }

    public void init(Context context) {
        // Without this check, a second init would save this handler as its own successor, and it
        // would then call itself.
        if (Thread.getDefaultUncaughtExceptionHandler() != this) {
            defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        XLog.e("CrashHandler", android.util.Log.getStackTraceString(e));
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(t, e);
        }
    }
}
