package cn.valririo.www.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期时间（Kotlin 代码用），字符串格式同 DateUtil
 */
public class DatetimeUtil {

    public static String dateToString(Date date) {
        // null stays null.
        return DateUtil.formatDateDefault(date);
    }

    public static Date parseDateTime(String dateTime) {
        return DateUtil.parseDateTime(dateTime);
    }

    public static Date stringToDate(String dateTime) {
        return DateUtil.parseDateTime(dateTime);
    }

    public static Date getDateTime() {
        return new Date();
    }

    public static String getDateTimeStr() {
        return DateUtil.getNowDateTimeStr();
    }

    public static String getCurDateTime() {
        return DateUtil.getNowDateTimeStr();
    }

    public static String getNowDateTimeStr() {
        return DateUtil.getNowDateTimeStr();
    }

    public static String getNowDate() {
        return DateUtil.getNowDate();
    }

    public static String getNowTime() {
        return new SimpleDateFormat("HH:mm:ss", Locale.US).format(new Date());
    }

    /**
     * "onlyTime" 只取时分（HH:mm），其它 pattern 按 SimpleDateFormat 输出
     */
    public static String formatDate(Date date, String pattern) {
        if ("onlyTime".equals(pattern)) {
            pattern = "HH:mm";
        }
        return new SimpleDateFormat(pattern, Locale.US).format(date);
    }

    /**
     * 星期几：星期一为 1 … 星期日为 7
     */
    public static int getDayOfWeek(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Calendar counts Sunday as 1 and Saturday as 7; minus one makes Monday 1, and Sunday's 0
        // becomes 7.
        int day = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        return day == 0 ? 7 : day;
    }

    /**
     * end - start，整分钟
     */
    public static int diffMinutes(Date end, Date start) {
        // Truncates toward zero: 90 seconds gives 1, minus 90 seconds gives -1.
        return (int) ((end.getTime() - start.getTime()) / 60000);
    }

    public static int diffHours(Date end, Date start) {
        return (int) ((end.getTime() - start.getTime()) / 3600000);
    }
}
