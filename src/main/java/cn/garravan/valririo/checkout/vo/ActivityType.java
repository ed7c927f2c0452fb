/*
 * Lists the kinds of adjustment that can act on an order, each with an integer code. The codes are
 * grouped: 1 for the basket, 11 to 17 for promotions, 21 to 33 for discounts and 41 to 50 for
 * added fees.
 */
package cn.garravan.valririo.checkout.vo;

/**
 * 活动类型
 */
public enum ActivityType {

    /**
     * 大货篮
     */
    BASKET(1),

    /**
     * 满额赠
     */
    PROMOTION_GIFT(11),

    /**
     * 套餐满减
     */
    PROMOTION_COMBO(12),

    /**
     * 指定商品满减
     */
    PROMOTION_PRODUCT_DISCOUNT(13),

    /**
     * 2件半价
     */
    PROMOTION_PRODUCT_HALF_PRICE(14),

    /**
     * 阶梯满减
     */
    PROMOTION_GRADIENT_DISCOUNT(15),

    /**
     * 指定商品换购
     */
    PROMOTION_PRODUCT_REDEMPTION(16),

    /**
     * 指定商品返现
     */
    PROMOTION_CASH_BACK(17),

    /**
     * 手动改价
     */
    MANUAL_DISCOUNT(21),

    /**
     * 全单折扣
     */
    ENTIRE_DISCOUNT(22),

    /**
     * 高级会员折扣，包含等级折扣、会员金额折扣、常买优惠、会员通用折扣、会员特价
     */
    CUSTOMER_DISCOUNT(23),

    /**
     * 积分抵现
     */
    CUSTOMER_POINT_EXCHANGE_MONEY_DISCOUNT(24),

    /**
     * 积分换购
     */
    CUSTOMER_POINT_EXCHANGE_PRODUCT_DISCOUNT(25),

    /**
     * 条码商品优惠
     */
    CUSTOMER_PASS_PRODUCT_DISCOUNT(26),

    /**
     * 服务卡商品折扣
     */
    SHOPPING_CARD_DISCOUNT(27),

    /**
     * 结账折扣
     */
    PAYMENT_DISCOUNT(28),

    /**
     * 抹零
     */
    ROUND_DISCOUNT(29),

    /**
     * 批发价
     */
    BATCH_PRICE_DISCOUNT(30),

    /**
     * 全单免费
     */
    FREE_DISCOUNT(31),

    /**
     * 赠菜
     */
    ITEM_MANUAL_GIFT(32),

    /**
     * 组优惠
     */
    PROMOTION_GROUP(33),

    /**
     * 加收税费
     */
    TAX_FEE(41),

    /**
     * 服务费
     */
    SERVICE_FEE(42),

    /**
     * 配送费
     */
    SHIPPING_FEE(43),

    /**
     * 小费
     */
    GRATUITY_FEE(44),

    /**
     * 大堂费
     */
    COVERCHARGE_FEE(45),

    /**
     * 打包费
     */
    PACKAGE_FEE(46),

    /**
     * 餐盒费
     */
    BOX_FEE(47),

    /**
     * 附加费
     */
    SURCHARGE_FEE(48),

    /**
     * 额外加收
     */
    EXTRA_FEE(49),

    /**
     * 餐饮费
     */
    MEAL_FEE(50);


    /**
     * Numeric code for each constant. Enum constants are singletons, so a setType call changes the
     * code for every user in the JVM.
     */
    private int type;

    /**
     * Each constant passes its code here once, when the enum class is initialised.
     */
    ActivityType(int type) {
        this.type = type;
    }

    /**
     * Callers read the stored code through this method rather than the ordinal, since the codes
     * have gaps between groups.
     */
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
