package cn.valririo.www.util;

import cn.valririo.www.log.AppLog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 日期时间工具。数据库与接口里的时间都是 "yyyy-MM-dd HH:mm:ss" 的本地时间字符串，日期是
 * "yyyy-MM-dd"，所以同格式的字符串可以直接按字典序比较。
 */
public class DateUtil {

    public static final String DATE_TIME_PATTERN = "yyyy-MM-dd HH:mm:ss";
    public static final String DATE_PATTERN = "yyyy-MM-dd";
    public static final String DATE_TIME_MILLIS_PATTERN = "yyyy-MM-dd HH:mm:ss.SSS";

    /**
     * Locale.US keeps ASCII digits whatever the device language, so the strings stay comparable
     * and parseable.
     */
    private static SimpleDateFormat format(String pattern) {
        // SimpleDateFormat is not thread safe: one per call
        return new SimpleDateFormat(pattern, Locale.US);
    }

    // ---------------------------------------------------------------- now

    public static String getNowDateTimeStr() {
        return format(DATE_TIME_PATTERN).format(new Date());
    }

    public static String getNowDateTime() {
        return getNowDateTimeStr();
    }

    public static String getDateTime() {
        return getNowDateTimeStr();
    }

    public static String getNowDate() {
        return format(DATE_PATTERN).format(new Date());
    }

    public static String getNowDateCompact() {
        return format("yyyyMMdd").format(new Date());
    }

    public static String getNowTimestampCompact() {
        return format("yyyyMMddHHmmss").format(new Date());
    }

    /**
     * 当前时间，精确到毫秒
     */
    public static String getCurrentTimestampMillis() {
        return format(DATE_TIME_MILLIS_PATTERN).format(new Date());
    }

    /**
     * 当前 UTC 时间，精确到毫秒（登录推送服务用）
     */
    public static String getNowDateTimeMillisAdjusted() {
        SimpleDateFormat sdf = format(DATE_TIME_MILLIS_PATTERN);
        // Unlike the rest of this class, this one gives UTC, not local time.
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        return sdf.format(new Date());
    }

    /**
     * 今天 00:00:00
     */
    public static String getStartDateTime() {
        return getNowDate() + " 00:00:00";
    }

    /**
     * 今天 23:59:59
     */
    public static String getEndDateTime() {
        return getNowDate() + " 23:59:59";
    }

    public static long getTodayStartMillis() {
        return getDayStartMillisOffset(0);
    }

    /**
     * 今天 0 点前后 days 天那一天 0 点的毫秒数
     */
    public static long getDayStartMillisOffset(int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        // Fields are zeroed before the days are added, so the result is a local midnight; -1 gives
        // yesterday 00:00.
        calendar.add(Calendar.DATE, days);
        return calendar.getTimeInMillis();
    }

    /**
     * 今天前后 days 天的日期，如 -7 为一周前
     */
    public static String getDateAfterDays(int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, days);
        return format(DATE_PATTERN).format(calendar.getTime());
    }

    /**
     * 现在前后 days 天的时间
     */
    public static String getDateTimeAfterDays(int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, days);
        return format(DATE_TIME_PATTERN).format(calendar.getTime());
    }

    /**
     * millis 毫秒之前的时间
     */
    public static String getDateTimeBeforeMillis(int millis) {
        // An int caps millis at about 24.8 days back.
        return format(DATE_TIME_PATTERN).format(new Date(System.currentTimeMillis() - millis));
    }

    // ---------------------------------------------------------------- format / parse

    public static String formatDateDefault(Date date) {
        if (date == null) {
            return null;
        }
        return format(DATE_TIME_PATTERN).format(date);
    }

    public static String formatDateFromMillis(long millis) {
        return format(DATE_PATTERN).format(new Date(millis));
    }

    public static String formatDateTimeFromSeconds(int seconds) {
        // 1000L keeps the product in long; seconds * 1000 in int would overflow past about 24.8
        // days.
        return format(DATE_TIME_PATTERN).format(new Date(seconds * 1000L));
    }

    /**
     * "yyyy-MM-dd HH:mm:ss"（或只有日期）转 Date，空串或格式不对返回 null
     */
    public static Date parseDateTime(String dateTime) {
        if (dateTime == null || dateTime.trim().length() == 0) {
            return null;
        }
        dateTime = dateTime.trim();
        try {
            // Ten characters or fewer means a date only. Text after the pattern, such as ".SSS",
            // is ignored, and lenient parsing rolls out-of-range fields over instead of failing.
            if (dateTime.length() <= DATE_PATTERN.length()) {
                return format(DATE_PATTERN).parse(dateTime);
            }
            return format(DATE_TIME_PATTERN).parse(dateTime);
        } catch (ParseException e) {
            AppLog.errorLog("DateUtil", "bad datetime: " + dateTime);
            return null;
        }
    }

    public static Date stringToDate(String dateTime) {
        return parseDateTime(dateTime);
    }

    public static Date toDateTime(String dateTime) {
        return parseDateTime(dateTime);
    }

    public static long toEpochSeconds(String dateTime) {
        Date date = parseDateTime(dateTime);
        // Unparseable input gives 0, which reads as the epoch.
        return date == null ? 0 : date.getTime() / 1000;
    }

    /**
     * 去掉 "yyyy-MM-dd HH:mm:ss.SSS" 的毫秒部分
     */
    public static String trimMillisFromDateTime(String dateTime) {
        if (dateTime != null && dateTime.length() > DATE_TIME_PATTERN.length()) {
            // Keeps the first 19 characters; null and shorter strings come back unchanged.
            return dateTime.substring(0, DATE_TIME_PATTERN.length());
        }
        return dateTime;
    }

    // ---------------------------------------------------------------- arithmetic

    /**
     * 按 pattern 解析 dateTime，在 field 上加 amount 后按同一 pattern 输出
     */
    public static String addCalendarField(String dateTime, String pattern, int field, int amount) {
        SimpleDateFormat sdf = format(pattern);
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(sdf.parse(dateTime));
            // Calendar.add clamps: adding a month to the 31st lands on the last day of a shorter
            // month.
            calendar.add(field, amount);
            return sdf.format(calendar.getTime());
        } catch (ParseException e) {
            AppLog.errorLog("DateUtil", "bad datetime: " + dateTime);
            // A badly formatted dateTime is returned as it was, not null.
            return dateTime;
        }
    }

    public static String addDaysToDateTime(String dateTime, int days) {
        return addCalendarField(dateTime, DATE_TIME_PATTERN, Calendar.DATE, days);
    }

    public static String addDaysToDate(String date, int days) {
        return addCalendarField(date, DATE_PATTERN, Calendar.DATE, days);
    }

    /**
     * 两个日期（"yyyy-MM-dd"）相差的天数：end - start
     */
    public static int daysBetweenDates(String startDate, String endDate) throws ParseException {
        SimpleDateFormat sdf = format(DATE_PATTERN);
        long start = sdf.parse(startDate).getTime();
        long end = sdf.parse(endDate).getTime();
        // Rounded, not truncated: a day across a daylight-saving change is 23 or 25 hours, and 23
        // / 24 = 0.96 rounds to 1. Unlike parseDateTime, bad input throws.
        return (int) Math.round((end - start) / (24 * 3600 * 1000d));
    }

    /**
     * 两个时间之间跨过的自然天数（只看日期部分）
     */
    public static int daysBetweenDateTimes(String startDateTime, String endDateTime) throws ParseException {
        // Both strings need at least 10 characters. 23:59 on one day to 00:01 on the next counts
        // as 1.
        return daysBetweenDates(startDateTime.substring(0, DATE_PATTERN.length()),
                endDateTime.substring(0, DATE_PATTERN.length()));
    }

    /**
     * 从 dateTime 到现在经过的分钟数
     */
    public static int getMinutesSince(String dateTime) {
        Date date = parseDateTime(dateTime);
        if (date == null) {
            return 0;
        }
        // Whole minutes, truncated toward zero; negative if dateTime lies ahead.
        return (int) ((System.currentTimeMillis() - date.getTime()) / 60000);
    }

    /**
     * before 不晚于 after 时为 true；同格式的时间字符串按字典序比较
     */
    public static boolean compare(String before, String after) {
        if (before == null || after == null) {
            return false;
        }
        // Holds only for strings of the same pattern: a bare "yyyy-MM-dd" sorts before every time
        // on that day.
        return before.compareTo(after) <= 0;
    }

    public static boolean isToday(String dateTime) {
        // Prefix match, so it takes a date or a date-time string.
        return dateTime != null && dateTime.startsWith(getNowDate());
    }

    /**
     * 服务器时间与本机时间相差超过 12 小时
     */
    public static boolean isOverTwelveHours(String serverDateTime) {
        Date serverDate = parseDateTime(serverDateTime);
        if (serverDate == null) {
            return false;
        }
        // A gap either way counts; an unparseable server time gives false.
        return Math.abs(System.currentTimeMillis() - serverDate.getTime()) > 12 * 3600 * 1000L;
    }
}
