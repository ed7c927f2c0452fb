/*
 * Holds the working state of one discount calculation: the basket items and composite groups
 * derived from the context's basket, plus helper objects the constructor builds around this
 * session. Construction ends with initDiscounted, which merges the basket, books open-income
 * differences on each item and hands items and groups to the applied-discount manager's session.
 * setBasketItems repeats that hand-off whenever the lists are replaced. Money totals (payable,
 * fees, tax, rounding) are summed from the current items on each call. Configurations, shopping
 * cards and the reward point are computed on demand, and the first two can be cached.
 */
package cn.garravan.valririo.checkout.discount;

import cn.garravan.valririo.checkout.discount.applied.AppliedDiscountManager;
import cn.garravan.valririo.checkout.discount.chain.DiscountChain;
import cn.garravan.valririo.checkout.promotion.PassProduct;
import cn.garravan.valririo.checkout.promotion.PromotionBundle;
import cn.garravan.valririo.checkout.promotion.UidRecord;
import cn.garravan.valririo.checkout.util.BasketCalculator;
import cn.garravan.valririo.checkout.util.DecimalUtils;
import cn.garravan.valririo.checkout.vo.BasketCompositeGroup;
import cn.garravan.valririo.checkout.vo.BasketItem;
import cn.garravan.valririo.checkout.vo.BasketItemDiscountMergeType;
import cn.garravan.valririo.checkout.vo.Coupon;
import cn.garravan.valririo.checkout.vo.CustomerPrivilegeCard;
import cn.garravan.valririo.checkout.vo.DiscountComposite;
import cn.garravan.valririo.checkout.vo.DiscountCompositeGroup;
import cn.garravan.valririo.checkout.vo.DiscountConfiguration;
import cn.garravan.valririo.checkout.vo.DiscountContext;
import cn.garravan.valririo.checkout.vo.DiscountMode;
import cn.garravan.valririo.checkout.vo.DiscountModel;
import cn.garravan.valririo.checkout.vo.DiscountModelType;
import cn.garravan.valririo.checkout.vo.DiscountSwitch;
import cn.garravan.valririo.checkout.vo.DiscountType;
import cn.garravan.valririo.checkout.vo.ExpectedMatchedRuleItem;
import cn.garravan.valririo.checkout.vo.PropertyBag;
import cn.garravan.valririo.checkout.vo.ShoppingCard;
import cn.garravan.valririo.checkout.vo.SubjectType;
import cn.garravan.valririo.checkout.vo.UnusedCouponItem;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DiscountSession {
    /**
     * Transient fields are skipped by default Java serialization, so a deserialized session lacks
     * its context, helpers and configuration cache.
     */
    private transient DiscountContext discountContext;
    private transient AppliedDiscountManager discountResult;
    private transient CouponRewarder couponHolder;
    private transient PointRewardCalculator rewardCalculator;
    private transient PromotionRequestBuilder discountHolder;
    private transient DiscountChain detailsHolder;
    private transient PayFeeCalculator shoppingCardHolder;
    /**
     * Holds the last value returned by getCustomerRewardPoint and is overwritten on every read.
     */
    private BigDecimal customerRewardPoint;
    private BigDecimal taxAdjustment;//税费调整
    private transient List<DiscountConfiguration> configurationCache;
    /**
     * Controls whether getDiscountConfigurations reuses configurationCache; see setDirty.
     */
    private boolean cacheDirty;
    private Coupon coupon;
    private PropertyBag propertyBag = new PropertyBag();
    private List<BasketItem> basketItems = new ArrayList<>();
    private List<DiscountCompositeGroup> discountCompositeGroups = new ArrayList<>();
    private List<ExpectedMatchedRuleItem> expectedItems;
    private List<UnusedCouponItem> unusedCouponItems;
    /**
     * Starts at zero and is added to payable money only when the context marks products as
     * excluding surcharge.
     */
    private BigDecimal surcharge = BigDecimal.ZERO;
    private List<CustomerPrivilegeCard> privilegeCards;

    /**
     * Becomes true once the pay-fee context has been computed, so getShoppingCards2 computes it at
     * most once unless reloadShoppingCards runs.
     */
    private boolean shoppingCardsLoaded = false;


    public DiscountSession(DiscountContext discountContext, AppliedDiscountManager discountResult) {
        this.discountContext = discountContext;
        this.discountResult = discountResult;
        // All helpers are given this session and are created before initDiscounted runs, which in
        // turn passes the session on to BasketCalculator.
        couponHolder = new CouponRewarder(this);
        rewardCalculator = new PointRewardCalculator(this);
        discountHolder = new PromotionRequestBuilder(this);
        detailsHolder = new DiscountChain(this);
        shoppingCardHolder = new PayFeeCalculator(discountContext, this);

        this.discountContext = discountContext;
        // When the basket has no items, basketItems and discountCompositeGroups stay as their
        // empty initial lists.
        initDiscounted();
    }

    /**
     * Setting true drops the configuration cache and the three other derived lists, and setting
     * false keeps them. getDiscountConfigurations reuses its cache only while this flag is true
     * and a cache exists, so after setDirty(true) the next call rebuilds it and later calls reuse
     * that build.
     */
    public void setDirty(boolean dirty) {
        cacheDirty = dirty;
        if (dirty) {
            configurationCache = null;
            expectedItems = null;
            unusedCouponItems = null;
            privilegeCards = null;
        }
    }

    public DiscountChain getDetailsHolder() {
        return detailsHolder;
    }

    public void setDetailsHolder(DiscountChain discountDetailsHolder) {
        this.detailsHolder = discountDetailsHolder;
    }


    public List<BasketItem> getBasketItems() {
        return basketItems;
    }

    public List<DiscountCompositeGroup> getDiscountCompositeGroups() {
        return discountCompositeGroups;
    }


    /**
     * Both lists are stored as given, without copying, and forwarded to the applied-discount
     * manager's session so both sides hold the same lists.
     */
    public void setBasketItems(List<BasketItem> items, List<DiscountCompositeGroup> groups) {
        this.basketItems = items;
        this.discountCompositeGroups = groups;

        discountResult.getSession().updateSource(basketItems, discountCompositeGroups);
    }

    /**
     * A group with no composites is ignored, so this only ever adds non-empty groups.
     */
    public void addCompositeGroup(DiscountCompositeGroup cg) {
        if (cg.getDiscountComposites().size() > 0)
            discountCompositeGroups.add(cg);
    }

    /**
     * Removes the group only if it has become empty. A group that still has composites stays.
     */
    public void removeEmptyCompositeGroup(DiscountCompositeGroup cg) {
        if (cg.getDiscountComposites().size() == 0)
            discountCompositeGroups.remove(cg);
    }

    /**
     * Runs the coupon reward step on every call before returning the field, so reading the coupon
     * has side effects.
     */
    public Coupon getCoupon() {
        couponHolder.rewardCoupon();
        return coupon;
    }

    public void setCoupon(Coupon coupon) {
        this.coupon = coupon;
    }

    public PromotionRequestBuilder getDiscountHolder() {
        return discountHolder;
    }

    public DiscountContext getDiscountContext() {
        return discountContext;
    }

    public AppliedDiscountManager getDiscountResult() {
        return discountResult;
    }


    public void initDiscounted() {
        if (discountContext.getBasket().getBasketItems().size() <= 0)
            return;

        // Groups the raw basket lines into a composite tree, then merges the tree's items by group
        // key with the merge flag set to true.
        BasketCompositeGroup root = BasketCalculator.buildCompositeGroup(discountContext.getBasket().getBasketItems());
        this.basketItems = BasketCalculator.mergeItemsByGroupKey(this, root.getBasketItems(), true);
        for (BasketItem basketItem : this.basketItems) {
            // Open-income amounts must be shared before the item's own initDiscounted runs.
            shareIncomeDiscount(basketItem);
            basketItem.initDiscounted();
        }

        this.discountCompositeGroups = root.getDiscountCompositeGroups();
        // The groups come from the same tree as the merged items, and both are then pushed to the
        // manager's session.
        discountResult.getSession().updateSource(basketItems, discountCompositeGroups);
    }

    /**
     * For each open-income composite, the gap between the business amounts and the current amounts
     * is booked on the item, and the composite is then raised to the business amounts. Example:
     * business money 10 and current money 8 share 2 and leave the composite at 10. Sharing must
     * come first, because after the setters the gap would be zero.
     */
    private void shareIncomeDiscount(BasketItem basketItem) {
        for (DiscountComposite discountComposite : basketItem.getDiscountComposites()) {
            if (discountComposite.isOpenIncome()) {
                basketItem.shareDiscount(discountComposite.getDiscountCompositeGroup().getDiscountModel(),
                        discountComposite.getDiscountMode(),
                        discountComposite.getSubjectType(),
                        discountComposite.getBusiDiscountMoney().subtract(discountComposite.getDiscountMoney()),
                        discountComposite.getBusiDiscountPrice().subtract(discountComposite.getDiscountPrice()));
                discountComposite.setDiscountMoney(discountComposite.getBusiDiscountMoney());
                discountComposite.setDiscountPrice(discountComposite.getBusiDiscountPrice());
                discountComposite.setDiscount(discountComposite.getBusiDiscount());
            }
        }
    }

    public void mergeOrSplitBasketItems() {
        // MERGE merges lines by group key with the flag false. Any other merge type, including
        // null, splits lines into unit items.
        if (discountContext.getMergeOrSplitType() == BasketItemDiscountMergeType.MERGE)
            basketItems = BasketCalculator.mergeItemsByGroupKey(this, basketItems, false);
        else
            basketItems = BasketCalculator.splitIntoUnitItems(this, basketItems);
    }


    /**
     * Discounted total plus service fee, plus tax fee when prices do not already contain tax, plus
     * surcharge when products exclude it, minus the rounding wipe. Example: 100 + 10 + 0.60 tax,
     * no surcharge, rounding 0.60 gives 110.00.
     */
    public BigDecimal getPayableMoney() {
        BigDecimal total = getTotalMoney(null, null, null).add(getServiceFee());
        if (!discountContext.isContainsTaxFee()) total = total.add(getTaxFee());
        if (discountContext.isProductExcludeSurcharge()) total = total.add(surcharge);
        return total.subtract(getRounding());
    }

    public BigDecimal getBasketAmountWithFees() {
        // Unlike getPayableMoney, this starts from the total net of pass-product discounts and
        // adds no surcharge. It feeds the rounding base.
        BigDecimal total = getTotalBasketAmount().add(getServiceFee());
        if (!discountContext.isContainsTaxFee()) total = total.add(getTaxFee());
        return total;
    }

    public BigDecimal getTotalBasketAmount() {
        return getTotalMoney(null, null, null).subtract(getPassProductDiscountTotalAmount());
    }

    /**
     * Sums item tax money and adds taxAdjustment when it is set. This is separate from the
     * service-fee tax of computeTaxFee.
     */
    public BigDecimal getTaxFee() {
        if (taxAdjustment != null)
            return getTotalTaxMoney(null, null, null).add(taxAdjustment);
        return getTotalTaxMoney(null, null, null);
    }

    public BigDecimal getTotalMoney(DiscountModel discountModel, DiscountMode discountMode, SubjectType subjectType) {
        return BasketCalculator.sumTotalMoney(discountModel, discountMode, subjectType, basketItems);
    }

    public BigDecimal getTotalOriginalMoney(DiscountModel discountModel, DiscountMode discountMode, SubjectType subjectType) {
        return BasketCalculator.sumOriginalMoney(discountModel, discountMode, subjectType, basketItems);
    }

    public BigDecimal getTotalTaxMoney(DiscountModel discountModel, DiscountMode discountMode, SubjectType subjectType) {
        return BasketCalculator.sumTotalTaxMoney(discountModel, discountMode, subjectType, basketItems);
    }

    /**
     * Adds the service fee and its tax for the given items. getServiceAndTaxFee applies this to
     * the session's own items.
     */
    public BigDecimal computeServiceAndTaxFee(List<BasketItem> basketItems) {
        BigDecimal served = computeServiceFee(basketItems);
        BigDecimal tax = computeTaxFee(basketItems);
        return served.add(tax);
    }

    public BigDecimal getServiceAndTaxFee() {
        return computeServiceAndTaxFee(basketItems);
    }

    /**
     * With no service fee rate there is no fee. A per-user switch picks the base, either the
     * discounted total or the original total. The fee is base times rate divided by
     * DecimalUtils.hundred, rounded by the money rounding rule.
     */
    public BigDecimal computeServiceFee(List<BasketItem> basketItems) {
        if (discountContext.getServiceFeeRate() == null)
            return BigDecimal.ZERO;

        BigDecimal result = DiscountSwitch.serviceFeeBaseOnDiscountResult(discountContext.getUserId())
                ? BasketCalculator.sumTotalMoney(null, null, null, basketItems)
                : BasketCalculator.sumOriginalMoney(null, null, null, basketItems);

        return DecimalUtils.roundMoneyByRule(result.multiply(discountContext.getServiceFeeRate()).divide(DecimalUtils.hundred));
    }

    public BigDecimal getServiceFee() {
        return computeServiceFee(basketItems);
    }

    /**
     * Tax here is levied on the service fee only. It is zero unless the per-user switch allows it
     * and a tax rate is set, and the service fee is recomputed from the given items.
     */
    public BigDecimal computeTaxFee(List<BasketItem> basketItems) {
        if (!DiscountSwitch.serviceFeeLevyTax(discountContext.getUserId()))
            return BigDecimal.ZERO;

        if (discountContext.getTaxFeeRate() == null)
            return BigDecimal.ZERO;

        BigDecimal bigDecimal = computeServiceFee(basketItems);
        return DecimalUtils.roundMoneyByRule(bigDecimal.multiply(discountContext.getTaxFeeRate()).divide(DecimalUtils.hundred));
    }


    public void setTaxAdjustment(BigDecimal taxAdjustment) {
        this.taxAdjustment = taxAdjustment;
    }


    public void setSurcharge(BigDecimal surcharge) {
        this.surcharge = surcharge;
    }

    /**
     * When products exclude surcharge, the surcharge is returned for any modelKey instead of the
     * summed payment discounts.
     */
    public BigDecimal getPaymentDiscount(String modelKey) {
        if (discountContext.isProductExcludeSurcharge())
            return surcharge;

        return sumPaymentDiscount(modelKey, 0);
    }


    /**
     * Adds the discountMoney of payment-discount composites, limited to one modelKey unless it is
     * null, then negates the sum. sign 1 keeps only negative amounts, sign 2 only positive ones,
     * and any other value keeps all. Example: amounts -5 and 3 give 2 for sign 0, 5 for sign 1 and
     * -3 for sign 2.
     */
    public BigDecimal sumPaymentDiscount(String modelKey, int sign) {
        BigDecimal result = BigDecimal.ZERO;
        for (BasketItem basketItem : basketItems) {
            for (DiscountComposite dc : basketItem.getDiscountComposites()) {
                DiscountModel discountModel = dc.getDiscountCompositeGroup().getDiscountModel();
                if (discountModel.getDiscountModelType() != DiscountModelType.PAYMENT_DISCOUNT) continue;
                if (modelKey != null && !modelKey.equals(discountModel.getModelKey())) continue;
                BigDecimal discountMoney = dc.getDiscountMoney();
                if (sign == 1 && discountMoney.compareTo(BigDecimal.ZERO) >= 0) continue;
                if (sign == 2 && discountMoney.compareTo(BigDecimal.ZERO) <= 0) continue;
                result = result.add(discountMoney);
            }
        }
        return result.multiply(new BigDecimal(-1));
    }


    public List<DiscountConfiguration> getDiscountConfigurations() {
        if (cacheDirty && configurationCache != null) {
            return configurationCache;
        }

        // Groups that share an equivalent promotion bundle and the same model type are folded into
        // one configuration, which accumulates their use counts and the groups themselves.
        // Example: two groups with use counts 1 and 2 on the same bundle and type, plus one group
        // of another type, yield two configurations, and the first gains 3 on its count.
        configurationCache = new ArrayList<>();
        for (DiscountCompositeGroup group : discountCompositeGroups) {
            DiscountConfiguration config = null;
            DiscountModel discountModel = group.getDiscountModel();
            PromotionBundle discountConfig = discountModel.getPromotionRuleConfiguration();
            // The scan does not stop at the first match, so when several cached configurations
            // match, the last one is used.
            for (DiscountConfiguration discountConfiguration : configurationCache) {
                if (discountConfiguration.getConfiguration().isSameAs(discountConfig)
                        && discountConfiguration.getDiscountModelType() == discountModel.getDiscountModelType()) {
                    config = discountConfiguration;
                }
            }

            if (config == null) {
                config = new DiscountConfiguration(discountContext, this, discountModel.getDiscountModelType(), discountConfig);
                configurationCache.add(config);
            }

            config.setUsedCount(config.getUsedCount() + group.getUseCount());
            config.getDiscountCompositeGroups().add(group);
        }
        return configurationCache;
    }

    public BigDecimal getTotalFinaOffsetMoney() {
        BigDecimal result = BigDecimal.ZERO;
        for (BasketItem basketItem : basketItems) {
            result = result.add(basketItem.getTotalFinaOffsetMoney());
        }
        return result;
    }


    /**
     * Adds one code per coupon entry in each configuration's map, so a coupon used by two
     * configurations appears twice.
     */
    public List<String> getUsedCouponCodes() {
        List<String> list = new ArrayList<>();
        for (DiscountConfiguration configuration : getDiscountConfigurations()) {
            for (Map.Entry<Coupon, BigDecimal> entry : configuration.getUsedCouponDiscountMoneys().entrySet()) {
                list.add(entry.getKey().getCode());
            }
        }
        return list;
    }


    /**
     * Looks the card up in each configuration's unpaid-money map and counts a missing entry as
     * zero.
     */
    public BigDecimal getUsedShoppingCardMoney(ShoppingCard card) {
        BigDecimal result = BigDecimal.ZERO;
        for (DiscountConfiguration configuration : getDiscountConfigurations()) {
            BigDecimal unpayMoney = configuration.getUsedShoppingCardUnpayMoneys().get(card);
            if (unpayMoney == null) unpayMoney = BigDecimal.ZERO;
            result = result.add(unpayMoney);
        }

        return result;
    }

    /**
     * The pay-fee context is computed on the first call only. Later calls return cards from that
     * computation until reloadShoppingCards recomputes it.
     */
    public List<ShoppingCard> getShoppingCards2() {
        if (!shoppingCardsLoaded) {
            shoppingCardHolder.computePayFeeContext();
            shoppingCardsLoaded = true;
        }
        return shoppingCardHolder.getPayFeeContext().getShoppingCards();
    }

    public void reloadShoppingCards() {
        shoppingCardsLoaded = true;
        shoppingCardHolder.computePayFeeContext();
    }


    public BigDecimal sumPromotionDiscount(PromotionBundle promotionBundle) {
        BigDecimal result = BigDecimal.ZERO;
        for (DiscountConfiguration configuration : getDiscountConfigurations()) {
            // A null bundle sums every configuration. Otherwise only configurations whose
            // promotion rule UID equals the bundle's are counted.
            if (promotionBundle != null
                    && promotionBundle.getPromotionRule().getUid() != configuration.getConfiguration().getPromotionRule().getUid())
                continue;
            result = result.add(configuration.getUsedPromotionDiscountMoney());
        }
        return result;
    }

    /**
     * Reads the composite groups directly rather than the configuration cache, so the count
     * follows the current groups.
     */
    public int countGroupUses(PromotionBundle promotionBundle) {
        int uses = 0;
        for (DiscountCompositeGroup group : discountCompositeGroups) {
            DiscountModel discountModel = group.getDiscountModel();
            PromotionBundle configuration = discountModel.getPromotionRuleConfiguration();
            if (configuration.getPromotionRule().getUid() == promotionBundle.getPromotionRule().getUid()) {
                uses += group.getUseCount();
            }
        }
        return uses;
    }

    public int countPassProductUses(PassProduct passProduct) {
        int result = 0;
        for (DiscountCompositeGroup group : discountCompositeGroups) {
            DiscountModel model = group.getDiscountModel();
            UidRecord cashBackRule = model.getPromotionRuleConfiguration().getCashBackRule();
            // The pass product is matched against the cash-back rule UID of each group's promotion
            // configuration.
            if (passProduct.getCustomerPassProductUid() == cashBackRule.getUid()) {
                result += group.getUseCount();
            }
        }
        return result;
    }

    public List<BasketItem> getPassProductItems() {
        List<BasketItem> list = new ArrayList<>();
        for (BasketItem basketItem : basketItems) {
            if (basketItem.hasDiscountType(DiscountType.CUSTOMER_PASS_PRODUCT_DISCOUNT)) {
                list.add(basketItem);
            }
        }
        return list;
    }

    public BigDecimal getPassProductDiscountTotalAmountWithTax() {
        BigDecimal result = BigDecimal.ZERO;
        for (BasketItem basketItem : basketItems) {
            result = result.add(basketItem.getPassProductDiscountTotalAmountWithTax());
        }
        return result;
    }

    public BigDecimal getPassProductDiscountTotalAmount() {
        BigDecimal result = BigDecimal.ZERO;
        for (BasketItem basketItem : basketItems) {
            result = result.add(basketItem.getPassProductDiscountTotalAmount());
        }
        return result;
    }


    public BigDecimal getCustomerRewardPoint() {
        // Recomputes the reward on every call and stores it in customerRewardPoint before
        // returning it.
        return customerRewardPoint = rewardCalculator.calcPointReward();
    }


    public BigDecimal getRounding() {
        // The wipe is computed on the fee-inclusive basket amount net of pass-product discounts
        // and getTotalFinaOffsetMoney, not on the payable total it is later subtracted from.
        return BasketCalculator.computeRoundingWipe(discountContext, getRoundingBase());
    }

    public BigDecimal getRoundingBase() {
        return getBasketAmountWithFees().subtract(getTotalFinaOffsetMoney());
    }


    /**
     * Totals the customer point of every composite on every item.
     */
    public BigDecimal getAppliedCustomerPoint() {
        BigDecimal result = BigDecimal.ZERO;
        for (BasketItem basketItem : basketItems) {
            for (DiscountComposite discountComposite : basketItem.getDiscountComposites()) {
                result = result.add(discountComposite.getCustomerPoint());
            }
        }
        return result;
    }

}
