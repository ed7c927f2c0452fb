// Stand-in for the TBS (X5 web core) SDK's com.tencent.smtt.sdk.QbSdk, which no registry serves.
// A plain stand-in: no X5 core is loaded, so web views are the system WebView; the callback is
// told so at once.
package com.tencent.smtt.sdk;

import android.content.Context;

import java.util.Map;

public class QbSdk {

    public interface PreInitCallback {
        void onCoreInitFinished();

        /**
         * isX5Core is false when the system WebView is used.
         */
        void onViewInitFinished(boolean isX5Core);
    }

    public static void initTbsSettings(Map<String, Object> settings) {
    }

    public static void initX5Environment(Context context, PreInitCallback callback) {
        if (callback != null) {
            callback.onCoreInitFinished();
            callback.onViewInitFinished(false);
        }
    }
}
