/*
 * Holds a shopping card rule: its uid, an enable flag, a name, a duration in days, a pay limit and
 * a linked promotion rule. PromotionBundle treats a uid above zero as a configured card rule.
 */
package cn.garravan.valririo.checkout.promotion;

import java.math.BigDecimal;

public class ShoppingCardRule implements Cloneable {
    private long uid;

    private int enable;

    private String name;

    private Integer durationInDays;

    private BigDecimal payLimit;

    /**
     * Created empty, with no setter in this class. It is marked transient, so Java serialization
     * skips it.
     */
    private transient PromotionRule promotionRule = new PromotionRule();


    @Override
    public Object clone() {
        return copy();
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public void setEnable(int enable) {
        this.enable = enable;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDurationInDays(Integer durationInDays) {
        this.durationInDays = durationInDays;
    }

    public BigDecimal getPayLimit() {
        return payLimit;
    }

    public void setPayLimit(BigDecimal payLimit) {
        this.payLimit = payLimit;
    }

    public PromotionRule getPromotionRule() {
        return promotionRule;
    }

    /**
     * super.clone copies fields one for one, so the copy shares payLimit and the same linked
     * PromotionRule instance with the original.
     */
    public ShoppingCardRule copy() {
        ShoppingCardRule obj = null;
        try {
            obj = (ShoppingCardRule) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return obj;
    }
}
