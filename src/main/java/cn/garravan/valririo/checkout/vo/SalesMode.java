package cn.garravan.valririo.checkout.vo;

/**
 * The names are lower case, and name() and valueOf use exactly this spelling.
 */
public enum SalesMode {
    retail, wholesale
}
