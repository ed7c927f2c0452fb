package cn.valririo.www.util;

public class TimeUtil {

    /**
     * Now, as "yyyy-MM-dd HH:mm:ss".
     */
    public static String getDateTimeStr() {
        return DateUtil.getNowDateTimeStr();
    }

    public static String getCurrentDateTime() {
        return DateUtil.getNowDateTimeStr();
    }
}
