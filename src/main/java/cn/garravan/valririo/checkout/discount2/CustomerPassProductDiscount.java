/*
 * Applies a customer's pass products as goods discounts on the basket. tryApply loads the
 * customer's passes through findPassProducts, which filters them to the expected ones when
 * auto-match is off and sorts them by their position in that list. It skips passes tied to a
 * promotion rule and runs applyPassProduct on each of the rest. applyPassProduct filters the
 * session's items, trims them to any expected quantities, splits off the units a pass covers, and
 * attaches a DiscountComposite priced by calculateDiscountAmount. Inside one applyPassProduct
 * call, consumeTimesMap holds the uses already granted per product uid, and both calculateUseTimes
 * and calculateDiscountAmount read it.
 */
package cn.garravan.valririo.checkout.discount2;

import cn.garravan.valririo.checkout.discount.DiscountManager;
import cn.garravan.valririo.checkout.discount.DiscountSession;
import cn.garravan.valririo.checkout.discount.applied.AppliedDiscountManager;
import cn.garravan.valririo.checkout.discount.filter.PromotionBasketFilter;
import cn.garravan.valririo.checkout.promotion.PassProduct;
import cn.garravan.valririo.checkout.promotion.PassProductItem;
import cn.garravan.valririo.checkout.promotion.PromotionBundle;
import cn.garravan.valririo.checkout.provider.ProviderHolder;
import cn.garravan.valririo.checkout.util.BasketCalculator;
import cn.garravan.valririo.checkout.util.DecimalUtils;
import cn.garravan.valririo.checkout.vo.BasketFilterContext;
import cn.garravan.valririo.checkout.vo.BasketItem;
import cn.garravan.valririo.checkout.vo.CalculateType;
import cn.garravan.valririo.checkout.vo.DiscountComposite;
import cn.garravan.valririo.checkout.vo.DiscountCompositeGroup;
import cn.garravan.valririo.checkout.vo.DiscountContext;
import cn.garravan.valririo.checkout.vo.DiscountMode;
import cn.garravan.valririo.checkout.vo.DiscountModel;
import cn.garravan.valririo.checkout.vo.DiscountModelType;
import cn.garravan.valririo.checkout.vo.DiscountType;
import cn.garravan.valririo.checkout.vo.ExpectedCustomerPassProduct;
import cn.garravan.valririo.checkout.vo.SelectBasketItem;
import cn.garravan.valririo.checkout.vo.SubjectType;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

//使用通票优惠折扣
public class CustomerPassProductDiscount implements DiscountStrategy {

    /**
     * Registers this instance with the DiscountManager singleton.
     */
    public void init() {
        DiscountManager.getInstance().register(this);
    }

    @Override
    public DiscountModelType getDiscountModelType() {
        return DiscountModelType.CUSTOMER_PASS_PRODUCT_DISCOUNT;
    }

    /**
     * Each call builds a new group around a new DiscountModel of this strategy's type, so groups
     * are never shared between passes.
     */
    public DiscountCompositeGroup createGroup(DiscountContext context) {
        DiscountModel discountModel = new DiscountModel(getDiscountModelType());
        return new DiscountCompositeGroup(discountModel);
    }

    /**
     * The promotion rule uid falls back to 0 when the pass has none, and the cash-back rule uid
     * carries the customer pass product uid, so each group is tied to one pass.
     */
    public DiscountCompositeGroup configureGroup(DiscountContext context, PassProduct passProduct) {
        DiscountCompositeGroup discountGroup = createGroup(context);

        PromotionBundle promotionBundle = discountGroup.getDiscountModel().getPromotionRuleConfiguration();
        promotionBundle.getPromotionRule().setUid(passProduct.getPromotionRuleUid() == null ? 0 : passProduct.getPromotionRuleUid());
        promotionBundle.getCashBackRule().setUid(passProduct.getCustomerPassProductUid());
        return discountGroup;
    }

    @Override
    public List<BasketItem> applyDiscount(DiscountContext context, AppliedDiscountManager discountManager, List<BasketItem> basketItems) {
        // A blank PassProduct only yields a group of this model type, and the session's
        // filterItemsByGroup then decides which items such a group may take.
        DiscountCompositeGroup discountGroup = configureGroup(context, new PassProduct());
        return discountManager.getSession().filterItemsByGroup(basketItems, discountGroup);
    }

    @Override
    public boolean tryApply(DiscountContext context, DiscountSession session) {
        boolean isChanged = false;
        // With pass products switched off in the context, nothing is looked up or changed.
        if (!context.getApplyPassProduct()) {
            return false;
        }

        List<PassProduct> passProducts = findPassProducts(context);
        for (PassProduct passProduct : passProducts) {
            Long promotionRuleUid = passProduct.getPromotionRuleUid();
            // A null or non-positive promotion rule uid means the pass has no rule, and only those
            // passes are applied here.
            if (promotionRuleUid != null && promotionRuleUid > 0) {
                continue;
            }
            if (applyPassProduct(context, session, passProduct)) {
                isChanged = true;
                // While the discount result is disabled, applyPassProduct only reports whether a
                // pass could apply, so the first such pass answers the question.
                if (!session.getDiscountResult().getEnabled()) {
                    break;
                }
            }
        }
        return isChanged;
    }

    /**
     * Returns how much of the item stays selected. An empty map means no expectation, so the whole
     * quantity is kept. A product missing from the map gets zero, which drops the item. Otherwise
     * the smaller of the remaining expected quantity and the item's quantity is taken, and the map
     * is reduced by it. Example: with {A:3} and two A items of 2 each, the first gets 2 and leaves
     * A=1, and the second gets 1 and leaves A=0.
     */
    private BigDecimal consumeQuantity(SelectBasketItem selecItem, Map<Long, BigDecimal> uidQuantityMap) {
        BigDecimal totalQuantity = selecItem.getUseQuantity();
        if (uidQuantityMap.size() == 0) {
            return totalQuantity;
        }
        BasketItem item = selecItem.getBasketItem();
        BigDecimal currentExpectedQuantity = uidQuantityMap.get(item.getProductUid());
        if (currentExpectedQuantity == null) {
            return BigDecimal.ZERO;
        }
        if (currentExpectedQuantity.compareTo(totalQuantity) < 0) {
            uidQuantityMap.put(item.getProductUid(), BigDecimal.ZERO);
            return currentExpectedQuantity;
        }
        uidQuantityMap.put(item.getProductUid(), currentExpectedQuantity.subtract(totalQuantity));
        return totalQuantity;
    }

    private Map<Long, BigDecimal> buildUidQuantityMap(ExpectedCustomerPassProduct expectedPassProduct) {
        if (expectedPassProduct == null) {
            return new HashMap<Long, BigDecimal>();
        }

        // Expected quantities are summed per product uid so that several expected lines for one
        // product share a single budget.
        return BasketCalculator.sumQuantityByProductUid(expectedPassProduct.getBasketItems());
    }

    private List<SelectBasketItem> selectBasketItems(DiscountContext context, List<BasketItem> basketItems, ExpectedCustomerPassProduct expectedPassProduct) {
        List<SelectBasketItem> selectItems = new ArrayList<SelectBasketItem>();
        for (BasketItem item : basketItems) {
            selectItems.add(new SelectBasketItem(item, item.getUsableQuantity()));
        }
        Map<Long, BigDecimal> uidQuantityMap = buildUidQuantityMap(expectedPassProduct);
        // Walking backwards lets remove(i) run without shifting the indices still to visit, and it
        // gives the expected quantity to the later basket items first.
        int i = selectItems.size() - 1;
        for (; i >= 0; i--) {
            SelectBasketItem selectItem = selectItems.get(i);
            BigDecimal newQuantity = consumeQuantity(selectItem, uidQuantityMap);
            if (newQuantity.compareTo(BigDecimal.ZERO) == 0) {
                selectItems.remove(i);
            } else {
                selectItem.setUseQuantity(newQuantity);
            }
        }
        return selectItems;
    }

    private ExpectedCustomerPassProduct findExpectedProduct(DiscountContext context, PassProduct passProduct) {
        List<ExpectedCustomerPassProduct> expectedPassProducts = context.getExpectedCustomerPassProducts();
        for (ExpectedCustomerPassProduct expectedPassProduct : expectedPassProducts) {
            // Returns the first expected entry with the same customer pass product uid, or null,
            // which later means there is no quantity limit.
            if (expectedPassProduct.getCustomerPassProductUid() == passProduct.getCustomerPassProductUid()) {
                return expectedPassProduct;
            }
        }
        return null;
    }

    private boolean applyPassProduct(DiscountContext context, DiscountSession session, PassProduct passProduct) {
        List<BasketItem> basketItems = session.getBasketItems();
        // The session's discount result is passed as the AppliedDiscountManager, so its session's
        // group filter decides the first cut of items.
        List<BasketItem> currentItems = applyDiscount(context, session.getDiscountResult(), basketItems);
        currentItems = PromotionBasketFilter.filterBasketItems(new BasketFilterContext(context, session, currentItems, this));
        // When no item survives filtering, false is returned before any group is added to the
        // session.
        if (currentItems.size() <= 0) {
            return false;
        }
        ExpectedCustomerPassProduct expectedPassProduct = findExpectedProduct(context, passProduct);

        List<SelectBasketItem> selectItems = selectBasketItems(context, currentItems, expectedPassProduct);

        // Holds the uses this pass has granted per product uid during this call, and is updated
        // after each item.
        Map<Long, Integer> consumeTimesMap = new HashMap<Long, Integer>();

        DiscountCompositeGroup group = configureGroup(context, passProduct);
        boolean result = false;
        for (SelectBasketItem selectItem : selectItems) {
            if (!matchesPassItem(selectItem, passProduct)) {
                continue;
            }
            int useTimes = calculateUseTimes(selectItem, passProduct, consumeTimesMap);
            if (useTimes <= 0) {
                continue;
            }
            // While the result is disabled, finding one usable item is enough to report true, and
            // nothing is split and no group is added.
            if (!session.getDiscountResult().getEnabled()) {
                return true;
            }
            group.addUseCount(useTimes);

            // The covered units are split off into their own item, so the discount touches only
            // useTimes units and not the whole line.
            BasketItem currentItem = BasketCalculator.splitItem(session, selectItem.getBasketItem(), new BigDecimal(useTimes));
            DiscountComposite discountComposite = new DiscountComposite(group, currentItem);

            discountComposite.setDiscountMode(DiscountMode.Enjoy_Promotion);
            discountComposite.setSubjectType(SubjectType.Goods);
            discountComposite.setDiscountType(DiscountType.CUSTOMER_PASS_PRODUCT_DISCOUNT);
            discountComposite.setQuantity(currentItem.getQuantity());

            BigDecimal goodsTotalPrice = currentItem.getTotalOriginalPrice(group.getDiscountModel(), null, SubjectType.Goods);

            // passProductMoney is the pass value for all useTimes uses, and discountMoney is that
            // value per use, rounded to six decimals.
            BigDecimal passProductMoney = calculateDiscountAmount(context, useTimes, passProduct, currentItem, consumeTimesMap);
            BigDecimal discountMoney = passProductMoney.divide(new BigDecimal(useTimes), DecimalUtils.divisionScale, BigDecimal.ROUND_HALF_UP);
            discountMoney = DecimalUtils.roundSixDecimals(discountMoney);

            if (goodsTotalPrice.compareTo(BigDecimal.ZERO) > 0) {
                discountComposite.setCalculateType(CalculateType.Money);

                // The percent is the per-use money over the original goods total, times 100.
                // Example: 8 over 20 gives 0.4, so 40.
                BigDecimal discountPercent = discountMoney.divide(goodsTotalPrice, DecimalUtils.divisionScale, BigDecimal.ROUND_HALF_UP).multiply(DecimalUtils.hundred);
                discountPercent = DecimalUtils.roundEightDecimals(discountPercent);

                discountComposite.setDiscount(discountPercent);

                BigDecimal totalPriceOfDiscountedItems = currentItem.getTotalPrice(group.getDiscountModel(), null, SubjectType.Goods);
                BigDecimal totalMoneyOfDiscountedItems = currentItem.getTotalMoney(group.getDiscountModel(), null, SubjectType.Goods);

                // The price is reduced by the per-use money and the money by the full pass amount,
                // while the credential fields keep the values before the reduction.
                discountComposite.setDiscountPrice(totalPriceOfDiscountedItems.subtract(discountMoney));
                discountComposite.setDiscountMoney(totalMoneyOfDiscountedItems.subtract(passProductMoney));

                discountComposite.setCredentialPrice(totalPriceOfDiscountedItems);
                discountComposite.setCredentialMoney(totalMoneyOfDiscountedItems);

                currentItem.addDiscountComposite(discountComposite);
            } else {
                // 商品原始总额为0的情况，折扣按100记
                discountComposite.setCalculateType(CalculateType.Money);

                BigDecimal totalPriceOfDiscountedItems = currentItem.getTotalPrice(group.getDiscountModel(), null, SubjectType.Goods);
                BigDecimal totalMoneyOfDiscountedItems = currentItem.getTotalMoney(group.getDiscountModel(), null, SubjectType.Goods);

                discountComposite.setDiscount(DecimalUtils.hundred);

                discountComposite.setDiscountPrice(totalPriceOfDiscountedItems.subtract(discountMoney));
                discountComposite.setDiscountMoney(totalMoneyOfDiscountedItems.subtract(passProductMoney));

                discountComposite.setCredentialPrice(totalPriceOfDiscountedItems);
                discountComposite.setCredentialMoney(totalMoneyOfDiscountedItems);
                currentItem.addDiscountComposite(discountComposite);
            }

            // The uses are recorded after the composite is built, so calculateDiscountAmount for
            // this item sees only earlier uses.
            Integer totalUseTimes = consumeTimesMap.get(selectItem.getBasketItem().getProductUid());
            if (totalUseTimes == null) {
                totalUseTimes = 0;
            }
            consumeTimesMap.put(selectItem.getBasketItem().getProductUid(), totalUseTimes + useTimes);
            result = true;
        }

        // The group is added once any item passed filtering, even when no item matched and the
        // result is false.
        session.addCompositeGroup(group);
        return result;
    }

    /**
     * The pass's available times, minus every use recorded so far, are capped by the selected
     * quantity truncated to an int, then by the first pass item for this product that has times
     * left, minus that product's uses. Example: pass 5, map {A:2}, quantity 3 gives 3, and pass
     * item A with 4 left gives 4-2=2.
     */
    private int calculateUseTimes(SelectBasketItem selectItem, PassProduct passProduct, Map<Long, Integer> consumeTimesMap) {
        int minTimes;
        int totalTimes = passProduct.getAvailableTimes();
        for (Integer consumeTimes : consumeTimesMap.values()) {
            totalTimes -= consumeTimes;
        }
        minTimes = Math.min(totalTimes, selectItem.getUseQuantity().intValue());
        for (PassProductItem passItem : passProduct.getItems()) {
            int itemTotaltimes = passItem.getAvailableTimes();
            if (itemTotaltimes <= 0 || selectItem.getBasketItem().getProductUid() != passItem.getProductUid()) {
                continue;
            }
            Integer consumeTimes = consumeTimesMap.get(selectItem.getBasketItem().getProductUid());
            if (consumeTimes == null) {
                consumeTimes = 0;
            }
            minTimes = Math.min(minTimes, itemTotaltimes - consumeTimes);
            break;
        }
        return minTimes;
    }

    /**
     * A product matches through any pass item with times left, or otherwise through the pass's own
     * product uid.
     */
    private boolean matchesPassItem(SelectBasketItem selectItem, PassProduct passProduct) {
        for (PassProductItem passItem : passProduct.getItems()) {
            int itemTotaltimes = passItem.getAvailableTimes();
            if (itemTotaltimes <= 0) {
                continue;
            }
            if (selectItem.getBasketItem().getProductUid() == passItem.getProductUid()) {
                return true;
            }
        }
        return selectItem.getBasketItem().getProductUid() == passProduct.getProductUid();
    }

    /**
     * Uses the same rule as matchesPassItem but without the fallback, so null means the item
     * matched only the pass's own product.
     */
    private PassProductItem findPassItem(PassProduct passProduct, BasketItem item) {
        for (PassProductItem passItem : passProduct.getItems()) {
            int itemTotaltimes = passItem.getAvailableTimes();
            if (itemTotaltimes <= 0) {
                continue;
            }
            if (item.getProductUid() == passItem.getProductUid()) {
                return passItem;
            }
        }
        return null;
    }

    /**
     * Splits the pass price over its uses and returns the amount for useTimes uses. The actual
     * price is preferred and the list price is used when it is missing.
     */
    private BigDecimal calculateDiscountAmount(DiscountContext context, int useTimes, PassProduct passProduct, BasketItem item, Map<Long, Integer> consumeTimesMap) {
        BigDecimal originalMoney = passProduct.getActualPrice();
        if (originalMoney == null) {
            originalMoney = passProduct.getPrice();
        }
        PassProductItem passItem = findPassItem(passProduct, item);
        if (passItem != null) {
            // Sums times and price times times over all pass items, and these weight each item's
            // share of the pass price.
            BigDecimal totalMoney = BigDecimal.ZERO;
            int totalPassTimes = 0;
            for (PassProductItem pi : passProduct.getItems()) {
                int times = pi.getTimes();
                totalPassTimes += times;
                totalMoney = totalMoney.add(pi.getProductPrice().multiply(new BigDecimal(times)));
            }
            // When the pass items have no times, this avoids a divide by zero and makes each even
            // per-use share close to zero.
            if (totalPassTimes == 0) {
                totalPassTimes = Integer.MAX_VALUE;
            }
            // Counts the used times still left after this application and all earlier ones in this
            // call, and zero marks the last use.
            int remainTimes = passProduct.getUsedTimes() - useTimes;
            for (Integer consumeTimes : consumeTimesMap.values()) {
                remainTimes -= consumeTimes;
            }
            // On the last use, the amount is the pass price minus the rounded shares of all other
            // times, so rounding leftovers land here. Example: price 90, A 2 times at 30, B once
            // at 60, total money 120, so the A share is 22.5 and the B share 45. Using A once
            // leaves 22.5+45=67.5, so 90-67.5=22.5 before rounding.
            if (remainTimes == 0) {
                BigDecimal restTotalPaied = BigDecimal.ZERO;
                for (PassProductItem pi : passProduct.getItems()) {
                    BigDecimal perTimePaied;
                    if (totalMoney.compareTo(BigDecimal.ZERO) == 0) {
                        perTimePaied = DecimalUtils.roundMoneyByRule(originalMoney.divide(new BigDecimal(totalPassTimes), DecimalUtils.divisionScale, BigDecimal.ROUND_HALF_UP));
                    } else {
                        perTimePaied = DecimalUtils.roundMoneyByRule(originalMoney.multiply(pi.getProductPrice()).divide(totalMoney, DecimalUtils.divisionScale, BigDecimal.ROUND_HALF_UP));
                    }
                    int aimTimes;
                    if (passItem == pi) {
                        aimTimes = pi.getTimes() - useTimes;
                    } else {
                        aimTimes = pi.getTimes();
                    }
                    restTotalPaied = restTotalPaied.add(DecimalUtils.roundMoneyByRule(perTimePaied.multiply(new BigDecimal(aimTimes))));
                }
                return originalMoney.subtract(restTotalPaied);
            } else {
                // With item prices that sum to zero, the price is split evenly per time and not by
                // item price.
                if (totalMoney.compareTo(BigDecimal.ZERO) == 0) {
                    BigDecimal perTimePaied = DecimalUtils.roundMoneyByRule(originalMoney.divide(new BigDecimal(totalPassTimes), DecimalUtils.divisionScale, BigDecimal.ROUND_HALF_UP));
                    return DecimalUtils.roundMoneyByRule(perTimePaied.multiply(new BigDecimal(useTimes)));
                } else {
                    BigDecimal perTimePaied = DecimalUtils.roundMoneyByRule(originalMoney.multiply(passItem.getProductPrice()).divide(totalMoney, DecimalUtils.divisionScale, BigDecimal.ROUND_HALF_UP));
                    return DecimalUtils.roundMoneyByRule(perTimePaied.multiply(new BigDecimal(useTimes)));
                }
            }
        } else {
            // Without a pass item, the total uses come from calculateTimes and the price is split
            // evenly, with the same last-use remainder rule.
            int totalPassTimes = passProduct.calculateTimes(context);
            BigDecimal perTimePaied = DecimalUtils.roundMoneyByRule(originalMoney.divide(new BigDecimal(totalPassTimes), DecimalUtils.divisionScale, BigDecimal.ROUND_HALF_UP));
            if (passProduct.getUsedTimes() - useTimes == 0) {
                return originalMoney.subtract(DecimalUtils.roundMoneyByRule(perTimePaied.multiply(new BigDecimal(totalPassTimes - useTimes))));
            } else {
                return DecimalUtils.roundMoneyByRule(perTimePaied.multiply(new BigDecimal(useTimes)));
            }
        }
    }

    public List<PassProduct> findPassProducts(DiscountContext context) {
        List<PassProduct> passProducts = new ArrayList<PassProduct>();

        // An empty basket or a customer uid of 0 returns an empty list without calling the
        // provider.
        if (context.getBasket().getBasketItems().isEmpty() || context.getCustomer().getUid() == 0) {
            return passProducts;
        }
        passProducts.addAll(ProviderHolder.getProvider().getCustomerPassProducts(context.getCustomer().getUid(), context.getUserId()));

        // Without auto-match, only passes whose uid appears among the expected passes are kept,
        // and the removal runs backwards for stable indices.
        if (!context.getPassProductShallAutoMatch()) {
            for (int i = passProducts.size() - 1; i >= 0; i--) {
                PassProduct passProduct = passProducts.get(i);
                long uid = passProduct.getCustomerPassProductUid();
                boolean isUsable = false;
                for (ExpectedCustomerPassProduct expectedCustomerPassProduct : context.getExpectedCustomerPassProducts()) {
                    if (expectedCustomerPassProduct.getCustomerPassProductUid() == uid) {
                        isUsable = true;
                        break;
                    }
                }
                if (!isUsable) {
                    passProducts.remove(i);
                }
            }
        }
        // Collections.sort is stable, so passes with equal rank keep the order the provider gave
        // them.
        Collections.sort(passProducts, new ExpectedUidComparator(context));
        return passProducts;
    }

    /**
     * Ranks a pass by its index in the expected uid list, and every unlisted pass shares the rank
     * after the last listed one.
     */
    private class ExpectedUidComparator implements Comparator {
        private List<Long> expectedCustomerPassProductUids = new ArrayList<Long>();
        private DiscountContext context;

        public ExpectedUidComparator(DiscountContext context) {
            this.context = context;
            for (ExpectedCustomerPassProduct expectedPassProduct : context.getExpectedCustomerPassProducts()) {
                expectedCustomerPassProductUids.add(expectedPassProduct.getCustomerPassProductUid());
            }
        }

        private int getUidRank(PassProduct item) {
            long uid = item.getCustomerPassProductUid();
            // The long uid is boxed to Long, so contains and indexOf compare by equals.
            if (expectedCustomerPassProductUids.contains(uid)) {
                return expectedCustomerPassProductUids.indexOf(uid);
            } else {
                return expectedCustomerPassProductUids.size();
            }
        }

        public int compareRank(PassProduct o1, PassProduct o2) {
            // The ranks lie between 0 and the list size, so the subtraction cannot overflow.
            return getUidRank(o1) - getUidRank(o2);
        }

        @Override
        public int compare(Object o1, Object o2) {
            return compareRank((PassProduct) o1, (PassProduct) o2);
        }
    }
}
