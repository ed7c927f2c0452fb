package cn.garravan.valririo.sync.configuration;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 表达式参数的序列化与反序列化。
 * 参数以文本保存，类型只区分 "Long" 和 "String"（见 Expression.setParameter）。
 */
public class ParameterConverter {

    /**
     * Dates are written as "yyyy-MM-dd HH:mm:ss" and decimals in plain notation, so the text is
     * what the local tables store.
     */
    public String convertToString(Object parameter) {
        if (parameter == null) {
            return null;
        }
        if (parameter instanceof Date) {
            // A new formatter is made on each call because SimpleDateFormat cannot be shared
            // across threads; it uses the default time zone.
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format((Date) parameter);
        }
        if (parameter instanceof BigDecimal) {
            // toPlainString avoids exponent form, so 1E+3 is written as 1000.
            return ((BigDecimal) parameter).toPlainString();
        }
        return parameter.toString();
    }

    public Object convertToObject(String serializedParameter, String parameterType) {
        if (serializedParameter == null) {
            return null;
        }
        if ("Long".equals(parameterType)) {
            // Throws NumberFormatException when the text is not a whole number within the range of
            // long.
            return Long.valueOf(serializedParameter);
        }
        return serializedParameter;
    }
}
