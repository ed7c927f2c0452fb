/*
 * Records one applied discount: its uid, priority, names, type string and the promotion rule it
 * came from. Its model type is derived from the type string on first request.
 */
package cn.garravan.valririo.checkout.promotion;

import cn.garravan.valririo.checkout.util.DiscountEligibility;
import cn.garravan.valririo.checkout.vo.DiscountModelType;

//应用记录
public class DiscountRecord {
    private long uid;

    private Integer priority;

    private String discountName;

    private String discountType;

    private String promotionRuleName;
    private long promotionRuleUid;

    private DiscountModelType discountModelType;

    public void setUid(long uid) {
        this.uid = uid;
    }

    public void setPriority(Integer priority) {
        this.priority = priority;
    }

    public void setDiscountName(String discountName) {
        this.discountName = discountName;
    }

    public void setDiscountType(String discountType) {
        this.discountType = discountType;
    }

    public void setPromotionRuleName(String promotionRuleName) {
        this.promotionRuleName = promotionRuleName;
    }

    public long getPromotionRuleUid() {
        return promotionRuleUid;
    }

    public void setPromotionRuleUid(long promotionRuleUid) {
        this.promotionRuleUid = promotionRuleUid;
    }

    /**
     * The result of DiscountEligibility.fromTypeName(discountType) is cached after the first call,
     * so a later setDiscountType does not change it. Only a null lookup result is looked up again
     * on the next call.
     */
    public DiscountModelType getDiscountModelType() {
        if (discountModelType != null) {
            return discountModelType;
        }
        discountModelType = DiscountEligibility.fromTypeName(discountType);
        return discountModelType;
    }
}
