package cn.garravan.valririo.checkout.vo;

/**
 * 优惠类型
 */
public enum DiscountType {
    /**
     * typeValue is the stored code, not the ordinal. Codes have gaps, e.g. 13 is followed by 16,
     * so never derive it from ordinal().
     */
    NONE(0), //null，未知
    PROMOTION_GIFT(1), //满赠
    PROMOTION_PRODUCT_REDEMPTION(2), //换购
    PROMOTION_PRODUCT_DISCOUNT(3), //特价折扣
    PROMOTION_PRODUCT_HALF_PRICE(4), //半价
    CUSTOMER_DISCOUNT(5), //会员折
    ITEM_MANUAL_DISCOUNT(6), // 手动打折
    PROMOTION_COMBO(7), //组合套餐
    PROMOTION_CASH_BACK(8), //返现活动
    CUSTOMER_PASS_PRODUCT_DISCOUNT(9), //顾客次卡商品折扣
    CUSTOMER_POINT_EXCHANGE_MONEY_DISCOUNT(10), //顾客积分兑换现金抵免
    CUSTOMER_POINT_EXCHANGE_PRODUCT_DISCOUNT(11), //顾客积分兑换商品折扣
    ENTIRE_DISCOUNT(12), //整单折扣
    PROMOTION_GRADIENT_DISCOUNT(13), //阶梯折扣
    BATCH_PRICE_DISCOUNT(16), //批次价格
    FREE_DISCOUNT(19), //免单
    ITEM_MANUAL_GIFT(21), //手动赠品
    PROMOTION_GROUP(22), //组合活动
    ENJOY_CUSTOMER_DISCOUNT(100), //会员折优惠
    ENJOY_CASH_BACK_DISCOUNT(101); //返现规则产生的返现金额

    /**
     * Package-private and not final, so code in this package can change it.
     */
    int typeValue;

    DiscountType(int value) {
        this.typeValue = value;
    }

    public int getTypeValue() {
        return typeValue;
    }
}
