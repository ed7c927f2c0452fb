/*
 * Serializable result that holds refund figures for a customer: total recharge and reward amounts,
 * a suggested refund amount, the remaining balance, an int refund type, a card-take time string
 * and a list of RechargeLogsBean entries. Nothing here computes the suggestion or checks the
 * totals against the logs; the class only stores what a caller sets. The nested RechargeLogsBean
 * describes one log row and is identified by its uid alone.
 */
package cn.valririo.www.mo;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;
import java.util.Objects;

public class SuggestionRefundBalance implements Serializable {

    private static final long serialVersionUID = -7980606205340669581L;

    /**
     * Every money field is BigDecimal and stays null until set, so readers must check for null
     * before doing arithmetic. The scale is whatever the setter received.
     */
    private BigDecimal totalRechargeAmount;
    private BigDecimal totalRewardAmount;
    private BigDecimal suggestionRefundAmount;
    private BigDecimal customerRemainingMoney;
    /**
     * This is a primitive int with no named constants here, so an object whose refundType was
     * never set reports 0.
     */
    private int refundType;
    /**
     * Kept as a raw string; this class never parses it or checks its format.
     */
    private String customerTakeCardTime;
    /**
     * Starts as null, not as an empty list. The setter stores the given list by reference, and the
     * getter returns that same list.
     */
    private List<RechargeLogsBean> rechargeLogs;

    public BigDecimal getTotalRechargeAmount() {
        return totalRechargeAmount;
    }

    public void setTotalRechargeAmount(BigDecimal totalRechargeAmount) {
        this.totalRechargeAmount = totalRechargeAmount;
    }

    public BigDecimal getTotalRewardAmount() {
        return totalRewardAmount;
    }

    public void setTotalRewardAmount(BigDecimal totalRewardAmount) {
        this.totalRewardAmount = totalRewardAmount;
    }

    public BigDecimal getSuggestionRefundAmount() {
        return suggestionRefundAmount;
    }

    public void setSuggestionRefundAmount(BigDecimal suggestionRefundAmount) {
        this.suggestionRefundAmount = suggestionRefundAmount;
    }

    public BigDecimal getCustomerRemainingMoney() {
        return customerRemainingMoney;
    }

    public void setCustomerRemainingMoney(BigDecimal customerRemainingMoney) {
        this.customerRemainingMoney = customerRemainingMoney;
    }

    public int getRefundType() {
        return refundType;
    }

    public void setRefundType(int refundType) {
        this.refundType = refundType;
    }

    public List<RechargeLogsBean> getRechargeLogs() {
        return rechargeLogs;
    }

    public void setRechargeLogs(List<RechargeLogsBean> rechargeLogs) {
        this.rechargeLogs = rechargeLogs;
    }

    public String getCustomerTakeCardTime() {
        return customerTakeCardTime;
    }

    public void setCustomerTakeCardTime(String customerTakeCardTime) {
        this.customerTakeCardTime = customerTakeCardTime;
    }

    /**
     * One recharge log row. Primitive fields such as uid, userId and customerUid default to 0,
     * while the boxed charge-rule, status and linked-log fields stay null when absent, so a
     * missing value can be told apart from zero.
     */
    public static class RechargeLogsBean implements Serializable {

        private long cashierUid;
        private BigDecimal rechargeMoney;
        private String datetime;
        /**
         * This is the only identity key: equals and hashCode read nothing else. If uid changes
         * after the bean is placed in a hash-based collection, the entry can no longer be found.
         */
        private long uid;
        private BigDecimal customerMoneyAfterRecharge;
        private long guiderUid;
        private int userId;
        private int rechargeType;
        private int id;
        private long customerUid;
        private String payMethod;
        private BigDecimal giftMoney;
        private String remark;
        private String externalOrderNo;
        private String localOrderNo;

        /**
         * These are kept separate from rechargeMoney and giftMoney, and this class never compares
         * or reconciles the two pairs.
         */
        private BigDecimal clientInputRechargeMoney;
        private BigDecimal clientInputGiftMoney;

        /**
         * The charge-rule fields are boxed, so a value that was never set reads as null. Unboxing
         * one into a primitive without a null check throws NullPointerException.
         */
        private Integer chargeRuleUserId;
        private Long chargeRuleUid;
        private BigDecimal chargeRuleRequireAmount;
        private Integer chargeRuleType;
        private Long chargeShoppingCardRuleUid;
        private String chargeShopingCardRuleName;
        /**
         * Also boxed and may be null, like the original-log and refund-log fields after it. This
         * class stores these numbers as given and does not look up any other row through them.
         */
        private Integer status;
        private Integer originalLogUserId;
        private Long originalLogUid;
        private Long refundLogUserId;
        private Long refundLogUid;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getUserId() {
            return userId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public long getCustomerUid() {
            return customerUid;
        }

        public void setCustomerUid(long customerUid) {
            this.customerUid = customerUid;
        }

        public long getCashierUid() {
            return cashierUid;
        }

        public void setCashierUid(long cashierUid) {
            this.cashierUid = cashierUid;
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

        public long getUid() {
            return uid;
        }

        public void setUid(long uid) {
            this.uid = uid;
        }

        public String getPayMethod() {
            return payMethod;
        }

        public void setPayMethod(String payMethod) {
            this.payMethod = payMethod;
        }

        public BigDecimal getCustomerMoneyAfterRecharge() {
            return customerMoneyAfterRecharge;
        }

        public void setCustomerMoneyAfterRecharge(BigDecimal customerMoneyAfterRecharge) {
            this.customerMoneyAfterRecharge = customerMoneyAfterRecharge;
        }

        public long getGuiderUid() {
            return guiderUid;
        }

        public void setGuiderUid(long guiderUid) {
            this.guiderUid = guiderUid;
        }

        public int getRechargeType() {
            return rechargeType;
        }

        public void setRechargeType(int rechargeType) {
            this.rechargeType = rechargeType;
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

        public Integer getStatus() {
            return status;
        }

        public void setStatus(Integer status) {
            this.status = status;
        }

        public Integer getOriginalLogUserId() {
            return originalLogUserId;
        }

        public void setOriginalLogUserId(Integer originalLogUserId) {
            this.originalLogUserId = originalLogUserId;
        }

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
         * Two beans with the same uid are equal even if their money, dates or status differ. For
         * example, uid 1001 with rechargeMoney 50 and uid 1001 with rechargeMoney 80 are equal, so
         * a HashSet that holds the first rejects the second. Because the check uses getClass
         * rather than instanceof, a subclass instance never equals a plain RechargeLogsBean.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            RechargeLogsBean that = (RechargeLogsBean) o;
            return uid == that.uid;
        }

        /**
         * Hashes only uid, so beans that are equal under equals always share a hash code, as
         * HashMap and HashSet require.
         */
        @Override
        public int hashCode() {
            return Objects.hash(uid);
        }
    }
}
