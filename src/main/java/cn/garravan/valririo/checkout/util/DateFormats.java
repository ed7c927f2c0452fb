/*
 * Formats and parses dates with per-thread SimpleDateFormat instances, since one SimpleDateFormat
 * must not be used by several threads at once. Three ThreadLocal holders supply the date-time,
 * date-only and time-only patterns, each created lazily on a thread's first get; parseDateTime
 * falls back to the date-only pattern, and the static block uses it to set maxDate at class load.
 */
package cn.garravan.valririo.checkout.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateFormats {

    /**
     * initialValue runs once per thread on its first get, so each thread formats and parses with
     * its own instance and no locking is needed.
     */
    private static ThreadLocal<SimpleDateFormat> dateTimeFormat = new ThreadLocal<SimpleDateFormat>() {
        @Override
        protected SimpleDateFormat initialValue() {
            return createDateTimeFormat();
        }

        protected SimpleDateFormat createDateTimeFormat() {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        }
    };

    private static ThreadLocal<SimpleDateFormat> dateFormat = new ThreadLocal<SimpleDateFormat>() {
        @Override
        protected SimpleDateFormat initialValue() {
            return createDateFormat();
        }

        protected SimpleDateFormat createDateFormat() {
            return  new SimpleDateFormat("yyyy-MM-dd");
        }
    };

    private static ThreadLocal<SimpleDateFormat> timeFormat = new ThreadLocal<SimpleDateFormat>() {
        @Override
        protected SimpleDateFormat initialValue() {
            return createTimeFormat();
        }

        protected SimpleDateFormat createTimeFormat() {
            return  new SimpleDateFormat("HH:mm:ss");
        }
    };

    public static Date maxDate;

    static {
        try {
            // If parsing fails here the exception is only printed and maxDate stays null.
            maxDate = parseDateTime("3999-12-31 23:59:59");
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * A null date gives an empty string instead of an exception.
     */
    public static String formatDate(Date date) {
        if (date == null) {
            return "";
        }
        SimpleDateFormat format = dateFormat.get();
        return format.format(date);
    }

    /**
     * Input lacking the time part fails the date-time pattern and is retried with parseDate,
     * giving the start of that day in the default time zone; if that also fails, parseDate's
     * ParseException reaches the caller.
     */
    public static Date parseDateTime(String input) throws ParseException {
        try {
            SimpleDateFormat format = dateTimeFormat.get();
            return format.parse(input);
        } catch (ParseException ex) {
            return parseDate(input);
        }
    }

    public static Date parseDate(String input) throws ParseException {
        SimpleDateFormat format = dateFormat.get();
        return format.parse(input);
    }

    public static Date parseTime(String input) throws ParseException {
        SimpleDateFormat format = timeFormat.get();
        return format.parse(input);
    }
}
