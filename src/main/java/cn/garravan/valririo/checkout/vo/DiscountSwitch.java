/*
 * Static switches read from merchant configuration. Each method asks the provider held by
 * ProviderHolder for one config value under the given scope and turns the returned string into a
 * boolean or a rounding type. Nothing is cached, so every call queries the provider again and sees
 * the current value. Most switches are off unless the value is exactly "1". comboShallAutoMatch,
 * serviceFeeBaseOnDiscountResult and cashBackSuperPromotion test the value the opposite way, so
 * they stay on when the value is missing.
 */
package cn.garravan.valririo.checkout.vo;

import cn.garravan.valririo.checkout.provider.ProviderHolder;

public class DiscountSwitch {

    // <editor-fold desc="总开关" defaultstate="collapsed">

    /**
     * 购物卡和任何优惠都不兼容.
     */
    public static boolean shoppingCardUnsuperPromotion(Integer orderScope) {
        // Calling equals on the literal means a null config value yields false rather than an
        // exception; the other switches rely on the same order.
        return "1".equals(ProviderHolder.getProvider().getConfigValue(orderScope, Integer.valueOf(1002)));
    }

    /**
     * 使用了优惠卷，重复返卷
     */
    public static boolean rewardCouponWhenCouponApplied(Integer orderScope) {
        return "1".equals(ProviderHolder.getProvider().getConfigValue(orderScope, Integer.valueOf(166)));
    }

    /**
     * 组合套餐是否自动匹配，默认是.
     */
    public static boolean comboShallAutoMatch(Integer orderScope) {
        // Inverted test: only an explicit "0" turns auto-matching off, while null, "1" or any
        // other value keeps it on.
        return !"0".equals(ProviderHolder.getProvider().getConfigValue(orderScope, Integer.valueOf(181)));
    }

    /**
     * 使用顾客次卡商品是否需要累计积分
     */
    public static boolean usePassProductNeedGaingPoint(Integer orderScope) {
        return "1".equals(ProviderHolder.getProvider().getConfigValue(orderScope, Integer.valueOf(603)));
    }

    /**
     * 服务费是否计税
     */
    public static boolean serviceFeeLevyTax(Integer orderScope) {
        return "1".equals(ProviderHolder.getProvider().getConfigValue(orderScope, Integer.valueOf(132)));
    }

    /**
     * 服务费是否基于优惠后的金额计算
     */
    public static boolean serviceFeeBaseOnDiscountResult(Integer orderScope) {
        // Inverted: a value of "1" turns this off, and anything else, including null, returns
        // true.
        return !"1".equals(ProviderHolder.getProvider().getConfigValue(orderScope, Integer.valueOf(151)));
    }

    /**
     * 不同返现规则是否可叠加
     */
    public static boolean diffCashBackSuper(Integer orderScope) {
        return "1".equals(ProviderHolder.getProvider().getConfigValue(orderScope, Integer.valueOf(564)));
    }

    /**
     * 返现能否和其他优惠叠加
     */
    public static boolean cashBackSuperPromotion(Integer orderScope) {
        // Inverted like serviceFeeBaseOnDiscountResult, so this is true unless the value is
        // exactly "1".
        return !"1".equals(ProviderHolder.getProvider().getConfigValue(orderScope, Integer.valueOf(806)));
    }

    /**
     * 组合套餐是否可以和商品折扣叠加
     */
    public static boolean comboSuperProductDiscount(Integer orderScope) {
        return "1".equals(ProviderHolder.getProvider().getConfigValue(orderScope, Integer.valueOf(604)));
    }

    /**
     * 手动优惠能否和返现叠加
     */
    public static boolean manualSuperCashBackDiscount(Integer orderScope) {
        return "1".equals(ProviderHolder.getProvider().getConfigValue(orderScope, Integer.valueOf(606)));
    }

    /**
     * 换购能否和其他优惠叠加
     */
    public static boolean redemptionSuperPromotion(Integer scope) {
        return "1".equals(ProviderHolder.getProvider().getConfigValue(scope, Integer.valueOf(100010)));
    }

    /**
     * 是否开启优惠叠加.
     */
    public static boolean openSuperPromotion(Integer scope) {
        return "1".equals(ProviderHolder.getProvider().getConfigValue(scope, Integer.valueOf(1088)));
    }

    /**
     * 获取商家的金额舍入规则.
     */
    public static RoundingType getMoneyRoundingType(Integer scope) {
        // Any value other than "1", including null, falls back to ROUNDING_FEN.
        if ("1".equals(ProviderHolder.getProvider().getConfigValue(scope, Integer.valueOf(1095)))) {
            return RoundingType.WIPE_ZERO_LI;
        } else {
            return RoundingType.ROUNDING_FEN;
        }
    }

    /**
     * 是否输出log：全部开启，或只针对指定的itemKey.
     */
    public static boolean isLog(Integer scope, long itemKey) {
        String val = ProviderHolder.getProvider().getConfigValue(scope, Integer.valueOf(-101));
        // True when logging is enabled for everything ("1") or when the value equals this itemKey
        // as a decimal string. For example, the value "12345" enables logging only for itemKey
        // 12345, and an itemKey of 0 or below can log only under "1".
        return "1".equals(val) || (itemKey > 0 && String.valueOf(itemKey).equals(val));
    }

    /**
     * 按原价计税.
     */
    public static boolean openTaxByOriginal(Integer scope) {
        return "1".equals(ProviderHolder.getProvider().getConfigValue(scope, Integer.valueOf(1514)));
    }

    /**
     * 开启支付方式限额.
     */
    public static boolean openPaymethodLimit(Integer scope) {
        return "1".equals(ProviderHolder.getProvider().getConfigValue(scope, Integer.valueOf(8196)));
    }
    // </editor-fold>
}
