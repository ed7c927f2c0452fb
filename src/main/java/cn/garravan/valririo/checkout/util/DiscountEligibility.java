/*
 * Decides whether a discount model may apply to a basket item, based on three price flags on the
 * item, and maps promotion type names to DiscountModelType. isApplicable runs the three
 * compatibility checks in turn and returns false at the first one that rejects. An item with none
 * of the flags set passes for every type.
 */
package cn.garravan.valririo.checkout.util;

import cn.garravan.valririo.checkout.vo.BasketItem;
import cn.garravan.valririo.checkout.vo.DiscountModelType;

public class DiscountEligibility {

    /**
     * All three checks must pass. Each check is independent, so their order only decides which one
     * rejects first.
     */
    public static boolean isApplicable(BasketItem item, DiscountModelType type) {
        if (!isFixPriceCompatible(item, type)) {
            return false;
        } else if (!isManualRecoveryCompatible(item, type)) {
            return false;
        } else if (!isVirtualFixPriceCompatible(item, type)) {
            return false;
        }
        return true;
    }

    /**
     * A fixed-price item refuses customer discounts and whole-order discounts but accepts every
     * other type.
     */
    public static boolean isFixPriceCompatible(BasketItem item, DiscountModelType type) {
        if (!item.isFixPrice()) {
            return true;
        }
        
        if (DiscountModelType.CUSTOMER_DISCOUNT == type) {
            return false;
        }
        
        if (DiscountModelType.ENTIRE_DISCOUNT == type) {
            return false;
        }
        
        return true;
    }

    /**
     * A virtual fixed-price item accepts only ENTIRE_DISCOUNT, which is narrower than the rule in
     * isFixPriceCompatible.
     */
    public static boolean isVirtualFixPriceCompatible(BasketItem item, DiscountModelType type) {
        if (!item.isVirtualFixPrice()) {
            return true;
        }
        return DiscountModelType.ENTIRE_DISCOUNT == type;
    }

    /**
     * A manually recovered price accepts only whole-order and payment discounts. type must not be
     * null, because a switch on a null enum throws NullPointerException.
     */
    public static boolean isManualRecoveryCompatible(BasketItem item, DiscountModelType type) {
        if (!item.isManualRecoveryPrice()) {
            return true;
        }
        switch (type) {
            case ENTIRE_DISCOUNT:
            case PAYMENT_DISCOUNT:
                return true;
            default:
                return false;
        }
    }

    /**
     * Several names map to the same model: PrivilegeCardDiscount and ShoppingCardProductDiscount
     * both give PROMOTION_PRODUCT_DISCOUNT, and PrivilegeCardCashBack gives PROMOTION_CASH_BACK. A
     * null or unknown name gives NONE.
     */
    public static DiscountModelType fromTypeName(String typeName) {
        if (typeName == null) {
            return DiscountModelType.NONE;
        }
        switch (typeName) {
            case "PromotionGift":
                return DiscountModelType.PROMOTION_GIFT;
            case "PromotionCombo":
                return DiscountModelType.PROMOTION_COMBO;
            case "PromotionSecondProductHalfPrice":
                return DiscountModelType.PROMOTION_PRODUCT_HALF_PRICE;
            case "PromotionProductDiscount":
                return DiscountModelType.PROMOTION_PRODUCT_DISCOUNT;
            case "PromotionGradientDiscount":
                return DiscountModelType.PROMOTION_GRADIENT_DISCOUNT;
            case "PromotionProductRedemption":
                return DiscountModelType.PROMOTION_PRODUCT_REDEMPTION;
            case "PromotionCashBack":
                return DiscountModelType.PROMOTION_CASH_BACK;
            case "PrivilegeCardDiscount":
                return DiscountModelType.PROMOTION_PRODUCT_DISCOUNT;
            case "PrivilegeCardCashBack":
                return DiscountModelType.PROMOTION_CASH_BACK;
            case "ShoppingCardProductDiscount":
                return DiscountModelType.PROMOTION_PRODUCT_DISCOUNT;
            default:
                return DiscountModelType.NONE;
        }
    }
}
