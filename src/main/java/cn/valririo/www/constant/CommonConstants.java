/*
 * Holds shared boxed Boolean and null String constants; autoboxing makes FALSE_VALUE and
 * TRUE_VALUE the cached Boolean.FALSE and Boolean.TRUE, and the DEFAULT_ fields alias those same
 * objects.
 */
package cn.valririo.www.constant;

/**
 * 常用常量
 */
public final class CommonConstants {

    /**
     * 常用布尔值
     */
    public static final Boolean FALSE_VALUE = false;
    public static final Boolean TRUE_VALUE = true;

    /**
     * 空值
     */
    public static final String NULL_VALUE = null;

    /**
     * 默认常用布尔值
     */
    public static final Boolean DEFAULT_FALSE_VALUE = FALSE_VALUE;
    public static final Boolean DEFAULT_TRUE_VALUE = TRUE_VALUE;
}
