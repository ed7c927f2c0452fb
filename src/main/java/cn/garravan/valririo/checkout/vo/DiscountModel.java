/*
 * Describes one discount option at checkout: a discount type, a promotion bundle holding its
 * rules, an optional explicit key and a match type. getModelKey returns the explicit key when set
 * and otherwise derives one from the bundle's rules. isMatch decides whether two models belong
 * together, by type alone unless either side has match type 2.
 */
package cn.garravan.valririo.checkout.vo;

import cn.garravan.valririo.checkout.promotion.PromotionBundle;

/**
 * @brief: 优惠模型.
 */
public class DiscountModel {

    // 模型唯一键.
    private String modelKey;
    // 匹配类型.
    private int matchType = 1;

    private DiscountModelType discountModelType; // 优惠类型

    /**
     * 规则方案容器
     */
    private PromotionBundle promotionRuleConfiguration = new PromotionBundle();

    public DiscountModel(DiscountModelType discountModelType) {
        this.discountModelType = discountModelType;
    }

    public DiscountModel(DiscountModelType discountModelType, PromotionBundle promotionRuleConfiguration) {
        this.discountModelType = discountModelType;
        this.promotionRuleConfiguration = promotionRuleConfiguration;
    }

    public void setModelKey(String modelKey) {
        this.modelKey = modelKey;
    }

    public DiscountModelType getDiscountModelType() {
        return discountModelType;
    }

    public void setDiscountModelType(DiscountModelType discountModelType) {
        this.discountModelType = discountModelType;
    }

    /**
     * 获取规则方案容器
     */
    public PromotionBundle getPromotionRuleConfiguration() {
        return promotionRuleConfiguration;
    }

    public void setPromotionRuleConfiguration(PromotionBundle promotionRuleConfiguration) {
        this.promotionRuleConfiguration = promotionRuleConfiguration;
    }

    public int getMatchType() {
        return matchType;
    }

    public void setMatchType(int matchType) {
        this.matchType = matchType;
    }

    public String getModelKey() {
        // An explicit key wins. Otherwise the cash back rule's uid is used if the bundle has one,
        // else the promotion rule's uid; for example, with no key and a cash back rule of uid 42,
        // the key is "42".
        if (modelKey != null) {
            return modelKey;
        } else {
            if (promotionRuleConfiguration.hasCashBackRule()) {
                return String.valueOf(promotionRuleConfiguration.getCashBackRule().getUid());
            } else {
                return String.valueOf(promotionRuleConfiguration.getPromotionRule().getUid());
            }
        }
    }

    public boolean isMatch(DiscountModel other) {
        if (other == null) {
            return false;
        }

        if (this.discountModelType != other.getDiscountModelType()) {
            return false;
        }

        // When both sides keep the default match type 1, any two models of the same type match. If
        // either side is 2, their promotion rule uids must also be equal.
        if ((this.matchType == 2) || (other.getMatchType() == 2)) {
            return promotionRuleConfiguration.getPromotionRule().getUid() == other.getPromotionRuleConfiguration().getPromotionRule().getUid();
        }

        return true;
    }
}
