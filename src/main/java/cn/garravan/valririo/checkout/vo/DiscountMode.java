package cn.garravan.valririo.checkout.vo;

/**
 * The names contain underscores, and name() and valueOf use them exactly as written.
 */
public enum DiscountMode {
    Enjoy_Promotion, No_Enjoy_Promotion
}
