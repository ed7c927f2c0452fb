/*
 * Caches the signed-in provider and uid in a static two-element array backed by IdentityStore.
 * Saving updates memory at once and persists only when a context is given. Loading prefers memory
 * when both entries are set, then the store, else null.
 */
package com.h.analytics;

import android.content.Context;
import android.text.TextUtils;

import com.sdk.analytics.internal.IdentityStore;

public class ProfileStore {
    /**
     * loadProfile returns this same array, so callers see the live cache and changes they make to
     * it.
     */
    private static String[] savedProfile = new String[2];

    public static void saveProfile(Context context, String provider, String uid) {
        savedProfile[0] = provider;
        savedProfile[1] = uid;
        // With a null context the pair stays in memory only and is lost when the process ends.
        if (context != null) {
            IdentityStore.getInstance(context).saveProfile(provider, uid);
        }
    }

    public static String[] loadProfile(Context context) {
        // Memory is used only when both entries are non-empty; a half-filled cache falls through
        // to the store.
        if (!TextUtils.isEmpty(savedProfile[0]) && !TextUtils.isEmpty(savedProfile[1])) {
            return savedProfile;
        }
        if (context != null) {
            String[] stored = IdentityStore.getInstance(context).loadProfile();
            if (stored != null) {
                // Copies the stored entries into the shared array rather than keeping the store's
                // array.
                savedProfile[0] = stored[0];
                savedProfile[1] = stored[1];
                return savedProfile;
            }
        }
        return null;
    }
}
