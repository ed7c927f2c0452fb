/*
 * Stand-in for the analytics SDK's internal package com.sdk.analytics.internal (no registry
 * serves it). Only the members that com.h.analytics calls; reporting goes nowhere.
 */
package com.sdk.analytics.internal;

public abstract class SafeTask implements Runnable {
    public abstract void execute();

    @Override
    public void run() {
        try {
            execute();
        } catch (Throwable e) {
            if (SdkLog.enabled) {
                SdkLog.error("task failed", e);
            }
        }
    }
}
