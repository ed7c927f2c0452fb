/*
 * Stand-in for the analytics SDK's internal package com.sdk.analytics.internal (no registry
 * serves it). Only the members that com.h.analytics calls; reporting goes nowhere.
 */
package com.sdk.analytics.internal;

import android.util.Log;

public class SdkLog {
    private static final String TAG = "analytics";
    public static boolean enabled = false;

    public static void debug(String msg) {
        if (enabled) {
            Log.d(TAG, msg);
        }
    }

    public static void error(String msg, Throwable e) {
        Log.e(TAG, msg, e);
    }
}
