/*
 * Turns part of each income-enabled coupon discount back into income. For every discount
 * configuration whose promotion coupon has income switched on, the coupons' income is spread over
 * the configuration's discount composites in proportion to their discount money.
 * distributeIncomeDiscounts picks the configurations, and allocateIncomeDiscount totals the
 * discount money and coupon income and then walks the composites group by group.
 * applyIncomeDiscount saves each composite's values in its busi fields, writes the reduced
 * discount, price and rate, and passes the difference on to the composite's basket item. The
 * session is flagged dirty only when at least one configuration was processed.
 */
package cn.garravan.valririo.checkout.discount;

import cn.garravan.valririo.checkout.promotion.Coupon2;
import cn.garravan.valririo.checkout.util.DecimalUtils;
import cn.garravan.valririo.checkout.vo.BasketItem;
import cn.garravan.valririo.checkout.vo.Coupon;
import cn.garravan.valririo.checkout.vo.DiscountComposite;
import cn.garravan.valririo.checkout.vo.DiscountCompositeGroup;
import cn.garravan.valririo.checkout.vo.DiscountConfiguration;
import cn.garravan.valririo.checkout.vo.DiscountContext;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

/**
 * 应付费用分摊 - 营收优惠计算
 */
public class IncomeDiscountDistributor {


    private DiscountContext context;
    private DiscountSession result;

    public IncomeDiscountDistributor(DiscountContext context, DiscountSession result) {
        this.context = context;
        this.result = result;
    }

    public void distributeIncomeDiscounts() {
        boolean hasIncomeDiscount = false; // 是否有营收优惠
        for (DiscountConfiguration discountConfiguration : result.getDiscountConfigurations()) {
            Coupon2 promotionCoupon = discountConfiguration.getConfiguration().getPromotionCoupon();
            // Configurations whose coupon does not have income switched on keep their discounts
            // unchanged.
            if (promotionCoupon.isOpenIncome()) {
                allocateIncomeDiscount(discountConfiguration);
                hasIncomeDiscount = true;
            }
        }
        if (hasIncomeDiscount) {
            // Marked only after a change, so sessions with no income coupons keep their dirty
            // state.
            result.setDirty(true);
        }
    }

    private void allocateIncomeDiscount(DiscountConfiguration discountConfiguration) {

        BigDecimal incomeDiscountMoney = sumDiscountMoney(discountConfiguration); 	// 总优惠金额
        BigDecimal couponIncomes = sumCouponIncome(discountConfiguration, incomeDiscountMoney);						    // 营收优惠券总营业额

        // Running remainders let the last composite take whatever is left, so the shares add up
        // exactly to the total income despite rounding. Example: composites of 10 and 20 (total
        // 30) with income 9. The first gets 9*10/30 = 3, leaving 20 and 6. The second's 20 equals
        // the remaining 20, so it takes the remaining 6.
        BigDecimal recentIncomeDiscountMoney = incomeDiscountMoney;
        BigDecimal recentCouponIncomes = couponIncomes;
        for (DiscountCompositeGroup discountCompositeGroup : discountConfiguration.getDiscountCompositeGroups()) {

            List<DiscountComposite> discountComposites = discountCompositeGroup.getDiscountComposites();

            for (DiscountComposite discountComposite : discountComposites) {
                // 优惠金额
                BigDecimal currRecentIncomeDiscountMoney = discountComposite.getDiscountMoney();
                BigDecimal discountCouponIncome;
                if (recentIncomeDiscountMoney.compareTo(currRecentIncomeDiscountMoney) == 0) {
                    discountCouponIncome = recentCouponIncomes;         // 分摊金额
                } else {
                    // 分摊金额 = 总营业额 * 商品当前的优惠金额 / 总优惠金额
                    BigDecimal currDiscountCouponIncome = couponIncomes.multiply(discountComposite.getDiscountMoney());
                    // Proportional share, with zero given as the fallback value, then rounded by
                    // roundMoneyByRule.
                    BigDecimal divideOrFallback = DecimalUtils.divideOrFallback(currDiscountCouponIncome, incomeDiscountMoney, BigDecimal.ZERO);
                    discountCouponIncome = DecimalUtils.roundMoneyByRule(divideOrFallback);
                }

                applyIncomeDiscount(discountComposite, discountCouponIncome);
                recentIncomeDiscountMoney = recentIncomeDiscountMoney.subtract(currRecentIncomeDiscountMoney);  // 剩余优惠金额
                recentCouponIncomes = recentCouponIncomes.subtract(discountCouponIncome);                 	    // 剩余待分摊的营业额
            }
        }
    }

    private BigDecimal sumCouponIncome(DiscountConfiguration discountConfiguration, BigDecimal incomeDiscountMoney) {

        // 计算总营业额 (按实际使用的券计算)
        Coupon2 promotionCoupon = discountConfiguration.getConfiguration().getPromotionCoupon();

        // When this is true, every coupon counts the configured income value instead of its own
        // buy price. A coupon with no buy price also uses that value.
        boolean buyCoupon = promotionCoupon.isIncomeDisabled();
        BigDecimal couponIncomeValue = promotionCoupon.getCouponIncomeValue();
        if (couponIncomeValue == null) {
            couponIncomeValue = BigDecimal.ZERO;
        }
        // 券的实际营业额
        BigDecimal couponIncomes = BigDecimal.ZERO;
        // Only the keys of this map are used, so each used coupon adds its income once. Example:
        // buy prices 5 and null with an income value of 4 give 5 + 4 = 9.
        Map<Coupon, BigDecimal> couponDiscountMoney = discountConfiguration.getUsedCouponDiscountMoneys();

        for (Map.Entry<Coupon, BigDecimal> couponEntry : couponDiscountMoney.entrySet()) {

            Coupon coupon = couponEntry.getKey();
            BigDecimal couponIncome = coupon.getBuyPrice();
            if (buyCoupon || couponIncome == null) {
                couponIncome = couponIncomeValue;
            }
            couponIncomes = couponIncomes.add(couponIncome);
        }
        return couponIncomes;
    }

    private BigDecimal sumDiscountMoney(DiscountConfiguration discountConfiguration) {

        BigDecimal sum = BigDecimal.ZERO;
        for (DiscountCompositeGroup discountCompositeGroup : discountConfiguration.getDiscountCompositeGroups()) {
            // The total is the sum of the group totals, which the walk in allocateIncomeDiscount
            // uses as its starting remainder.
            sum = sum.add(discountCompositeGroup.getTotalDiscountMoney());
        }
        return sum;
    }

    /**
     * 应用优惠
     *
     * @param discountComposite 优惠明细
     * @param discountIncome    优惠金额对应的营业额
     */
    private void applyIncomeDiscount(DiscountComposite discountComposite, BigDecimal discountIncome) {

        // The busi fields must be set before the discount fields are overwritten, because the new
        // values and the basket item delta are computed from them.
        discountComposite.setOpenIncome(true);

        // 营业优惠前
        discountComposite.setBusiDiscountMoney(discountComposite.getDiscountMoney() );
        discountComposite.setBusiDiscountPrice( discountComposite.getDiscountPrice() );
        discountComposite.setBusiDiscount(discountComposite.getDiscount());

        // 营业优惠后
        BigDecimal newDiscountMoney = discountComposite.getBusiDiscountMoney().subtract(discountIncome);
        discountComposite.setDiscountMoney(newDiscountMoney);
        BigDecimal newDiscountPrice = DecimalUtils.roundSixDecimals(DecimalUtils.divideOrFallback(discountComposite.getDiscountMoney(), discountComposite.getQuantity(), BigDecimal.ZERO));
        discountComposite.setDiscountPrice(newDiscountPrice);

        // 新的折扣
        BigDecimal divideOrFallback = DecimalUtils.divideOrFallback(discountIncome, discountComposite.getBusiDiscountMoney(), BigDecimal.ONE);
        BigDecimal rate = DecimalUtils.roundEightDecimals(divideOrFallback.multiply(DecimalUtils.hundred));
        discountComposite.setDiscount(rate);

        // 商品分摊
        BasketItem basketItem = discountComposite.getBasketItem();
        // The deltas are new minus old, for example 7 - 10 = -3. The basket item's shared discount
        // therefore shrinks by the income share. This call must run after the new values are set.
        basketItem.shareDiscount(discountComposite.getDiscountCompositeGroup().getDiscountModel(), discountComposite.getDiscountMode(),
                    discountComposite.getSubjectType(), discountComposite.getDiscountMoney().subtract(discountComposite.getBusiDiscountMoney()),
                discountComposite.getDiscountPrice().subtract(discountComposite.getBusiDiscountPrice()));
    }
}
