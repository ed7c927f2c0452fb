package com.h.analytics;

import android.app.Activity;
import android.content.Context;

import com.sdk.analytics.internal.ActivityMonitor;
import com.sdk.analytics.internal.SafeTask;

// Attaches an activity monitor when the captured context is an activity
class ActivityTrackerTask extends SafeTask {
    Context context;
    AnalyticsCore core;

    @Override
    public void execute() {
        // With a non-Activity context, activityTracker keeps its previous value.
        if (this.context instanceof Activity) {
            this.core.activityTracker = new ActivityMonitor((Activity) this.context);
        }
    }
}
