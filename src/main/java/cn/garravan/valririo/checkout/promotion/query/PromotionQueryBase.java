/*
 * Shared helpers that the promotion query subclasses chain together. buildDateFilter and
 * buildRuleFilter return SQL fragments and append their arguments to the caller's list.
 * buildRuleColumns supplies the rule column list that fillRuleFields later reads back by name, and
 * buildInClause turns a uid collection into ? markers plus matching string arguments. The read
 * methods wrap Cursor lookups by column name, turn null columns into caller-given defaults, and
 * parse text into decimals, dates and times. The filters and columns assume the query aliases
 * promotionrule as pr and left joins the coupon table as pc.
 */
package cn.garravan.valririo.checkout.promotion.query;

import android.database.Cursor;
import android.util.Pair;

import cn.garravan.valririo.checkout.cache.QueryCondition;
import cn.garravan.valririo.checkout.promotion.PromotionBundle;
import cn.garravan.valririo.checkout.promotion.PromotionRule;
import cn.garravan.valririo.checkout.util.DateFormats;

import java.math.BigDecimal;
import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 促销规则查询基类
 * 功能：
 * 1. 构建规则过滤条件
 * 2. 构建日期过滤条件
 * 3. 填充规则字段
 * 4. 类型读取辅助方法
 * 5. IN子句构建
 */
public abstract class PromotionQueryBase {

    /**
     * 构建规则类型过滤条件
     *
     * @param args 查询参数列表（会被修改）
     * @param qp   查询条件
     * @return SQL条件片段
     */
    protected String buildRuleFilter(List<String> args, QueryCondition qp) {
        // Each enabled clause starts with "or ", and at the end the clauses are joined into one
        // and (...) group. Arguments go into args in the same order as their ? marks.
        String sql = "";

        // 包含产品规则
        if (qp.isIncludeProducts()) {
            sql += "or pr.useType=0 and pc.uid is null ";
        }

        // 包含分类规则
        if (qp.isIncludeCategories()) {
            // For each category the include flag wins. Only when it is off is the uid set used,
            // and an empty set adds no clause for that category.
            sql += "or pc.uid is not null ";
        } else if (!qp.getMemberRuleUids().isEmpty()) {
            Pair<String, List<String>> in = buildInClause(qp.getMemberRuleUids());
            sql += "or pr.promotionCouponUid in (" + in.first + ") ";
            args.addAll(in.second);
        }

        // 包含购物卡规则
        if (qp.isIncludeShoppingCardRules()) {
            sql += "or pr.useType=2 ";
        } else if (!qp.getShoppingCardRuleUids().isEmpty()) {
            Pair<String, List<String>> in = buildInClause(qp.getShoppingCardRuleUids());
            sql += "or pr.shoppingCardRuleUid in (" + in.first + ") ";
            args.addAll(in.second);
        }

        // 包含特权规则
        if (qp.isIncludePrivilegeRules()) {
            // The parentheses keep this group as one clause, which admits useType 3 rules and also
            // combo rules that have no coupon.
            sql += "or (pr.useType=3 or pr.useType=0 and pc.uid is null and pr.type='PromotionCombo') ";
        } else if (!qp.getPrivilegeCardRuleUids().isEmpty()) {
            Pair<String, List<String>> in = buildInClause(qp.getPrivilegeCardRuleUids());
            sql += "or pr.uid in (" + in.first + ") ";
            args.addAll(in.second);
        }

        // 包含特权会员卡促销规则
        if (qp.isIncludePromotionRules()) {
            sql += "or pr.useType=4 ";
        } else if (!qp.getPrivilegeCardPromotionRuleUids().isEmpty()) {
            Pair<String, List<String>> in = buildInClause(qp.getPrivilegeCardPromotionRuleUids());
            sql += "or pr.uid in (" + in.first + ") ";
            args.addAll(in.second);
        }

        // substring(3) removes the first "or ". Example: with only products and shopping cards
        // included, "or pr.useType=0 and pc.uid is null or pr.useType=2 " becomes "and
        // (pr.useType=0 and pc.uid is null or pr.useType=2 ) ". With nothing included, the result
        // is empty and rules are not narrowed by kind.
        if (sql.length() > 0) {
            sql = "and (" + sql.substring(3) + ") ";
        }

        return sql;
    }

    /**
     * 构建日期过滤条件
     *
     * @param args 查询参数列表（会被修改）
     * @param qp   查询条件
     * @return SQL条件片段
     */
    protected String buildDateFilter(List<String> args, QueryCondition qp) {
        Date date = qp.getDate();

        if (date != null) {
            // The moment is formatted with a fraction of seconds. The start is compared by its day
            // only, through date(), and the end as a full text value.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.S", Locale.CHINA);
            String dateStr = format.format(date);
            args.add(dateStr);
            args.add(dateStr);
            // One argument was added for each ? in this fragment. A null date adds none and
            // returns an empty fragment.
            return "and date(pr.startDatetime) <= ? and pr.endDatetime >= ? ";
        }
        return "";
    }

    /**
     * 填充促销规则字段
     *
     * @param pb     促销包
     * @param cursor 数据游标
     */
    protected void fillRuleFields(PromotionBundle pb, Cursor cursor) {
        PromotionRule pr = pb.getPromotionRule();
        // These reads rely on the columns named in buildRuleColumns; for a column missing from the
        // select, getColumnIndex returns -1.
        pr.setUid(readLong(cursor, "promotionRuleUid"));
        pr.setUseType(readIntOrDefault(cursor, "useType", 0));
        // realUseType is 1 whenever a coupon was joined and otherwise the rule's useType; it
        // becomes the stack level.
        pr.setStackLevel(readIntOrDefault(cursor, "realUseType", 0));
        pr.setForCustomer(readIntOrDefault(cursor, "forCustomer", 0));
        pr.setCronExpression(readString(cursor, "cronExpression"));
        pr.setStartDateTime(readDate(cursor, "startDatetime", null));
        pr.setEndDateTime(readDate(cursor, "endDatetime", null));
        pr.setExcludeDateTime(readString(cursor, "excludeDatetime"));
        pr.setName(readString(cursor, "name"));
        pr.setEnjoyCustomerDiscount(readIntOrDefault(cursor, "enjoyCustomerDiscount", 0) == 1);
        pr.setPaymethods(readString(cursor, "paymethods"));
        // A null modes column becomes the empty string, which split turns into a one-element list
        // holding an empty string. "a,b" becomes [a, b]. Arrays.asList returns a fixed-size list.
        String modes = readStringOrDefault(cursor, "modes", "");
        pr.setExcludedPaymethods(Arrays.asList(modes.split(",")));
        pr.setType(readString(cursor, "type"));
        pr.setUserId(readLong(cursor, "userId"));
        pr.setCustomerLimitTimes(readInt(cursor, "customerLimitTimes"));
        pr.setUsageLimitType(readInt(cursor, "usageLimitType"));
        pr.setUsageLimitTimes(readInt(cursor, "usageLimitTimes"));

        // 优惠券和购物卡UID
        pb.getPromotionCoupon().setUid(readLongOrDefault(cursor, "promotionCouponUid", 0L));
        pb.getShoppingCardRule().setUid(readLongOrDefault(cursor, "shoppingCardRuleUid", 0L));
    }

    // ====================注释：IN子句构建====================

    /**
     * 构建IN子句SQL和参数
     *
     * @param uids UID集合
     * @return 返回(SQL片段, 参数列表)
     */
    public Pair<String, List<String>> buildInClause(Collection<Long> uids) {
        StringBuilder sql = new StringBuilder(1536);
        List<String> args = new ArrayList<>(uids.size());

        // Example: three uids give "?,?,?" and three string arguments in the collection's
        // iteration order. An empty collection gives an empty string and no arguments, and the
        // callers shown check for an empty set before calling.
        if (uids.size() > 0) {
            for (Long id : uids) {
                sql.append("?,");
                args.add(id.toString());
            }
            sql.deleteCharAt(sql.length() - 1);
        }
        return new Pair<>(sql.toString(), args);
    }

    // ====================注释：类型读取辅助方法====================

    /**
     * 读取字符串
     */
    public String readString(Cursor cursor, String column) {
        // getColumnIndex looks the column up by name on every call.
        return cursor.getString(cursor.getColumnIndex(column));
    }

    /**
     * 读取字符串（带默认值）
     */
    public String readStringOrDefault(Cursor cursor, String column, String defaultValue) {
        int columnIndex = cursor.getColumnIndex(column);
        // The null check comes first, so a null column yields the default instead of a value read
        // from it.
        return cursor.isNull(columnIndex) ? defaultValue : cursor.getString(columnIndex);
    }

    /**
     * 读取Long
     */
    public long readLong(Cursor cursor, String column) {
        // This returns a primitive and so has no null result; readLongOrDefault is the variant for
        // columns that may be null.
        return cursor.getLong(cursor.getColumnIndex(column));
    }

    /**
     * 读取Long（带默认值）
     */
    public Long readLongOrDefault(Cursor cursor, String column, Long defaultValue) {
        int columnIndex = cursor.getColumnIndex(column);
        return cursor.isNull(columnIndex) ? defaultValue : cursor.getLong(columnIndex);
    }

    /**
     * 读取Integer
     */
    public int readInt(Cursor cursor, String column) {
        return cursor.getInt(cursor.getColumnIndex(column));
    }

    /**
     * 读取Integer（带默认值）
     */
    public Integer readIntOrDefault(Cursor cursor, String column, Integer defaultValue) {
        int columnIndex = cursor.getColumnIndex(column);
        return cursor.isNull(columnIndex) ? defaultValue : cursor.getInt(columnIndex);
    }

    /**
     * 读取BigDecimal
     */
    public BigDecimal readDecimal(Cursor cursor, String column, BigDecimal defaultValue) {
        String value = readString(cursor, column);
        // The value is read as text and parsed by BigDecimal, so a non-numeric string throws
        // NumberFormatException.
        return value == null ? defaultValue : new BigDecimal(value);
    }

    /**
     * 读取日期
     */
    public Date readDate(Cursor cursor, String column, Date defaultValue) {
        Date value = null;
        String value_ = readString(cursor, column);
        // A null column returns the default. A value that fails to parse throws an unchecked
        // exception, which ends the caller's row loop.
        if (value_ == null) {
            return defaultValue;
        }

        try {
            value = DateFormats.parseDateTime(value_);
        } catch (ParseException e) {
            throw new RuntimeException(e);
        }

        return value;
    }

    /**
     * 读取时间
     */
    public Date readDateTime(Cursor cursor, String column, Date defaultValue) {
        Date value = null;
        String value_ = readString(cursor, column);
        if (value_ == null) {
            return defaultValue;
        }

        // Only the time part is kept: a value with exactly one space, such as "yyyy-MM-dd
        // HH:mm:ss", keeps what follows the space, and other values pass through whole. Example: a
        // value ending in "08:30:00.0" becomes "08:30:00" once ".0" is removed.
        if (value_.contains(" ")) {
            String[] split = value_.split(" ");
            if (split.length == 2) {
                value_ = split[1];
            }
        }

        if (value_.contains(".0")) {
            value_ = value_.replace(".0", "");
        }

        try {
            value = DateFormats.parseTime(value_);
        } catch (ParseException e) {
            throw new RuntimeException(e);
        }

        return value;
    }

    /**
     * 读取时间戳
     */
    public Timestamp readTimestamp(Cursor cursor, String column, Timestamp defaultValue) {
        String value = readString(cursor, column);
        // Timestamp.valueOf requires the yyyy-mm-dd hh:mm:ss[.f] form and throws
        // IllegalArgumentException otherwise; null gives the default.
        return value == null ? defaultValue : Timestamp.valueOf(value);
    }

    // ====================注释：SQL列构建====================

    /**
     * 构建规则查询列
     *
     * @return SQL列片段
     */
    protected String buildRuleColumns() {
        String cols = "";
        // The list starts with a comma so it can follow the caller's last column directly, and it
        // ends with a space before from. The case expression needs the pc alias from the caller's
        // join.
        cols += ",pr.discountHighPriceProductFirst," +
                "pr.maxDiscountableQuantity," +
                "pr.cronExpression," +
                "pr.excludeDatetime," +
                "pr.promotionCouponUid," +
                "pr.enjoyCustomerDiscount," +
                "pr.forCustomer," +
                "pr.startDatetime," +
                "pr.endDatetime," +
                "pr.shoppingCardRuleUid," +
                "(case when pc.uid is not null then 1 else pr.useType end) as realUseType," +
                "pr.useType," +
                "pr.name," +
                "pr.paymethods," +
                "pr.modes," +
                "pr.type," +
                "pr.userId," +
                "pr.customerLimitTimes," +
                "pr.usageLimitType," +
                "pr.usageLimitTimes," +
                "pr.newCustomerLimitable ";
        return cols;
    }

}
