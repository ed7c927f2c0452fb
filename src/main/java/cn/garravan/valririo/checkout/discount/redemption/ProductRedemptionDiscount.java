/*
 * Applies a bundle redemption promotion: when the basket holds every product of a redemption rule
 * in at least the rule's quantity, and the basket money left outside the bundle reaches the rule's
 * required amount, the bundle is sold at the rule's redemption price. checkDiscount tests both
 * conditions, then builds a composite group and calls distributeRedemption, which splits the
 * discount (bundle original money minus redemption price) across the rule's products, and
 * allocateItemDiscount, which spreads each product's share over its basket lines. applyComposites
 * then tags whatever usable quantity is left on every line. Each of these splits lines and calls
 * consumeItem on the shared DiscountProcessState, so they rely on running in this order.
 */
package cn.garravan.valririo.checkout.discount.redemption;

import cn.garravan.valririo.checkout.discount.DiscountManager;
import cn.garravan.valririo.checkout.discount.DiscountSession;
import cn.garravan.valririo.checkout.discount.applied.AppliedDiscountManager;
import cn.garravan.valririo.checkout.discount.chain.DiscountProcessState;
import cn.garravan.valririo.checkout.discount.filter.AbstractPromotionDiscount;
import cn.garravan.valririo.checkout.promotion.PromotionBundle;
import cn.garravan.valririo.checkout.promotion.RedemptionRule;
import cn.garravan.valririo.checkout.provider.ProviderHolder;
import cn.garravan.valririo.checkout.cache.QueryCondition;
import cn.garravan.valririo.checkout.util.BasketCalculator;
import cn.garravan.valririo.checkout.util.DecimalUtils;
import cn.garravan.valririo.checkout.vo.BasketItem;
import cn.garravan.valririo.checkout.vo.CalculateType;
import cn.garravan.valririo.checkout.vo.DiscountComposite;
import cn.garravan.valririo.checkout.vo.DiscountCompositeGroup;
import cn.garravan.valririo.checkout.vo.DiscountContext;
import cn.garravan.valririo.checkout.vo.DiscountMode;
import cn.garravan.valririo.checkout.vo.DiscountModel;
import cn.garravan.valririo.checkout.vo.DiscountModelType;
import cn.garravan.valririo.checkout.vo.DiscountType;
import cn.garravan.valririo.checkout.vo.ExpectedMatchedRuleItem;
import cn.garravan.valririo.checkout.vo.ExpectedMatchingRuleItem;
import cn.garravan.valririo.checkout.vo.PromotionReason;
import cn.garravan.valririo.checkout.vo.PromotionReasonType;
import cn.garravan.valririo.checkout.vo.RedemptionBasketItem;
import cn.garravan.valririo.checkout.vo.SubjectType;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 打包换购：同一订单里，买A商品+B商品+...，给换购价
 */
public class ProductRedemptionDiscount extends AbstractPromotionDiscount {

    /**
     * Registers this instance with the shared DiscountManager singleton.
     */
    public void init() {
        DiscountManager.getInstance().register(this);
    }

    @Override
    public DiscountModelType getDiscountModelType() {
        return DiscountModelType.PROMOTION_PRODUCT_REDEMPTION;
    }

    @Override
    public <T extends PromotionBundle> List<T> toPromotions(QueryCondition queryCondition) {
        // The provider's result is cast through a raw List to the caller's requested element type,
        // unchecked.
        return (List<T>) (List) ProviderHolder.getProvider().queryProductRedemptions(queryCondition);
    }

    @Override
    public DiscountCompositeGroup buildCompositeGroup(DiscountContext context, PromotionBundle rule, boolean checkUseCount) {
        // With checkUseCount the group holds a copy of the rule rather than the shared rule
        // object; matchBasketItems passes false and gets the rule itself.
        DiscountModel discountModel = new DiscountModel(getDiscountModelType(), checkUseCount ? rule.copy() : rule);
        return new DiscountCompositeGroup(discountModel);
    }

    @Override
    public boolean checkDiscount(DiscountProcessState state) {
        DiscountContext context = state.getDiscountContext();
        DiscountSession discountSession = state.getDiscountResult();
        RedemptionRule rule = (RedemptionRule) state.getPromotionRuleConfiguration();
        List<BasketItem> basketItems = state.getBasketItems();
        ExpectedMatchingRuleItem expectedMatchingRuleItem = state.getExpectedRuleItem();

        DiscountModel discountModel = new DiscountModel(getDiscountModelType(), rule);
        List<RedemptionBasketItem> basketItemRules = rule.getRedemptionItems();

        boolean allProductsMatched = true;
        BigDecimal redemptionOriginalMoney = BigDecimal.ZERO;
        // Every product in the rule must appear in the basket in at least the rule's quantity. The
        // bundle's original money is summed from the rule's quantities and prices, not from the
        // basket lines.
        for (RedemptionBasketItem redemptionBasketItem : basketItemRules) {
            BasketItem basketItem = redemptionBasketItem; // 规则里的商品
            if (!containsProduct(basketItems, basketItem)) {
                allProductsMatched = false;
                break;
            }
            // Each product's contribution is rounded by the money rule before summing, so the
            // bundle total is a sum of rounded parts.
            redemptionOriginalMoney = redemptionOriginalMoney.add(DecimalUtils.roundMoneyByRule(basketItem.getQuantity()
                    .multiply(basketItem.getTotalOriginalPrice(discountModel, null, SubjectType.Goods))));
        }
        // The threshold is checked against basket money outside the bundle; see
        // meetsRequireAmount.
        boolean moneyRequireMet = this.meetsRequireAmount(BasketCalculator.sumOriginalUsableMoney(discountModel, null, SubjectType.Goods, basketItems), rule, redemptionOriginalMoney);
        boolean promotionFlag = allProductsMatched && moneyRequireMet;
        // The match result is returned whether or not the state proceeds, so discounts are only
        // built and recorded when isProceed is true.
        if (promotionFlag && state.isProceed()) {
            DiscountCompositeGroup group = this.buildCompositeGroup(context, rule, true);
            group.addUseCount(1);
            if (expectedMatchingRuleItem != null) {
                group.addExpectedRuleItem(new ExpectedMatchedRuleItem(expectedMatchingRuleItem, 1));
            }
            // Must run before applyComposites, which consumes all remaining usable quantity of
            // every line.
            this.distributeRedemption(state, basketItemRules, group, redemptionOriginalMoney);
            this.applyComposites(state, group);
            discountSession.addCompositeGroup(group);
        }
        // Only one reason is recorded, and a missing product takes precedence over an unmet money
        // requirement.
        if (!allProductsMatched) {
            discountSession.getDiscountResult().addIfMatching(discountSession, new PromotionReason(rule, PromotionReasonType.BasketItem));
        } else if (!moneyRequireMet) {
            discountSession.getDiscountResult().addIfMatching(discountSession, new PromotionReason(rule, PromotionReasonType.MoneyRequire));
        }
        return promotionFlag;
    }

    /**
     * Runs after the bundle lines are consumed and gives every line's leftover usable quantity a
     * zero-discount composite (discount 100, money 0) marked as enjoying the promotion.
     */
    private void applyComposites(DiscountProcessState state, DiscountCompositeGroup group) {
        DiscountSession discountSession = state.getDiscountResult();
        List<BasketItem> basketItems = state.getBasketItems();
        for (int i = basketItems.size() - 1; i >= 0; i--) {
            BasketItem basketItem = basketItems.get(i);
            // Splits off the whole usable quantity of the line and consumes it from the state.
            BasketItem splitItem = BasketCalculator.splitItem(discountSession, basketItem, basketItem.getUsableQuantity());
            state.consumeItem(splitItem);
            DiscountComposite composite = new DiscountComposite(group, splitItem);
            composite.setDiscountMode(DiscountMode.Enjoy_Promotion);
            composite.setCalculateType(CalculateType.Money);
            composite.setDiscountType(DiscountType.NONE);
            composite.setQuantity(splitItem.getQuantity());
            composite.setDiscountPrice(BigDecimal.ZERO);
            composite.setDiscount(DecimalUtils.hundred);
            composite.setDiscountMoney(BigDecimal.ZERO);
            composite.setCredentialPrice(splitItem.getTotalPrice(group.getDiscountModel(), DiscountMode.Enjoy_Promotion, null));
            composite.setCredentialMoney(splitItem.getTotalMoney(group.getDiscountModel(), DiscountMode.Enjoy_Promotion, null));
            splitItem.addDiscountComposite(composite);
        }
    }

    private void distributeRedemption(DiscountProcessState state, List<RedemptionBasketItem> redemptionItems,
            DiscountCompositeGroup group, BigDecimal originalMoney) {
        // Total discount to hand out, e.g. bundle original 100.00 and redemption price 70.00 give
        // 30.00.
        BigDecimal rest = originalMoney.subtract(((RedemptionRule) state.getPromotionRuleConfiguration()).getRedemptionPrice());
        BigDecimal discountedPrice = rest;
        // Walks from the last rule item down to index 0, so the first item receives whatever is
        // left and the shares always sum exactly to the total.
        for (int i=redemptionItems.size()-1; i>=0; i--) {
            RedemptionBasketItem rule = redemptionItems.get(i);
            // 第一项承担剩余金额，避免分摊误差
            BigDecimal itemDiscountedPrice = discountedPrice;
            if (i != 0) {
                BigDecimal totalOriginalMoney = DecimalUtils.roundMoneyByRule(rule.getQuantity()
                        .multiply(rule.getTotalOriginalPrice(group.getDiscountModel(), null, SubjectType.Goods)));
                // Proportional share: with a 30.00 total and items worth 60.00 and 40.00, the
                // second item gets 30.00 × 40/100 = 12.00 and the first gets the remaining 18.00.
                itemDiscountedPrice = DecimalUtils.roundMoneyByRule(rest.multiply(totalOriginalMoney
                        .divide(originalMoney, DecimalUtils.divisionScale, BigDecimal.ROUND_HALF_UP)));
                discountedPrice = discountedPrice.subtract(itemDiscountedPrice);
            }
            this.allocateItemDiscount(state, rule, group, itemDiscountedPrice);
        }
    }

    private void allocateItemDiscount(DiscountProcessState state, RedemptionBasketItem rule,
            DiscountCompositeGroup group, BigDecimal discountedPrice) {
        DiscountSession discountSession = state.getDiscountResult();
        List<BasketItem> basketItems = state.getBasketItems();
        // restQuantity counts how many units of this product still need a share;
        // discountedPriceRest tracks the unassigned part of this product's discount.
        BigDecimal restQuantity = rule.getQuantity();
        BigDecimal discountedPriceRest = discountedPrice;
        for (int i = basketItems.size() - 1; i >= 0; i--) {
            BasketItem basketItem = basketItems.get(i);
            BigDecimal usableQuantity = basketItem.getUsableQuantity();
            // Skip lines of other products and lines already fully consumed.
            if (basketItem.getProductUid() != rule.getProductUid()
                    || usableQuantity.compareTo(BigDecimal.ZERO) <= 0) {
                continue;
            }
            // A line contributes at most the units still needed, so a line with more stock than
            // the rule asks for is split.
            if (usableQuantity.compareTo(restQuantity) > 0) {
                usableQuantity = restQuantity;
            }
            restQuantity = restQuantity.subtract(usableQuantity);
            BigDecimal partAppliedPriceRest = discountedPriceRest;
            // Lines get a quantity-proportional share until the last needed units or the line at
            // index 0, which take the remainder. E.g. share 6.00 over quantity 3 with lines of 2
            // and 1 units: the first line visited gets 6.00 × 2/3 = 4.00, the next gets the
            // remaining 2.00.
            if (i != 0 && restQuantity.compareTo(BigDecimal.ZERO) > 0) {
                partAppliedPriceRest = DecimalUtils.roundMoneyByRule(discountedPrice.multiply(usableQuantity)
                        .divide(rule.getQuantity(), DecimalUtils.divisionScale, BigDecimal.ROUND_HALF_UP));
                discountedPriceRest = discountedPriceRest.subtract(partAppliedPriceRest);
            }
            // Only the split-off part is consumed, leaving any surplus units usable for
            // applyComposites.
            BasketItem splitItem = BasketCalculator.splitItem(discountSession, basketItem, usableQuantity);
            state.consumeItem(splitItem);
            BigDecimal originalPrice = splitItem.getTotalPrice(group.getDiscountModel(), DiscountMode.Enjoy_Promotion, null);
            BigDecimal originalMoney = splitItem.getTotalMoney(group.getDiscountModel(), DiscountMode.Enjoy_Promotion, null);
            // Per-unit discount price: (line money - this line's share of the discount) /
            // quantity, e.g. money 30.00, share 6.00, quantity 3 gives 8.00 per unit.
            // usableQuantity is non-zero here, since empty lines are skipped above.
            BigDecimal discountPrice = originalMoney.subtract(partAppliedPriceRest)
                    .divide(usableQuantity, DecimalUtils.divisionScale, BigDecimal.ROUND_HALF_UP);
            discountPrice = DecimalUtils.roundSixDecimals(discountPrice);
            DiscountComposite composite = new DiscountComposite(group, splitItem);
            composite.setDiscountMode(DiscountMode.Enjoy_Promotion);
            composite.setCalculateType(CalculateType.Money);
            composite.setDiscountType(DiscountType.PROMOTION_PRODUCT_REDEMPTION);
            composite.setQuantity(usableQuantity);
            BigDecimal discount;
            // A zero-money line is given discount 100, which also avoids dividing by zero below.
            if (originalMoney.compareTo(BigDecimal.ZERO) == 0) {
                discount = DecimalUtils.hundred;
            } else {
                // Discount as a percentage kept, e.g. share 6.00 of money 30.00 gives 100 − 20 =
                // 80.
                discount = DecimalUtils.hundred.subtract(partAppliedPriceRest.divide(originalMoney, DecimalUtils.divisionScale, BigDecimal.ROUND_HALF_UP)
                    .multiply(DecimalUtils.hundred));
                discount = DecimalUtils.roundEightDecimals(discount);
            }
            composite.setDiscount(discount);
            composite.setDiscountMoney(partAppliedPriceRest);
            // Stores the reduction from the original price rather than the new per-unit price.
            composite.setDiscountPrice(originalPrice.subtract(discountPrice));
            composite.setCredentialPrice(originalPrice);
            composite.setCredentialMoney(originalMoney);
            splitItem.addDiscountComposite(composite);
            // Stops once the rule's quantity is fully covered, leaving later-visited lines
            // untouched.
            if (restQuantity.compareTo(BigDecimal.ZERO) <= 0) {
                break;
            }
        }
    }

    /**
     * Money outside the bundle must reach the rule's required total, e.g. basket 150.00 with
     * bundle 100.00 leaves 50.00, which meets a requirement of 50.00.
     */
    private boolean meetsRequireAmount(BigDecimal originalUsableMoney, RedemptionRule rule,
            BigDecimal redemptionOriginalMoney) {
        BigDecimal restMoney = originalUsableMoney.subtract(redemptionOriginalMoney);
        return restMoney.compareTo(rule.getRequireTotalAmount()) >= 0;
    }

    /**
     * Sums usable quantity over all lines of the product, so several lines together can satisfy
     * the rule's quantity.
     */
    private boolean containsProduct(List<BasketItem> basketItems, BasketItem item) {
        BigDecimal quantity = BigDecimal.ZERO;
        for (BasketItem basketItem : basketItems) {
            if (basketItem.getProductUid() == item.getProductUid()) {
                quantity = quantity.add(basketItem.getUsableQuantity());
            }
        }
        return quantity.compareTo(item.getQuantity()) >= 0;
    }

    @Override
    public void loadPromotions(DiscountContext context, AppliedDiscountManager appliedDiscountManager, List<PromotionBundle> promotions) {
        // Iterates backwards so removing a rule does not shift the indices still to be visited.
        for (int i=promotions.size()-1; i>=0; i--) {
            RedemptionRule rule = (RedemptionRule) promotions.get(i);
            List<BasketItem> basketItems = matchBasketItems(context, appliedDiscountManager, rule, context.getBasket().getBasketItems(), null);
            // A rule with no matching lines is recorded once with a basket-item reason and dropped
            // from the list.
            if (basketItems.size() == 0) {
                appliedDiscountManager.addIfAbsent(new PromotionReason(rule, PromotionReasonType.BasketItem));
                promotions.remove(i);
            }
        }
    }

    @Override
    public List<BasketItem> matchBasketItems(DiscountContext context, AppliedDiscountManager appliedDiscountManager,
            PromotionBundle rule, List<BasketItem> basketItems, ExpectedMatchingRuleItem expectedRule) {
        RedemptionRule redemptionRule = (RedemptionRule) rule;
        DiscountCompositeGroup group = this.buildCompositeGroup(context, redemptionRule, false);
        // Starts from the lines the session's filter allows for this group and returns early when
        // none remain.
        List<BasketItem> appliedBasketItems = appliedDiscountManager.getSession().filterItemsByGroup(basketItems, group);
        if (appliedBasketItems.size() <= 0) {
            return appliedBasketItems;
        }
        List<Long> productUids = new ArrayList<>();
        for (RedemptionBasketItem item : redemptionRule.getRedemptionItems()) {
            productUids.add(item.getProductUid());
        }
        // Keeps only lines whose product appears in the rule, removing from the end so indices
        // stay valid.
        for (int i=appliedBasketItems.size()-1; i>=0; i--) {
            if (!productUids.contains(appliedBasketItems.get(i).getProductUid())) {
                appliedBasketItems.remove(i);
            }
        }
        return appliedBasketItems;
    }

    @Override
    public int getMaxTimes(DiscountContext discountContext, DiscountSession discountSession, PromotionBundle rule,
            ExpectedMatchingRuleItem expectedMatchingRuleItem) {
        // Reports one as the maximum number of times for every rule and basket.
        return 1;
    }
    
}
