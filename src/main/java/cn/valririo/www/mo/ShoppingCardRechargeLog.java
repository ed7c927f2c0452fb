/*
 * Records one shopping-card recharge: the customer and card, the cashier and guider, recharge and
 * gift money, the balance after recharge, the channel and payment method, remarks, an external
 * order number and rule references. Getters and setters pass values straight through with no
 * checks. Most ids and codes are boxed types that read null when unset, while rechargeChannelCode
 * and rechargeLogUid are primitives that read 0. ShoppingCardRechargeLogVo extends this class with
 * card details.
 */
package cn.valririo.www.mo;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * No serialVersionUID is declared, so Java derives one from the class structure. Adding, removing
 * or retyping a field changes that value, and data serialized before the change then fails to
 * deserialize, both in this class and in ShoppingCardRechargeLogVo.
 */
public class ShoppingCardRechargeLog implements Serializable {

    /**
     * Boxed Long fields may be null; assigning a getter's result such as getUid() to a long
     * auto-unboxes it and throws NullPointerException when the field was never set.
     */
    private Long id;
    private Long uid;
    private Integer userId;
    private Long customerUid;
    private Integer shoppingCardUserId;
    private Long shoppingCardUid;
    /**
     * chargeRuleUid and rechargeRuleUid are separate fields; setting one leaves the other
     * unchanged.
     */
    private Long chargeRuleUid;
    private Long cashierUid;
    private Long guiderUid;
    /**
     * Money fields are BigDecimal and null until set; compareTo, unlike equals, treats 10.0 and
     * 10.00 as equal.
     */
    private BigDecimal rechargeMoney;
    private BigDecimal giftMoney;
    private String datetime;
    private BigDecimal shoppingCardBalanceAfterRecharge;
    /**
     * This field is a primitive, so an unset channel reads as 0 and cannot be told apart from a
     * channel code of 0.
     */
    private int rechargeChannelCode;
    private String payMethod;
    private Integer payMethodCode;
    /**
     * Separate from uid; the two are stored independently and neither setter fills the other.
     */
    private long rechargeLogUid;
    private String remark;
    private String externalOrderNo;
    private Long rechargeRuleUid;
    private String rechargeRuleDesc;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getUid() {
        return uid;
    }

    public void setUid(Long uid) {
        this.uid = uid;
    }

    public Integer getUserId() {
        return userId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public Long getCustomerUid() {
        return customerUid;
    }

    public void setCustomerUid(Long customerUid) {
        this.customerUid = customerUid;
    }

    public Integer getShoppingCardUserId() {
        return shoppingCardUserId;
    }

    public void setShoppingCardUserId(Integer shoppingCardUserId) {
        this.shoppingCardUserId = shoppingCardUserId;
    }

    public Long getShoppingCardUid() {
        return shoppingCardUid;
    }

    public void setShoppingCardUid(Long shoppingCardUid) {
        this.shoppingCardUid = shoppingCardUid;
    }

    public Long getChargeRuleUid() {
        return chargeRuleUid;
    }

    public void setChargeRuleUid(Long chargeRuleUid) {
        this.chargeRuleUid = chargeRuleUid;
    }

    public Long getCashierUid() {
        return cashierUid;
    }

    public void setCashierUid(Long cashierUid) {
        this.cashierUid = cashierUid;
    }

    public Long getGuiderUid() {
        return guiderUid;
    }

    public void setGuiderUid(Long guiderUid) {
        this.guiderUid = guiderUid;
    }

    public BigDecimal getRechargeMoney() {
        return rechargeMoney;
    }

    public void setRechargeMoney(BigDecimal rechargeMoney) {
        this.rechargeMoney = rechargeMoney;
    }

    public BigDecimal getGiftMoney() {
        return giftMoney;
    }

    public void setGiftMoney(BigDecimal giftMoney) {
        this.giftMoney = giftMoney;
    }

    public String getDatetime() {
        return datetime;
    }

    public void setDatetime(String datetime) {
        this.datetime = datetime;
    }

    public String getPayMethod() {
        return payMethod;
    }

    public void setPayMethod(String payMethod) {
        this.payMethod = payMethod;
    }

    public BigDecimal getShoppingCardBalanceAfterRecharge() {
        return shoppingCardBalanceAfterRecharge;
    }

    public void setShoppingCardBalanceAfterRecharge(BigDecimal shoppingCardBalanceAfterRecharge) {
        this.shoppingCardBalanceAfterRecharge = shoppingCardBalanceAfterRecharge;
    }

    public Integer getPayMethodCode() {
        return payMethodCode;
    }

    public void setPayMethodCode(Integer payMethodCode) {
        this.payMethodCode = payMethodCode;
    }

    public long getRechargeLogUid() {
        return rechargeLogUid;
    }

    public void setRechargeLogUid(long rechargeLogUid) {
        this.rechargeLogUid = rechargeLogUid;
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

    public Long getRechargeRuleUid() {
        return rechargeRuleUid;
    }

    public void setRechargeRuleUid(Long rechargeRuleUid) {
        this.rechargeRuleUid = rechargeRuleUid;
    }

    public String getRechargeRuleDesc() {
        return rechargeRuleDesc;
    }

    public void setRechargeRuleDesc(String rechargeRuleDesc) {
        this.rechargeRuleDesc = rechargeRuleDesc;
    }

    public int getRechargeChannelCode() {
        return rechargeChannelCode;
    }

    public void setRechargeChannelCode(int rechargeChannelCode) {
        this.rechargeChannelCode = rechargeChannelCode;
    }
}
