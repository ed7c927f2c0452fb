package cn.garravan.valririo.checkout.vo;

/**
 * The names are mixed case, and name() and valueOf use exactly this spelling.
 */
public enum CalculateType {
    Money, Price, Discount, MoneyAfter
}
