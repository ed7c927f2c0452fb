/*
 * Applies a "second item at a reduced rate" promotion to a checkout basket. loadPromotions and
 * matchBasketItems first drop promotions with no eligible items. checkDiscount then pairs units
 * into matches, each with one discounted unit and one full-price unit, and folds every later match
 * into the first. It lowers each BasketItem's usable quantity as it goes, so the same units are
 * not reused. When the state says to proceed, it splits the matched quantities into their own
 * basket items and attaches one composite group to the session. getMaxTimes computes the match cap
 * from the promotion threshold or its coupon count.
 */
package cn.garravan.valririo.checkout.discount.redemption;

import cn.garravan.valririo.checkout.cache.QueryCondition;
import cn.garravan.valririo.checkout.discount.DiscountManager;
import cn.garravan.valririo.checkout.discount.DiscountSession;
import cn.garravan.valririo.checkout.discount.SortOrder;
import cn.garravan.valririo.checkout.discount.applied.AppliedDiscountManager;
import cn.garravan.valririo.checkout.discount.chain.DiscountProcessState;
import cn.garravan.valririo.checkout.discount.filter.AbstractPromotionDiscount;
import cn.garravan.valririo.checkout.discount.filter.BasketItemFilter2;
import cn.garravan.valririo.checkout.promotion.PromotionBundle;
import cn.garravan.valririo.checkout.promotion.PromotionProduct;
import cn.garravan.valririo.checkout.promotion.SecondProductDiscountBundle;
import cn.garravan.valririo.checkout.promotion.SelectionRule;
import cn.garravan.valririo.checkout.provider.ProviderHolder;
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
import cn.garravan.valririo.checkout.vo.ExpectedMatchingBasketItem;
import cn.garravan.valririo.checkout.vo.ExpectedMatchingBindItem;
import cn.garravan.valririo.checkout.vo.ExpectedMatchingRuleItem;
import cn.garravan.valririo.checkout.vo.PromotionReason;
import cn.garravan.valririo.checkout.vo.PromotionReasonType;
import cn.garravan.valririo.checkout.vo.PromotionSecondHalfPriceMatch;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Handler for one promotion model type. The checkDiscount pass works on BasketItem objects shared
 * with the session, and it changes their usable quantity in place.
 */
public class SecondHalfPriceHandler
        extends AbstractPromotionDiscount {
    /**
     * Registers this instance with the shared DiscountManager so the discount chain can reach it
     * by its model type.
     */
    public void init() {
        DiscountManager.getInstance().register(this);
    }

    /**
     * Constant type used to build every DiscountModel in this handler, so each group it creates
     * carries this type.
     */
    @Override
    public DiscountModelType getDiscountModelType() {
        return DiscountModelType.PROMOTION_PRODUCT_HALF_PRICE;
    }

    /**
     * Casts the provider's half-price promotion list to whatever bundle type the caller asks for;
     * the cast is unchecked.
     */
    @Override
    public <T extends PromotionBundle> List<T> toPromotions(QueryCondition param) {
        return (List<T>) ProviderHolder.getProvider().queryHalfPricePromotions(param);
    }

    /**
     * copy=true wraps a copy of the promotion, as applyMatch does for each applied group;
     * matchBasketItems passes false because its group is only used to filter items.
     */
    @Override
    public DiscountCompositeGroup buildCompositeGroup(DiscountContext context, PromotionBundle promotion, boolean copy) {
        DiscountModel discountModel = new DiscountModel(getDiscountModelType(), copy ? promotion.copy() : promotion);
        DiscountCompositeGroup compositeGroup = new DiscountCompositeGroup(discountModel);
        // When the rule allows the customer discount to stack, that model is attached to the group
        // as a combined model, which can change how filterItemsByGroup and the price lookups treat
        // items.
        if (promotion.getPromotionRule().isEnjoyCustomerDiscount()) {
            DiscountModel customerDiscountModel = new DiscountModel(DiscountModelType.CUSTOMER_DISCOUNT);
            compositeGroup.addCombinedDiscountModel(customerDiscountModel);
        }
        return compositeGroup;
    }

    /**
     * Greedy matching loop: up to getRuleIndex() rounds, each trying to form one pair from the
     * remaining items, then recording either the applied matches or a BasketItem reason.
     */
    @Override
    public boolean checkDiscount(DiscountProcessState state) {
        DiscountContext context = state.getDiscountContext();
        DiscountSession session = state.getDiscountResult();
        SecondProductDiscountBundle promotion = (SecondProductDiscountBundle) state.getPromotionRuleConfiguration();
        List<BasketItem> remainderItems = state.getBasketItems();
        ExpectedMatchingRuleItem expectRule = state.getExpectedRuleItem();
        // The state's rule index is used as the round cap; each round adds at most one pair.
        int maxTimes = state.getRuleIndex();
        // The ascending order matters: fillSecondHalfProducts takes its unit from the front of
        // this list, and fillNormalProducts takes its unit from the back.
        session.getDiscountResult().getStatistics().sortItems(remainderItems, SortOrder.ASC);

        boolean result = false;
        List<ExpectedMatchingBindItem> expectItems = new ArrayList<>();
        List<PromotionSecondHalfPriceMatch> matchItems = new ArrayList<>();
        // expectItems gathers bind items that already failed, so findNextBindItem skips them in
        // later rounds instead of retrying the same one.
        for (int i = 0; i < maxTimes; i++) {
            ExpectedMatchingBindItem expectItem = findNextBindItem(matchItems, expectRule, expectItems);
            PromotionSecondHalfPriceMatch matchItem = new PromotionSecondHalfPriceMatch(promotion, 1, expectItem);
            boolean matched = tryMatch(context, session, remainderItems, matchItem, expectItem);
            if (matched) {
                //不继续处理时只返回第一个匹配
                if (!state.isProceed()) {
                    // In this case usable quantities are left untouched and nothing is split or
                    // applied; the single match only makes the method return true.
                    matchItems.add(matchItem);
                    break;
                }
                //记录此匹配，并从购物车移除，以便下一个可能的匹配
                recordMatch(matchItems, matchItem, remainderItems);
            } else {
                // A null bind item means there is no expected rule, or every bind item is already
                // satisfied or has failed, so a failure here ends the loop.
                if (expectItem == null) {
                    break;
                }
                expectItems.add(expectItem);
            }
        }
        // Because canMergeMatch accepts every pair, matchItems holds at most one entry here,
        // carrying the summed quantity of all pairs.
        result = matchItems.size() > 0;
        //记录活动原因和折扣
        if (result) {
            // Splitting must come before applyMatch, because the composites are attached to the
            // split items and read their quantity.
            if (state.isProceed()) {
                for (PromotionSecondHalfPriceMatch matchItem : matchItems) {
                    splitMatchedProducts(state, matchItem);
                    applyMatch(context, session, promotion, matchItem, expectRule);
                }
            }
        } else {
            // With no pair at all, the promotion is marked as missing basket items.
            PromotionReason reason = new PromotionReason(promotion, PromotionReasonType.BasketItem);
            session.getDiscountResult().addIfMatching(session, reason);
        }
        return result;
    }

    /**
     * Picks the first bind item of the expected rule that has not failed and whose matched count
     * is still below its matchCount. It returns null when the rule is null or nothing is left.
     */
    private ExpectedMatchingBindItem findNextBindItem(List<PromotionSecondHalfPriceMatch> matchItems,
                                                      ExpectedMatchingRuleItem expectRule, List<ExpectedMatchingBindItem> expectItems) {
        if (expectRule == null) {
            return null;
        }

        ExpectedMatchingBindItem expectItem = null;
        // Totals the bind counts across all recorded matches. For example, two merged pairs with
        // bind X counted 1 each give X=2; if X needs 2, the next bind item is tried.
        Map<ExpectedMatchingBindItem, Integer> expectItemDict = new HashMap<>();
        for (PromotionSecondHalfPriceMatch matchItem : matchItems) {
            for (Map.Entry<ExpectedMatchingBindItem, Integer> expectBindItem : matchItem.getExpectedItemDict().entrySet()) {
                Integer bindCount = expectItemDict.get(expectBindItem.getKey());
                if (bindCount == null) {
                    bindCount = 0;
                }
                expectItemDict.put(expectBindItem.getKey(), bindCount + expectBindItem.getValue());
            }
        }
        for (ExpectedMatchingBindItem bindItem : expectRule.getBindItems()) {
            if (expectItems.contains(bindItem)) {
                continue;
            }
            Integer bindCount = expectItemDict.get(bindItem);
            if (bindCount == null) {
                return bindItem;
            }
            if (bindItem.getMatchCount() > bindCount) {
                return bindItem;
            }
        }
        // Always null at this point; reached only when every bind item is skipped or already fully
        // counted.
        return expectItem;
    }

    /**
     * Folds the new pair into an existing match if canMergeMatch allows it, otherwise keeps it as
     * a new entry. Either way, the new pair's units are then deducted from the basket.
     */
    private void recordMatch(List<PromotionSecondHalfPriceMatch> matchItems, PromotionSecondHalfPriceMatch matchItem, List<BasketItem> remainderItems) {
        boolean merged = false;
        for (PromotionSecondHalfPriceMatch item : matchItems) {
            if (canMergeMatch(item, matchItem)) {
                mergeMatch(item, matchItem);
                merged = true;
                break;
            }
        }
        if (!merged) {
            matchItems.add(matchItem);
        }
        // Deducts only the new pair's quantities, not the merged totals, so units counted in
        // earlier rounds are not subtracted twice.
        removeExhaustedItems(matchItem, remainderItems);
    }


    /**
     * Subtracts the pair's quantities from each item's usable quantity. Items that reach exactly
     * zero leave the remaining list, so later rounds and selectMatchingItems no longer see them.
     */
    private void removeExhaustedItems(PromotionSecondHalfPriceMatch matchItem, List<BasketItem> remainderItems) {
        for (Map.Entry<BasketItem, BigDecimal> item : matchItem.getNormalProducts().entrySet()) {
            BasketItem basketItem = item.getKey();
            basketItem.setUsableQuantity(basketItem.getUsableQuantity().subtract(item.getValue()));
            if (basketItem.getUsableQuantity().compareTo(BigDecimal.ZERO) == 0) {
                remainderItems.remove(basketItem);
            }
        }
        for (Map.Entry<BasketItem, BigDecimal> item : matchItem.getSecondHalfProducts().entrySet()) {
            BasketItem basketItem = item.getKey();
            basketItem.setUsableQuantity(basketItem.getUsableQuantity().subtract(item.getValue()));
            if (basketItem.getUsableQuantity().compareTo(BigDecimal.ZERO) == 0) {
                remainderItems.remove(basketItem);
            }
        }
    }

    /**
     * Adds the second match's quantity, products and bind counts into the first match; the first
     * one receives everything and is the one that stays in the list.
     */
    private void mergeMatch(PromotionSecondHalfPriceMatch matchItem, PromotionSecondHalfPriceMatch item) {
        matchItem.addQuantity(item.getQuantity());
        for (Map.Entry<BasketItem, BigDecimal> fp : item.getNormalProducts().entrySet()) {
            matchItem.addNormalProduct(fp.getKey(), fp.getValue());
        }
        for (Map.Entry<BasketItem, BigDecimal> sp : item.getSecondHalfProducts().entrySet()) {
            matchItem.addSecondHalfProduct(sp.getKey(), sp.getValue());
        }
        for (Map.Entry<ExpectedMatchingBindItem, Integer> expectBindItem : item.getExpectedItemDict().entrySet()) {
            matchItem.addExpectBindItem(expectBindItem.getKey(), expectBindItem.getValue());
        }
    }

    /**
     * Replaces each matched item in both product maps with a new item split off for the matched
     * quantity, keyed to that new item's own quantity. The state is told that each new item is
     * consumed.
     */
    private void splitMatchedProducts(DiscountProcessState state, PromotionSecondHalfPriceMatch matchItem) {
        DiscountSession session = state.getDiscountResult();
        Map<BasketItem, BigDecimal> normalProductsCopy = new HashMap<>();

        for (Map.Entry<BasketItem, BigDecimal> item : matchItem.getNormalProducts().entrySet()) {
            BasketItem newItem = BasketCalculator.splitItem(session, item.getKey(), item.getValue());
            normalProductsCopy.put(newItem, newItem.getQuantity());
            state.consumeItem(newItem);
        }
        // The maps are rebuilt rather than updated, so the originals can be read while the split
        // items are being created.
        matchItem.setNormalProducts(normalProductsCopy);
        Map<BasketItem, BigDecimal> secondHalfProductsCopy = new HashMap<>();

        for (Map.Entry<BasketItem, BigDecimal> item : matchItem.getSecondHalfProducts().entrySet()) {
            BasketItem newItem = BasketCalculator.splitItem(session, item.getKey(), item.getValue());
            secondHalfProductsCopy.put(newItem, newItem.getQuantity());
            state.consumeItem(newItem);
        }
        matchItem.setSecondHalfProducts(secondHalfProductsCopy);
    }


    /**
     * Cap on matches. The threshold truncates to an int (2.7 gives 2), and a null threshold means
     * no limit. With promotion coupons on, the cap becomes kind times the coupon count (kind 2
     * with 3 coupons gives 6), or 0 when there are no coupons.
     */
    @Override
    public int getMaxTimes(DiscountContext context, DiscountSession session, PromotionBundle promotion, ExpectedMatchingRuleItem expectRule) {
        SecondProductDiscountBundle multiKindPromotion = (SecondProductDiscountBundle) promotion;
        //活动次数上限，未设置时不限
        BigDecimal maxTimes = multiKindPromotion.getThreshold();
        int couponTimes = maxTimes != null ? maxTimes.intValue() : Integer.MAX_VALUE;
        //开启活动券时按券数量计算次数
        if (multiKindPromotion.isOpenPromotionCoupon()) {
            couponTimes = context.getDiscountCredential().getCouponSize(multiKindPromotion.getPromotionCoupon().getUid());
            if (couponTimes > 0) {
                int kind = multiKindPromotion.getKind();
                // A kind of Integer.MAX_VALUE means no limit; it is passed through without
                // multiplying.
                couponTimes = kind != Integer.MAX_VALUE ? kind * couponTimes : Integer.MAX_VALUE;
            } else {
                couponTimes = 0;
            }
        }
        return couponTimes;
    }

    /**
     * Turns one merged match into a composite group holding a fresh copy of the promotion. The
     * group's use count is the number of pairs, and it records the expected rule with that count
     * when a rule is present.
     */
    private void applyMatch(DiscountContext context, DiscountSession session,
                            SecondProductDiscountBundle promotion, PromotionSecondHalfPriceMatch matchItem, ExpectedMatchingRuleItem expectRule) {

        DiscountCompositeGroup compositeGroup = buildCompositeGroup(context, promotion, true);
        compositeGroup.addUseCount(matchItem.getQuantity());
        if (expectRule != null) {
            compositeGroup.addExpectedRuleItem(new ExpectedMatchedRuleItem(expectRule, matchItem.getQuantity()));
        }
        applyFullPriceComposites(promotion, compositeGroup, matchItem.getNormalProducts());
        applySecondHalfComposites(promotion, compositeGroup, matchItem.getSecondHalfProducts());

        session.addCompositeGroup(compositeGroup);
    }

    /**
     * Fails only when selectMatchingItems finds fewer than two available units. After that the
     * fill methods' results are ignored, because the pair is treated as guaranteed.
     */
    private boolean tryMatch(DiscountContext context, DiscountSession session, List<BasketItem> orderedItems, PromotionSecondHalfPriceMatch matchItem, ExpectedMatchingBindItem expectItem) {
        SecondProductDiscountBundle promotion = matchItem.getPromotion();
        List<BasketItem> matchedItems = selectMatchingItems(promotion, orderedItems, matchItem);
        if (matchedItems == null) {
            return false;
        }
        // The discounted unit is filled first; the full-price fill then sees it through
        // getMatchQuantity, so one unit of a single item is not counted twice.
        fillSecondHalfProducts(matchedItems, matchItem, expectItem);
        fillNormalProducts(matchedItems, matchItem, expectItem);
        return true;
    }

    /**
     * Returns the candidate items for one pair, or null when fewer than two units are available.
     * Without a same-product limit of 1, a running total decides: items with 1 and 3 usable units
     * reach 2 at the second item, and the whole list is returned.
     */
    private List<BasketItem> selectMatchingItems(SecondProductDiscountBundle promotion, List<BasketItem> orderedItems, PromotionSecondHalfPriceMatch matchItem) {
        BigDecimal minQuantity = new BigDecimal(2);
        Integer limitSameProduct = promotion.getLimitSameProduct();
        if (limitSameProduct == null || limitSameProduct != 1) {
            BigDecimal totalQuantity = BigDecimal.ZERO;
            for (BasketItem item : orderedItems) {
                BigDecimal itemQuantity = getAvailableQuantity(item, matchItem);
                totalQuantity = totalQuantity.add(itemQuantity);
                if (totalQuantity.compareTo(minQuantity) >= 0) {
                    // The full list is returned, not only the items scanned so far, so the fill
                    // methods can reach items at either end.
                    return new ArrayList<>(orderedItems);
                }
            }
        } else {
            // With the limit set to 1, both units must share a product. Totals are kept per
            // product uid, and the first product to reach 2 is chosen, along with all of its
            // items.
            Map<Long, BigDecimal> quantityDict = new HashMap<>();
            Long product = null;
            for (BasketItem item : orderedItems) {
                long productUid = item.getProductUid();
                BigDecimal itemQuantity = quantityDict.get(productUid);
                if (itemQuantity == null) {
                    itemQuantity = BigDecimal.ZERO;
                }
                itemQuantity = itemQuantity.add(getAvailableQuantity(item, matchItem));
                if (itemQuantity.compareTo(minQuantity) >= 0) {
                    product = productUid;
                    break;
                }
                quantityDict.put(productUid, itemQuantity);
            }
            if (product != null) {
                List<BasketItem> matchedItems = new ArrayList<>();
                for (BasketItem item : orderedItems) {
                    if (item.getProductUid() == product) {
                        matchedItems.add(item);
                    }
                }
                return matchedItems;
            }
        }
        return null;
    }

    /**
     * Takes one unit, starting from the end of the list and moving backward, and spreads it across
     * items when a single item has only a fraction left.
     */
    private boolean fillNormalProducts(List<BasketItem> items, PromotionSecondHalfPriceMatch matchItem, ExpectedMatchingBindItem expectItem) {
        BigDecimal itemQuantity = BigDecimal.ONE;
        int count = items.size();
        for (int i = count - 1; i >= 0; i--) {
            BasketItem value = items.get(i);
            BigDecimal remainingQuantity = getRemainingQuantityForBind(value, matchItem, expectItem);
            if (remainingQuantity.compareTo(itemQuantity) >= 0) {
                matchItem.addNormalProduct(value, itemQuantity);
                itemQuantity = BigDecimal.ZERO;
                break;
            }
            matchItem.addNormalProduct(value, remainingQuantity);
            itemQuantity = itemQuantity.subtract(remainingQuantity);
        }
        boolean result = true;
        if (itemQuantity.compareTo(BigDecimal.ZERO) > 0) {
            result = false;
        }
        return result;
    }

    /**
     * Takes one unit starting from the front of the list, the mirror of fillNormalProducts. It
     * returns false if the items together hold less than one unit.
     */
    private boolean fillSecondHalfProducts(List<BasketItem> items, PromotionSecondHalfPriceMatch matchItem, ExpectedMatchingBindItem expectItem) {
        boolean result = false;
        BigDecimal itemQuantity = BigDecimal.ONE;
        for (int i = 0; i < items.size(); i++) {
            BasketItem value = items.get(i);
            BigDecimal remainingQuantity = getRemainingQuantityForBind(value, matchItem, expectItem);
            if (remainingQuantity.compareTo(itemQuantity) >= 0) {
                matchItem.addSecondHalfProduct(value, itemQuantity);
                itemQuantity = BigDecimal.ZERO;
                break;
            }
            matchItem.addSecondHalfProduct(value, remainingQuantity);
            itemQuantity = itemQuantity.subtract(remainingQuantity);
        }
        if (itemQuantity.compareTo(BigDecimal.ZERO) <= 0) {
            result = true;
        }
        return result;
    }

    /**
     * When the bind item lists basket items, only items with a listed batch uid can contribute,
     * and the amount is capped at that listed quantity minus what this match already took for the
     * batch. With no such list, all available quantity counts.
     */
    private BigDecimal getRemainingQuantityForBind(BasketItem item, PromotionSecondHalfPriceMatch matchItem, ExpectedMatchingBindItem expectItem) {
        if (expectItem != null && expectItem.getBasketItems().getDatas().size() > 0) {
            BigDecimal maxQuantity;
            ExpectedMatchingBasketItem matchingItem = expectItem.getBasketItems().getData(item.getBatchUid());
            if (matchingItem == null) {
                return BigDecimal.ZERO;
            }
            // Example: listed quantity 2 with 1 already matched gives a cap of 1, even if the item
            // has 3 usable units.
            maxQuantity = matchingItem.getQuantity().subtract(matchItem.getMatchQuantity(matchingItem.getBatchUid()));
            BigDecimal quantity = getAvailableQuantity(item, matchItem);
            if (maxQuantity.compareTo(quantity) > 0) {
                return quantity;
            }
            return maxQuantity;
        } else {
            return getAvailableQuantity(item, matchItem);
        }
    }

    /**
     * Usable quantity minus the amount of this same item already placed in the current match.
     */
    private BigDecimal getAvailableQuantity(BasketItem item, PromotionSecondHalfPriceMatch matchItem) {
        return item.getUsableQuantity().subtract(matchItem.getMatchQuantity(item));
    }

    /**
     * Prices each discounted item at the promotion rate, a percentage of the unit price. It stores
     * the reduction per unit and in total, alongside the undiscounted price and money as
     * credential values.
     */
    private void applySecondHalfComposites(SecondProductDiscountBundle promotion, DiscountCompositeGroup compositeGroup, Map<BasketItem, BigDecimal> secondHalfProducts) {
        // When no rate is configured, 50 is used, which means half price.
        BigDecimal secondProductDiscount = promotion.getSecondProductDiscount() != null ? promotion.getSecondProductDiscount() : new BigDecimal(50);

        for (Map.Entry<BasketItem, BigDecimal> item : secondHalfProducts.entrySet()) {
            BasketItem basketItem = item.getKey();
            BigDecimal itemPrice = basketItem.getTotalPrice(compositeGroup.getDiscountModel(), DiscountMode.Enjoy_Promotion, null);
            BigDecimal subtotal = basketItem.getTotalMoney(compositeGroup.getDiscountModel(), DiscountMode.Enjoy_Promotion, null);
            // Example: unit price 30 at rate 80 gives a price to pay of 24. The stored discount
            // price is 30−24=6, and for one unit with a subtotal of 30, the discount money is
            // 30−24=6.
            BigDecimal discountPrice = DecimalUtils.roundSixDecimals(itemPrice.multiply(secondProductDiscount).divide(DecimalUtils.hundred,
                    DecimalUtils.divisionScale, BigDecimal.ROUND_HALF_UP));
            BigDecimal reviseSubtotal = DecimalUtils.roundMoneyByRule(discountPrice.multiply(basketItem.getQuantity()));
            DiscountComposite basketItemComposite = new DiscountComposite(compositeGroup, basketItem);
            basketItemComposite.setDiscountMode(DiscountMode.Enjoy_Promotion);
            basketItemComposite.setCalculateType(CalculateType.Discount);
            basketItemComposite.setDiscountType(DiscountType.PROMOTION_PRODUCT_HALF_PRICE);
            basketItemComposite.setQuantity(basketItem.getQuantity());
            basketItemComposite.setDiscount(secondProductDiscount);
            // discountPrice holds what is still paid per unit; the composite stores the reduction,
            // which is the original price minus that amount.
            basketItemComposite.setDiscountPrice(itemPrice.subtract(discountPrice));
            basketItemComposite.setDiscountMoney(subtotal.subtract(reviseSubtotal));
            basketItemComposite.setCredentialPrice(itemPrice);
            basketItemComposite.setCredentialMoney(subtotal);
            basketItem.addDiscountComposite(basketItemComposite);
        }
    }

    /**
     * Full-price units get a composite with rate 100 and zero reduction. This still ties them to
     * the group as the unit that earned the discount, and records their credential price and
     * money.
     */
    private void applyFullPriceComposites(SecondProductDiscountBundle promotion, DiscountCompositeGroup compositeGroup, Map<BasketItem, BigDecimal> normalProducts) {


        for (Map.Entry<BasketItem, BigDecimal> item : normalProducts.entrySet()) {
            BasketItem basketItem = item.getKey();
            DiscountComposite basketItemComposite = new DiscountComposite(compositeGroup, basketItem);
            basketItemComposite.setDiscountMode(DiscountMode.Enjoy_Promotion);
            basketItemComposite.setCalculateType(CalculateType.Discount);
            basketItemComposite.setDiscountType(DiscountType.NONE);
            basketItemComposite.setQuantity(basketItem.getQuantity());
            basketItemComposite.setDiscount(DecimalUtils.hundred);
            basketItemComposite.setDiscountPrice(BigDecimal.ZERO);
            basketItemComposite.setDiscountMoney(BigDecimal.ZERO);
            basketItemComposite.setCredentialPrice(
                    basketItem.getTotalPrice(compositeGroup.getDiscountModel(), DiscountMode.Enjoy_Promotion, null));
            basketItemComposite.setCredentialMoney(
                    basketItem.getTotalMoney(compositeGroup.getDiscountModel(), DiscountMode.Enjoy_Promotion, null));
            basketItem.addDiscountComposite(basketItemComposite);
        }
    }


    /**
     * Accepts every pair, so all pairs of one checkDiscount run end up in a single match and a
     * single composite group.
     */
    private boolean canMergeMatch(PromotionSecondHalfPriceMatch matchItem1, PromotionSecondHalfPriceMatch matchItem2) {
        return true;
    }


    /**
     * Removes each promotion that has no eligible basket item across the whole basket, and records
     * a BasketItem reason for it once.
     */
    @Override
    public void loadPromotions(DiscountContext context, AppliedDiscountManager manager, List<PromotionBundle> promotions) {
        //从后向前进行可以直接移除促销规则
        for (int i = promotions.size() - 1; i >= 0; i--) {
            SecondProductDiscountBundle promotion = (SecondProductDiscountBundle) promotions.get(i);
            // 获得可以够买的商品列表
            List<BasketItem> correspondingItems = matchBasketItems(context, manager, promotion, context.getBasket().getBasketItems(), null);
            //没有可用商品时记录原因：PromotionReasonType.BasketItem，并移除该活动
            if (correspondingItems.size() == 0) {
                PromotionReason reason = new PromotionReason(promotion, PromotionReasonType.BasketItem);
                manager.addIfAbsent(reason);
                promotions.remove(i);
            }
        }
    }

    /**
     * Eligible items are those the session lets this promotion's group use, narrowed further by
     * the promotion's product selection.
     */
    @Override
    public List<BasketItem> matchBasketItems(DiscountContext context, AppliedDiscountManager manager, PromotionBundle promotionBundle, List<BasketItem> basketItems, ExpectedMatchingRuleItem expectRule) {
        SecondProductDiscountBundle promotion = (SecondProductDiscountBundle) promotionBundle;
        //创建该活动的折扣组
        DiscountCompositeGroup discountGroup = buildCompositeGroup(context, promotion, false);
        //获得该折扣组下购物车可用的命中商品
        List<BasketItem> matchedItems = manager.getSession().filterItemsByGroup(basketItems, discountGroup);
        //没有命中商品时直接返回
        if (matchedItems.size() <= 0) {
            return matchedItems;
        }
        return filterByProductSelection(context, promotion, matchedItems);
    }

    /**
     * A selection rule uid takes priority over the product list. When neither is set, every item
     * passed in stays eligible.
     */
    private List<BasketItem> filterByProductSelection(DiscountContext context, SecondProductDiscountBundle promotion, List<BasketItem> basketItems) {
        if (basketItems.size() == 0) {
            return basketItems;
        }
        //如果为应用标签组，获得该活动对应规则并过滤商品
        if (promotion.getPromotionProductSelectionRuleUid() != null) {
            // The rule is loaded lazily through getSelectionRule and kept on the promotion object.
            SelectionRule rule = getSelectionRule(context, promotion);
            basketItems = BasketItemFilter2.filterBasketItems(basketItems, rule);
        } else if (promotion.getProducts().size() > 0) {
            //可购买商品
            List<Long> productUids = new ArrayList<>();
            for (PromotionProduct product : promotion.getProducts()) {
                productUids.add(product.getProductUid());
            }
            List<BasketItem> matchedItems = new ArrayList<>();
            for (BasketItem item : basketItems) {
                if (productUids.contains(item.getProductUid())) {
                    matchedItems.add(item);
                }
            }
            basketItems = matchedItems;
        }
        return basketItems;
    }

    /**
     * Fetches the selection rule from the provider only on first use, then caches it on the
     * promotion, so later calls for the same object skip the provider.
     */
    private SelectionRule getSelectionRule(DiscountContext context, SecondProductDiscountBundle promotion) {
        if (promotion.getProductGroupRule() == null) {
            SelectionRule rule = ProviderHolder.getProvider().getSelectionRule(promotion.getPromotionProductSelectionRuleUid(), context.getUserId());
            promotion.setProductGroupRule(rule);
        }
        return promotion.getProductGroupRule();
    }


}
