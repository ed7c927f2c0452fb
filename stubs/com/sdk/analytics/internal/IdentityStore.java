/*
 * Stand-in for the analytics SDK's internal package com.sdk.analytics.internal (no registry
 * serves it). Only the members that com.h.analytics calls; reporting goes nowhere.
 */
package com.sdk.analytics.internal;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class IdentityStore {
    private static IdentityStore instance;
    private final SharedPreferences preferences;

    private IdentityStore(Context context) {
        preferences = PrefsUtil.getPreferences(context);
    }

    public static synchronized IdentityStore getInstance(Context context) {
        if (instance == null) {
            instance = new IdentityStore(context.getApplicationContext());
        }
        return instance;
    }

    public String getDeviceId() {
        String id = preferences.getString("device_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            preferences.edit().putString("device_id", id).apply();
        }
        return id;
    }

    public String getChannel() {
        return preferences.getString("channel", "");
    }

    public int getVersionCode() {
        return preferences.getInt("version_code", 0);
    }

    public void saveProfile(String provider, String uid) {
        preferences.edit().putString("provider", provider).putString("uid", uid).apply();
    }

    public String[] loadProfile() {
        String provider = preferences.getString("provider", null);
        String uid = preferences.getString("uid", null);
        if (provider == null || uid == null) {
            return null;
        }
        return new String[]{provider, uid};
    }
}
