/*
 * Process-wide analytics settings held as mutable static fields, plus lazily cached device and
 * install identity values. Each getter fills its cache on the first call that finds it empty, then
 * returns the cached value. The device id first tries DeviceUtil and falls back to IdentityStore.
 * An empty or zero result is not cached, so the next call looks it up again.
 */
package com.h.analytics;

import android.content.Context;
import android.text.TextUtils;

import com.sdk.analytics.internal.DeviceUtil;
import com.sdk.analytics.internal.IdentityStore;

public class AnalyticsConfig {
    public static String userId = "";
    public static String sessionId = "";
    public static String appKey = null;
    public static String appSecret = null;

    public static boolean reportEnabled = true;

    public static boolean debugMode = true;

    public static long sessionTimeout = 30000;

    public static boolean crashLogEnabled = false;
    public static int reportPolicy = 0;

    /**
     * Package-private, so only code in this package can assign it; getLocation returns this same
     * array, not a copy.
     */
    static double[] location = null;

    private static String deviceId = null;

    private static String deviceSerial = null;

    private static String channelId = null;

    private static int versionCode = 0;

    public static String getDeviceId(Context context) {
        // The assignment sits inside the condition: DeviceUtil is asked only when the cache is
        // empty, and IdentityStore only when DeviceUtil also gives an empty value.
        if (TextUtils.isEmpty(deviceId) && TextUtils.isEmpty(deviceId = DeviceUtil.getDeviceId(context))) {
            deviceId = IdentityStore.getInstance(context).getDeviceId();
        }
        return deviceId;
    }

    public static String getDeviceSerial(Context context) {
        if (TextUtils.isEmpty(deviceSerial)) {
            deviceSerial = DeviceUtil.getSerial(context);
        }
        return deviceSerial;
    }

    public static double[] getLocation() {
        return location;
    }

    public static String getChannelId(Context context) {
        if (TextUtils.isEmpty(channelId)) {
            channelId = IdentityStore.getInstance(context).getChannel();
        }
        return channelId;
    }

    public static int getVersionCode(Context context) {
        // Zero means not loaded yet, so a stored version code of 0 is fetched again on every call.
        if (versionCode == 0) {
            versionCode = IdentityStore.getInstance(context).getVersionCode();
        }
        return versionCode;
    }

    public static String getSdkVersion(Context context) {
        // Constant value; the context parameter is not read.
        return "6.1.4";
    }
}
