package cn.valririo.www.log;

public class Logger {

    private static final String TAG = "Logger";

    public static void debug(String message) {
        // Every message goes under the single tag "Logger".
        AppLog.debugLog(TAG, message);
    }
}
