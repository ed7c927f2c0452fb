package cn.valririo.www.e;

import cn.valririo.www.log.AppLog;

/**
 * 日志（同 AppLog.printLong）
 */
public class a_2 {

    /**
     * Passes any object straight to AppLog.printLong.
     */
    public static void R(Object message) {
        AppLog.printLong(message);
    }
}
