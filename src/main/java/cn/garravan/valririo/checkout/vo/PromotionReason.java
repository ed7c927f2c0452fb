/*
 * Explains why a promotion bundle did not apply by pairing the bundle with a reason type and a
 * text message. The text either comes from the type or is given by the caller.
 */
package cn.garravan.valririo.checkout.vo;

import cn.garravan.valririo.checkout.promotion.PromotionBundle;

public class PromotionReason {

    /**
     * Copies the type's built-in text into reason, so a null type throws NullPointerException
     * here.
     */
    public PromotionReason(PromotionBundle configuration, PromotionReasonType type) {
        this.configuration = configuration;
        this.type = type;
        this.reason=type.getReason();
    }
    /**
     * Uses the caller's text in place of the type's own, and the type is kept for classification.
     */
    public PromotionReason(PromotionBundle configuration, PromotionReasonType type,String reason) {
        this.configuration = configuration;
        this.type = type;
        this.reason=reason;
    }

    private PromotionBundle configuration;
    private PromotionReasonType type;
    private String reason;

    public PromotionBundle getConfiguration() {
        return configuration;
    }

    public void setConfiguration(PromotionBundle configuration) {
        this.configuration = configuration;
    }

    public PromotionReasonType getType() {
        return type;
    }

    public void setType(PromotionReasonType type) {
        this.type = type;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }
}
