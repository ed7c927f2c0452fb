package cn.valririo.www.util;

import java.math.BigDecimal;

public class AmountUtil {

    public static String toAmountString(BigDecimal amount) {
        // Two decimals, half up; null gives "0.00".
        return DecimalUtil.formatMoney(amount);
    }
}
