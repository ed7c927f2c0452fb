package cn.valririo.www.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * BigDecimal 与字符串互转（Kotlin 代码用），规则同 DecimalUtil
 */
public class NumUtil {

    public static final BigDecimal BigDecimal_100 = DecimalUtil.HUNDRED;
    public static final BigDecimal DEFAULT_DISCOUNT = DecimalUtil.DEFAULT_DISCOUNT;

    public static String dcm2String(BigDecimal value) {
        return DecimalUtil.format(value);
    }

    public static String dcm2String(BigDecimal value, String defaultValue) {
        return DecimalUtil.toStringOrDefault(value, defaultValue);
    }

    public static String dcm2DatebaseString(BigDecimal value) {
        return DecimalUtil.format(value);
    }

    public static String dcm2PrintString(BigDecimal value) {
        return DecimalUtil.format(value);
    }

    public static String dcm2AmountString(BigDecimal value) {
        return DecimalUtil.formatMoney(value);
    }

    public static String formatAmount(BigDecimal value) {
        return DecimalUtil.formatMoney(value);
    }

    public static String formatMoney(BigDecimal value) {
        return DecimalUtil.formatMoney(value);
    }

    public static String formatQty(BigDecimal value) {
        return DecimalUtil.formatQuantity(value);
    }

    /**
     * 称重数量：保留三位小数
     */
    public static String toScaleStr(BigDecimal value) {
        if (value == null) {
            value = BigDecimal.ZERO;
        }
        // HALF_UP rounds 1.2345 to "1.235"; null gives "0.000". toPlainString never uses exponent
        // notation.
        return value.setScale(3, RoundingMode.HALF_UP).toPlainString();
    }

    public static BigDecimal str2Decimal(String value) {
        return DecimalUtil.parse(value);
    }

    public static long nextUid() {
        return DecimalUtil.generateUid();
    }

    /**
     * 单号即 uid 的数字串；不是数字时生成新的 uid
     */
    public static long parseUid(String orderNo) {
        try {
            return Long.parseLong(orderNo.trim());
        } catch (NumberFormatException e) {
            return DecimalUtil.generateUid();
        }
    }
}
