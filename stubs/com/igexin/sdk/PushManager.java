// Stand-in for the Getui push SDK's com.igexin.sdk.PushManager (a cloud push service), which no
// registry serves. A plain stand-in: the device is never registered, so it has no client id.
package com.igexin.sdk;

import android.content.Context;

public class PushManager {

    private static final PushManager INSTANCE = new PushManager();

    public static PushManager getInstance() {
        return INSTANCE;
    }

    /**
     * The push client id, or null while the device is not registered.
     */
    public String getClientid(Context context) {
        return null;
    }
}
