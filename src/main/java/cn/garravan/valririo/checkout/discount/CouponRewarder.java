/*
 * Picks at most one coupon from the user's promotion coupons and stores it on the discount
 * session. The step is skipped when a coupon is already applied and DiscountSwitch does not allow
 * a reward in that case. Loaded coupons are shuffled when random rewards are on, and otherwise
 * sorted by required amount, then scanned in that order. A coupon with useOrder 1 must have its
 * required amount covered by the basket total, or by the total of its product scope. A priority 1
 * coupon needs a customer uid above zero, and the first coupon that passes gets a numeric code and
 * ends the scan.
 */
package cn.garravan.valririo.checkout.discount;

import cn.garravan.valririo.checkout.discount2.BasketItemFilter;
import cn.garravan.valririo.checkout.promotion.Coupon2;
import cn.garravan.valririo.checkout.promotion.ProductScope;
import cn.garravan.valririo.checkout.provider.ProviderHolder;
import cn.garravan.valririo.checkout.util.BasketCalculator;
import cn.garravan.valririo.checkout.util.RandomStringGenerator;
import cn.garravan.valririo.checkout.vo.Coupon;
import cn.garravan.valririo.checkout.vo.DiscountContext;
import cn.garravan.valririo.checkout.vo.DiscountSwitch;

import java.math.BigDecimal;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

class CouponRewarder {
    /**
     * Codes drawn from this generator contain only the digits 0-9.
     */
    private RandomStringGenerator encoder = new RandomStringGenerator("0123456789");
    private DiscountSession discountResult;
    private DiscountContext discountContext;

    public CouponRewarder(DiscountSession discountResult) {
        this.discountResult = discountResult;
        this.discountContext = discountResult.getDiscountContext();
    }

    public void rewardCoupon() {
        if (!this.canRewardCoupon()) {
            return;
        }
        List<Coupon2> coupons = ProviderHolder.getProvider().loadCoupons(this.discountContext.getUserId(), this.discountContext.getDiscountDate2(), null);
        if (coupons.size() <= 0) {
            return;
        }
        if (this.discountContext.isRewardRandomCoupon()) {
            Collections.shuffle(coupons);
        } else {
            this.sortCouponsByAmount(coupons);
        }
        // Computed once and reused for every coupon that has no product selection rule.
        BigDecimal totalOriginalCouponMoney = this.discountResult.getTotalMoney(null, null, null);
        for (Coupon2 promotionCoupon : coupons) {
            if (promotionCoupon.getUseOrder() == 1) {
                BigDecimal totalMoney = this.calcCouponThreshold(promotionCoupon, totalOriginalCouponMoney);
                // Example: a required amount of 100 against a threshold total of 80 compares
                // greater than zero, so the coupon is skipped; at exactly 100 it qualifies.
                if (promotionCoupon.getRequiredAmount().compareTo(totalMoney) > 0) {
                    continue;
                }
            }
            if (promotionCoupon.getPriority() == 1 && this.discountContext.getCustomer().getUid() <= 0L) continue;
            Coupon coupon = buildCoupon(promotionCoupon);
            this.discountResult.setCoupon(coupon);
            // Only the first qualifying coupon is kept, so the shuffle or sort above decides which
            // one wins.
            break;
        }
    }

    private BigDecimal calcCouponThreshold(Coupon2 promotionCoupon, BigDecimal totalOriginalCouponMoney) {
        // A rule uid of 0 means the coupon applies to the whole basket; otherwise only items
        // passing the scope filter are summed.
        if (promotionCoupon.getPrintingProductSelectionRuleUid() == 0L) {
            return totalOriginalCouponMoney;
        }
        ProductScope productScope = ProviderHolder.getProvider().loadProductScope(this.discountContext.getUserId(), promotionCoupon.getPrintingProductSelectionRuleUid());

        return BasketCalculator.sumTotalMoney(null, null, null, BasketItemFilter.filterByScope(this.discountResult.getBasketItems(), productScope));
    }

    private void sortCouponsByAmount(List<Coupon2> coupons) {
        Collections.sort(coupons, new Comparator<Coupon2>() {
            @Override
            public int compare(Coupon2 left, Coupon2 right) {
                int tax1 = sortTax(left);
                int tax2 = sortTax(right);
                return tax1 - tax2;
            }

            // coupons with a higher required amount come first
            private int sortTax(Coupon2 rule) {
                if (rule.getUseOrder() == 0) {
                    return 0;
                }
                if (rule.getRequiredAmount() == null) {
                    return 0;
                }
                // Scaling by 1000 keeps three decimals before intValue truncates, and the sign
                // flip makes larger amounts sort first: 50 gives -50000 and 20 gives -20000.
                // Coupons scored 0 follow all positive amounts, and the stable sort keeps equal
                // scores in their loaded order.
                return rule.getRequiredAmount().multiply(BigDecimal.valueOf(1000L)).intValue() * -1;
            }
        });
    }

    private boolean hasAppliedCoupons() {
        return this.discountContext.getDiscountCredential().getCoupons().size() > 0;
    }

    private boolean canRewardCoupon() {
        // With no applied coupons a reward is always allowed; with some, the per-user switch
        // decides.
        if (this.hasAppliedCoupons()) {
            if (DiscountSwitch.rewardCouponWhenCouponApplied(this.discountContext.getUserId())) {
                return true;
            }
            return false;
        }
        return true;
    }

    private Coupon buildCoupon(Coupon2 promotionCoupon) {
        Coupon coupon = new Coupon();
        coupon.setPromotionCoupon(promotionCoupon);
        // The code comes from the digit generator, with the coupon's merge rule type value as its
        // argument.
        coupon.setCode(this.encoder.randomString(promotionCoupon.getMergeRuleType()));
        return coupon;
    }
}
