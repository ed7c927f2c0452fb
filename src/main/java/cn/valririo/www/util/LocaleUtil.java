package cn.valririo.www.util;

import android.content.Context;

import java.util.Currency;
import java.util.Locale;

public class LocaleUtil {

    /**
     * 系统语言地区的货币符号，地区没有货币时用 "¥"
     */
    public static String getDefaultCurrencySymbol(Context context) {
        Locale locale = context.getResources().getConfiguration().locale;
        try {
            // Currency.getInstance throws IllegalArgumentException when the locale's region has no
            // currency, for example a locale without a country.
            return Currency.getInstance(locale).getSymbol(locale);
        } catch (IllegalArgumentException e) {
            return "¥";
        }
    }
}
