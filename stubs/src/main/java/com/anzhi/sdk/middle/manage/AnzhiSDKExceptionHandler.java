// Stand-in for the Anzhi game SDK (anzhi): crash handler; passes the crash on to the handler that was set before it.
package com.anzhi.sdk.middle.manage;

import android.app.Application;

public class AnzhiSDKExceptionHandler implements Thread.UncaughtExceptionHandler {
    private final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();

    public AnzhiSDKExceptionHandler(Application application) {
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        if (previous != null) {
            previous.uncaughtException(thread, throwable);
        }
    }
}
