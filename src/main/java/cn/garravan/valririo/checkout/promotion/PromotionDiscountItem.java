/*
 * One item of a promotion discount, holding its own uid, its rule uid and a quantity range. It can
 * be duplicated through copy.
 */
package cn.garravan.valririo.checkout.promotion;

public class PromotionDiscountItem implements Cloneable {
    private long uid;
    private long promotionRuleUid;
    private int quantityFrom;

    private int quantityTo;

    @Override
    public Object clone() {
        return copy();
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public long getPromotionRuleUid() {
        return promotionRuleUid;
    }

    public void setPromotionRuleUid(long promotionRuleUid) {
        this.promotionRuleUid = promotionRuleUid;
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

    /**
     * Every field is a primitive, so the super.clone result shares nothing with the original. The
     * catch is not reached because the class implements Cloneable.
     */
    public PromotionDiscountItem copy() {
        PromotionDiscountItem obj = null;
        try {
            obj = (PromotionDiscountItem) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return obj;
    }
}
