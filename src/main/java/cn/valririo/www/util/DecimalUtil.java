package cn.valririo.www.util;

import cn.valririo.www.log.AppLog;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.security.SecureRandom;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

/**
 * 数值工具：BigDecimal 与字符串互转（数据库、打印、显示）、常用常量、本地 uid 生成
 *
 * Strings written to the database and to receipts are plain numbers without trailing zeros
 * ("12.5", never "1.25E+1"); money is shown with two decimals. Strings that do not parse read as 0.
 */
public class DecimalUtil {

    /**
     * All these constants are the same 100 instance. Callers pick a name by meaning.
     */
    public static final BigDecimal ZERO = BigDecimal.ZERO;
    public static final BigDecimal HUNDRED = new BigDecimal(100);
    public static final BigDecimal hundred = HUNDRED;
    public static final BigDecimal percentBase = HUNDRED;
    /**
     * 税率以百分数保存：含税价 = 不含税价 * (RATE_BASE + 税率) / RATE_BASE
     */
    public static final BigDecimal RATE_BASE = HUNDRED;

    /**
     * 折扣以百分数保存，100 表示不打折
     */
    public static final BigDecimal DEFAULT_DISCOUNT = HUNDRED;
    public static final BigDecimal FULL_DISCOUNT = HUNDRED;
    public static final BigDecimal NO_DISCOUNT = HUNDRED;
    public static final BigDecimal MAX_DECIMAL = HUNDRED;
    public static final BigDecimal defaultValue = HUNDRED;

    /**
     * 比率设置（2401）的两档取值
     */
    public static final BigDecimal defaultRate = BigDecimal.ONE;
    public static final BigDecimal alternateRate = BigDecimal.TEN;

    public static final BigDecimal MINUTES_PER_HOUR = new BigDecimal(60);
    public static final BigDecimal MINUTES_PER_DAY = new BigDecimal(24 * 60);

    /**
     * 称重单位换算：千克、磅、斤各合多少克；两 = 斤 / 16
     */
    public static final BigDecimal WEIGHT_FACTOR = new BigDecimal(1000);
    public static final BigDecimal POUND_FACTOR = new BigDecimal("453.59237");
    public static final BigDecimal JIN_FACTOR = new BigDecimal(500);
    /**
     * One 两 is 500 / 16 = 31.25 g.
     */
    public static final BigDecimal SIXTEEN = new BigDecimal(16);

    /**
     * 条码里金额/重量的精度：一位小数乘 10，两位小数乘 100
     */
    public static final BigDecimal ONE_DECIMAL = BigDecimal.TEN;
    /**
     * Barcode digits 1234 with two decimals read as 12.34.
     */
    public static final BigDecimal TWO_DECIMALS = HUNDRED;

    private static final Random RANDOM = new SecureRandom();
    private static final String RANDOM_CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
    /**
     * Read and written only inside the synchronized generateUid.
     */
    private static long lastUid;

    // ---------------------------------------------------------------- string -> BigDecimal

    /**
     * 空串、"null" 与无法解析的字符串返回 0
     */
    public static BigDecimal parse(String value) {
        return parseOrDefault(value, BigDecimal.ZERO);
    }

    public static BigDecimal parseOrDefault(String value, BigDecimal defaultValue) {
        if (value == null) {
            return defaultValue;
        }
        // " 1.5 " reads as 1.5, and "NULL" in any case reads as the default.
        value = value.trim();
        if (value.length() == 0 || value.equalsIgnoreCase("null")) {
            return defaultValue;
        }
        try {
            // Exponents such as "1e3" are accepted. Grouped input such as "1,000" fails, is logged
            // and gives the default.
            return new BigDecimal(value);
        } catch (NumberFormatException e) {
            AppLog.errorLog("DecimalUtil", "not a number: " + value);
            return defaultValue;
        }
    }

    public static BigDecimal parseDecimal(String value) {
        return parse(value);
    }

    public static BigDecimal stringToDecimal(String value) {
        return parse(value);
    }

    public static BigDecimal stringToBigDecimal(String value) {
        return parse(value);
    }

    public static BigDecimal str2Decimal(String value) {
        return parse(value);
    }

    public static BigDecimal toBigDecimal(String value) {
        return parse(value);
    }

    public static BigDecimal toDecimal(String value) {
        return parse(value);
    }

    /**
     * 字符串转整数（小数部分舍去），空串或格式不对为 0
     */
    public static int toInt(String value) {
        // intValue drops the fraction toward zero, so "-2.7" gives -2. Values beyond the int range
        // wrap.
        return parse(value).intValue();
    }

    public static BigDecimal fromDbString(String value) {
        return parse(value);
    }

    public static BigDecimal parseAttributeValue(String value) {
        return parse(value);
    }

    /**
     * 单位换算系数（每单位的克数）
     */
    public static BigDecimal parseGrams(String factor) {
        // The default is 1, not 0, so a missing factor leaves a multiplied value unchanged.
        return parseOrDefault(factor, BigDecimal.ONE);
    }

    // ---------------------------------------------------------------- BigDecimal -> string

    /**
     * 去掉末尾的 0 的普通写法，null 为 "0"
     */
    public static String format(BigDecimal value) {
        // Any zero, whatever its scale (0.00), prints as "0". For others, 12.50 gives "12.5" and
        // 1.2E+3 gives "1200".
        if (value == null || value.signum() == 0) {
            return "0";
        }
        return value.stripTrailingZeros().toPlainString();
    }

    /**
     * 按 pattern（DecimalFormat）输出，先四舍五入到 scale 位小数
     */
    public static String format(BigDecimal value, String pattern, int scale) {
        if (value == null) {
            value = BigDecimal.ZERO;
        }
        DecimalFormat decimalFormat = new DecimalFormat(pattern);
        decimalFormat.setRoundingMode(RoundingMode.HALF_UP);
        // With scale 2 and pattern "0.00", 2.345 gives "2.35". DecimalFormat uses the default
        // locale's symbols, so the separator follows the locale.
        return decimalFormat.format(value.setScale(scale, RoundingMode.HALF_UP));
    }

    /**
     * 金额：两位小数
     */
    public static String formatMoney(BigDecimal value) {
        // 12.5 gives "12.50", and null gives "0.00".
        return roundMoney(value).toPlainString();
    }

    public static String formatDecimal(BigDecimal value) {
        return format(value);
    }

    public static String decimalToString(BigDecimal value) {
        return format(value);
    }

    public static String bigDecimalToString(BigDecimal value) {
        return format(value);
    }

    public static String decimal2Str(BigDecimal value) {
        return format(value);
    }

    public static String decimalToText(BigDecimal value) {
        return format(value);
    }

    public static String decimalToValue(BigDecimal value) {
        return format(value);
    }

    public static String feeToString(BigDecimal value) {
        return format(value);
    }

    public static String quantityToString(BigDecimal value) {
        return format(value);
    }

    public static String toAmountString(BigDecimal value) {
        return format(value);
    }

    public static String toDbString(BigDecimal value) {
        return format(value);
    }

    public static String toText(BigDecimal value) {
        return format(value);
    }

    public static String toDbValue(BigDecimal value) {
        return format(value);
    }

    public static String toDiscountString(BigDecimal value) {
        return format(value);
    }

    public static String toPlainString(BigDecimal value) {
        return format(value);
    }

    public static String toDecimalString(BigDecimal value) {
        return format(value);
    }

    public static String formatPlain(BigDecimal value) {
        return format(value);
    }

    public static String dcm2String(BigDecimal value) {
        return format(value);
    }

    public static String formatNumber(BigDecimal value) {
        return format(value);
    }

    public static String formatPrice(BigDecimal value) {
        return format(value);
    }

    public static String formatDiscount(BigDecimal value) {
        return format(value);
    }

    public static String toPointString(BigDecimal value) {
        return format(value);
    }

    public static String formatPoint(BigDecimal value) {
        return format(value);
    }

    public static String formatTotal(BigDecimal value) {
        return format(value);
    }

    /**
     * 数量：最多三位小数
     */
    public static String formatQuantity(BigDecimal value) {
        if (value == null) {
            return "0";
        }
        // 1.23456 gives "1.235", and 2.5000 gives "2.5".
        return format(value.setScale(3, RoundingMode.HALF_UP));
    }

    /**
     * 数量保留 scale 位小数。stripZeros（计数商品）时去掉末尾的 0；否则（称重商品）按整数部分
     * pattern（如 "0"）加 scale 位固定小数输出
     */
    public static String formatQuantity(BigDecimal value, String pattern, int scale, boolean stripZeros) {
        if (value == null) {
            value = BigDecimal.ZERO;
        }
        // With scale 3, 1.500 gives "1.5". Otherwise pattern "0" with scale 2 becomes "0.00", so
        // 1.5 gives "1.50".
        if (stripZeros) {
            return format(value.setScale(scale, RoundingMode.HALF_UP));
        }
        StringBuilder decimalPattern = new StringBuilder(pattern);
        if (scale > 0) {
            decimalPattern.append('.');
            for (int i = 0; i < scale; i++) {
                decimalPattern.append('0');
            }
        }
        return format(value, decimalPattern.toString(), scale);
    }

    public static String formatQty(BigDecimal value) {
        return formatQuantity(value);
    }

    public static String formatStock(BigDecimal value) {
        return formatQuantity(value);
    }

    public static String formatTotalNumber(BigDecimal value) {
        return formatQuantity(value);
    }

    public static String formatWeightNumber(BigDecimal value) {
        return formatQuantity(value);
    }

    public static String toQuantityString(BigDecimal value) {
        return formatQuantity(value);
    }

    public static String formatAmount(BigDecimal value) {
        return formatMoney(value);
    }

    public static String toDisplayString(BigDecimal value) {
        return formatMoney(value);
    }

    public static String dcm2AmountString(BigDecimal value) {
        return formatMoney(value);
    }

    public static String dcm2PriceString(BigDecimal value) {
        return formatMoney(value);
    }

    public static String toPriceString(BigDecimal value) {
        return formatMoney(value);
    }

    /**
     * null 保持为 null（可空的数据库列）
     */
    public static String formatNullableDecimal(BigDecimal value) {
        return value == null ? null : format(value);
    }

    public static String toStringOrDefault(BigDecimal value, String defaultValue) {
        return value == null ? defaultValue : format(value);
    }

    // ---------------------------------------------------------------- arithmetic

    /**
     * 四舍五入到分
     */
    public static BigDecimal roundMoney(BigDecimal value) {
        if (value == null) {
            value = BigDecimal.ZERO;
        }
        // HALF_UP rounds ties away from zero: 2.345 gives 2.35 and -2.345 gives -2.35.
        return value.setScale(2, RoundingMode.HALF_UP);
    }

    public static BigDecimal normalizeAmount(BigDecimal value) {
        return roundMoney(value);
    }

    public static BigDecimal calcDiscountAmount(BigDecimal value) {
        return roundMoney(value);
    }

    public static BigDecimal subtractTaxAmount(BigDecimal value) {
        return roundMoney(value);
    }

    /**
     * null 按 0 计
     */
    public static BigDecimal nullToZero(BigDecimal value) {
        return value == null ? BigDecimal.ZERO : value;
    }

    public static BigDecimal toPlainDecimal(BigDecimal value) {
        if (value == null || value.signum() == 0) {
            return BigDecimal.ZERO;
        }
        return value.stripTrailingZeros();
    }

    /**
     * 没有折扣（null）按 100 计
     */
    public static BigDecimal normalizeDiscount(BigDecimal discount) {
        return discount == null ? DEFAULT_DISCOUNT : discount;
    }

    /**
     * 除数为 0 或 null 时返回 0
     */
    public static BigDecimal divide(BigDecimal dividend, BigDecimal divisor) {
        if (dividend == null || divisor == null || divisor.signum() == 0) {
            return BigDecimal.ZERO;
        }
        // Six decimals: 10 / 3 gives 3.333333, which divideMoney rounds to 3.33.
        return dividend.divide(divisor, 6, RoundingMode.HALF_UP);
    }

    public static BigDecimal divideByQty(BigDecimal amount, BigDecimal qty) {
        return divide(amount, qty);
    }

    public static BigDecimal divideByQuantity(BigDecimal amount, BigDecimal qty) {
        return divide(amount, qty);
    }

    public static BigDecimal divideMoney(BigDecimal amount, BigDecimal qty) {
        return roundMoney(divide(amount, qty));
    }

    public static boolean isZero(BigDecimal value) {
        return value == null || value.signum() == 0;
    }

    public static boolean isPositive(BigDecimal value) {
        return value != null && value.signum() > 0;
    }

    // ---------------------------------------------------------------- ids

    /**
     * 本地 uid：毫秒时间 * 1000 + 随机数，进程内单调递增
     */
    public static synchronized long generateUid() {
        // One millisecond later adds 1000, which is more than any random part. A clock that stands
        // still or goes back falls to lastUid + 1.
        long uid = System.currentTimeMillis() * 1000 + RANDOM.nextInt(1000);
        if (uid <= lastUid) {
            uid = lastUid + 1;
        }
        lastUid = uid;
        return uid;
    }

    public static long newUid() {
        return generateUid();
    }

    public static long nextUid() {
        return generateUid();
    }

    public static long createUid() {
        return generateUid();
    }

    public static long currentTimeValue() {
        return System.currentTimeMillis();
    }

    /**
     * 支付单号：yyyyMMddHHmmss + 6 位随机数
     */
    public static String generateTradeNo() {
        // 14 time digits plus 6 zero-padded ones: always 20 characters.
        return new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date())
                + String.format(Locale.US, "%06d", RANDOM.nextInt(1000000));
    }

    /**
     * 交班流水号
     */
    public static String getHandoverNumber() {
        // 17 time digits plus 3 zero-padded ones: always 20 characters.
        return new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.US).format(new Date())
                + String.format(Locale.US, "%03d", RANDOM.nextInt(1000));
    }

    public static String randomString(int length) {
        // Length 0 gives "". A negative length throws from the StringBuilder.
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            sb.append(RANDOM_CHARS.charAt(RANDOM.nextInt(RANDOM_CHARS.length())));
        }
        return sb.toString();
    }

}
