/*
 * Declares the accessor through which a strategy reports its discount model type.
 */
package cn.garravan.valririo.checkout.discount2;

import cn.garravan.valririo.checkout.vo.DiscountModelType;

public interface DiscountModelTypeHolder {
    public DiscountModelType getDiscountModelType();
}
