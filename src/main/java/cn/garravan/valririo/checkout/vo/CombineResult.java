/*
 * Carries the outcome of combining discounts for an order: the coupon discount money used, two
 * totals, the preview items and the promotion coupons chosen. The two totals start at zero and
 * both lists start empty. usedCouponDiscountMoney starts null, so readers should treat it as
 * possibly unset.
 */
package cn.garravan.valririo.checkout.vo;

import cn.garravan.valririo.checkout.promotion.Coupon2;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class CombineResult {


    /**
     * 最终得到的使用优惠券金额
     */
    private BigDecimal usedCouponDiscountMoney;

    /**
     * 优惠活动后的消解总金额
     */
    private BigDecimal totalAmountAfterDiscountAppliedWithAdditionalPrice = BigDecimal.ZERO;

    /**
     * 优惠消解总金额
     */
    private BigDecimal totalMoney = BigDecimal.ZERO;

    /**
     * 所有预览信息
     */
    private List<ExpectedMatchingRuleItem> expectedItems = new ArrayList<ExpectedMatchingRuleItem>();


    /**
     * 订单选中的活动券
     */
    private List<Coupon2> promotionCoupons = new ArrayList<Coupon2>();


    public BigDecimal getTotalAmountAfterDiscountAppliedWithAdditionalPrice() {
        return totalAmountAfterDiscountAppliedWithAdditionalPrice;
    }

    public void setTotalAmountAfterDiscountAppliedWithAdditionalPrice(BigDecimal totalAmountAfterDiscountAppliedWithAdditionalPrice) {
        this.totalAmountAfterDiscountAppliedWithAdditionalPrice = totalAmountAfterDiscountAppliedWithAdditionalPrice;
    }

    public BigDecimal getTotalMoney() {
        return totalMoney;
    }

    public void setTotalMoney(BigDecimal totalMoney) {
        this.totalMoney = totalMoney;
    }

    public BigDecimal getUsedCouponDiscountMoney() {
        return usedCouponDiscountMoney;
    }

    public void setUsedCouponDiscountMoney(BigDecimal usedCouponDiscountMoney) {
        this.usedCouponDiscountMoney = usedCouponDiscountMoney;
    }

    /**
     * Returns the live list, so items added through it are stored in this result.
     */
    public List<ExpectedMatchingRuleItem> getExpectedItems() {
        return expectedItems;
    }

    public void setExpectedItems(List<ExpectedMatchingRuleItem> expectedItems) {
        this.expectedItems = expectedItems;
    }

    public List<Coupon2> getPromotionCoupons() {
        return promotionCoupons;
    }

    /**
     * Passing null replaces the empty default list, and getPromotionCoupons then returns null.
     */
    public void setPromotionCoupons(List<Coupon2> promotionCoupons) {
        this.promotionCoupons = promotionCoupons;
    }
}
