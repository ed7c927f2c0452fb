/*
 * Stand-in for the analytics SDK's internal package com.sdk.analytics.internal (no registry
 * serves it). Only the members that com.h.analytics calls; reporting goes nowhere.
 */
package com.sdk.analytics.internal;

import android.content.Context;

public class AnalyticsStore {
    private static AnalyticsStore instance;

    public static synchronized AnalyticsStore getInstance(Context context) {
        if (instance == null) {
            instance = new AnalyticsStore();
        }
        return instance;
    }

    public AnalyticsStore getStore(Context context) {
        return this;
    }

    public void save(Context context) {
    }

    public void clear() {
    }
}
