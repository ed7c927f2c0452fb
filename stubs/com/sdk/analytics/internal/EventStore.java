/*
 * Stand-in for the analytics SDK's internal package com.sdk.analytics.internal (no registry
 * serves it). Only the members that com.h.analytics calls; reporting goes nowhere.
 */
package com.sdk.analytics.internal;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class EventStore {
    private static EventStore instance;
    private final List<String> events = new ArrayList<>();

    public static synchronized EventStore getInstance(Context context) {
        if (instance == null) {
            instance = new EventStore();
        }
        return instance;
    }

    public synchronized void saveEvent(String sessionId, String json, int type) {
        events.add(json);
    }
}
