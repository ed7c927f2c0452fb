// Stand-in for the iFlytek speech SDK's com.iflytek.cloud.Setting (a cloud speech service), which
// no registry serves. A plain stand-in: it only keeps the flag.
package com.iflytek.cloud;

public class Setting {

    private static boolean showLog;

    public static void setShowLog(boolean show) {
        showLog = show;
    }
}
