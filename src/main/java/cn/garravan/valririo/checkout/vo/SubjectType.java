package cn.garravan.valririo.checkout.vo;

/**
 * The names are mixed case, and name() and valueOf return and accept exactly this spelling.
 */
public enum SubjectType {
    Goods, Additional, Others, Sell
}
