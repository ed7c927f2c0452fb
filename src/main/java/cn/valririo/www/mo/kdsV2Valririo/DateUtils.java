/*
 * Formats the current time or a given Date into several fixed string patterns, parses "yyyy-MM-dd
 * HH:mm:ss" strings back into Dates, measures gaps in days, minutes and seconds, and shows a date
 * picker that writes the chosen day into a TextView. Most current-time getters, and
 * getDateRemoveYearStr, build a new SimpleDateFormat into the shared static sdf before formatting,
 * so sdf only ever holds the pattern of the latest call. getStockFlowCurrentDateStr remembers its
 * last result in lastCurrentDateStr and bumps it by one second when the clock has not moved past
 * it. The shorter datePicker overloads all delegate to the five-argument one.
 */
package cn.valririo.www.mo.kdsV2Valririo;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.DatePicker;
import android.widget.TextView;

import cn.valririo.www.constant.ResourceIds;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 日期/时间相关处理类
 */

public class DateUtils {
    /**
     * Overwritten with a fresh pattern at the start of each method that uses it, so no method
     * relies on a value left by an earlier call.
     */
    private static SimpleDateFormat sdf;
    /**
     * Same pattern that getDateRemoveYearStr writes out literally.
     */
    public static String DateFormatWithoutYear = "MM-dd HH:mm:ss";
    /**
     * Starts empty; in this class only getStockFlowCurrentDateStr reads or writes it.
     */
    public static String lastCurrentDateStr="";

    /**
     * 获取当前日期与时间字符串
     *
     * @return 日期与时间字符串yyyy-MM-dd HH:mm:ss
     */
    public static String getCurrentDateStr() {
        sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sdf.format(new Date());
    }

    /**
     * 获取当前日期
     *
     * @return 日期，格式: yyyy-MM-dd
     */
    public static String getCurrentDate() {
        sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.format(new Date());
    }

    /**
     * 获取当前时间
     *
     * @return 时间，格式: HH:mm:ss
     */
    public static String getCurrentTime() {
        sdf = new SimpleDateFormat("HH:mm:ss");
        return sdf.format(new Date());
    }

    /**
     * Get the complete time
     *
     * @return 时间，格式: yyyy 年 MM 月 dd 日 HH 时 mm 分 ss 秒 SSS 毫秒
     */
    public static String getDateCompleteStr() {
        sdf = new SimpleDateFormat("yyyy 年 MM 月 dd 日 HH 时 mm 分 ss 秒 SSS 毫秒");
        return sdf.format(new Date());
    }

    /**
     * 获取当前日期
     *
     * @return 由日期组成的字符串     例如：03月28日 11:00:02
     */
    public static String getCurrentDateChinese() {
        sdf = new SimpleDateFormat("MM月dd日 HH:mm:ss");
        return sdf.format(new Date());
    }

    /**
     * 获取当前的时间戳
     *
     * @return 由当前的时间戳
     */
    public static String getCurrentTimeStamp() {
        sdf = new SimpleDateFormat("yyyyMMddHHmmssSSS");
        return sdf.format(new Date());
    }

    /**
     * 获取当前的时间戳
     *
     * @return 由当前的时间戳（yyyyMMddHHmmss）
     */
    public static String getCurrentTimeStamp2() {
        sdf = new SimpleDateFormat("yyyyMMddHHmmss");
        return sdf.format(new Date());
    }

    /**
     * 去除日期中的年
     *
     * @param date Date
     * @return String
     */
    public static String getDateRemoveYearStr(Date date) {
        sdf = new SimpleDateFormat("MM-dd HH:mm:ss");
        return sdf.format(date);
    }

    /**
     * 字符串转日期
     *
     * @param dateStr String
     * @return Date
     */
    public static Date strToDate(String dateStr) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // The ParsePosition overload returns null instead of throwing when the text does not
        // match, and ignores any text after the matched part; the default lenient format rolls
        // out-of-range fields over, so a month of 13 lands in the following year.
        return format.parse(dateStr, new ParsePosition(0));
    }

    public static String dateToStr(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return format.format(date);
    }

    /**
     * 对传入的时间格式进行格式化
     *
     * @param dateStr 未格式化的时间字符串
     * @param pattern 想要格式化的格式
     * @return 格式化后的时间字符串
     */
    public static String dateStrFormat(String dateStr, String pattern) {
        // Returns "" both for empty input and for input strToDate cannot parse; the input must
        // follow strToDate's yyyy-MM-dd HH:mm:ss form, while pattern only controls the output.
        String returnDateStr = "";
        if (TextUtils.isEmpty(dateStr)) {
            return returnDateStr;
        }
        Date date = strToDate(dateStr);
        if (date == null) {
            return returnDateStr;
        }
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        returnDateStr = format.format(date);

        return returnDateStr;
    }


    public static int getDayOffsetString(String date) {
        Date d1 = strToDate(date);
        if (d1 != null) {
            // Adding the zone's raw offset before the integer division by 86,400,000 ms puts day
            // boundaries at local midnight instead of UTC midnight, so a time later today gives 0
            // and any time tomorrow gives 1; the raw offset leaves out daylight saving shifts.
            Calendar cal = Calendar.getInstance();
            long time = cal.getTimeZone().getRawOffset();
            long firstDay = (System.currentTimeMillis() + time) / (1000 * 60 * 60 * 24);
            long secondDay = (d1.getTime() + time) / (1000 * 60 * 60 * 24);
            return (int) (secondDay - firstDay);
        }
        return -1;
    }

    /**
     * @param d 在今天的基础上要偏移的天数
     * @return 因输入d不同，返回对应的日期-----例:d=-1   对应返回值为昨天的日期  d=+1, 对应返回值明天的日期
     */
    public static String getDayOffsetDate(int d) {
        Date date = null;
        SimpleDateFormat formatDate = new SimpleDateFormat("yyyy-MM-dd");
        Date todate = new Date();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(todate);
        // The lenient Calendar normalises an out-of-range day, so day 31 plus 1 becomes day 1 of
        // the next month, and a negative d walks back across month and year boundaries the same
        // way.
        calendar.set(Calendar.DATE, calendar.get(Calendar.DATE) + d);//让日期加上或者减上+ d天
        String dateString = formatDate.format(calendar.getTime());//时间
        try {
            // Re-reads the string formatted just above, so the returned text equals dateString.
            date = formatDate.parse(dateString);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return formatDate.format(date);

    }

    /**
     * 计算两个时间间隔之差
     *
     * @param startTime 开始时间    yyyy-MM-ddHH:mm:ss
     * @param endTime   结束时间
     * @return 时间间隔分钟数
     */
    public static Long getDistanceTime(String startTime, String endTime) {
        // Input must have no separator between the date and the time, unlike the pattern strToDate
        // uses.
        DateFormat df = new SimpleDateFormat("yyyy-MM-ddHH:mm:ss");
        Date one;
        Date two;
        long day = 0;
        long hour = 0;
        long min = 0;
        long sec = 0;
        try {
            one = df.parse(startTime);
            two = df.parse(endTime);
            long time1 = one.getTime();
            long time2 = two.getTime();
            long diff;
            // Only the absolute gap is kept, so swapping startTime and endTime gives the same
            // result.
            if (time1 < time2) {
                diff = time2 - time1;
            } else {
                diff = time1 - time2;
            }
            // Splitting into days, hours and minutes and recombining them at the return gives
            // whole minutes, rounded down: a gap of 90,061,000 ms is 1 day, 1 hour, 1 minute,
            // which gives 1 + 60 + 1440 = 1501.
            day = diff / (24 * 60 * 60 * 1000);
            hour = (diff / (60 * 60 * 1000) - day * 24);
            min = ((diff / (60 * 1000)) - day * 24 * 60 - hour * 60);
            sec = (diff / 1000);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // If either string fails to parse, the counters are still 0 and 0 is returned.
        return min + 60 * hour + 60 * 24 * day;
    }

    /**
     * 计算两个时间间隔之差
     *
     * @param startTime String
     * @param endTime   String
     * @return int
     */
    public static int getDistanceTimeBySecond(String startTime, String endTime) {
        if (TextUtils.isEmpty(startTime) || TextUtils.isEmpty(endTime)) {
            return 0;
        }

        DateFormat df = new SimpleDateFormat("yyyy-MM-ddHH:mm:ss");
        Date one;
        Date two;
        long diff;
        try {
            one = df.parse(startTime);
            two = df.parse(endTime);
            // Signed whole seconds, negative when endTime is earlier; empty or unparseable input
            // returns 0.
            diff = (two.getTime() - one.getTime()) / 1000;

        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }

        return (int) diff;
    }

    public static String getStockFlowCurrentDateStr() {
        if (lastCurrentDateStr != null && !TextUtils.isEmpty(lastCurrentDateStr)){
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // Plain string comparison matches time order because every field is fixed-width and
            // zero-padded; if the stored value is 10:00:05 and the clock also reads 10:00:05,
            // compare is 0 and the next value is 10:00:06.
            int compare=lastCurrentDateStr.compareTo(getCurrentDateStr());
            if (compare>=0){
                Date date=null;
                try {
                    date = format.parse(lastCurrentDateStr);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                Calendar calendar=Calendar.getInstance();
                calendar.setTime(date);
                calendar.add(Calendar.SECOND,1);

                lastCurrentDateStr=format.format(calendar.getTime());
                return lastCurrentDateStr;
            }
        }

        // Reached on the first call or once the clock has passed the stored value, so the real
        // current time is taken again.
        lastCurrentDateStr=getCurrentDateStr();
        return lastCurrentDateStr;
    }


    public static void datePicker(Context context, final TextView textView, final DatePickerCallBack datePickerCallBack) {
        // Passes a null cancel callback, so the five-argument method adds no cancel button or
        // cancel listener.
        datePicker(context, textView, context.getString(ResourceIds.StringIds.cancel), datePickerCallBack, null);
    }

    public static void datePicker(Context context, final TextView textView, final DatePickerCallBack datePickerCallBack,
                                  final DatePickerCancelCallBack datePickerCancelCallBack) {
        datePicker(context, textView, context.getString(ResourceIds.StringIds.cancel), datePickerCallBack, datePickerCancelCallBack);
    }

    public static void datePicker(Context context, final TextView textView, String title, final DatePickerCallBack datePickerCallBack,
                                  final DatePickerCancelCallBack datePickerCancelCallBack) {
        // The picker opens on today's date.
        Calendar calendar = Calendar.getInstance();
        int y = calendar.get(Calendar.YEAR);
        int m = calendar.get(Calendar.MONTH);
        int d = calendar.get(Calendar.DAY_OF_MONTH);
        // 直接创建一个DatePickerDialog对话框实例，并将它显示出来
        DatePickerDialog datePickerDialog = new DatePickerDialog(
                context,
                new DatePickerDialog.OnDateSetListener() {
                    /**
                     * params：view：该事件关联的组件
                     * params：myYear：当前选中的年
                     * params：myMonth：当前选中的月
                     * params：myDay：当前选中的日
                     */
                    @Override
                    public void onDateSet(DatePicker view, int myYear, int myMonth, int myDay) {
                        // The picker's month is zero-based, hence the +1; padding to two digits
                        // gives yyyy-MM-dd, so month index 2 and day 5 become "-03-05".
                        String dateStr = myYear + "-" + String.format("%02d", (myMonth + 1)) + "-" + String.format("%02d", myDay);
                        textView.setText(dateStr);
                        if (datePickerCallBack != null) {
                            datePickerCallBack.datePickerSelected(dateStr);
                        }
                    }
                }
                , y
                , m
                , d);
        if (datePickerCancelCallBack != null) {
            // The dialog itself is given as the click listener, so its own handler processes the
            // negative button; the caller's callback is reached only through the OnCancelListener
            // below, which also fires when the dialog is cancelled any other way, such as the back
            // key.
            datePickerDialog.setButton(DialogInterface.BUTTON_NEGATIVE, title, datePickerDialog);
            datePickerDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    datePickerCancelCallBack.datePickerCancel();
                }
            });
        }
        // show returns at once; the text and callbacks are updated later, when the user picks a
        // date or cancels.
        datePickerDialog.show();
    }

    /**
     * Callers subclass it, usually anonymously, to get the picked yyyy-MM-dd string after the
     * TextView has been set.
     */
    public static abstract class DatePickerCallBack {
        public abstract void datePickerSelected(String date);
    }

    public static abstract class DatePickerCancelCallBack {
        public abstract void datePickerCancel();
    }
}
