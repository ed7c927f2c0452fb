/*
 * Static BigDecimal helpers for checkout arithmetic: rounding to two, six or eight places,
 * null-tolerant equality checks, plain formatting and division with a fallback. roundMoneyByRule
 * reads a per-thread RoundingType from roundingType. A caller must set that value on the current
 * thread before rounding, and it stays in place until that thread changes or removes it.
 */
package cn.garravan.valririo.checkout.util;

import cn.garravan.valririo.checkout.vo.RoundingType;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Random;

public class DecimalUtils {

    /**
     * Per-thread rounding rule read by roundMoneyByRule; a thread that never set it gets null,
     * which means HALF_UP rounding.
     */
    public static ThreadLocal<RoundingType> roundingType = new ThreadLocal<>();

    /**
     * Number of digits kept after the point by divideOrFallback; it is public and mutable, so
     * changing it affects every later division in the process.
     */
    public static int divisionScale = 12;

    public static BigDecimal hundred = new BigDecimal(100);

    private static final Random random = new Random();

    /**
     * Null becomes BigDecimal.ZERO rather than an error; any other value is rounded HALF_UP to
     * cents, e.g. 2.345 becomes 2.35.
     */
    public static BigDecimal roundMoney(BigDecimal bigDecimal) {
        if (bigDecimal == null) {
            return BigDecimal.ZERO;
        }
        return bigDecimal.setScale(2, RoundingMode.HALF_UP);
    }

    /**
     * Two nulls count as equal. Non-null values are compared after conversion to double, so scale
     * is ignored: 1.0 and 1.00 are equal here, unlike with BigDecimal.equals.
     */
    public static boolean decimalEquals(BigDecimal a, BigDecimal b) {
        if (a == null && b == null) {
            return true;
        }
        if (a == null || b == null) {
            return false;
        }
        double da = a.doubleValue();
        double db = b.doubleValue();
        return doubleEquals(da, db);
    }

    public static boolean boxedLongEquals(Long a, Long b) {
        if (a == null && b == null) {
            return true;
        }
        if (a == null || b == null) {
            return false;
        }
        long da = a.longValue();
        long db = b.longValue();
        return longEquals(da, db);
    }

    /**
     * Trailing zeros are stripped before toPlainString, so 12.500 prints as 12.5 and 100.00 prints
     * as 100 rather than 1E+2; a null argument throws NullPointerException.
     */
    public static String formatPlain(BigDecimal bigDecimal) {
        return bigDecimal.stripTrailingZeros().toPlainString();
    }

    /**
     * Milliseconds are multiplied by one million and a random number from 0 to 999998 is added, so
     * the low six digits hold the random part and the higher digits hold the clock.
     */
    public static long generateUniqueId() {
        return System.currentTimeMillis() * 1000000L + random.nextInt(999999);
    }

    /**
     * Returns the value's scale, capped at 10; a negative scale passes through unchanged.
     */
    public static int cappedScale(BigDecimal bd) {
        int scale = bd.scale();
        return scale > 10 ? 10 : scale;
    }

    /**
     * RoundingMode.UP rounds away from zero, e.g. 1.231 at scale 2 becomes 1.24 and -1.231 becomes
     * -1.24.
     */
    public static BigDecimal withScale(BigDecimal bd, int scale) {
        return bd.setScale(scale, RoundingMode.UP);
    }

    public static BigDecimal roundSixDecimals(BigDecimal bigDecimal) {
        return bigDecimal.setScale(6, RoundingMode.HALF_UP);
    }

    /**
     * WIPE_ZERO_LI rounds toward negative infinity and drops sub-cent amounts, e.g. 3.459 becomes
     * 3.45. Any other rule, or no rule, uses HALF_UP, e.g. 3.455 becomes 3.46.
     */
    public static BigDecimal roundMoneyByRule(BigDecimal bigDecimal) {
        RoundingType rt = roundingType.get();
        if (rt == RoundingType.WIPE_ZERO_LI) {
            return bigDecimal.setScale(2, RoundingMode.FLOOR);
        }
        return bigDecimal.setScale(2, RoundingMode.HALF_UP);
    }

    public static BigDecimal roundEightDecimals(BigDecimal bigDecimal) {
        return bigDecimal.setScale(8, RoundingMode.HALF_UP);
    }

    public static BigDecimal roundTwoDecimals(BigDecimal bigDecimal) {
        return bigDecimal.setScale(2, RoundingMode.HALF_UP);
    }

    /**
     * A zero denominator at any scale (compareTo ignores scale) returns fallback instead of
     * throwing ArithmeticException. Otherwise the quotient is rounded HALF_UP to divisionScale
     * digits, e.g. 1/3 gives 0.333333333333.
     */
    public static BigDecimal divideOrFallback(BigDecimal numerator, BigDecimal denominator, BigDecimal fallback) {
        if (denominator.compareTo(BigDecimal.ZERO) == 0) {
            return fallback;
        }
        return numerator.divide(denominator, divisionScale, RoundingMode.HALF_UP);
    }

    private static boolean doubleEquals(double a, double b) {
        return (a == b);
    }

    private static boolean longEquals(long a, long b) {
        return (a == b);
    }

    public static boolean equals(int a, int b) {
        return (a == b);
    }
}
