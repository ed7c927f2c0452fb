package cn.garravan.valririo.checkout.vo;

/**
 * @brief: 优惠类型.
 */
public enum DiscountModelType {

    /**
     * Constant order gives ordinal values. Reordering changes ordinal() and any compareTo-based
     * logic.
     */
    NONE, // 无

    // 顾客积分兑换
    CUSTOMER_POINT_EXCHANGE_PRODUCT_AND_MONEY,
    CUSTOMER_POINT_EXCHANGE_PRODUCT,
    CUSTOMER_POINT_EXCHANGE_MONEY,

    // 满赠
    PROMOTION_GIFT,

    // 换购
    PROMOTION_PRODUCT_REDEMPTION,

    // 特价折扣
    PROMOTION_PRODUCT_DISCOUNT,
    PROMOTION_PRODUCT_HALF_PRICE,

    // 组合套餐
    PROMOTION_COMBO,

    // 返现
    PROMOTION_CASH_BACK,

    // 阶梯折扣
    PROMOTION_GRADIENT_DISCOUNT,

    // 顾客折扣
    CUSTOMER_DISCOUNT,

    // 手动折扣
    MANUAL_DISCOUNT,

    // 整单折扣
    ENTIRE_DISCOUNT,

    // 免单
    FREE_DISCOUNT,

    // 顾客次卡商品折扣
    CUSTOMER_PASS_PRODUCT_DISCOUNT,

    // 购物卡
    SHOPPING_CARD,

    // 支付方式优惠
    PAYMENT_DISCOUNT,

    // 批次价格、手动赠品
    BATCH_PRICE_DISCOUNT,
    MANUAL_GIFT,

    // 组合
    PROMOTION_GROUP
}
