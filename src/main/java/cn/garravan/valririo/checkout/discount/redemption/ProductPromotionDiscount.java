/*
 * Matches threshold promotion rules against the basket and records their savings, pricing each
 * selected item either by a percentage discount or by a fixed special price. checkDiscount checks
 * the rule's required amount, sorts the remaining items and gathers the customer's privilege-card
 * allowances into a PromotionMatchState. It then makes one selection per allowed use:
 * selectSubPromotions and selectBasketItems narrow each candidate quantity through the quantity
 * cap, shopping-card balance, coupon usage limit and privilege count, applySelectedItems splits
 * the chosen quantities off, and buildDiscountGroup writes the DiscountComposite records and adds
 * the group to the session. Each limit is measured against what the session's groups already hold
 * plus what the selection in progress has taken. loadPromotions and sortPromotions narrow and
 * order the candidate rules beforehand.
 */
package cn.garravan.valririo.checkout.discount.redemption;

import cn.garravan.valririo.checkout.cache.QueryCondition;
import cn.garravan.valririo.checkout.discount.DiscountManager;
import cn.garravan.valririo.checkout.discount.DiscountSession;
import cn.garravan.valririo.checkout.discount.ItemPriceSorter;
import cn.garravan.valririo.checkout.discount.SortOrder;
import cn.garravan.valririo.checkout.discount.applied.AppliedDiscountManager;
import cn.garravan.valririo.checkout.discount.chain.DiscountProcessState;
import cn.garravan.valririo.checkout.discount.filter.AbstractPromotionDiscount;
import cn.garravan.valririo.checkout.discount.filter.BasketItemFilter2;
import cn.garravan.valririo.checkout.discount.filter.PromotionRuleComparator;
import cn.garravan.valririo.checkout.promotion.Coupon2;
import cn.garravan.valririo.checkout.promotion.GiftDiscount;
import cn.garravan.valririo.checkout.promotion.PromotionBundle;
import cn.garravan.valririo.checkout.promotion.SelectionRule;
import cn.garravan.valririo.checkout.promotion.ThresholdRule;
import cn.garravan.valririo.checkout.provider.ProviderHolder;
import cn.garravan.valririo.checkout.util.BasketCalculator;
import cn.garravan.valririo.checkout.util.DecimalUtils;
import cn.garravan.valririo.checkout.vo.BasketItem;
import cn.garravan.valririo.checkout.vo.CalculateType;
import cn.garravan.valririo.checkout.vo.CustomerPrivilegeCard;
import cn.garravan.valririo.checkout.vo.CustomerPrivilegeCardItem;
import cn.garravan.valririo.checkout.vo.CustomerPrivilegeLimit;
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
import cn.garravan.valririo.checkout.vo.SelectBasketItem;
import cn.garravan.valririo.checkout.vo.SelectPrivilegeCardItem;
import cn.garravan.valririo.checkout.vo.SelectPromotion;
import cn.garravan.valririo.checkout.vo.SelectShoppingCard;
import cn.garravan.valririo.checkout.vo.ShoppingCard;
import cn.garravan.valririo.checkout.vo.SubjectType;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 促销商品折扣
 * <p>
 * 按各Promotion折扣项选中购物车商品，支持折扣率与特价两种方式，并处理折扣券用券上限、购物卡余额及顾客特权次数限制
 */
public class ProductPromotionDiscount extends AbstractPromotionDiscount {

    /**
     * Registers this instance with the DiscountManager singleton; nothing in this class calls it.
     */
    public void init() {
        DiscountManager.getInstance().register(this);
    }

    @Override
    public DiscountModelType getDiscountModelType() {
        // Every DiscountModel this class builds for its own rule carries this type, including the
        // throwaway models used only for price sums.
        return DiscountModelType.PROMOTION_PRODUCT_DISCOUNT;
    }

    @Override
    public <T extends PromotionBundle> List<T> toPromotions(QueryCondition condition) {
        // Reads threshold rules for the condition from the current provider and returns them under
        // the caller's element type through an unchecked cast; every other method here treats them
        // as ThresholdRule.
        return (List<T>) ProviderHolder.getProvider().findThresholdRules(condition);
    }


    @Override
    public DiscountCompositeGroup buildCompositeGroup(DiscountContext discountContext, PromotionBundle promotionBundle, boolean clone) {
        // With clone true the model wraps promotionBundle.copy(). buildDiscountGroup and
        // applyCustomerPrivilege later write a shopping-card rule uid and a privilege card uid
        // onto that model's configuration, while matchBasketItems passes false because its group
        // is used only for filtering.
        DiscountModel discountModel = new DiscountModel(getDiscountModelType(), clone ? promotionBundle.copy() : promotionBundle);
        DiscountCompositeGroup compositeGroup = new DiscountCompositeGroup(discountModel);
        // A rule that allows customer discount lists the customer-discount model as combinable
        // with this group.
        if (promotionBundle.getPromotionRule().isEnjoyCustomerDiscount())
            compositeGroup.addCombinedDiscountModel(new DiscountModel(DiscountModelType.CUSTOMER_DISCOUNT));
        // A rule bound to a shopping-card rule lists the manual gift and manual discount models as
        // combinable.
        if (promotionBundle.hasShoppingCardRule()) {
            compositeGroup.addCombinedDiscountModel(new DiscountModel(DiscountModelType.MANUAL_GIFT));
            compositeGroup.addCombinedDiscountModel(new DiscountModel(DiscountModelType.MANUAL_DISCOUNT));
        }

        return compositeGroup;
    }


    /**
     * Returns true when at least one selection was made, even if the state is not proceeding; in
     * that case nothing is split or recorded. On false, a BasketItem or MoneyRequire reason is
     * added to the session's result.
     */
    @Override
    public boolean checkDiscount(DiscountProcessState processState) {
        DiscountContext discountContext = processState.getDiscountContext();
        DiscountSession discountSession = processState.getDiscountResult();
        ThresholdRule promotion = (ThresholdRule) processState.getPromotionRuleConfiguration();
        List<BasketItem> leftItems = processState.getBasketItems();
        ExpectedMatchingRuleItem matchingRuleItem = processState.getExpectedRuleItem();
        // The rule index is the upper bound on how many separate selections this call may make,
        // one use each.
        int useTimes = processState.getRuleIndex();

        // A rule whose required amount is not met is rejected before any sorting or selection work
        // is done.
        if (!checkRequireAmount(discountContext, discountSession, promotion, leftItems)) {
            return false;
        }

        ItemPriceSorter statistics = discountSession.getDiscountResult().getStatistics();
        // Items are sorted by the session's ItemPriceSorter. A quantity unit of 1 or more sorts
        // descending, otherwise ascending, which is the same choice buildItemPriceMap and
        // ItemPriceComparator make.
        statistics.sortItems(leftItems, promotion.getQuantityUnit() >= 1 ? SortOrder.DESC : SortOrder.ASC);
        // One state object serves every pass of the loop, so the privilege-card allowances are
        // read from the context only once, here.
        PromotionMatchState state = new PromotionMatchState(discountContext, discountSession, promotion, matchingRuleItem);
        fillPrivilegeCardItems(state);

        boolean canUse = false;
        // Each pass builds a fresh selection with use count 1; the loop stops early when nothing
        // more can be selected or when the state is not proceeding.
        for (int i = 0; i < useTimes; i++) {
            // 选中项
            SelectPromotion select = new SelectPromotion(promotion, 1);
            if (!selectSubPromotions(state, select, leftItems)) {
                break;
            }
            canUse = true;
            // canUse is set before this check, so a non-proceeding state still reports the rule as
            // usable after one successful selection, without splitting items or creating groups.
            if (!processState.isProceed()) {
                break;
            }

            // Splitting must come first: it swaps each SelectBasketItem's basket item for the
            // split-off part, and buildDiscountGroup then attaches its composites to that part
            // rather than to the whole original line.
            applySelectedItems(processState, select);
            buildDiscountGroup(state, select, matchingRuleItem);

            // Runs after the promotion group exists; it adds a separate shopping-card group only
            // when cards were actually drawn on.
            addShoppingCardComposites(discountContext, discountSession, select);
        }

        // No pass found an item, so the rule is reported as failing on basket items.
        if (!canUse) {
            discountSession.getDiscountResult().addIfMatching(discountSession, new PromotionReason(promotion, PromotionReasonType.BasketItem));
        } else {
            // When a non-zero required amount was met and results are being recorded, the items
            // still left are tied to a further copy of the rule with zero savings.
            if (processState.isProceed() && BigDecimal.ZERO.compareTo(promotion.getRequireAmount()) != 0) {
                addZeroDiscountComposites(discountContext, discountSession, promotion, leftItems);
            }
        }

        return canUse;
    }


    /**
     * Decides whether a base amount reaches the rule's required amount. A zero requirement passes
     * at once; otherwise the rule's minimum item count selects which items and which price measure
     * make up the base.
     */
    private boolean checkRequireAmount(DiscountContext discountContext, DiscountSession discountSession, ThresholdRule promotion, List<BasketItem> usableItems) {
        BigDecimal requireAmount = promotion.getRequireAmount();
        if (BigDecimal.ZERO.compareTo(requireAmount) == 0) {
            return true;
        }

        BigDecimal amount;
        switch (promotion.getMinItemCount()) {
            case 1:
                // Case 1: the session's total basket amount over all its items, not just the
                // remaining ones.
                amount = BasketCalculator.sumTotalBasketAmount(discountSession.getBasketItems());
                break;
            case 2:
                // Case 2: original usable money of the remaining items, measured under this rule's
                // model for the promotion-eligible part.
                amount = BasketCalculator.sumOriginalUsableMoney(new DiscountModel(getDiscountModelType(), promotion), DiscountMode.Enjoy_Promotion, null, usableItems);
                break;
            case 3:
                // Case 3: original money of every item in the session.
                amount = BasketCalculator.sumOriginalMoney(null, null, null, discountSession.getBasketItems());
                break;
            case 4:
                // Case 4: original money of only those session items matched by the selection rule
                // fetched for the rule's discount group uid and the current user.
                SelectionRule rule = ProviderHolder.getProvider().getSelectionRule(promotion.getDiscountGroupUid(), discountContext.getUserId());
                List<BasketItem> ruleItems = BasketItemFilter2.filterBasketItems(discountSession.getBasketItems(), rule);
                amount = BasketCalculator.sumOriginalMoney(null, null, null, ruleItems);
                break;
            default:
                // Any other value: total usable money of the remaining items under this rule's
                // model.
                amount = BasketCalculator.sumTotalUsableMoney(new DiscountModel(getDiscountModelType(), promotion), DiscountMode.Enjoy_Promotion, null, usableItems);
                break;
        }

        // Fails on a base of zero or less, or one below the requirement. With a requirement of
        // 100, a base of 99.99 adds a MoneyRequire reason and returns false, while exactly 100
        // passes.
        if (amount.compareTo(BigDecimal.ZERO) <= 0 || requireAmount.compareTo(amount) > 0) {
            discountSession.getDiscountResult().addIfMatching(discountSession, new PromotionReason(promotion, PromotionReasonType.MoneyRequire));
            return false;
        }

        return true;
    }


    /**
     * For each privilege card item the customer holds that targets this rule's uid, records how
     * many times it can still be used. The first usage-limit record with the same card item id, or
     * null when there is none, is passed to getEnableTimes, and one SelectPrivilegeCardItem is
     * added per targeting card item.
     */
    private void fillPrivilegeCardItems(PromotionMatchState matchState) {
        long promotionRuleId = matchState.getPromotion().getPromotionRule().getUid();
        // 顾客特权
        List<CustomerPrivilegeCard> privilegeCards = matchState.getContext().getDiscountCredential().getCustomerPrivilegeCards();
        for (CustomerPrivilegeCard card : privilegeCards) {
            List<CustomerPrivilegeCardItem> cardItems = card.getItems();
            for (CustomerPrivilegeCardItem cardItem : cardItems) {
                if (cardItem.getTargetRuleUid() != promotionRuleId) {
                    continue;
                }

                CustomerPrivilegeLimit usedItem = null;
                List<CustomerPrivilegeLimit> usedLimits = matchState.getContext().getCustomerPrivilegeLimits();
                for (CustomerPrivilegeLimit limit : usedLimits) {
                    if (limit.getCardItemId() == cardItem.getId()) {
                        usedItem = limit;
                        break;
                    }
                }

                int enableTimes = cardItem.getEnableTimes(usedItem);
                matchState.getPrivilegeCardItems().add(new SelectPrivilegeCardItem(cardItem, enableTimes));
            }
        }
    }


    /**
     * Attaches each remaining item that does not already carry this rule's model to a freshly
     * copied group. Each gets a composite with discount 100 and zero discount price and money,
     * whose credential price and money are the item's current promotion-eligible totals.
     */
    private void addZeroDiscountComposites(DiscountContext discountContext, DiscountSession discountSession, ThresholdRule promotion, List<BasketItem> usableItems) {
        DiscountCompositeGroup compositeGroup = buildCompositeGroup(discountContext, promotion, true);
        DiscountModel discountModel = compositeGroup.getDiscountModel();
        // The match type is 2 while these composites are built and the totals are read, and it is
        // set to 1 before the group is handed to the session.
        discountModel.setMatchType(2);
        for (BasketItem item : usableItems) {
            // Items already carrying the group's model are skipped.
            if (item.hasDiscountModel(compositeGroup.getDiscountModel())) {
                continue;
            }
            BigDecimal price = item.getTotalPrice(discountModel, DiscountMode.Enjoy_Promotion, null);
            BigDecimal money = item.getTotalMoney(discountModel, DiscountMode.Enjoy_Promotion, null);
            DiscountComposite itemComposite = new DiscountComposite(compositeGroup, item);
            itemComposite.setDiscountMode(DiscountMode.Enjoy_Promotion);
            itemComposite.setCalculateType(CalculateType.Money);
            itemComposite.setDiscountType(DiscountType.NONE);
            itemComposite.setQuantity(item.getQuantity());
            itemComposite.setDiscountPrice(BigDecimal.ZERO);
            itemComposite.setDiscount(DecimalUtils.hundred);
            itemComposite.setDiscountMoney(BigDecimal.ZERO);
            itemComposite.setCredentialPrice(price);
            itemComposite.setCredentialMoney(money);
            item.addDiscountComposite(itemComposite);
        }

        discountModel.setMatchType(1);
        discountSession.addCompositeGroup(compositeGroup);
    }


    /**
     * Splits each selected quantity off its basket line. When splitItem returns a new item, the
     * original keeps the rest as usable quantity and the new item holds exactly the selected
     * amount: a line with 5 usable and 2 selected ends as 3 on the original and 2 on the new item.
     * When splitItem returns the same item, quantities are left as they are.
     */
    private void applySelectedItems(DiscountProcessState processState, SelectPromotion select) {
        ThresholdRule promotion = (ThresholdRule) processState.getPromotionRuleConfiguration();
        int sortType = promotion.getQuantityUnit();
        DiscountSession discountSession = processState.getDiscountResult();

        // 循环各Promotion项
        for (SelectPromotion subItem : select.getSubItems()) {
            GiftDiscount item = (GiftDiscount) subItem.getPromotion();
            // 循环各选购项
            for (SelectBasketItem selectBasketItem : subItem.getSelectBasketItems()) {
                BasketItem basketItem = selectBasketItem.getBasketItem();
                BigDecimal selectQuantity = selectBasketItem.getUseQuantity();
                BasketItem newItem = BasketCalculator.splitItem(discountSession, basketItem, selectQuantity);
                if (!newItem.equals(basketItem)) {
                    basketItem.setUsableQuantity(basketItem.getUsableQuantity().subtract(selectQuantity));
                    newItem.setUsableQuantity(selectQuantity);
                }
                // Later steps, including buildDiscountGroup and addShoppingCardComposites, read
                // the item from here, so they see the split-off part.
                selectBasketItem.setBasketItem(newItem);
                // 更新已使用产品数
                processState.consumeItem(newItem);
            }
        }
    }


    /**
     * Without a promotion coupon a rule may be used once. With one, the count of that coupon in
     * the customer's credential sets the limit, so three coupons allow three uses, and a count
     * below zero is treated as 0.
     */
    @Override
    public int getMaxTimes(DiscountContext discountContext, DiscountSession discountSession, PromotionBundle promotionBundle, ExpectedMatchingRuleItem ruleItem) {
        ThresholdRule promotion = (ThresholdRule) promotionBundle;
        int maxUseCount = 1;
        // 有折扣券
        if (promotion.isOpenPromotionCoupon()) {
            maxUseCount = discountContext.getDiscountCredential().getCouponSize(promotion.getPromotionCoupon().getUid());
            maxUseCount = maxUseCount > 0 ? maxUseCount : 0;
        }

        return maxUseCount;
    }


    /**
     * 选中Promotion折扣项
     */
    private boolean selectSubPromotions(PromotionMatchState matchState, SelectPromotion select, List<BasketItem> usableItems) {
        // Walks the rule's threshold items in their current order, which sortPromotions may have
        // arranged. An item is skipped when none of its matching products has quantity left after
        // what the selection already holds; otherwise a sub-selection is built and added if it
        // picks anything. The walk stops once the maximum discountable quantity or the coupon
        // usage limit is reached. Returns true only after a sub-selection was added, which
        // buildDiscountGroup and addShoppingCardComposites rely on when they read the first
        // sub-item.
        DiscountContext discountContext = matchState.getContext();
        DiscountSession discountSession = matchState.getResult();
        boolean hasChecked = false;

        List<GiftDiscount> items = ((ThresholdRule) select.getPromotion()).getThresholdItems();
        for (GiftDiscount giftDiscount : items) {
            // 选购项产品集合
            List<BasketItem> itemProducts = filterByProduct(discountContext, giftDiscount, usableItems);

            // 无可用产品
            if (!hasUsableItem(select, null, itemProducts)) {
                continue;
            }

            SelectPromotion subSelect = new SelectPromotion(giftDiscount, 1);
            // 选中购物车商品
            if (selectBasketItems(matchState, select, subSelect, itemProducts)) {
                hasChecked = true;
                select.getSubItems().add(subSelect);
                // 已达数量上限/用券上限
                if (checkMaxQuantity(select, null) || checkCouponLimit(discountSession, select, null)) {
                    break;
                }
            }
        }

        return hasChecked;
    }


    /**
     * 当前选中是否已超过用券范围
     */
    private boolean checkCouponLimit(DiscountSession discountSession, SelectPromotion select, SelectPromotion aheadSelect) {
        // Reports whether the coupon's usage limit is used up. The total is the discount money of
        // the session's groups for this rule uid, plus the selection's, plus aheadSelect's when
        // given. A limit of 50 with 30 already in the session and 20 selected gives 50, which
        // counts as reached. A coupon without a usage limit never stops selection.
        ThresholdRule promotion = (ThresholdRule) select.getPromotion();
        Coupon2 coupon = promotion.getPromotionCoupon();
        if (!coupon.hasUsageLimit()) {
            return false;
        }

        BigDecimal totalUseMoney = sumDiscountForRule(discountSession, promotion).add(select.getTotalDiscountMoney());

        if (aheadSelect != null) {
            totalUseMoney = totalUseMoney.add(aheadSelect.getTotalDiscountMoney());
        }

        return coupon.getUsageLimitAmount().compareTo(totalUseMoney) <= 0;
    }


    /**
     * 当前选中是否已满足数量限制
     */
    private boolean checkMaxQuantity(SelectPromotion select, SelectPromotion aheadSelect) {
        // Reports whether the selection plus aheadSelect has reached the maximum discountable
        // quantity; a maximum of 3 with 2 selected and 1 ahead is reached. A null maximum means no
        // limit.
        ThresholdRule promotion = (ThresholdRule) select.getPromotion();
        // 无数量限制
        if (promotion.getMaxDiscountableQuantity() == null) {
            return false;
        }

        BigDecimal totalUseQuantity = select.getTotalUseQuantity();
        if (aheadSelect != null) {
            totalUseQuantity = totalUseQuantity.add(aheadSelect.getTotalUseQuantity());
        }

        return promotion.getMaxDiscountableQuantity().compareTo(totalUseQuantity) <= 0;
    }


    /**
     * True as soon as any item still has a positive quantity left after what select and
     * aheadSelect have taken.
     */
    private boolean hasUsableItem(SelectPromotion select, SelectPromotion aheadSelect, List<BasketItem> usableItems) {
        for (BasketItem item : usableItems) {
            BigDecimal usableQuantity = remainingUsable(select, aheadSelect, item);
            if (BigDecimal.ZERO.compareTo(usableQuantity) < 0) {
                return true;
            }
        }

        return false;
    }


    /**
     * Quantity of the item still free: usable quantity minus what select takes, minus what
     * aheadSelect takes when given. With 4 usable, 1 in select and 2 in aheadSelect, 1 remains.
     * The result can be zero or negative, and callers treat that as nothing left.
     */
    private BigDecimal remainingUsable(SelectPromotion select, SelectPromotion aheadSelect, BasketItem item) {
        BigDecimal usableQuantity = item.getUsableQuantity().subtract(select.getUseQuantity(item));
        if (aheadSelect != null) {
            usableQuantity = usableQuantity.subtract(aheadSelect.getUseQuantity(item));
        }

        return usableQuantity;
    }


    /**
     * 选中有特权限制的可用产品
     */
    private boolean selectPrivilegeLimit(PromotionMatchState matchState, SelectPromotion select, SelectPromotion subSelect, SelectBasketItem selectBasketItem) {
        // Narrows the item's quantity to the privilege uses left. A card item tied to the same
        // product selection rule uid as the threshold item wins and ends the search. Card items
        // with rule uid 0 apply to any product and are used only when no specific one matches.
        // With no applicable card item, the item passes unchanged.
        GiftDiscount selectPromotion = (GiftDiscount) subSelect.getPromotion();
        SelectPrivilegeCardItem matchItem = null, allItem = null;
        for (SelectPrivilegeCardItem privilegeCardItem : matchState.getPrivilegeCardItems()) {
            CustomerPrivilegeCardItem cardItem = privilegeCardItem.getCardItem();
            long ruleUid = cardItem.getPromotionProductSelectionRuleUid();
            if (ruleUid == 0) {
                // When several catch-all card items exist, the last one seen before a specific
                // match is kept.
                allItem = privilegeCardItem;
                continue;
            }

            // 查找已有限制
            if (selectPromotion.getPromotionProductSelectionRuleUid() != null && ruleUid == selectPromotion.getPromotionProductSelectionRuleUid()) {
                matchItem = privilegeCardItem;
                break;
            }
        }

        // 使用限制优先于不限制
        if (matchItem == null && allItem != null) {
            matchItem = allItem;
        }

        if (matchItem == null) {
            return true;
        }

        long cardItemId = matchItem.getCardItem().getId();
        // Uses left are the card item's allowed uses minus those already counted for this card
        // item id in select and in subSelect; with 5 allowed, 3 in select and 1 in subSelect, 1
        // remains.
        BigDecimal remainTimes = new BigDecimal(matchItem.getUseTimes());
        remainTimes = remainTimes.subtract(select.getUseTimesInPrivilegeCardItem(cardItemId)).subtract(subSelect.getUseTimesInPrivilegeCardItem(cardItemId));

        BigDecimal maxQuantity = selectBasketItem.getUseQuantity();
        // The smaller of the remaining uses and the wanted quantity is kept, so an item wanting 2
        // with 1 use left gets 1; nothing left rejects the item.
        remainTimes = maxQuantity.compareTo(remainTimes) <= 0 ? maxQuantity : remainTimes;
        if (remainTimes.compareTo(BigDecimal.ZERO) <= 0) {
            return false;
        }

        // The card item id is stored here so the composites created later carry it.
        selectBasketItem.setCustomerPrivilegeCardItemId(cardItemId);
        selectBasketItem.setUseQuantity(remainTimes);
        return true;
    }


    /**
     * 遍历可用商品，选中符合各项限制的购物车项
     */
    private boolean selectBasketItems(PromotionMatchState matchState, SelectPromotion select, SelectPromotion subSelect, List<BasketItem> usableItems) {
        // Offers each usable item's full free quantity to four checks in a fixed order, each of
        // which may reduce it or reject the item: quantity cap, shopping-card balance, coupon
        // usage limit, then privilege uses. Only an item passing all four is added, together with
        // its card allocations; a rejected item leaves subSelect unchanged, so its card amounts
        // are never counted. Stops once the quantity or coupon limit is reached, and returns
        // whether anything was added.
        DiscountContext discountContext = matchState.getContext();
        DiscountSession discountSession = matchState.getResult();
        boolean hasChecked = false;

        for (BasketItem usableItem : usableItems) {
            BigDecimal usableQuantity = remainingUsable(select, subSelect, usableItem);
            if (BigDecimal.ZERO.compareTo(usableQuantity) >= 0) {
                continue;
            }

            // The candidate starts with the whole remaining quantity of the line.
            SelectBasketItem selectBasketItem = new SelectBasketItem(usableItem, usableQuantity);
            // 判断使用数量
            if (!capQuantity(discountSession, select, subSelect, selectBasketItem)) {
                continue;
            }
            // 判断使用购物卡余额
            List<SelectShoppingCard> tempCards = new ArrayList<>();
            // Card allocations go into a temporary list and reach subSelect only after the later
            // checks pass.
            if (!allocateShoppingCards(matchState, select, subSelect, selectBasketItem, tempCards)) {
                continue;
            }
            // 判断使用折扣券优惠范围
            if (!checkCouponAndAllocate(discountSession, select, subSelect, selectBasketItem)) {
                continue;
            }
            // 判断使用特权限制
            if (!selectPrivilegeLimit(matchState, select, subSelect, selectBasketItem)) {
                continue;
            }

            // 已查找到可用项
            hasChecked = true;
            subSelect.addSelectBasketItem(selectBasketItem);
            for (SelectShoppingCard item : tempCards) {
                subSelect.addSelectShoppingCard(item);
            }

            // 已达数量上限/用券上限
            if (checkMaxQuantity(select, subSelect) || checkCouponLimit(discountSession, select, subSelect)) {
                break;
            }
        }

        return hasChecked;
    }


    /**
     * 判断使用折扣券优惠范围
     */
    private boolean checkCouponAndAllocate(DiscountSession discountSession, SelectPromotion select, SelectPromotion subSelect, SelectBasketItem selectBasketItem) {
        // Limits the quantity so that this item's savings fit into what is left of the coupon
        // usage limit, then records the credential and discount money for the final quantity. The
        // remainder is the limit minus the session's promotion discount for the rule and what
        // select and subSelect already hold; if nothing is left, the item is rejected.
        ThresholdRule promotion = (ThresholdRule) select.getPromotion();
        Coupon2 coupon = promotion.getPromotionCoupon();
        if (!coupon.hasUsageLimit()) {
            return true;
        }

        BigDecimal totalUseMoney = discountSession.sumPromotionDiscount(promotion).add(select.getTotalDiscountMoney());

        if (subSelect != null) {
            totalUseMoney = totalUseMoney.add(subSelect.getTotalDiscountMoney());
        }

        BigDecimal remainMoney = coupon.getUsageLimitAmount().subtract(totalUseMoney);
        if (remainMoney.compareTo(BigDecimal.ZERO) <= 0) {
            return false;
        }

        DiscountModel discountModel = new DiscountModel(getDiscountModelType(), promotion);
        BasketItem basketItem = selectBasketItem.getBasketItem();
        BigDecimal totalPrice, totalMoney;
        GiftDiscount subPromotion = (GiftDiscount) subSelect.getPromotion();
        // 折扣率
        if (subPromotion.getDiscountType() == null || subPromotion.getDiscountType() == 1) {
            // Percentage branch, used when the discount type is null or 1: the per-unit saving is
            // the price minus price times rate over 100, so a price of 80 at rate 75 saves 80 - 60
            // = 20.
            totalPrice = basketItem.getTotalPrice(discountModel, DiscountMode.Enjoy_Promotion, null);
            totalMoney = totalPrice.subtract(DecimalUtils.roundSixDecimals(totalPrice.multiply(subPromotion.getDiscount()).divide(DecimalUtils.hundred, DecimalUtils.divisionScale, BigDecimal.ROUND_HALF_UP)));
        } else {
            // Special-price branch: the goods and add-on parts are priced separately under this
            // rule's model.
            BigDecimal goodsPrice = basketItem.getTotalPrice(discountModel, null, SubjectType.Goods);
            BigDecimal originalPrice = basketItem.getTotalOriginalPrice(discountModel, null, SubjectType.Goods);
            BigDecimal productDiscount;
            if (originalPrice.compareTo(BigDecimal.ZERO) == 0) {
                productDiscount = DecimalUtils.hundred;
            } else {
                // Rate implied by the special price: a special price of 60 on an original price of
                // 100 gives 60. An original price of zero makes the rate 100.
                productDiscount = subPromotion.getDiscountPrice().multiply(DecimalUtils.hundred).divide(originalPrice, DecimalUtils.divisionScale, BigDecimal.ROUND_HALF_UP);
                productDiscount = DecimalUtils.roundEightDecimals(productDiscount);
            }

            // 商品有其它折扣时按折扣率计算优惠
            BigDecimal goodsDiscountMoney;
            // An item already carrying other discount models has its goods price scaled by that
            // rate. Otherwise the saving is the goods price minus the special price, so a goods
            // price of 100 saves 40 at a special price of 60.
            if (basketItem.hasAnyDiscountModel()) {
                goodsDiscountMoney = goodsPrice.subtract(DecimalUtils.roundSixDecimals(goodsPrice.multiply(productDiscount).divide(DecimalUtils.hundred, DecimalUtils.divisionScale, BigDecimal.ROUND_HALF_UP)));
            } else {
                goodsDiscountMoney = goodsPrice.subtract(subPromotion.getDiscountPrice());
            }

            // 折扣附加项
            BigDecimal addTotalPrice = basketItem.getTotalPrice(discountModel, DiscountMode.Enjoy_Promotion, SubjectType.Others);
            // The add-on part is always scaled by the same rate.
            BigDecimal addDiscountMoney = addTotalPrice.subtract(DecimalUtils.roundSixDecimals(addTotalPrice.multiply(productDiscount).divide(DecimalUtils.hundred, DecimalUtils.divisionScale, BigDecimal.ROUND_HALF_UP)));

            totalPrice = goodsPrice.add(addTotalPrice);
            totalMoney = goodsDiscountMoney.add(addDiscountMoney);
        }


        // 售价为0情况会有异常
        if (totalMoney.compareTo(BigDecimal.ZERO) == 0) {
            // A zero per-unit saving is rejected here, which also keeps the division below from
            // dividing by zero.
            return false;
        }


        // 当前选中折扣数量上限
        int qtyUnit = DecimalUtils.cappedScale(selectBasketItem.getUseQuantity());
        // Units that fit are the remaining limit divided by the per-unit saving, brought to the
        // decimal scale that cappedScale derives from the wanted quantity. With 40 left and 20 per
        // unit, 2 units fit, so an item wanting 4 is cut to 2.
        BigDecimal quantity = remainMoney.divide(totalMoney, DecimalUtils.divisionScale, BigDecimal.ROUND_HALF_UP);
        quantity = DecimalUtils.withScale(quantity, qtyUnit);
        // The remainder is positive here, so a negative quotient can only come from a negative
        // per-unit saving; it is used by its absolute value.
        if (quantity.compareTo(BigDecimal.ZERO) < 0) {
            quantity = quantity.abs();
        }

        // 可用折扣数量优惠范围限制
        if (quantity.compareTo(selectBasketItem.getUseQuantity()) < 0) {
            selectBasketItem.setUseQuantity(quantity);
        }

        // A quantity that came out at zero or below rejects the item.
        if (selectBasketItem.getUseQuantity().compareTo(BigDecimal.ZERO) <= 0) {
            return false;
        }

        // Credential money is the per-unit price, and discount money the per-unit saving, each
        // times the final quantity and rounded as money.
        BigDecimal money = DecimalUtils.roundMoney(totalPrice.multiply(selectBasketItem.getUseQuantity()));
        selectBasketItem.setCredentialMoney(money);
        money = DecimalUtils.roundMoney(totalMoney.multiply(selectBasketItem.getUseQuantity()));
        selectBasketItem.setDiscountMoney(money);

        return true;
    }


    /**
     * 分配购物卡余额
     */
    private boolean allocateShoppingCards(PromotionMatchState matchState, SelectPromotion select, SelectPromotion subSelect, SelectBasketItem selectBasketItem, List<SelectShoppingCard> tempCards) {
        // When the rule has a shopping-card rule, cuts the item's quantity down to what matching
        // cards can pay for and lists the amount taken from each card. A shopping-card rule uid of
        // 0 or below passes the item unchanged. The per-unit amount a card must cover includes the
        // part of the line not eligible for the promotion.
        ThresholdRule promotion = (ThresholdRule) select.getPromotion();
        // 无购物卡选项
        if (promotion.getShoppingCardRule().getUid() <= 0) {
            return true;
        }

        DiscountModel discountModel = new DiscountModel(getDiscountModelType(), promotion);
        BigDecimal totalMoney = BigDecimal.ZERO;
        GiftDiscount subPromotion = (GiftDiscount) subSelect.getPromotion();
        // 折扣率
        if (subPromotion.getDiscountType() == null || subPromotion.getDiscountType() == 1) {
            // Percentage branch: the eligible price at the rule's rate plus the full price of the
            // non-eligible part, so 100 at rate 80 plus 20 gives 100 per unit.
            BigDecimal productPrice = selectBasketItem.getBasketItem().getTotalPrice(discountModel, DiscountMode.Enjoy_Promotion, null);
            BigDecimal addPrice = selectBasketItem.getBasketItem().getTotalPrice(discountModel, DiscountMode.No_Enjoy_Promotion, null);
            BigDecimal money = productPrice.multiply(subPromotion.getDiscount()).divide(DecimalUtils.hundred, DecimalUtils.divisionScale, BigDecimal.ROUND_HALF_UP);
            totalMoney = DecimalUtils.roundSixDecimals(money).add(addPrice);
        } else {
            // totalMoney is still zero at this point, so productPrice is just the special price.
            BigDecimal productPrice = totalMoney.add(subPromotion.getDiscountPrice());
            BigDecimal originalPrice = selectBasketItem.getBasketItem().getTotalOriginalPrice(discountModel, null, SubjectType.Goods);
            BigDecimal productDiscount;
            if (originalPrice.compareTo(BigDecimal.ZERO) == 0) {
                productDiscount = DecimalUtils.hundred;
            } else {
                // Rate implied by the special price against the original goods price, or 100 when
                // the original is zero.
                productDiscount = subPromotion.getDiscountPrice().divide(originalPrice, DecimalUtils.divisionScale, BigDecimal.ROUND_HALF_UP).multiply(DecimalUtils.hundred);
                productDiscount = DecimalUtils.roundEightDecimals(productDiscount);
            }

            BigDecimal addPrice = selectBasketItem.getBasketItem().getTotalPrice(discountModel, DiscountMode.Enjoy_Promotion, SubjectType.Others);
            // A positive add-on price is added at that rate; the non-eligible part is then added
            // at full price.
            totalMoney = addPrice.compareTo(BigDecimal.ZERO) > 0 ? productPrice.add(DecimalUtils.roundSixDecimals(addPrice.multiply(productDiscount).divide(DecimalUtils.hundred, DecimalUtils.divisionScale, BigDecimal.ROUND_HALF_UP))) : productPrice;
            // 购物卡算价用全部商品
            BigDecimal noPromotionMoney = selectBasketItem.getBasketItem().getTotalPrice(discountModel, DiscountMode.No_Enjoy_Promotion, null);
            totalMoney = totalMoney.add(noPromotionMoney);
        }


        BigDecimal quantity = selectBasketItem.getUseQuantity();
        // Amount the cards must cover for the whole wanted quantity.
        BigDecimal totalCardMoney = DecimalUtils.roundMoney(totalMoney.multiply(quantity));
        DiscountSession discountSession = matchState.getResult();
        List<ShoppingCard> discountCards = discountSession.getDiscountContext().getDiscountCredential().getShoppingCards();
        for (ShoppingCard card : discountCards) {
            // Only cards of the rule's shopping-card rule uid are drawn on, in credential order.
            if (promotion.getShoppingCardRule().getUid() !=card.getShoppingCardRuleUid()) {
                continue;
            }

            // Balance still free after the session, this sub-selection and the selection's other
            // sub-items have used the card.
            BigDecimal usableBalance = remainingCardBalance(discountSession, card, select, subSelect);

            if (usableBalance.compareTo(BigDecimal.ZERO) <= 0) {
                continue;
            }

            BigDecimal useQuantity;
            BigDecimal useMoney;
            // When the line may be split (flag 0), a card pays for as many steps of quantity as
            // its balance covers. Otherwise a card must cover everything still unpaid, or it is
            // skipped.
            if (selectBasketItem.getBasketItem().getDisableMergeAndSplit() == 0) {
                usableBalance = usableBalance.compareTo(totalCardMoney) >= 0 ? totalCardMoney : usableBalance;
                // Take 30 per unit for 3 units (90 in all), with cappedScale giving scale 0. A
                // card with 50 covers 1 unit (30), leaving 60 for 2 units; a second card with 100
                // then covers both, and the loop ends.
                useQuantity = solveQuantity(usableBalance, totalMoney, quantity);

                if (useQuantity.compareTo(BigDecimal.ZERO) <= 0) {
                    continue;
                }

                useMoney = DecimalUtils.roundMoney(totalMoney.multiply(useQuantity));
            } else{
                if (usableBalance.compareTo(totalCardMoney) < 0) {
                    continue;
                }

                useQuantity = quantity;
                useMoney = totalCardMoney;
            }

            // 剩余未分配购物卡的数量
            quantity = quantity.subtract(useQuantity);
            // Each card's share is recorded; quantity now holds the units still unpaid.
            tempCards.add(new SelectShoppingCard(card, useMoney));

            totalCardMoney = totalCardMoney.subtract(useMoney);
            // Stops once the whole amount is covered.
            if (totalCardMoney.compareTo(BigDecimal.ZERO) <= 0) {
                break;
            }
        }

        // Unpaid units are removed from the wanted quantity. If no card paid for anything, that
        // leaves zero and the item is rejected.
        selectBasketItem.setUseQuantity(selectBasketItem.getUseQuantity().subtract(quantity));
        if (BigDecimal.ZERO.compareTo(selectBasketItem.getUseQuantity()) == 0) {
            return false;
        }

        return true;
    }


    /**
     * Finds the largest quantity, at the decimal scale cappedScale derives from the wanted
     * quantity, whose money, rounded as money, stays within the balance. The quotient is rounded
     * half up, so it may overshoot by one step, and money rounding may allow one step more. The
     * candidates quotient plus one step, quotient, and quotient minus one step are tried in that
     * order, and the first positive one that fits wins. If none fits the result is 0; a zero unit
     * price gives 1.
     */
    private BigDecimal solveQuantity(BigDecimal totalBalance, BigDecimal singleMoney, BigDecimal totalQuantity) {
        if (singleMoney.compareTo(BigDecimal.ZERO) == 0) {
            return BigDecimal.ONE;
        }

        int qtyUnit = DecimalUtils.cappedScale(totalQuantity);
        BigDecimal quantity = totalBalance.divide(singleMoney, qtyUnit, BigDecimal.ROUND_HALF_UP);
        // 试探项
        BigDecimal tryItem;
        if (qtyUnit == 0) {
            tryItem = (BigDecimal.ONE);
        } else {
            // With a fractional scale the probe step is one unit of the last decimal place of
            // that scale.
            tryItem = BigDecimal.ONE.movePointLeft(qtyUnit);
        }

        // With a balance of 50, 30 per unit and scale 0, the quotient rounds to 2; 3 units cost 90
        // and 2 cost 60, both over 50, so 1 is returned.
        if (quantity.add(tryItem).compareTo(BigDecimal.ZERO) > 0 && DecimalUtils.roundMoney(singleMoney.multiply(quantity.add(tryItem))).compareTo(totalBalance) <= 0) {
            return quantity.add(tryItem);
        } else if (quantity.compareTo(BigDecimal.ZERO) > 0 && DecimalUtils.roundMoney(singleMoney.multiply(quantity)).compareTo(totalBalance) <= 0) {
            return quantity;
        } else if (quantity.subtract(tryItem).compareTo(BigDecimal.ZERO) > 0 && DecimalUtils.roundMoney(singleMoney.multiply(quantity.subtract(tryItem))).compareTo(totalBalance) <= 0) {
            return quantity.subtract(tryItem);
        }

        return BigDecimal.ZERO;
    }


    /**
     * 计算购物卡剩余可用余额
     */
    private BigDecimal remainingCardBalance(DiscountSession discountSession, ShoppingCard card, SelectPromotion select, SelectPromotion subSelect) {
        // Card balance minus what the session has already drawn on it, what subSelect holds, and
        // what every sub-item of select holds; a balance of 100 with 40, 10 and 20 used leaves 30.
        // The result may be negative.
        BigDecimal remain = discountSession.getUsedShoppingCardMoney(card);
        remain = remain.add(subSelect.getUseMoneyInShoppingCard(card));

        for (SelectPromotion item : select.getSubItems()) {
            remain = remain.add(item.getUseMoneyInShoppingCard(card));
        }

        remain = card.getBalance().subtract(remain);

        return remain;
    }


    /**
     * 判断使用数量
     */
    private boolean capQuantity(DiscountSession sesson, SelectPromotion select, SelectPromotion subSelect, SelectBasketItem selectBasketItem) {
        // Cuts the wanted quantity to what the maximum discountable quantity still allows after
        // select and subSelect; a maximum of 5 with 2 and 1 taken leaves 2, so an item wanting 4
        // gets 2. It never rejects the item, and a null maximum leaves the quantity as it is.
        ThresholdRule promotion = (ThresholdRule) select.getPromotion();
        if (promotion.getMaxDiscountableQuantity() != null) {
            BigDecimal usableQuantity = promotion.getMaxDiscountableQuantity().subtract(select.getTotalUseQuantity()).subtract(subSelect.getTotalUseQuantity());

            if (usableQuantity.compareTo(selectBasketItem.getUseQuantity()) < 0) {
                selectBasketItem.setUseQuantity(usableQuantity);
            }
        }

        return true;
    }


    /**
     * 根据选中项建立优惠组合和模型关系
     */
    private void buildDiscountGroup(PromotionMatchState matchState, SelectPromotion select, ExpectedMatchingRuleItem expectedRuleItem) {
        // Turns one finished selection into a new copied composite group. It records the use count
        // and the expected rule item, stamps card and privilege details on the copied rule,
        // creates per-item composites according to each threshold item's discount type, and only
        // then adds the group to the session. Because the group is not yet among the session's
        // groups, remainingCouponAmount adds the group's own total separately while composites are
        // built.
        DiscountContext discountContext = matchState.getContext();
        DiscountSession discountSession = matchState.getResult();
        DiscountCompositeGroup compositeGroup = buildCompositeGroup(discountContext, (ThresholdRule) select.getPromotion(), true);
        compositeGroup.addUseCount(select.getUseCount());
        if (expectedRuleItem != null) {
            compositeGroup.addExpectedRuleItem(new ExpectedMatchedRuleItem(expectedRuleItem, select.getUseCount()));
        }
        // get(0) holds because this method runs only after selectSubPromotions returned true,
        // which means a sub-item was added.
        SelectPromotion subSelect = select.getSubItems().get(0);
        if (subSelect.getSelectShoppingCards().size() > 0) {
            // When the first sub-item used shopping cards, the copied rule's shopping-card rule
            // uid is set from the first card used.
            compositeGroup.getDiscountModel().getPromotionRuleConfiguration().getShoppingCardRule().setUid(subSelect.getSelectShoppingCards().get(0).getShoppingCard().getShoppingCardRuleUid());
        }

        // 计算顾客特权
        applyCustomerPrivilege(matchState, select, compositeGroup);

        // 循环各Promotion项
        for (SelectPromotion subItem : select.getSubItems()) {
            GiftDiscount item = (GiftDiscount) subItem.getPromotion();
            // 循环各购物车项
            for (SelectBasketItem selectBasketItem : subItem.getSelectBasketItems()) {
                // 折扣
                if (item.getDiscountType() == null || item.getDiscountType() == 1) {
                    // Discount type null or 1 means percentage; any other value is treated as a
                    // special price.
                    applyDiscountRateItem(discountSession, item, compositeGroup, selectBasketItem);
                } else { // 特价
                    applyPromotionProductDiscount(discountSession, item, compositeGroup, selectBasketItem);
                }
            }
        }

        discountSession.addCompositeGroup(compositeGroup);
    }


    /**
     * 计算顾客特权
     */
    private void applyCustomerPrivilege(PromotionMatchState matchState, SelectPromotion select, DiscountCompositeGroup compositeGroup) {
        // For a privilege-card rule, stores on the copied rule the card uid of the customer's
        // privilege card item for this rule uid, when the credential holds one.
        ThresholdRule promotion = (ThresholdRule) select.getPromotion();
        if (!promotion.getPromotionRule().isPrivilegeCardPromotion()) {
            return;
        }

        CustomerPrivilegeCardItem cardItem = matchState.getContext().getDiscountCredential().getCustomerPrivilegeCardItem(promotion.getPromotionRule().getUid());
        if (cardItem != null) {
            compositeGroup.getDiscountModel().getPromotionRuleConfiguration().getPrivilegeCardRule().setCardUid(cardItem.getCardUid());
        }
    }


    /**
     * Adds a separate shopping-card group with use count 1, but only when the first sub-item drew
     * on shopping cards and DiscountSwitch allows it for this user. Each selected item gets a
     * composite with discount 100 and zero discount price and money, whose credential price and
     * money are the item's promotion-eligible totals under the shopping-card model.
     */
    private void addShoppingCardComposites(DiscountContext discountContext, DiscountSession discountSession, SelectPromotion select) {
        // 未使用购物卡
        if (select.getSubItems().get(0).getSelectShoppingCards().size() <= 0) {
            return;
        }

        // 检查购物卡规则是否可与Promotion折扣共用
        if (!DiscountSwitch.shoppingCardUnsuperPromotion(discountContext.getUserId())) {
            return;
        }

        DiscountModel discountModel = new DiscountModel(DiscountModelType.SHOPPING_CARD);
        DiscountCompositeGroup compositeGroup = new DiscountCompositeGroup(discountModel);
        compositeGroup.addUseCount(1);

        // 循环各Promotion项
        for (SelectPromotion subItem : select.getSubItems()) {
            GiftDiscount item = (GiftDiscount) subItem.getPromotion();
            // 循环各购物车项
            for (SelectBasketItem selectBasketItem : subItem.getSelectBasketItems()) {
                BasketItem basketItem = selectBasketItem.getBasketItem();
                BigDecimal totalPrice = basketItem.getTotalPrice(discountModel, DiscountMode.Enjoy_Promotion, null);
                BigDecimal totalMoney = basketItem.getTotalMoney(discountModel, DiscountMode.Enjoy_Promotion, null);

                DiscountComposite discountItem = new DiscountComposite(compositeGroup, basketItem);
                discountItem.setDiscountMode(DiscountMode.Enjoy_Promotion);
                discountItem.setCalculateType(CalculateType.Discount);
                discountItem.setDiscountType(DiscountType.NONE);
                discountItem.setQuantity(basketItem.getQuantity());
                discountItem.setDiscount(DecimalUtils.hundred);
                discountItem.setDiscountPrice(BigDecimal.ZERO);
                discountItem.setDiscountMoney(BigDecimal.ZERO);
                discountItem.setCredentialPrice(totalPrice);
                discountItem.setCredentialMoney(totalMoney);

                basketItem.addDiscountComposite(discountItem);
            }
        }

        discountSession.addCompositeGroup(compositeGroup);
    }


    /**
     * Special-price path. It builds the goods composite, then the add-on composite at the goods
     * composite's rate, and trims both to the coupon limit. It then attaches them to the item and,
     * when the rule has a shopping-card rule, adds the non-eligible part. The add-on composite is
     * null when the item has no add-on money.
     */
    private void applyPromotionProductDiscount(DiscountSession discountSession, GiftDiscount item, DiscountCompositeGroup compositeGroup, SelectBasketItem selectBasketItem) {
        BasketItem basketItem = selectBasketItem.getBasketItem();
        DiscountComposite productComposite = createProductComposite(item, compositeGroup, selectBasketItem);
        DiscountComposite additionalComposite = createAdditionalComposite(compositeGroup, selectBasketItem, productComposite.getDiscount());
        applyCouponLimit(discountSession, compositeGroup, productComposite, additionalComposite, basketItem);

        basketItem.addDiscountComposite(productComposite);
        if (additionalComposite != null) {
            basketItem.addDiscountComposite(additionalComposite);
        }

        addNoEnjoyComposite(compositeGroup, basketItem);
    }


    /**
     * Trims the two composites so their combined saving does not exceed what is left of the coupon
     * usage limit, switching both to money calculation whenever a limit exists. If the combined
     * saving is below the remainder, nothing else changes. Otherwise the remainder is split in
     * proportion to each saving, and price and rate are derived back from it.
     */
    private void applyCouponLimit(DiscountSession discountSession, DiscountCompositeGroup compositeGroup, DiscountComposite productComposite, DiscountComposite additionalComposite, BasketItem basketItem) {
        ThresholdRule promotion = (ThresholdRule) productComposite.getDiscountCompositeGroup().getDiscountModel().getPromotionRuleConfiguration();
        Coupon2 coupon = promotion.getPromotionCoupon();
        if (!coupon.hasUsageLimit()) {
            return;
        }

        productComposite.setCalculateType(CalculateType.Money);
        if (additionalComposite != null) {
            additionalComposite.setCalculateType(CalculateType.Money);
        }

        BigDecimal useMoney = productComposite.getDiscountMoney();
        if (additionalComposite != null) {
            useMoney = useMoney.add(additionalComposite.getDiscountMoney());
        }

        BigDecimal remainMoney = remainingCouponAmount(discountSession, compositeGroup);
        if (remainMoney.compareTo(useMoney) > 0) {
            return;
        }

        // 按主副项相对比例分摊
        BigDecimal item1UseMoney = remainMoney.multiply(productComposite.getDiscountMoney()).divide(useMoney, DecimalUtils.divisionScale, BigDecimal.ROUND_HALF_UP);
        // With 10 left and savings of 30 and 10, the goods composite gets 7.5 and the add-on 2.5.
        item1UseMoney = DecimalUtils.roundMoney(item1UseMoney);
        // 商品金额
        BigDecimal finalItemMoney = productComposite.getCredentialMoney().subtract(item1UseMoney);
        // Continuing with credential money 100 for quantity 2 at price 50: final money is 92.5, or
        // 46.25 per unit, so the discount price is 3.75 and the rate 92.5.
        BigDecimal discountPrice = finalItemMoney.divide(productComposite.getQuantity(), DecimalUtils.divisionScale, BigDecimal.ROUND_HALF_UP);
        discountPrice = DecimalUtils.roundSixDecimals(discountPrice);
        productComposite.setDiscountMoney(item1UseMoney);
        productComposite.setDiscountPrice(productComposite.getCredentialPrice().subtract(discountPrice));
        BigDecimal discount = finalItemMoney.multiply(DecimalUtils.hundred).divide(productComposite.getCredentialMoney(), DecimalUtils.divisionScale, BigDecimal.ROUND_HALF_UP);
        productComposite.setDiscount(DecimalUtils.roundEightDecimals(discount));

        // 附加项
        if (additionalComposite != null) {
            // The add-on gets exactly the rest of the remainder, so the two parts still sum to it
            // after the first is rounded.
            BigDecimal item2UseMoney = remainMoney.subtract(item1UseMoney);
            finalItemMoney = additionalComposite.getCredentialMoney().subtract(item2UseMoney);
            // The per-unit price uses the goods composite's quantity; both composites were created
            // with the basket item's quantity.
            discountPrice = finalItemMoney.divide(productComposite.getQuantity(), DecimalUtils.divisionScale, BigDecimal.ROUND_HALF_UP);
            discountPrice = DecimalUtils.roundSixDecimals(discountPrice);
            additionalComposite.setDiscountMoney(item2UseMoney);
            additionalComposite.setDiscountPrice(additionalComposite.getCredentialPrice().subtract(discountPrice));
            discount = finalItemMoney.multiply(DecimalUtils.hundred).divide(additionalComposite.getCredentialMoney(), DecimalUtils.divisionScale, BigDecimal.ROUND_HALF_UP);
            additionalComposite.setDiscount(DecimalUtils.roundEightDecimals(discount));
        }
    }


    /**
     * Builds the goods composite for a special price. The rate is the special price over the
     * original goods price times 100, rounded to 8 places, or 100 when the original is zero or no
     * special price is set. An item with other discount models gets its current price scaled by
     * that rate. Otherwise the unit price becomes the special price itself, or the original price
     * when none is set.
     */
    private DiscountComposite createProductComposite(GiftDiscount giftDiscount, DiscountCompositeGroup compositeGroup, SelectBasketItem selectBasketItem) {
        BasketItem basketItem = selectBasketItem.getBasketItem();
        BigDecimal price = basketItem.getTotalPrice(compositeGroup.getDiscountModel(), null, SubjectType.Goods);
        BigDecimal money = basketItem.getTotalMoney(compositeGroup.getDiscountModel(), null, SubjectType.Goods);
        BigDecimal originalPrice = basketItem.getTotalOriginalPrice(compositeGroup.getDiscountModel(), null, SubjectType.Goods);

        BigDecimal discountRate;
        if (originalPrice.compareTo(BigDecimal.ZERO) == 0 || giftDiscount.getDiscountPrice() == null) {
            discountRate = DecimalUtils.hundred;
        } else {
            discountRate = giftDiscount.getDiscountPrice().divide(originalPrice, DecimalUtils.divisionScale, BigDecimal.ROUND_HALF_UP);
            discountRate = discountRate.multiply(DecimalUtils.hundred);
            discountRate = DecimalUtils.roundEightDecimals(discountRate);
        }

        // 除推广外任意项有其它折扣
        BigDecimal itemDiscountPrice, itemDiscountMoney;
        // Take original 100, special 60 and a current price of 90 from another discount: the rate
        // is 60 and the unit price 54. With no other discount the unit price is 60 whatever the
        // current price.
        if (basketItem.hasAnyDiscountModel()) {
            itemDiscountPrice = DecimalUtils.roundSixDecimals(price.multiply(discountRate).divide(DecimalUtils.hundred, DecimalUtils.divisionScale, BigDecimal.ROUND_HALF_UP));
            itemDiscountMoney = itemDiscountPrice.multiply(basketItem.getQuantity());
            itemDiscountMoney = DecimalUtils.roundMoney(itemDiscountMoney);
        } else {
            itemDiscountPrice = giftDiscount.getDiscountPrice() != null ? giftDiscount.getDiscountPrice() : originalPrice;
            itemDiscountMoney = itemDiscountPrice.multiply(basketItem.getQuantity());
            itemDiscountMoney = DecimalUtils.roundMoney(itemDiscountMoney);
        }

        // 折扣商品
        DiscountComposite discountComposite = new DiscountComposite(compositeGroup, basketItem);
        discountComposite.setDiscountMode(DiscountMode.Enjoy_Promotion);
        discountComposite.setSubjectType(SubjectType.Goods);
        discountComposite.setCalculateType(CalculateType.Price);
        discountComposite.setDiscountType(DiscountType.PROMOTION_PRODUCT_DISCOUNT);
        discountComposite.setQuantity(basketItem.getQuantity());
        discountComposite.setDiscount(discountRate);
        // Discount price and money are the reductions from the current price and money: at price
        // 100, money 200, quantity 2 and unit price 60, they are 40 and 80.
        discountComposite.setDiscountPrice(price.subtract(itemDiscountPrice));
        discountComposite.setDiscountMoney(money.subtract(itemDiscountMoney));
        discountComposite.setCredentialPrice(price);
        discountComposite.setCredentialMoney(money);
        discountComposite.setCustomerPrivilegeCardItemId(selectBasketItem.getCustomerPrivilegeCardItemId());

        return discountComposite;
    }


    /**
     * Builds the add-on composite at the goods composite's rate, or returns null when the item's
     * add-on money is zero. An add-on price of 10 at rate 60 gives 6 per unit, so the discount
     * price is 4; with quantity 2 and money 20, the discount money is 20 - 12 = 8.
     */
    private DiscountComposite createAdditionalComposite(DiscountCompositeGroup compositeGroup, SelectBasketItem selectBasketItem, BigDecimal discountRate) {
        BasketItem basketItem = selectBasketItem.getBasketItem();
        BigDecimal money = basketItem.getTotalMoney(compositeGroup.getDiscountModel(), DiscountMode.Enjoy_Promotion, SubjectType.Others);
        if (money.compareTo(BigDecimal.ZERO) == 0) {
            return null;
        }

        BigDecimal price = basketItem.getTotalPrice(compositeGroup.getDiscountModel(), DiscountMode.Enjoy_Promotion, SubjectType.Others);
        BigDecimal itemDiscountPrice = DecimalUtils.roundSixDecimals(price.multiply(discountRate).divide(DecimalUtils.hundred, DecimalUtils.divisionScale, BigDecimal.ROUND_HALF_UP));

        // 折扣附加项
        DiscountComposite discountComposite = new DiscountComposite(compositeGroup, basketItem);
        discountComposite.setDiscountMode(DiscountMode.Enjoy_Promotion);
        discountComposite.setSubjectType(SubjectType.Additional);
        discountComposite.setCalculateType(CalculateType.Price);
        discountComposite.setDiscountType(DiscountType.PROMOTION_PRODUCT_DISCOUNT);
        discountComposite.setQuantity(basketItem.getQuantity());
        discountComposite.setDiscount(discountRate);
        discountComposite.setDiscountPrice(price.subtract(itemDiscountPrice));
        BigDecimal discountMoney = DecimalUtils.roundMoney(itemDiscountPrice.multiply(discountComposite.getQuantity()));
        discountComposite.setDiscountMoney(money.subtract(discountMoney));
        discountComposite.setCredentialPrice(price);
        discountComposite.setCredentialMoney(money);
        discountComposite.setCustomerPrivilegeCardItemId(selectBasketItem.getCustomerPrivilegeCardItemId());

        return discountComposite;
    }


    /**
     * Percentage path: builds the rate composite, trims it to the coupon limit and attaches it,
     * then adds the non-eligible part when the rule has a shopping-card rule.
     */
    private void applyDiscountRateItem(DiscountSession discountSession, GiftDiscount giftDiscount, DiscountCompositeGroup compositeGroup, SelectBasketItem selectBasketItem) {
        BasketItem basketItem = selectBasketItem.getBasketItem();
        DiscountComposite discountComposite = createRateComposite(compositeGroup, giftDiscount, selectBasketItem);
        applyCouponLimitSingle(discountSession, compositeGroup, discountComposite, basketItem);

        basketItem.addDiscountComposite(discountComposite);

        addNoEnjoyComposite(compositeGroup, basketItem);
    }


    /**
     * Single-composite form of applyCouponLimit. When the coupon has a usage limit, the composite
     * switches to money calculation, and if its saving reaches or exceeds the remainder, the
     * saving becomes the remainder. With 15 left against a saving of 20 on credential money 100,
     * quantity 2 and price 50, final money is 85, or 42.5 per unit, so the discount price is 7.5
     * and the rate 85.
     */
    private void applyCouponLimitSingle(DiscountSession discountSession, DiscountCompositeGroup compositeGroup, DiscountComposite discountItem, BasketItem basketItem) {
        ThresholdRule promotion = (ThresholdRule) discountItem.getDiscountCompositeGroup().getDiscountModel().getPromotionRuleConfiguration();
        Coupon2 coupon = promotion.getPromotionCoupon();
        if (!coupon.hasUsageLimit()) {
            return;
        }

        discountItem.setCalculateType(CalculateType.Money);
        BigDecimal remainMoney = remainingCouponAmount(discountSession, compositeGroup);
        if (remainMoney.compareTo(discountItem.getDiscountMoney()) > 0) {
            return;
        }

        BigDecimal finalItemMoney = discountItem.getCredentialMoney().subtract(remainMoney);
        BigDecimal discountPrice = finalItemMoney.divide(discountItem.getQuantity(), DecimalUtils.divisionScale, BigDecimal.ROUND_HALF_UP);
        discountPrice = DecimalUtils.roundSixDecimals(discountPrice);
        discountItem.setDiscountMoney(remainMoney);
        discountItem.setDiscountPrice(discountItem.getCredentialPrice().subtract(discountPrice));
        BigDecimal discount = finalItemMoney.multiply(DecimalUtils.hundred).divide(discountItem.getCredentialMoney(), DecimalUtils.divisionScale, BigDecimal.ROUND_HALF_UP);
        discountItem.setDiscount(DecimalUtils.roundEightDecimals(discount));
    }


    /**
     * The per-unit price after the rate is rounded to 6 places, then multiplied by the item's
     * quantity and rounded as money. Price 80 at rate 75 for 3 units gives 60 per unit and 180 in
     * total, so with money 240 the discount price is 20 and the discount money 60.
     */
    private DiscountComposite createRateComposite(DiscountCompositeGroup compositeGroup, GiftDiscount giftDiscount, SelectBasketItem selectBasketItem) {
        BasketItem basketItem = selectBasketItem.getBasketItem();
        BigDecimal price = basketItem.getTotalPrice(compositeGroup.getDiscountModel(), DiscountMode.Enjoy_Promotion, null);
        BigDecimal money = basketItem.getTotalMoney(compositeGroup.getDiscountModel(), DiscountMode.Enjoy_Promotion, null);

        BigDecimal itemDiscountPrice = price.multiply(giftDiscount.getDiscount()).divide(DecimalUtils.hundred, DecimalUtils.divisionScale, BigDecimal.ROUND_HALF_UP);
        itemDiscountPrice = DecimalUtils.roundSixDecimals(itemDiscountPrice);
        BigDecimal itemDiscountMoney = itemDiscountPrice.multiply(basketItem.getQuantity());
        itemDiscountMoney = DecimalUtils.roundMoney(itemDiscountMoney);

        // 折扣商品
        DiscountComposite discountComposite = new DiscountComposite(compositeGroup, basketItem);
        discountComposite.setDiscountMode(DiscountMode.Enjoy_Promotion);
        discountComposite.setCalculateType(CalculateType.Discount);
        discountComposite.setDiscountType(DiscountType.PROMOTION_PRODUCT_DISCOUNT);
        discountComposite.setQuantity(basketItem.getQuantity());
        discountComposite.setDiscount(giftDiscount.getDiscount());
        discountComposite.setDiscountPrice(price.subtract(itemDiscountPrice));
        discountComposite.setDiscountMoney(money.subtract(itemDiscountMoney));
        discountComposite.setCredentialPrice(price);
        discountComposite.setCredentialMoney(money);
        discountComposite.setCustomerPrivilegeCardItemId(selectBasketItem.getCustomerPrivilegeCardItemId());

        return discountComposite;
    }


    /**
     * For rules bound to a shopping-card rule, records the item's part not eligible for the
     * promotion under the same group, with discount 100 and no saving. An item whose non-eligible
     * money is zero gets nothing.
     */
    private void addNoEnjoyComposite(DiscountCompositeGroup compositeGroup, BasketItem basketItem) {
        PromotionBundle promotion = compositeGroup.getDiscountModel().getPromotionRuleConfiguration();

        if (!promotion.hasShoppingCardRule()) {
            return;
        }
        BigDecimal totalMoney = basketItem.getTotalMoney(compositeGroup.getDiscountModel(), DiscountMode.No_Enjoy_Promotion, null);
        if (totalMoney.compareTo(BigDecimal.ZERO) == 0) {
            return;
        }

        BigDecimal totalPrice = basketItem.getTotalPrice(compositeGroup.getDiscountModel(), DiscountMode.No_Enjoy_Promotion, null);
        DiscountComposite discountComposite = new DiscountComposite(compositeGroup, basketItem);
        discountComposite.setDiscountMode(DiscountMode.No_Enjoy_Promotion);
        discountComposite.setCalculateType(CalculateType.Discount);
        discountComposite.setDiscountType(DiscountType.NONE);
        discountComposite.setQuantity(basketItem.getQuantity());
        discountComposite.setDiscount(DecimalUtils.hundred);
        discountComposite.setDiscountPrice(BigDecimal.ZERO);
        discountComposite.setDiscountMoney(BigDecimal.ZERO);
        discountComposite.setCredentialPrice(totalPrice);
        discountComposite.setCredentialMoney(totalMoney);

        basketItem.addDiscountComposite(discountComposite);
    }


    /**
     * Coupon usage limit minus the discount money of the session's groups for the same rule uid
     * and minus the current group's own total. The current group is counted separately because it
     * is added to the session only afterwards.
     */
    private BigDecimal remainingCouponAmount(DiscountSession discountSession, DiscountCompositeGroup currentGroup) {
        PromotionBundle promotionBundle = currentGroup.getDiscountModel().getPromotionRuleConfiguration();
        BigDecimal couponHadUseAmount = sumDiscountForRule(discountSession, promotionBundle);
        couponHadUseAmount = couponHadUseAmount.add(currentGroup.getTotalDiscountMoney());

        return promotionBundle.getPromotionCoupon().getUsageLimitAmount().subtract(couponHadUseAmount);
    }


    /**
     * Sums the total discount money of every session group whose configured rule has the same rule
     * uid, so groups added by earlier passes count too.
     */
    private BigDecimal sumDiscountForRule(DiscountSession discountSession, PromotionBundle promotion) {
        BigDecimal total = BigDecimal.ZERO;
        for (DiscountCompositeGroup group : discountSession.getDiscountCompositeGroups()) {
            if (group.getDiscountModel().getPromotionRuleConfiguration().getPromotionRule().getUid() == promotion.getPromotionRule().getUid()) {
                total = total.add(group.getTotalDiscountMoney());
            }
        }

        return total;
    }


    /**
     * 排序规则：
     * 1.各Promotion的折扣项按首个匹配商品原价排序，原价相同时折扣值小的优先。
     * 2.Promotion按首个折扣项的商品原价升序排序。
     */
    @Override
    public void sortPromotions(DiscountContext discountContext, AppliedDiscountManager appliedDiscountManager, List<PromotionBundle> promotions) {
        // An empty list is left alone.
        if (promotions.size() <= 0) {
            return;
        }

        /**
         * 按各折扣项Item原价
         */
        Map<GiftDiscount, BigDecimal> itemPriceMap = buildItemPriceMap(discountContext, appliedDiscountManager, promotions);
        /**
         * 整理Promotion折扣项
         */
        for (PromotionBundle promotion : promotions) {
            // Threshold items are sorted before the rules, because PromotionOrderComparator reads
            // each rule's first threshold item.
            ThresholdRule p = (ThresholdRule) promotion;
            Collections.sort(p.getThresholdItems(), new ItemPriceComparator(p, itemPriceMap));
        }

        // Promotion折扣排序
        Collections.sort(promotions, new PromotionOrderComparator(discountContext, promotions, itemPriceMap));
    }


    /**
     * Maps each threshold item to the original price of its first matching basket item. The items
     * allowed by the rule's shopping-card rule are first sorted in the rule's price direction. A
     * threshold item with no match gets Long.MAX_VALUE, so it ranks last in ascending order.
     */
    private <T extends PromotionBundle> Map<GiftDiscount, BigDecimal> buildItemPriceMap(DiscountContext discountContext, AppliedDiscountManager appliedDiscountManager, List<T> promotions) {
        Map<GiftDiscount, BigDecimal> itemPriceMap = new HashMap<>();
        // Promotion折扣项中引用产品的购物车项筛选
        for (T p : promotions) {
            ThresholdRule promotion = (ThresholdRule) p;
            List<BasketItem> originalItems = filterByShoppingCard(discountContext, promotion, discountContext.getBasket().getBasketItems());
            // 按原价排序
            ItemPriceSorter statistics = appliedDiscountManager.getStatistics();
            statistics.sortItems(originalItems, promotion.getQuantityUnit() >= 1 ? SortOrder.DESC : SortOrder.ASC);

            // 记录各折扣项首个商品原价
            DiscountModel discountModel = new DiscountModel(getDiscountModelType(), promotion);
            for (GiftDiscount item : promotion.getThresholdItems()) {
                List<BasketItem> itemProducts = filterByProduct(discountContext, item, originalItems);

                if (itemProducts == null || itemProducts.isEmpty()) {
                    itemPriceMap.put(item, new BigDecimal(Long.MAX_VALUE));
                } else {
                    itemPriceMap.put(item, itemProducts.get(0).getTotalOriginalPrice(discountModel, DiscountMode.Enjoy_Promotion, null));
                }
            }
        }

        return itemPriceMap;
    }


    /**
     * 过滤出可参加的Promotion折扣。购物卡规则过滤、Promotion折扣项引用产品过滤
     */
    @Override
    public void loadPromotions(DiscountContext discountContext, AppliedDiscountManager appliedDiscountManager, List<PromotionBundle> promotions) {
        // Goes backwards so that removing index i does not shift entries not yet visited. A rule
        // is dropped with a BasketItem reason when no basket item passes its shopping-card filter,
        // or when no threshold item matches any such item. A kept rule is replaced in the list by
        // a copy holding only the matching threshold items.
        for (int i = promotions.size() - 1; i >= 0; i--) {
            ThresholdRule promotion = (ThresholdRule) promotions.get(i);
            List<BasketItem> originalItems = filterByShoppingCard(discountContext, promotion, discountContext.getBasket().getBasketItems());
            if (originalItems.size() <= 0) {
                // 无选中项
                appliedDiscountManager.addIfAbsent(new PromotionReason(promotion, PromotionReasonType.BasketItem));
                promotions.remove(i);
                continue;
            }
            // 规则允许的Promotion折扣项
            List<GiftDiscount> usableItems = new ArrayList<>();
            for (GiftDiscount item : promotion.getThresholdItems()) {
                List<BasketItem> itemProducts = filterByProduct(discountContext, item, originalItems);
                if (itemProducts.size() > 0) {
                    usableItems.add(item);
                }
            }

            if (usableItems.size() > 0) {
                // Promotion折扣产品筛选后折扣项集合
                PromotionBundle p = promotion.copy();
                ((ThresholdRule) p).setThresholdItems(usableItems);
                // The narrowed list is set on the copy, not on the rule originally in the list.
                promotions.set(i, p);
            } else {
                appliedDiscountManager.addIfAbsent(new PromotionReason(promotion, PromotionReasonType.BasketItem));
                promotions.remove(i);
            }
        }
    }


    /**
     * Keeps only the items that pass the session's group filter and the shopping-card filter and
     * whose product uid is matched by at least one threshold item. The group is built without
     * copying because it serves only as a filter key.
     */
    @Override
    public List<BasketItem> matchBasketItems(DiscountContext discountContext, AppliedDiscountManager appliedDiscountManager, PromotionBundle promotion, List<BasketItem> originalItems, ExpectedMatchingRuleItem ruleItem) {
        DiscountCompositeGroup ruleGroup = buildCompositeGroup(discountContext, (ThresholdRule) promotion, false);
        originalItems = appliedDiscountManager.getSession().filterItemsByGroup(originalItems, ruleGroup);
        originalItems = filterByShoppingCard(discountContext, (ThresholdRule) promotion, originalItems);

        // 无可用项
        if (originalItems.size() <= 0) {
            return originalItems;
        }

        // 引用产品集合
        List<Long> usableItemUids = new ArrayList<>();
        for (GiftDiscount item : ((ThresholdRule) promotion).getThresholdItems()) {
            List<BasketItem> itemProducts = filterByProduct(discountContext, item, originalItems);
            for (BasketItem basketItem : itemProducts) {
                usableItemUids.add(basketItem.getProductUid());
            }
        }

        // 筛选出有折扣的可用项
        for (int i = originalItems.size() - 1; i >= 0; i--) {
            // Backward iteration lets entries be removed in place without skipping any.
            if (!usableItemUids.contains(originalItems.get(i).getProductUid())){
                originalItems.remove(i);
            }
        }

        return originalItems;
    }


    /**
     * 筛选购物车中可参加该Promotion购物卡规则筛选的购物车项
     */
    private List<BasketItem> filterByShoppingCard(DiscountContext discountContext, ThresholdRule promotion, List<BasketItem> allItems) {
        // Starts from a copy of the list. When the rule has a shopping-card rule and the customer
        // holds a card of that rule, the first such card filters it; with no such card, the copy
        // comes back unfiltered.
        List<BasketItem> originalItems = new ArrayList<>(allItems);
        if (promotion.hasShoppingCardRule()) {
            ShoppingCard selectedCard = null;
            List<ShoppingCard> allCards = discountContext.getDiscountCredential().getShoppingCards();
            for (ShoppingCard card : allCards) {
                if (card.getShoppingCardRuleUid() == promotion.getShoppingCardRule().getUid()) {
                    selectedCard = card;
                    break;
                }
            }
            if (selectedCard != null) {
                originalItems = BasketCalculator.filterBySelectionCard(originalItems, selectedCard);
            }
        }

        return originalItems;
    }


    /**
     * 筛选Promotion折扣项引用产品在购物车中对应项
     */
    private List<BasketItem> filterByProduct(DiscountContext discountContext, GiftDiscount item, List<BasketItem> allItems) {
        // A product uid above 0 matches that product only; otherwise a selection rule uid filters
        // by that rule; with neither set, every item matches.
        List<BasketItem> itemProducts = new ArrayList<>(allItems);
        if (item.getProductUid() > 0) {
            itemProducts = BasketCalculator.filterByProductUid(itemProducts, item.getProductUid());
        } else if (item.getPromotionProductSelectionRuleUid() != null) {
            SelectionRule rule = getProductSelectionRule(discountContext, item);
            itemProducts = BasketItemFilter2.filterBasketItems(itemProducts, rule);
        }

        return itemProducts;
    }


    /**
     * Fetches the selection rule from the provider for this user once and caches it on the
     * threshold item; later calls reuse the cached rule while it is non-null.
     */
    private SelectionRule getProductSelectionRule(DiscountContext discountContext, GiftDiscount item) {
        if (item.getProductGroupRule() == null) {
            item.setProductGroupRule(ProviderHolder.getProvider().getSelectionRule(item.getPromotionProductSelectionRuleUid(), discountContext.getUserId()));
        }
        return item.getProductGroupRule();
    }


    /**
     * Orders threshold items by their prices in the map, ascending; ties put the item with the
     * larger discount value first. When the rule's quantity unit is 1 or more, the whole order is
     * reversed: prices 30 and 50 give 30 first normally and 50 first when reversed.
     */
    private class ItemPriceComparator implements Comparator {
        /**
         * The rule's quantity unit, read once when the comparator is created.
         */
        int direction;
        private Map<GiftDiscount, BigDecimal> discountMap;

        public ItemPriceComparator(ThresholdRule promotion, Map<GiftDiscount, BigDecimal> discountMap) {
            this.direction = promotion.getQuantityUnit();
            this.discountMap = discountMap;
        }


        @Override
        public int compare(Object o1, Object o2) {
            return comparePromotionProducts((GiftDiscount) o1, (GiftDiscount) o2);
        }


        public int comparePromotionProducts(GiftDiscount o1, GiftDiscount o2) {
            int rtn = discountMap.get(o1).compareTo(discountMap.get(o2));

            if (rtn == 0) {
                rtn = o2.getDiscount().compareTo(o1.getDiscount());
            }

            return direction >= 1 ? rtn * -1 : rtn;
        }
    }


    /**
     * Holds what every step of one checkDiscount call shares: the context, the session, the rule,
     * the expected rule item and the privilege-card allowances filled by fillPrivilegeCardItems.
     */
    private class PromotionMatchState {
        private DiscountContext context;
        private DiscountSession result;
        private ThresholdRule promotion;
        private ExpectedMatchingRuleItem expectedRuleItem;
        /**顾客特权可折扣次数*/
        private List<SelectPrivilegeCardItem> privilegeCardItems = new ArrayList<>();

        public PromotionMatchState(DiscountContext context, DiscountSession result, ThresholdRule promotion, ExpectedMatchingRuleItem ruleItem) {
            this.context = context;
            this.result = result;
            this.promotion = promotion;
            this.expectedRuleItem = ruleItem;
        }

        public DiscountContext getContext() {
            return context;
        }

        public DiscountSession getResult() {
            return result;
        }

        public ThresholdRule getPromotion() {
            return promotion;
        }

        public List<SelectPrivilegeCardItem> getPrivilegeCardItems() {
            return privilegeCardItems;
        }
    }


    /**
     * Orders rules by the map price of each rule's first threshold item, ascending; a rule with no
     * threshold items gets Long.MAX_VALUE and sorts last.
     */
    private class PromotionOrderComparator<T extends PromotionBundle> extends PromotionRuleComparator {
        private Map<GiftDiscount, BigDecimal> discountMap;

        public PromotionOrderComparator(DiscountContext discountContext, List<T> promotions, Map<GiftDiscount, BigDecimal> discountMap) {
            super(discountContext, promotions);
            this.discountMap = discountMap;
        }

        public int comparePromotions(PromotionBundle o1, PromotionBundle o2) {
            BigDecimal item1Price = getFirstProductPrice(o1);
            BigDecimal item2Price = getFirstProductPrice(o2);

            return item1Price.compareTo(item2Price);
        }

        @Override
        public int compare(Object o1, Object o2) {
            return comparePromotions((T) o1, (T) o2);
        }


        private BigDecimal getFirstProductPrice(PromotionBundle p) {
            List<GiftDiscount> items = ((ThresholdRule) p).getThresholdItems();
            if (items.isEmpty()) {
                return new BigDecimal(Long.MAX_VALUE);
            }
            GiftDiscount item = items.get(0);

            return discountMap.get(item);
        }
    }
}
