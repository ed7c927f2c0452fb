/*
 * Computes a price amount for a category from one of two rule kinds. Rule type 1 multiplies a
 * fixed price by the quantity, and rule type 2 takes a percentage of the sell price. Any other
 * type, or a missing amount for the chosen type, yields zero.
 */
package cn.garravan.valririo.checkout.promotion;

import java.math.BigDecimal;

public class CategoryPriceRule {

    /**
     * 分类uid
     */
    private long categoryUid;

    /**
     * 规则类型 1: 一口价; 2: 售价百分比
     */
    private int ruleType;

    /**
     * 一口价
     */
    private BigDecimal fixedPoint;

    /**
     * 百分比
     */
    private BigDecimal sellPricePercent;

    public long getCategoryUid() {
        return categoryUid;
    }

    public void setCategoryUid(long categoryUid) {
        this.categoryUid = categoryUid;
    }

    public void setRuleType(int ruleType) {
        this.ruleType = ruleType;
    }

    public void setFixedPoint(BigDecimal fixedPoint) {
        this.fixedPoint = fixedPoint;
    }

    public void setSellPricePercent(BigDecimal sellPricePercent) {
        this.sellPricePercent = sellPricePercent;
    }

    /**
     * Example for type 1: fixedPoint 5 and qty 3 give 15. Example for type 2: sellPrice 50 and
     * sellPricePercent 80 give 50*80/100 = 40, and qty is ignored. Dividing by 100 always
     * terminates, so no rounding mode is needed. A null qty or sellPrice throws
     * NullPointerException once its branch's amount is set.
     */
    public BigDecimal calculate(BigDecimal qty, BigDecimal sellPrice) {
        if(isFixedPointRule()) {
            return fixedPoint == null?BigDecimal.ZERO:fixedPoint.multiply(qty);
        } else if(isPercentRule()) {
            return sellPricePercent == null?BigDecimal.ZERO:sellPrice.multiply(sellPricePercent).divide(BigDecimal.valueOf(100));
        }
        return BigDecimal.ZERO;
    }

    private boolean isFixedPointRule() {
        return ruleType == 1;
    }

    private boolean isPercentRule() {
        return ruleType == 2;
    }
}
