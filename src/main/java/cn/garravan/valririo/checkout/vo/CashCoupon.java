package cn.garravan.valririo.checkout.vo;

import cn.garravan.valririo.checkout.promotion.CashCouponRule;

import java.util.Date;

/**
 * 已使用的代金券
 */
public class CashCoupon {
    private String code;
    /**
     * Filled by the calculator from cashCouponRuleUid before the promotions run; null until then.
     */
    private CashCouponRule cashCouponRule;
    /**
     * This is a primitive, so a coupon whose rule uid was never set reads 0.
     */
    private long cashCouponRuleUid;
    private Date expiredDate;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    /**
     * Null until the calculator fills it from cashCouponRuleUid, so code that runs earlier must
     * use the uid instead.
     */
    public CashCouponRule getCashCouponRule() {
        return cashCouponRule;
    }

    public void setCashCouponRule(CashCouponRule cashCouponRule) {
        this.cashCouponRule = cashCouponRule;
    }

    public long getCashCouponRuleUid() {
        return cashCouponRuleUid;
    }

    public void setCashCouponRuleUid(long cashCouponRuleUid) {
        this.cashCouponRuleUid = cashCouponRuleUid;
    }

    public Date getExpiredDate() {
        return expiredDate;
    }

    public void setExpiredDate(Date expiredDate) {
        this.expiredDate = expiredDate;
    }
}
