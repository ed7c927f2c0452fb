package cn.garravan.valririo.checkout.vo;

/**
 * There are only two kinds, so anything that is not SALE is REFUND.
 */
public enum SalesType {
    SALE, REFUND
}
