package cn.garravan.valririo.checkout.vo;

/**
 * There are only two choices, MERGE and SPLIT, and no neutral value.
 */
public enum BasketItemDiscountMergeType {
    MERGE, SPLIT
}
