/*
 * Mutable static upload settings: an enable flag, a suffix, primary and backup log endpoints, and
 * a size cap of 2097152 bytes (2 MiB).
 */
package com.h.analytics;

public class UploadConfig {
    public static boolean uploadEnabled = true;
    public static String uploadSuffix = "";
    public static String logUrl = "http://alog.umeng.com/app_logs";
    public static String backupLogUrl = "http://alog.umengcloud.com/app_logs";
    public static long maxLogSize = 2097152;
    /**
     * Filled once at class initialisation, so later changes to logUrl or backupLogUrl do not
     * update this array.
     */
    public static String[] logUrls = {logUrl, backupLogUrl};
}
