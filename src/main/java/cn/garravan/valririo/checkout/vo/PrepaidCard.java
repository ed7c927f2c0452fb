/*
 * Holds a member prepaid card's rule together with its balance and usage amounts, and can be
 * copied for use within a single calculation.
 */
package cn.garravan.valririo.checkout.vo;

import cn.garravan.valririo.checkout.promotion.ProductScopeRule;

import java.math.BigDecimal;

public class PrepaidCard implements Cloneable {
    private long uid;// 物理主键uid
    private long ruleUid;// 会员储值卡规则uid
    private ProductScopeRule prepaidCardRule;// 会员储值卡规则
    private BigDecimal balance;// 会员储值卡余额，总券额
    private BigDecimal useAmount;// 使用面额
    private BigDecimal canUseAmount;// 可用面额
    private BigDecimal realUseAmount;// 实收抵扣金额

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public long getRuleUid() {
        return ruleUid;
    }

    public void setRuleUid(long ruleUid) {
        this.ruleUid = ruleUid;
    }

    public ProductScopeRule getPrepaidCardRule() {
        return prepaidCardRule;
    }

    public void setPrepaidCardRule(ProductScopeRule prepaidCardRule) {
        this.prepaidCardRule = prepaidCardRule;
    }

    public BigDecimal getBalance() {
        return balance;
    }

    public void setBalance(BigDecimal balance) {
        this.balance = balance;
    }

    public BigDecimal getUseAmount() {
        return useAmount;
    }

    public void setUseAmount(BigDecimal useAmount) {
        this.useAmount = useAmount;
    }

    public BigDecimal getCanUseAmount() {
        return canUseAmount;
    }

    public void setCanUseAmount(BigDecimal canUseAmount) {
        this.canUseAmount = canUseAmount;
    }

    public BigDecimal getRealUseAmount() {
        return realUseAmount;
    }

    public void setRealUseAmount(BigDecimal realUseAmount) {
        this.realUseAmount = realUseAmount;
    }

    /**
     * Object.clone makes a shallow copy: the uids are copied as values and the BigDecimal amounts
     * are shared immutable objects, but prepaidCardRule is the same object in both copies, so
     * changes to the rule show through. Since the class implements Cloneable the exception branch
     * is not expected; if it ran, null would be returned.
     */
    @Override
    public PrepaidCard clone() {
        PrepaidCard prepaidCard = null;
        try {
            prepaidCard = (PrepaidCard) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }

        return prepaidCard;
    }
}
