/*
 * Decides whether a moment is allowed by a comma-separated list of excluded dates and a six-field
 * time expression. The fields are second, minute, hour, day of month, month and day of week. Each
 * field is '*', '?' or a comma list of whole numbers, and a '|n' suffix sets a mode. Mode 1 reads
 * the hour field as half-hour slots. Fields are checked in that order against a Calendar in the
 * default time zone, and the first mismatch ends the check.
 */
package cn.garravan.valririo.checkout.discount.filter;

import cn.garravan.valririo.checkout.util.DateFormats;

import java.util.Calendar;
import java.util.Date;

public class TimeExpressionMatcher {

    /**
     * True means the moment is allowed. An excluded date wins and returns false, a null or blank
     * expression allows every other date, and otherwise the expression decides.
     */
    public static boolean isExcludedOrScheduled(Date dateTime, String expression, String excludeDates) {
        if (matchesDateList(dateTime, excludeDates)) {
            return false;
        }
        if (expression == null || "".equals(expression.trim())) {
            return true;
        }
        return matchesCronExpression(dateTime, expression.trim());
    }

    /**
     * Compares the date's DateFormats text with each list entry after trimming; runs of commas act
     * as one separator. A null or blank list matches nothing and returns before dateTime is
     * checked, so a null date throws only when a list is given.
     */
    public static boolean matchesDateList(Date dateTime, String dateText) {
        if (dateText == null) {
            return false;
        }
        dateText = dateText.trim();
        if ("".equals(dateText)) {
            return false;
        }
        if (dateTime == null) {
            throw new IllegalArgumentException("argumet dateTime is null"); // 参数不能为空
        }
        String date = DateFormats.formatDate(dateTime);
        String[] dates = dateText.split(",{1,}");
        for (String str : dates) {
            if (str != null && date.equals(str.trim())) {
                return true;
            }
        }
        return false;
    }

    /**
     * A null date, or a null or blank expression, throws IllegalArgumentException. A malformed
     * expression throws from parseExpression.
     */
    public static boolean matchesCronExpression(Date dateTime, String conExpression) {
        if (dateTime == null) {
            throw new IllegalArgumentException("argumet dateTime is null"); // 参数不能为空
        }
        if (conExpression == null) {
            throw new IllegalArgumentException("argumet conExpression is null"); // 参数不能为空
        }
        conExpression = conExpression.trim();
        if ("".equals(conExpression)) {
            throw new IllegalArgumentException("argumet conExpression is empty"); // 参数不能为空
        }
        TimeExpression expression = parseExpression(conExpression);
        return matchesFields(dateTime, expression);
    }

    private static boolean matchesFields(Date dateTime, TimeExpression expression) {
        // 时分秒匹配
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(dateTime);
        int value = calendar.get(Calendar.SECOND);
        if (!expression.checkSecond(value)) {
            return false;
        }
        value = calendar.get(Calendar.MINUTE);
        if (!expression.checkMinute(value)) {
            return false;
        }
        value = calendar.get(Calendar.HOUR_OF_DAY);
        // Example: 13:45 gives (13 * 60 + 45) / 30 = 27. Slots run from 0 to 47, and slot 27
        // covers 13:30 to 13:59.
        if (expression.mode == 1) {
            // 模式1时以半小时为单位
            value = (value * 60 + calendar.get(Calendar.MINUTE)) / 30;
        }
        if (!expression.checkHour(value)) {
            return false;
        }
        // 日期匹配
        value = calendar.get(Calendar.DAY_OF_MONTH);
        if (!expression.checkDayOfMonth(value)) {
            return false;
        }
        // Calendar months start at 0, so January is matched by 0 and December by 11.
        value = calendar.get(Calendar.MONTH);
        if (!expression.checkMonth(value)) {
            return false;
        }
        // Calendar numbers the days of the week from Sunday as 1 to Saturday as 7.
        value = calendar.get(Calendar.DAY_OF_WEEK);
        if (!expression.checkDayOfWeek(value)) {
            return false;
        }
        return true;
    }

    /**
     * Text after the first '|' must be an integer mode, or parseInt throws; without '|' the mode
     * is 0. The rest is split on runs of spaces. Fewer than six fields throws
     * TimeExpressionException, and fields after the sixth are ignored. Example: '0 0,30 * ? * 2,3'
     * allows second 0 of minutes 0 and 30 of any hour, on Mondays and Tuesdays.
     */
    private static TimeExpression parseExpression(String t) {
        int mode = 0;
        if (!t.contains("|")) {
            mode = 0;
        } else {
            int d = t.indexOf('|');
            mode = Integer.parseInt(t.substring(d + 1));
            t = t.substring(0, d);
        }
        String[] tmp = t.split(" {1,}");
        if (tmp.length < 6) {
            throw new TimeExpressionException("时间表达式有误 :" + t);
        }
        TimeExpression exp = new TimeExpression();
        exp.mode = mode;
        exp.second = tmp[0];
        exp.minute = tmp[1];
        exp.hour = tmp[2];
        exp.dayOfMonth = tmp[3];
        exp.month = tmp[4];
        exp.dayOfWeek = tmp[5];
        return exp;
    }

    /**
     * Holds the raw field texts set by parseExpression. Each check compares one Calendar value
     * with its field.
     */
    private static class TimeExpression {
        private String second;
        private String minute;
        private String hour;
        private String dayOfMonth;
        private String month;
        private String dayOfWeek;
        private int mode;

        protected boolean checkSecond(int value) {
            return matchesField(value, this.second);
        }

        protected boolean checkMinute(int value) {
            return matchesField(value, this.minute);
        }

        protected boolean checkHour(int value) {
            return matchesField(value, this.hour);
        }

        protected boolean checkDayOfMonth(int value) {
            return matchesField(value, this.dayOfMonth);
        }

        protected boolean checkMonth(int value) {
            return matchesField(value, this.month);
        }

        protected boolean checkDayOfWeek(int value) {
            return matchesField(value, this.dayOfWeek);
        }

        /**
         * Only '?', '*' and exact numbers are understood. A list entry that is not a whole number,
         * a range or step included, makes Integer.valueOf throw NumberFormatException.
         */
        protected boolean matchesField(int value, String field) {
            if ("?".equals(field)) {
                return true;
            }
            if ("*".equals(field)) {
                return true;
            }
            String[] values = field.split(",");
            for (String v : values) {
                if (value == Integer.valueOf(v)) {
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * Unchecked, so a malformed expression reaches callers without a throws clause.
     */
    private static class TimeExpressionException extends RuntimeException {

        private static final long serialVersionUID = 4931769980672027319L;

        public TimeExpressionException(String message) {
            super(message);
        }
    }

}
