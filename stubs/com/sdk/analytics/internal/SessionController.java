/*
 * Stand-in for the analytics SDK's internal package com.sdk.analytics.internal (no registry
 * serves it). Only the members that com.h.analytics calls; reporting goes nowhere.
 */
package com.sdk.analytics.internal;

import android.content.Context;

import java.util.UUID;

public class SessionController {
    private static String sessionId;

    public static String getSessionId() {
        return sessionId;
    }

    public void startSession(Context context) {
        sessionId = UUID.randomUUID().toString();
    }

    public boolean endSession(Context context) {
        if (sessionId == null) {
            return false;
        }
        sessionId = null;
        return true;
    }

    public void saveSession(Context context) {
        PrefsUtil.getPreferences(context).edit().putString("session_id", sessionId).apply();
    }
}
