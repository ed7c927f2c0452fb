/*
 * Stand-in for the analytics SDK's internal package com.sdk.analytics.internal (no registry
 * serves it). Only the members that com.h.analytics calls; reporting goes nowhere.
 */
package com.sdk.analytics.internal;

public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private CrashListener listener;
    private Thread.UncaughtExceptionHandler previous;

    public void setListener(CrashListener listener) {
        this.listener = listener;
        if (previous == null && Thread.getDefaultUncaughtExceptionHandler() != this) {
            previous = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable error) {
        if (listener != null) {
            listener.onAppCrash(error);
        }
        if (previous != null) {
            previous.uncaughtException(thread, error);
        }
    }
}
