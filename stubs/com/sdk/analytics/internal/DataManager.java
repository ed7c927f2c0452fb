/*
 * Stand-in for the analytics SDK's internal package com.sdk.analytics.internal (no registry
 * serves it). Only the members that com.h.analytics calls; reporting goes nowhere.
 */
package com.sdk.analytics.internal;

import android.content.Context;

public class DataManager {
    public static void flush(Context context) {
    }

    public void stop() {
    }
}
