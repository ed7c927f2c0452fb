/*
 * Computes cash-back promotions: for a qualifying basket it refunds a fixed back amount per
 * application and spreads that refund over the matched items. getPromotionRules merges the
 * provider's cash-back rules with rules synthesised from the customer's applied cash coupons.
 * loadPromotions then drops rules that match no basket item, getMaxTimes and checkDiscount work
 * out how many times a rule may fire, and distributeCashBack writes the per-item discounts through
 * applyItemDiscount. DiscountProcessState is the shared state between these steps: it supplies the
 * rule, the candidate items and the remaining count, and consumeItem marks items as used. The
 * selection rule is loaded lazily and kept on the rule object.
 */
package cn.garravan.valririo.checkout.discount.redemption;

import cn.garravan.valririo.checkout.cache.QueryCondition;
import cn.garravan.valririo.checkout.discount.DiscountManager;
import cn.garravan.valririo.checkout.discount.DiscountSession;
import cn.garravan.valririo.checkout.discount.applied.AppliedDiscountManager;
import cn.garravan.valririo.checkout.discount.chain.DiscountProcessState;
import cn.garravan.valririo.checkout.discount.filter.AbstractPromotionDiscount;
import cn.garravan.valririo.checkout.discount.filter.BasketItemFilter2;
import cn.garravan.valririo.checkout.promotion.CashCouponRule;
import cn.garravan.valririo.checkout.promotion.CashbackRule;
import cn.garravan.valririo.checkout.promotion.PromotionBundle;
import cn.garravan.valririo.checkout.promotion.PromotionRule;
import cn.garravan.valririo.checkout.promotion.SelectionRule;
import cn.garravan.valririo.checkout.provider.ProviderHolder;
import cn.garravan.valririo.checkout.util.BasketCalculator;
import cn.garravan.valririo.checkout.util.DecimalUtils;
import cn.garravan.valririo.checkout.vo.BasketItem;
import cn.garravan.valririo.checkout.vo.CalculateType;
import cn.garravan.valririo.checkout.vo.CashCoupon;
import cn.garravan.valririo.checkout.vo.CustomerPrivilegeCardItem;
import cn.garravan.valririo.checkout.vo.DiscountComposite;
import cn.garravan.valririo.checkout.vo.DiscountCompositeGroup;
import cn.garravan.valririo.checkout.vo.DiscountContext;
import cn.garravan.valririo.checkout.vo.DiscountMode;
import cn.garravan.valririo.checkout.vo.DiscountModel;
import cn.garravan.valririo.checkout.vo.DiscountModelType;
import cn.garravan.valririo.checkout.vo.DiscountSwitch;
import cn.garravan.valririo.checkout.vo.DiscountType;
import cn.garravan.valririo.checkout.vo.ExpectedMatchedRuleItem;
import cn.garravan.valririo.checkout.vo.ExpectedMatchingRuleItem;
import cn.garravan.valririo.checkout.vo.PromotionReason;
import cn.garravan.valririo.checkout.vo.PromotionReasonType;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class CashBackPromotionStrategy extends AbstractPromotionDiscount
{

    /**
     * Registers this instance with the DiscountManager singleton; nothing in this class calls it.
     */
    public void init()
    {
        DiscountManager.getInstance().register(this);
    }


    @Override
    public DiscountModelType getDiscountModelType() {
        return DiscountModelType.PROMOTION_CASH_BACK;
    }


    @Override
    public <T extends PromotionBundle> List<T> toPromotions (QueryCondition queryCondition)
    {
        // The raw List cast makes this unchecked, so a caller that binds T to anything but
        // CashbackRule only fails when it reads an element.
        return (List<T>) (List) ProviderHolder.getProvider().getCashBackRules(queryCondition);
    }


    @Override
    public DiscountCompositeGroup buildCompositeGroup (DiscountContext discountContext, PromotionBundle promotionBundle, boolean isRealModel)
    {
        // Real models wrap promotionBundle.copy() rather than the bundle itself;
        // findPrivilegeCardItem later writes the card uid through this root model's configuration.
        DiscountModel rootDiscountModel = new DiscountModel(getDiscountModelType(), isRealModel ? promotionBundle.copy() : promotionBundle);
        DiscountCompositeGroup compositeGroup = new DiscountCompositeGroup(rootDiscountModel);


        // The combined models list the other discount types that may stack with this one. With the
        // super-promotion switch on, none of the promotion types below are added; the manual and
        // customer-discount blocks still depend on their own conditions.
        boolean superPromotionSwitch = DiscountSwitch.openSuperPromotion(discountContext.getUserId());
        if (superPromotionSwitch == false)
        {
            if (DiscountSwitch.cashBackSuperPromotion(discountContext.getUserId()))
            {
                compositeGroup.addCombinedDiscountModel(new DiscountModel(DiscountModelType.PROMOTION_GIFT));                                         // 促销-满赠
                compositeGroup.addCombinedDiscountModel(new DiscountModel(DiscountModelType.PROMOTION_COMBO));                                        // 促销-组合优惠
                compositeGroup.addCombinedDiscountModel(new DiscountModel(DiscountModelType.PROMOTION_PRODUCT_HALF_PRICE));                           // 商品促销-全场半价
                compositeGroup.addCombinedDiscountModel(new DiscountModel(DiscountModelType.PROMOTION_PRODUCT_DISCOUNT));                             // 商品促销-满折
                compositeGroup.addCombinedDiscountModel(new DiscountModel(DiscountModelType.PROMOTION_GRADIENT_DISCOUNT));                            // 渐进折扣
                compositeGroup.addCombinedDiscountModel(new DiscountModel(DiscountModelType.PROMOTION_PRODUCT_REDEMPTION));                           // 商品促销-特价
            }

            if (DiscountSwitch.diffCashBackSuper(discountContext.getUserId()))
            {
                // Adds this strategy's own type, so two different cash-back rules can combine when
                // this per-user switch is on.
                compositeGroup.addCombinedDiscountModel(new DiscountModel(DiscountModelType.PROMOTION_CASH_BACK));                                     // 促销-返现
            }
        }

        if (DiscountSwitch.manualSuperCashBackDiscount(discountContext.getUserId()))
        {
            compositeGroup.addCombinedDiscountModel(new DiscountModel(DiscountModelType.MANUAL_GIFT));                                            // 手动赠送优惠
            compositeGroup.addCombinedDiscountModel(new DiscountModel(DiscountModelType.MANUAL_DISCOUNT));                                        // 手动折扣优惠
        }

        // Member discount may stack only if the rule allows it; rules built by
        // buildCashCouponRules always set this to true.
        if (promotionBundle.getPromotionRule().isEnjoyCustomerDiscount())
        {
            compositeGroup.addCombinedDiscountModel(new DiscountModel(DiscountModelType.CUSTOMER_DISCOUNT));                                       // 会员折扣
        }

        return compositeGroup;
    }


    @Override
    public int getMaxTimes (DiscountContext discountContext, DiscountSession discountSession, PromotionBundle promotionBundle, ExpectedMatchingRuleItem expectedRuleItem)
    {
        // Returns 1 when the rule has no promotion. Otherwise the stack limit only counts for use
        // type one with a positive stackable quantity, and the result is capped by the coupons the
        // customer holds.
        CashbackRule rule = (CashbackRule) promotionBundle;

        int maxTimes = 1;
        if (rule.hasAnyPromotion())
        {
            maxTimes = (rule.getPromotionRule().isUseTypeOne() && rule.getStackableQuantity() != null && rule.getStackableQuantity() > 0) ? rule.getStackableQuantity() : 1;

            int permitCount = 0;
            if (rule.isOpenPromotionCoupon())
                permitCount += discountContext.getDiscountCredential().getCouponSize(rule.getPromotionCoupon().getUid());

            // The cash coupon count is added only when the rule carries a cash coupon rule.
            // Example: stackable 3, two promotion coupons and one cash coupon gives min(3, 2 + 1)
            // = 3; with neither coupon kind, permitCount stays 0 and the result is 0.
            maxTimes = Math.min(maxTimes, rule.hasCashCouponRule() ? permitCount + discountContext.getDiscountCredential().getCashCouponSize(rule.getCashCouponRule().getUid()) : permitCount);
        }

        return maxTimes;
    }

    @Override
    public boolean checkDiscount (DiscountProcessState discountProcessState)
    {
        CashbackRule promotion = (CashbackRule) discountProcessState.getPromotionRuleConfiguration();
        List<BasketItem> discardBasketItems = discountProcessState.getBasketItems();
        // The rule index is read here as the number of times still allowed for this rule.
        int remainTimes = discountProcessState.getRuleIndex();

        DiscountContext discountContext = discountProcessState.getDiscountContext();
        DiscountSession discountSession = discountProcessState.getDiscountResult();

        // Sums the money still usable by this promotion across the candidate items. A zero total,
        // or one below the required amount, records a MoneyRequire reason and rejects the rule.
        BigDecimal totalUseMoney = BasketCalculator.sumTotalUsableMoney(new DiscountModel(getDiscountModelType(), promotion), DiscountMode.Enjoy_Promotion, null, discardBasketItems);
        if (totalUseMoney.compareTo(BigDecimal.ZERO) <= 0 || promotion.getRequireAmount().compareTo(totalUseMoney) > 0)
        {
            discountSession.getDiscountResult().addIfMatching(discountSession, new PromotionReason(promotion, PromotionReasonType.MoneyRequire));
            return false;
        }

        // Unlike getMaxTimes, which looks at use type one, stacking here applies only to use type
        // zero with a positive stackable quantity; every other case counts as 1.
        int stackableQuantity = (promotion.getPromotionRule().isUseTypeZero() && promotion.getStackableQuantity() != null && promotion.getStackableQuantity() > 0)
                         ? promotion.getStackableQuantity() : 1;

        // Each allowed time may stack stackableQuantity refunds. applyTimes is the number of rule
        // uses that will be charged to the composite group.
        int maxTimes = remainTimes * stackableQuantity;
        int applyTimes = remainTimes;

        if (promotion.getRequireAmount().compareTo(BigDecimal.ZERO) > 0)
        {
            // intValue truncates, so this is the number of whole required amounts in the total.
            // Example: total 250, require 100, remainTimes 1, stackable 3 gives maxTimes = min(3,
            // 2) = 2, and applyTimes = 2 / 3 = 0 is then rounded up to 1.
            maxTimes = Math.min(maxTimes, totalUseMoney.divide(promotion.getRequireAmount(), DecimalUtils.divisionScale, BigDecimal.ROUND_HALF_UP).intValue());
            applyTimes = maxTimes / stackableQuantity;
            if (maxTimes % stackableQuantity != 0)
                applyTimes++;
        }

        if (promotion.getBackAmount().compareTo(BigDecimal.ZERO) > 0)
        {
            // Caps refunds at the number of back amounts needed to cover the total, rounding up on
            // a remainder. Example: total 250, back 100 gives 2 + 1 = 3; total 200 gives 2.
            if (totalUseMoney.divideAndRemainder(promotion.getBackAmount())[1].compareTo(BigDecimal.ZERO) > 0)
                maxTimes = Math.min(maxTimes, totalUseMoney.divide(promotion.getBackAmount(), DecimalUtils.divisionScale, BigDecimal.ROUND_HALF_UP).intValue() + 1);
            else
                maxTimes = Math.min(maxTimes, totalUseMoney.divide(promotion.getBackAmount(), DecimalUtils.divisionScale, BigDecimal.ROUND_HALF_UP).intValue());

            // applyTimes is recomputed as a ceiling division, so a partial stack still counts as
            // one use.
            applyTimes = maxTimes / stackableQuantity;
            if (maxTimes % stackableQuantity != 0)
            {
                applyTimes++;
            }
        }

        // Rejects the rule without recording a reason, unlike the money check above.
        if (maxTimes <= 0)
        {
            return false;
        }


        // When the state is not proceeding, this call only checks whether the rule could apply and
        // writes no discounts.
        if (discountProcessState.isProceed())
        {
            distributeCashBack(discountProcessState, applyTimes, maxTimes);
        }

        return true;
    }


    private void distributeCashBack (DiscountProcessState discountProcessState, int applyTimes, int maxTimes)
    {
        DiscountContext discountContext = discountProcessState.getDiscountContext();
        DiscountSession discountSession = discountProcessState.getDiscountResult();
        CashbackRule promotion     = (CashbackRule) discountProcessState.getPromotionRuleConfiguration();
        ExpectedMatchingRuleItem expectedRuleItem = discountProcessState.getExpectedRuleItem();

        // Works on split copies taken at each item's usable quantity; copyBasketItems also
        // consumes those copies in the state.
        List<BasketItem> distributionBasketItems = copyBasketItems(discountProcessState, discountProcessState.getBasketItems());

        DiscountCompositeGroup compositeGroup = buildCompositeGroup(discountContext, promotion, true);
        // The use count is applyTimes, not maxTimes, so stacked refunds within one use are charged
        // once.
        compositeGroup.addUseCount(applyTimes);

        if (expectedRuleItem != null)
        {
            compositeGroup.addExpectedRuleItem(new ExpectedMatchedRuleItem(expectedRuleItem, applyTimes));
        }

        CustomerPrivilegeCardItem privilegeCardItem = findPrivilegeCardItem(discountContext, promotion, compositeGroup);

        BigDecimal totalUseMoney   = BasketCalculator.sumTotalMoney(compositeGroup.getDiscountModel(), DiscountMode.Enjoy_Promotion, null, distributionBasketItems);
        // Total refund is back amount times maxTimes, capped at the items' money. Example: back
        // 100, maxTimes 3, money 250 gives 300, which is capped to 250.
        BigDecimal totalCashBack   = promotion.getBackAmount().multiply(new BigDecimal(maxTimes));

        if (totalUseMoney.compareTo(totalCashBack) < 0)
        {
            totalCashBack = totalUseMoney;
        }

        // distribute cash back to each item in proportion to its money; the last item takes the remainder
        BigDecimal remainUseMoney  = new BigDecimal(totalUseMoney.toString());
        BigDecimal remainCashBack  = new BigDecimal(totalCashBack.toString());

        // Because the loop runs backwards, the item that brings remainUseMoney to zero is the
        // lowest-index item with non-zero money. That item receives remainCashBack, so the rounded
        // shares always add up to totalCashBack.
        for (int i = distributionBasketItems.size() - 1; i >= 0; i--)
        {
            BasketItem basketItem = distributionBasketItems.get(i);
            BigDecimal itemMoney = basketItem.getTotalMoney(compositeGroup.getDiscountModel(), DiscountMode.Enjoy_Promotion, null);
            // Items with zero money get no composite. Skipping them also keeps totalMoney non-zero
            // for the divisions in applyItemDiscount.
            if (itemMoney.compareTo(BigDecimal.ZERO) == 0)
            {
                continue;
            }

            remainUseMoney = remainUseMoney.subtract(itemMoney);
            if (remainUseMoney.compareTo(BigDecimal.ZERO) == 0)
            {
                applyItemDiscount(discountSession, compositeGroup, basketItem, remainCashBack, privilegeCardItem);
            }
            else
            {
                // Proportional share: e.g. cash back 50 over items of 200 and 100 (total 300)
                // gives the 200 item 50 × 200 / 300, rounded by roundMoneyByRule; the 100 item
                // later takes whatever remains.
                BigDecimal moneyBack = DecimalUtils.roundMoneyByRule(totalCashBack.multiply(itemMoney).divide(totalUseMoney, DecimalUtils.divisionScale, BigDecimal.ROUND_HALF_UP));
                applyItemDiscount(discountSession, compositeGroup, basketItem, moneyBack, privilegeCardItem);
                remainCashBack = remainCashBack.subtract(moneyBack);
            }

            discountProcessState.consumeItem(basketItem);
        }

        // The group is added to the session only after every item has its composite.
        discountSession.addCompositeGroup(compositeGroup);
    }

    private List<BasketItem> copyBasketItems(DiscountProcessState  discountProcessState, List<BasketItem> originalBasketItems)
    {
        List<BasketItem> splitBasketItems = new ArrayList<>();
        // Loops over a snapshot copy, so the iteration is unaffected if consumeItem changes
        // originalBasketItems.
        for (BasketItem basketItem : new ArrayList<>(originalBasketItems))
        {
            BasketItem splitItem = BasketCalculator.splitItem(discountProcessState.getDiscountResult(), basketItem, basketItem.getUsableQuantity());
            splitBasketItems.add(splitItem);
            discountProcessState.consumeItem(splitItem);
        }

        return splitBasketItems;
    }

    /**
     * Returns null unless the rule is a privilege-card promotion and the customer holds at least
     * one card. Otherwise it looks the card up by the promotion rule uid and, when one is found,
     * stamps its card uid on the group's model configuration.
     */
    private CustomerPrivilegeCardItem findPrivilegeCardItem(DiscountContext discountContext, CashbackRule promotion, DiscountCompositeGroup compositeGroup)
    {
        if (promotion.getPromotionRule().isPrivilegeCardPromotion() == false)
        {
            return null;
        }
        else if (discountContext.getDiscountCredential().getCustomerPrivilegeCards().size() <= 0)
        {
            return null;
        }

        CustomerPrivilegeCardItem privilegeCardItem = discountContext.getDiscountCredential().getCustomerPrivilegeCardItem(promotion.getPromotionRule().getUid());
        if (privilegeCardItem != null)
        {
            compositeGroup.getDiscountModel().getPromotionRuleConfiguration().getPrivilegeCardRule().setCardUid(privilegeCardItem.getCardUid());
        }

        return privilegeCardItem;
    }


    private void applyItemDiscount (DiscountSession discountSession, DiscountCompositeGroup compositeGroup, BasketItem basketItem, BigDecimal moneyBack, CustomerPrivilegeCardItem privilegeCardItem)
    {
        // Per-unit and total money for the item under promotion mode, taken before this composite
        // is added.
        BigDecimal unitPrice   = basketItem.getTotalPrice(compositeGroup.getDiscountModel(), DiscountMode.Enjoy_Promotion, null);
        BigDecimal totalMoney  = basketItem.getTotalMoney(compositeGroup.getDiscountModel(), DiscountMode.Enjoy_Promotion, null);
        DiscountComposite discountComposite = new DiscountComposite(compositeGroup, basketItem);
        discountComposite.setDiscountMode(DiscountMode.Enjoy_Promotion);
        discountComposite.setCalculateType(CalculateType.Money);
        discountComposite.setDiscountType(DiscountType.PROMOTION_CASH_BACK);
        discountComposite.setQuantity(basketItem.getQuantity());
        discountComposite.setDiscountMoney(moneyBack);
        // average divide
        discountComposite.setDiscountPrice(unitPrice.subtract(DecimalUtils.roundSixDecimals(totalMoney.subtract(moneyBack).divide(basketItem.getQuantity(), DecimalUtils.divisionScale, BigDecimal.ROUND_HALF_UP))));

        // Discount is expressed as the percentage still paid: the same example gives 100 − 20 /
        // 100 × 100 = 80.
        discountComposite.setDiscount(DecimalUtils.roundEightDecimals(DecimalUtils.hundred.subtract(moneyBack.divide(totalMoney, DecimalUtils.divisionScale, BigDecimal.ROUND_HALF_UP).multiply(DecimalUtils.hundred))));
        discountComposite.setCredentialMoney(totalMoney);
        discountComposite.setCredentialPrice(unitPrice);

        // The privilege card id is recorded only when findPrivilegeCardItem found a card.
        if (privilegeCardItem != null)
        {
            discountComposite.setCustomerPrivilegeCardItemId(privilegeCardItem.getId());
        }

        basketItem.addDiscountComposite(discountComposite);
    }



    // promotion rules plus rules built from the applied cash coupons
    @Override
    public List<PromotionBundle> getPromotionRules(DiscountContext discountContext, AppliedDiscountManager appliedDiscountManager)
    {
        List<PromotionBundle> promotionRules = super.getPromotionRules(discountContext, appliedDiscountManager);
        // Coupon-derived rules are appended after the provider's rules.
        promotionRules.addAll(buildCashCouponRules(discountContext));
        return promotionRules;


    }


    private List<CashbackRule> buildCashCouponRules(DiscountContext discountContext)
    {
        List<CashbackRule> cashCouponRules = new ArrayList<>();
        // Returns an empty list when the credential does not apply cash coupons.
        if (discountContext.getDiscountCredential().isApplyCashCoupon() == false)
        {
            return cashCouponRules;
        }

        List<CashCouponRule> rules = ProviderHolder.getProvider().getCashCouponRules(discountContext.getUserId(), discountContext.getDiscountDate2(), null);
        for (CashCouponRule cashCouponRule : rules)
        {
            // Rules whose enable flag is 0 are skipped.
            if (cashCouponRule.getEnable() == 0)
            {
                continue;
            }

            // A rule is kept only if at least one of the customer's applied cash coupons points at
            // it.
            boolean exist = false;
            for (CashCoupon cashCoupon : discountContext.getDiscountCredential().getCashCoupons())
            {
                if (cashCouponRule.getUid() == cashCoupon.getCashCouponRuleUid())
                {
                    exist = true;
                    break;
                }
            }

            if (!exist)
                continue;

            CashbackRule rule = new CashbackRule();
            PromotionRule promotionRule = rule.getPromotionRule();
            // The validity window is widened to the earlier start and the later end of the rule
            // dates and the coupon dates; a null rule date takes the coupon date.
            promotionRule.setStartDateTime(cashCouponRule.getRuleStartDateTime());
            if (promotionRule.getStartDateTime() == null || cashCouponRule.getStartDatetime().compareTo(promotionRule.getStartDateTime()) < 0)
                promotionRule.setStartDateTime(cashCouponRule.getStartDatetime());

            promotionRule.setEndDateTime(cashCouponRule.getRuleEndDateTime());
            if (promotionRule.getEndDateTime() == null || cashCouponRule.getEndDatetime().compareTo(promotionRule.getEndDateTime()) > 0)
                promotionRule.setEndDateTime(cashCouponRule.getEndDatetime());

            // Use type one makes getMaxTimes honour the stackable quantity; checkDiscount then
            // stacks only 1 per time.
            promotionRule.setUseType(1);

            rule.setStackableQuantity(cashCouponRule.getStackableQuantity());
            rule.setPromotionProductSelectionRuleUid(cashCouponRule.getPromotionProductSelectionRuleUid());
            // The cash coupon uid is what getMaxTimes passes to getCashCouponSize to count the
            // customer's coupons.
            rule.getCashCouponRule().setUid(cashCouponRule.getUid());
            rule.getPromotionRule().setEnjoyCustomerDiscount(true);

            // A zero required amount skips the required-amount cap in checkDiscount, so the count
            // is limited only by times, stacking and the back amount, which is the coupon's cash
            // amount.
            rule.setRequireAmount(BigDecimal.ZERO);
            rule.setBackAmount(cashCouponRule.getCashAmount());

            cashCouponRules.add(rule);
        }

        return cashCouponRules;
    }


    @Override
    public void loadPromotions (DiscountContext discountContext, AppliedDiscountManager appliedDiscountManager, List<PromotionBundle> filterPromotions)
    {
        // Iterating backwards lets remove(i) run without shifting indices not yet visited.
        for (int i = filterPromotions.size() - 1; i >= 0; i--)
        {
            CashbackRule rule = (CashbackRule) filterPromotions.get(i);
            List<BasketItem> matchedBasketItems = matchBasketItems(discountContext, appliedDiscountManager, rule, discountContext.getBasket().getBasketItems(), null);
            if (matchedBasketItems.size() == 0)
            {
                // Records a BasketItem reason for each rule removed because it matched nothing.
                appliedDiscountManager.addIfAbsent(new PromotionReason(rule, PromotionReasonType.BasketItem));
                filterPromotions.remove(i);
            }
        }
    }

    @Override
    public List<BasketItem> matchBasketItems (DiscountContext discountContext, AppliedDiscountManager appliedDiscountManager, PromotionBundle promotionBundle, List<BasketItem> basketItems, ExpectedMatchingRuleItem expectedRuleItem)
    {
        CashbackRule promotion = (CashbackRule) promotionBundle;
        // Uses the non-real model, so matching wraps the bundle itself and does not copy it.
        DiscountCompositeGroup compositeGroup = buildCompositeGroup(discountContext, promotion, false);

        List<BasketItem> matchedItems = appliedDiscountManager.getSession().filterItemsByGroup(basketItems, compositeGroup);
        for (int i = matchedItems.size() - 1; i >= 0 ; i--)
        {
            BasketItem basketItem = matchedItems.get(i);
            // Items already carrying a customer pass product discount are excluded from cash back;
            // remove(Object) drops the first equal element.
            if (basketItem.hasDiscountType(DiscountType.CUSTOMER_PASS_PRODUCT_DISCOUNT))
            {
                matchedItems.remove(basketItem);
            }
        }

        // 取交集
        if (matchedItems.size() <= 0)
        {
            return matchedItems;
        }

        SelectionRule selectionRule = this.resolveSelectionRule(discountContext, promotion);

        // The remaining items are narrowed by the rule's product selection rule.
        return BasketItemFilter2.filterBasketItems(matchedItems, selectionRule);
    }

    private SelectionRule resolveSelectionRule(DiscountContext discountContext, CashbackRule promotion)
    {
        // The selection rule is fetched by selection-rule uid and user only on first use, then
        // stored on the promotion so later calls reuse it.
        if (promotion.getProductGroupRule() == null)
        {
            promotion.setProductGroupRule(ProviderHolder.getProvider().getSelectionRule(promotion.getPromotionProductSelectionRuleUid(), discountContext.getUserId()));
        }

        return promotion.getProductGroupRule();
    }


}
