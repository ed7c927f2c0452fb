package cn.valririo.www.util;

import java.math.BigDecimal;

/**
 * 数据库里的数值列与 BigDecimal 互转，规则同 DecimalUtil
 */
public class NumberUtil {

    /**
     * Same rules as DecimalUtil.parse.
     */
    public static BigDecimal parseDecimal(String value) {
        return DecimalUtil.parse(value);
    }

    public static String formatDecimal(BigDecimal value) {
        return DecimalUtil.format(value);
    }

    /**
     * Same as DecimalUtil.formatMoney.
     */
    public static String toAmountString(BigDecimal value) {
        return DecimalUtil.formatMoney(value);
    }
}
