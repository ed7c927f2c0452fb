/*
 * Stand-in for the analytics SDK's internal package com.sdk.analytics.internal (no registry
 * serves it). Only the members that com.h.analytics calls; reporting goes nowhere.
 */
package com.sdk.analytics.internal;

import android.util.Log;

public class ThrowableUtil {
    public static String toStackString(Throwable error) {
        return Log.getStackTraceString(error);
    }
}
