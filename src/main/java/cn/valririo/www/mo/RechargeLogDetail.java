/*
 * Holds one member recharge record as a mutable bean on top of Entity, with accessors only and no
 * logic or checks. Most linked records are identified by a pair of fields: an int or Integer
 * "UserId" next to a long or Long "Uid". These pairs cover the recharge itself, the customer, the
 * charge rule, and the original and refund logs. The primitive fields read 0 until set, while the
 * wrapper fields read null, so callers must handle both kinds of "unset" value.
 * RechargeResultDetailDto extends this class to add customer, balance and reward-log data.
 */
package cn.valririo.www.mo;

import cn.garravan.valririo.sync.entity.Entity;

import java.math.BigDecimal;

/**
 * Every setter stores its argument as given, so null, zero or negative values are kept as they are
 * and never rejected here.
 */
public class RechargeLogDetail extends Entity {

    private Long id;
    /**
     * This and rechargeUid are primitives, so a record whose ids were never filled in reads 0
     * rather than null.
     */
    private int rechargeUserId;
    private long rechargeUid;
    private Long cashierUid;
    private String payMethod;
    /**
     * Nothing ties this code to the payMethod text above; each is set on its own, so keeping the
     * two consistent is up to the caller.
     */
    private int payMethodCode;
    /**
     * This and the charge rule, status and channel fields are wrappers, so they stay null until
     * set.
     */
    private Integer rechargeType;
    /**
    *  会员充值单原始单据号
    */
    private Integer originalLogUserId;
    /**
    *  会员充值单原始单据id
    */
    private Long originalLogUid;
    /**
    *  会员充值单退单单据号
    */
    private Long refundLogUserId;
    /**
    *  会员充值单退单单据id
    */
    private Long refundLogUid;

    /**
     * Kept as a String, so no date format is enforced or parsed here.
     */
    private String datetime;
    private String remark;
    private String externalOrderNo;
    private String localOrderNo;
    /**
     * Compare BigDecimal amounts with compareTo rather than equals, because equals also compares
     * scale: 1.0 and 1.00 are not equal under equals.
     */
    private BigDecimal clientInputRechargeMoney;
    private BigDecimal clientInputGiftMoney;
    /**
     * Unlike cashierUid, both customer ids are primitives and default to 0.
     */
    private int customerUserId;
    private long customerUid;
    private Integer chargeRuleUserId;
    private Long chargeRuleUid;
    /**
     * Null until set, like the other charge rule fields; only cashierUid, the rule fields and the
     * linked log ids here can be null among the ids.
     */
    private BigDecimal chargeRuleRequireAmount;
    private Integer chargeRuleType;
    /**
    *  关联充值规则中赠送储值卡的uid
    */
    private Long chargeShoppingCardRuleUid;
    /**
    *  赠送储值卡规则名称
    */
    private String chargeShopingCardRuleName;
    // 状态
    private Integer status;
    // 渠道编号
    private Integer rechargeChannelCode;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getRechargeUserId() {
        return rechargeUserId;
    }

    public void setRechargeUserId(int rechargeUserId) {
        this.rechargeUserId = rechargeUserId;
    }

    public long getRechargeUid() {
        return rechargeUid;
    }

    public void setRechargeUid(long rechargeUid) {
        this.rechargeUid = rechargeUid;
    }

    public Long getCashierUid() {
        return cashierUid;
    }

    public void setCashierUid(Long cashierUid) {
        this.cashierUid = cashierUid;
    }

    public String getPayMethod() {
        return payMethod;
    }

    public void setPayMethod(String payMethod) {
        this.payMethod = payMethod;
    }

    public int getPayMethodCode() {
        return payMethodCode;
    }

    public void setPayMethodCode(int payMethodCode) {
        this.payMethodCode = payMethodCode;
    }

    public String getDatetime() {
        return datetime;
    }

    public void setDatetime(String datetime) {
        this.datetime = datetime;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getExternalOrderNo() {
        return externalOrderNo;
    }

    public void setExternalOrderNo(String externalOrderNo) {
        this.externalOrderNo = externalOrderNo;
    }

    public BigDecimal getClientInputRechargeMoney() {
        return clientInputRechargeMoney;
    }

    public void setClientInputRechargeMoney(BigDecimal clientInputRechargeMoney) {
        this.clientInputRechargeMoney = clientInputRechargeMoney;
    }

    public BigDecimal getClientInputGiftMoney() {
        return clientInputGiftMoney;
    }

    public void setClientInputGiftMoney(BigDecimal clientInputGiftMoney) {
        this.clientInputGiftMoney = clientInputGiftMoney;
    }

    public int getCustomerUserId() {
        return customerUserId;
    }

    public void setCustomerUserId(int customerUserId) {
        this.customerUserId = customerUserId;
    }

    public long getCustomerUid() {
        return customerUid;
    }

    public void setCustomerUid(long customerUid) {
        this.customerUid = customerUid;
    }

    public Integer getChargeRuleUserId() {
        return chargeRuleUserId;
    }

    public void setChargeRuleUserId(Integer chargeRuleUserId) {
        this.chargeRuleUserId = chargeRuleUserId;
    }

    public Long getChargeRuleUid() {
        return chargeRuleUid;
    }

    public void setChargeRuleUid(Long chargeRuleUid) {
        this.chargeRuleUid = chargeRuleUid;
    }

    public BigDecimal getChargeRuleRequireAmount() {
        return chargeRuleRequireAmount;
    }

    public void setChargeRuleRequireAmount(BigDecimal chargeRuleRequireAmount) {
        this.chargeRuleRequireAmount = chargeRuleRequireAmount;
    }

    public Integer getChargeRuleType() {
        return chargeRuleType;
    }

    public void setChargeRuleType(Integer chargeRuleType) {
        this.chargeRuleType = chargeRuleType;
    }

    public Long getChargeShoppingCardRuleUid() {
        return chargeShoppingCardRuleUid;
    }

    public void setChargeShoppingCardRuleUid(Long chargeShoppingCardRuleUid) {
        this.chargeShoppingCardRuleUid = chargeShoppingCardRuleUid;
    }

    public String getChargeShopingCardRuleName() {
        return chargeShopingCardRuleName;
    }

    public void setChargeShopingCardRuleName(String chargeShopingCardRuleName) {
        this.chargeShopingCardRuleName = chargeShopingCardRuleName;
    }

    /**
     * Returns the wrapper, so assigning it to an int auto-unboxes and throws NullPointerException
     * while status is unset.
     */
    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    /**
     * Same unboxing rule as getStatus: reading a null rechargeType into an int throws
     * NullPointerException.
     */
    public Integer getRechargeType() {
        return rechargeType;
    }

    public void setRechargeType(Integer rechargeType) {
        this.rechargeType = rechargeType;
    }

    /**
     * Integer here, whereas RefundDto.originalLogUserId is an int, so passing a null value from
     * this getter into RefundDto's setter throws NullPointerException.
     */
    public Integer getOriginalLogUserId() {
        return originalLogUserId;
    }

    public void setOriginalLogUserId(Integer originalLogUserId) {
        this.originalLogUserId = originalLogUserId;
    }

    /**
     * RefundDto takes this as a long, so the same null unboxing rule applies when a refund is
     * built from this record.
     */
    public Long getOriginalLogUid() {
        return originalLogUid;
    }

    public void setOriginalLogUid(Long originalLogUid) {
        this.originalLogUid = originalLogUid;
    }

    public Long getRefundLogUserId() {
        return refundLogUserId;
    }

    public void setRefundLogUserId(Long refundLogUserId) {
        this.refundLogUserId = refundLogUserId;
    }

    public Long getRefundLogUid() {
        return refundLogUid;
    }

    public void setRefundLogUid(Long refundLogUid) {
        this.refundLogUid = refundLogUid;
    }

    public String getLocalOrderNo() {
        return localOrderNo;
    }

    public void setLocalOrderNo(String localOrderNo) {
        this.localOrderNo = localOrderNo;
    }

    /**
     * RefundDto.setRechargeChannelCode takes an int, so copying a still-null channel code across
     * throws NullPointerException; getCashierUid into RefundDto.setCashierUid has the same rule.
     */
    public Integer getRechargeChannelCode() {
        return rechargeChannelCode;
    }

    public void setRechargeChannelCode(Integer rechargeChannelCode) {
        this.rechargeChannelCode = rechargeChannelCode;
    }
}
