/*
 * Stand-in for the analytics SDK's internal package com.sdk.analytics.internal (no registry
 * serves it). Only the members that com.h.analytics calls; reporting goes nowhere.
 */
package com.sdk.analytics.internal;

import android.app.Activity;
import android.content.Context;

public class ActivityMonitor {
    private Activity activity;

    public ActivityMonitor(Activity activity) {
        this.activity = activity;
    }

    public static void saveState(Context context) {
    }

    public void stop() {
        activity = null;
    }
}
