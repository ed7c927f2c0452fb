// Stand-in for the Bugly SDK's com.tencent.bugly.crashreport.CrashReport (Tencent's cloud crash
// reporting), which no registry serves. A plain stand-in: nothing is sent anywhere.
package com.tencent.bugly.crashreport;

import android.content.Context;

public class CrashReport {

    private static volatile boolean enabled;
    private static volatile String userId;

    public static void initCrashReport(Context context) {
    }

    public static void enableBugly(boolean enable) {
        enabled = enable;
    }

    public static void setUserId(String id) {
        userId = id;
    }
}
