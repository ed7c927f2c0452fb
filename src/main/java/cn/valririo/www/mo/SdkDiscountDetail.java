package cn.valririo.www.mo;

import java.io.Serializable;
import java.math.BigDecimal;

public class SdkDiscountDetail implements Serializable {
    /**
     * Amounts are BigDecimal. Compare them with compareTo, because equals also compares scale.
     */
    private BigDecimal credentialAmount;
    private BigDecimal credentialTotalAmount;
    private BigDecimal discountRate;
    /**
     * This is a boxed Long, unlike the primitive ids, so it can be null. Assigning it to a long
     * throws NullPointerException on null.
     */
    private Long discountRuleUid;
    private String discountType;
    private String type;
    /**
     * customerPrivilegeCardItemId, discountAmount, discountInfo, discountTotalAmount and
     * promotionRuleUserId have setters but no getters.
     */
    private long customerPrivilegeCardItemId;
    private BigDecimal discountAmount;
    private String discountInfo;
    private BigDecimal discountTotalAmount;
    /**
     * promotionRuleUserId is an int while the other ids are long; larger values do not fit.
     */
    private int promotionRuleUserId;

    public BigDecimal getCredentialAmount() {
        return credentialAmount;
    }

    public void setCredentialAmount(BigDecimal credentialAmount) {
        this.credentialAmount = credentialAmount;
    }

    public BigDecimal getCredentialTotalAmount() {
        return credentialTotalAmount;
    }

    public void setCredentialTotalAmount(BigDecimal credentialTotalAmount) {
        this.credentialTotalAmount = credentialTotalAmount;
    }

    public BigDecimal getDiscountRate() {
        return discountRate;
    }

    public void setDiscountRate(BigDecimal discountRate) {
        this.discountRate = discountRate;
    }

    public Long getDiscountRuleUid() {
        return discountRuleUid;
    }

    public void setDiscountRuleUid(Long discountRuleUid) {
        this.discountRuleUid = discountRuleUid;
    }

    public String getDiscountType() {
        return discountType;
    }

    public void setDiscountType(String discountType) {
        this.discountType = discountType;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setCustomerPrivilegeCardItemId(long customerPrivilegeCardItemId) {
        this.customerPrivilegeCardItemId = customerPrivilegeCardItemId;
    }

    public void setDiscountAmount(BigDecimal discountAmount) {
        this.discountAmount = discountAmount;
    }

    public void setDiscountInfo(String discountInfo) {
        this.discountInfo = discountInfo;
    }

    public void setDiscountTotalAmount(BigDecimal discountTotalAmount) {
        this.discountTotalAmount = discountTotalAmount;
    }

    public void setPromotionRuleUserId(int promotionRuleUserId) {
        this.promotionRuleUserId = promotionRuleUserId;
    }
}
