/*
 * Describes one promotion discount: its rule uid, a quantity range, its item list, and a promotion
 * type plus a super promotion type. Setting either type string also derives two values from it.
 * The first is whether the string ends in "Coupon"; the second is a model type looked up with
 * "Coupon" removed.
 */
package cn.garravan.valririo.checkout.promotion;

import cn.garravan.valririo.checkout.util.DiscountEligibility;
import cn.garravan.valririo.checkout.vo.DiscountModelType;

import java.util.ArrayList;
import java.util.List;

public class PromotionDiscount implements Cloneable {
    private long uid;

    private long promotionRuleUid;

    private String promotionType;
    private String superPromotionType;

    private boolean promotionCoupon;

    private boolean superPromotionCoupon;

    private DiscountModelType promotionModelType;
    private DiscountModelType superPromotionModelType;

    private int quantityFrom;

    private int quantityTo;

    private List<PromotionDiscountItem> items = new ArrayList<>();

    @Override
    public Object clone() {
        return copy();
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    /**
     * Example: a type "XCoupon" sets promotionCoupon to true and looks up "X". replace removes
     * every occurrence of "Coupon", not only a trailing one. A null type throws
     * NullPointerException at endsWith.
     */
    public void setPromotionType(String promotionType) {
        this.promotionType = promotionType;
        this.promotionCoupon = promotionType.endsWith("Coupon");
        this.promotionModelType = DiscountEligibility.fromTypeName(promotionType.replace("Coupon", ""));
    }

    public long getPromotionRuleUid() {
        return promotionRuleUid;
    }

    public void setPromotionRuleUid(long promotionRuleUid) {
        this.promotionRuleUid = promotionRuleUid;
    }

    /**
     * Same derivation as setPromotionType, applied to the super promotion fields.
     */
    public void setSuperPromotionType(String superPromotionType) {
        this.superPromotionType = superPromotionType;
        superPromotionCoupon = superPromotionType.endsWith("Coupon");
        superPromotionModelType = DiscountEligibility.fromTypeName(superPromotionType.replace("Coupon", ""));
    }

    public int getQuantityFrom() {
        return quantityFrom;
    }

    public void setQuantityFrom(int quantityFrom) {
        this.quantityFrom = quantityFrom;
    }

    public int getQuantityTo() {
        return quantityTo;
    }

    public void setQuantityTo(int quantityTo) {
        this.quantityTo = quantityTo;
    }

    public List<PromotionDiscountItem> getItems() {
        return items;
    }

    public boolean isSuperPromotionCoupon() {
        return superPromotionCoupon;
    }

    public DiscountModelType getPromotionModelType() {
        return promotionModelType;
    }

    public DiscountModelType getSuperPromotionModelType() {
        return superPromotionModelType;
    }

    /**
     * super.clone copies fields one for one, so the copy and the original share the same items
     * list. Adding to one's items shows up in the other.
     */
    public PromotionDiscount copy() {
        PromotionDiscount obj = null;
        try {
            obj = (PromotionDiscount) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return obj;
    }
}
