/*
 * Carries one selectable settlement-rule entry: a discount name and type, the owning user, an
 * optional settlement rule uid, a priority, and an optional promotion rule name and uid. Values
 * pass straight through the getters and setters with no validation.
 */
package cn.valririo.www.vo;

public class SdkSettlementRuleSelect {

    /**
     * Only uid is primitive and defaults to 0; every other field is boxed or a String and starts
     * as null.
     */
    private long uid;

    private String discountName;

    private String discountType;

    private Integer userId;

    private Long settlementRuleUid;

    /**
     * Boxed Integer that may be null; code that sorts or compares entries by priority must handle
     * null, because auto-unboxing a null Integer throws NullPointerException.
     */
    private Integer priority;

    private String promotionRuleName;

    private Long promotionRuleUid;

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public String getDiscountName() {
        return discountName;
    }

    public void setDiscountName(String discountName) {
        this.discountName = discountName;
    }

    public String getDiscountType() {
        return discountType;
    }

    public void setDiscountType(String discountType) {
        this.discountType = discountType;
    }

    public Integer getUserId() {
        return userId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public Long getSettlementRuleUid() {
        return settlementRuleUid;
    }

    public void setSettlementRuleUid(Long settlementRuleUid) {
        this.settlementRuleUid = settlementRuleUid;
    }

    public Integer getPriority() {
        return priority;
    }

    public void setPriority(Integer priority) {
        this.priority = priority;
    }

    public String getPromotionRuleName() {
        return promotionRuleName;
    }

    public void setPromotionRuleName(String promotionRuleName) {
        this.promotionRuleName = promotionRuleName;
    }

    public Long getPromotionRuleUid() {
        return promotionRuleUid;
    }

    public void setPromotionRuleUid(Long promotionRuleUid) {
        this.promotionRuleUid = promotionRuleUid;
    }
}
