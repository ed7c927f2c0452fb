package cn.valririo.www.util;

import java.util.Locale;

public class SystemUtil {

    /**
     * 非中文系统即外文版本
     */
    public static boolean isEnLocalVersion() {
        // Only the language is compared, so every Chinese region counts as Chinese.
        return !Locale.CHINESE.getLanguage().equals(Locale.getDefault().getLanguage());
    }

    /**
     * 今天零点 "yyyy-MM-dd 00:00:00"
     */
    public static String getTimeMorning() {
        return DateUtil.getStartDateTime();
    }

    public static String getTimeNow() {
        return DateUtil.getNowDateTimeStr();
    }
}
