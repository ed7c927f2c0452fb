/*
 * Keeps a checkout's discounts in three ordered lists, order, item and member, and runs the
 * promotion step on the item list. The lists must be set before getDiscountsByType,
 * applyPromotions or getIndex are called. applyPromotions asks each single or multi promotion rule
 * for candidate bundles, filters, loads and sorts a copy of them, then hands the bundles out to
 * item discounts not yet applied. A map keyed by rule uid records applied promotion reasons and
 * can be swapped out and restored.
 */
package cn.garravan.valririo.checkout.discount.applied;

import cn.garravan.valririo.checkout.discount.DiscountSession;
import cn.garravan.valririo.checkout.discount.ItemPriceSorter;
import cn.garravan.valririo.checkout.discount2.DiscountModelTypeHolder;
import cn.garravan.valririo.checkout.discount.filter.AbstractPromotionDiscount;
import cn.garravan.valririo.checkout.discount.filter.CompositeGroupMatcher;
import cn.garravan.valririo.checkout.promotion.PromotionBundle;
import cn.garravan.valririo.checkout.promotion.PromotionRule;
import cn.garravan.valririo.checkout.util.BasketCalculator;
import cn.garravan.valririo.checkout.vo.BasketItem;
import cn.garravan.valririo.checkout.vo.DiscountCompositeGroup;
import cn.garravan.valririo.checkout.vo.DiscountContext;
import cn.garravan.valririo.checkout.vo.DiscountModelType;
import cn.garravan.valririo.checkout.vo.PromotionReason;
import cn.garravan.valririo.checkout.vo.StopCalculateException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AppliedDiscountManager {
    private CompositeGroupMatcher session;
    private ItemPriceSorter statistics;
    private List<AppliedDiscount> orderDiscounts;
    private List<AppliedDiscount> itemDiscounts;
    private List<AppliedDiscount> memberDiscounts;
    private List<AbstractPromotionDiscount> promotionRules; //参与促销 当前指的是单单促销和多单促销
    private Map<AbstractPromotionDiscount, List<PromotionBundle>> promotionsByRule;
    /**
     * Holds at most one reason per promotion rule uid; the first reason added for a uid stays
     * until it is removed or the map is swapped.
     */
    private Map<String, PromotionReason> appliedPromotions = new HashMap<>(); //已应用的优惠
    private boolean enabled = true;
    private Map<String, Integer> positionIndex;

    /**
     * getSession and getStatistics return null until this runs; both are built from the same
     * basket item list.
     */
    public void initialize(DiscountContext context) {
        List<BasketItem> basketItems = context.getBasket().getBasketItems();
        List<DiscountCompositeGroup> compositeGroups = BasketCalculator.collectDiscountCompositeGroups(basketItems);
        this.session = new CompositeGroupMatcher(context, basketItems, compositeGroups);
        this.statistics = new ItemPriceSorter(context);
    }

    /**
     * Installs the given map and returns the previous one, so a caller can run a trial and restore
     * the earlier state by passing the returned map back.
     */
    public Map<String, PromotionReason> swapAppliedPromotions(Map<String, PromotionReason> appliedPromotions) {
        Map<String, PromotionReason> oldPromotions = this.appliedPromotions;
        this.appliedPromotions = appliedPromotions;
        return oldPromotions;
    }

    public void addIfMatching(DiscountSession discountSession, PromotionReason reason) {
        // Records the reason only when the session reports zero uses of its configuration's group;
        // any other count does nothing.
        if (discountSession.countGroupUses(reason.getConfiguration()) != 0) return;
        addIfAbsent(reason);
    }

    public void addIfAbsent(PromotionReason reason) {
        PromotionRule promotionRule = reason.getConfiguration().getPromotionRule();
        String key = toKey(promotionRule);
        PromotionReason findReason = appliedPromotions.get(key);
        if (findReason != null) {
            return;
        }
        appliedPromotions.put(key, reason);
    }

    public void removePromotion(PromotionBundle promotion) {
        PromotionRule promotionRule = promotion.getPromotionRule();
        String key = toKey(promotionRule);
        PromotionReason findReason = appliedPromotions.get(key);
        if (findReason == null) {
            return;
        }
        appliedPromotions.remove(key);
    }

    /**
     * Keys are the rule uid as text, e.g. uid 42 becomes "42", so addIfAbsent and removePromotion
     * find each other's entries.
     */
    private String toKey(PromotionRule promotionRule) {
        return String.valueOf(promotionRule.getUid());
    }

    public CompositeGroupMatcher getSession() {
        return session;
    }

    public ItemPriceSorter getStatistics() {
        return this.statistics;
    }

    /**
     * 按优惠类型筛选优惠，类型为空时返回全部优惠
     */
    public List<AppliedDiscount> getDiscountsByType(DiscountModelType discountModelType) {
        List<AppliedDiscount> newList = new ArrayList<>();
        // A null type returns all discounts in order, item, member order; either way a new list is
        // returned, so editing it leaves the stored lists alone.
        if (discountModelType == null) {
            newList.addAll(orderDiscounts);
            newList.addAll(itemDiscounts);
            newList.addAll(memberDiscounts);
        } else {
            collectByType(orderDiscounts, discountModelType, newList);
            collectByType(itemDiscounts, discountModelType, newList);
            collectByType(memberDiscounts, discountModelType, newList);
        }
        return newList;
    }

    private void collectByType(List<AppliedDiscount> sourceList, DiscountModelType discountModelType, List<AppliedDiscount> newList) {
        for (AppliedDiscount discount : sourceList) {
            if (discount.getDiscountRule().getDiscountModelType() != discountModelType) {
                continue;
            }
            newList.add(discount);
        }
    }

    /**
     * 只获取单单和多单的优惠列表
     */
    private List<AbstractPromotionDiscount> getPromotionRules() {
        // Computed on the first call and cached, so later changes to itemDiscounts are not seen. A
        // rule is added once per single or multi item discount, so a rule shared by two of them
        // appears twice.
        if (this.promotionRules != null) {
            return this.promotionRules;
        }

        this.promotionRules = new ArrayList<>();
        for (AppliedDiscount discount : itemDiscounts) {
            if (!(discount instanceof SinglePromotionDiscount) && !(discount instanceof MultiPromotionDiscount)) {
                continue;
            }
            // Single and multi item discounts must carry an AbstractPromotionDiscount rule, or
            // this cast throws ClassCastException.
            AbstractPromotionDiscount discountRule = (AbstractPromotionDiscount) discount.getDiscountRule();
            promotionRules.add(discountRule);
        }
        return this.promotionRules;
    }

    /**
     * 促销规则到适用促销列表的映射
     */
    private Map<AbstractPromotionDiscount, List<PromotionBundle>> getPromotionsByRule(DiscountContext context) {
        // Cached as well: each rule's getPromotionRules runs at most once per manager.
        if (this.promotionsByRule != null) {
            return this.promotionsByRule;
        }

        List<AbstractPromotionDiscount> promotionRules = getPromotionRules();
        this.promotionsByRule = new HashMap<>();
        for (AbstractPromotionDiscount promotionRule : promotionRules) {
            // Checked before each rule, so a calculation stopped through the context aborts with
            // StopCalculateException between rules.
            if (context.isStopCalculate()) {
                throw new StopCalculateException();
            }
            List<PromotionBundle> promotionRules1 = promotionRule.getPromotionRules(context, this);
            promotionsByRule.put(promotionRule, promotionRules1);
        }
        return this.promotionsByRule;
    }

    /**
     * 执行促销
     */
    public void applyPromotions(DiscountContext context) {
        //1. 获取单单和多单优惠列表
        //2. 获取每个优惠规则中适用的促销列表
        //3. 执行促销
        List<AbstractPromotionDiscount> promotionRules = getPromotionRules();
        Map<AbstractPromotionDiscount, List<PromotionBundle>> promotionsByRule = getPromotionsByRule(context);
        // Only rules with a non-empty candidate list get an entry; rebuildDiscounts treats a
        // missing entry as no bundles.
        Map<AbstractPromotionDiscount, List<PromotionBundle>> tempResult = new HashMap<>();
        for (AbstractPromotionDiscount promotionRule : promotionRules) {
            if (context.isStopCalculate()) {
                throw new StopCalculateException();
            }
            List<PromotionBundle> filterList = promotionsByRule.get(promotionRule);
            if (filterList != null && !filterList.isEmpty()) {
                // Works on a copy so the filter, load and sort calls and the removals in
                // rebuildDiscounts leave the cached candidate list as it was.
                List<PromotionBundle> promotions = new ArrayList<>(filterList);
                // Filter, then load, then sort; the sorted order decides which bundle each
                // discount receives in rebuildDiscounts.
                promotionRule.filterPromotions(context, this, promotions);
                promotionRule.loadPromotions(context, this, promotions);
                promotionRule.sortPromotions(context, this, promotions);
                tempResult.put(promotionRule, promotions);
            }
        }
        rebuildDiscounts(tempResult);
    }

    /**
     * 重建优惠
     */
    private <T extends PromotionBundle> void rebuildDiscounts(
            Map<AbstractPromotionDiscount, List<PromotionBundle>> promotionsByRule
    ) {
        List<AppliedDiscount> newDiscounts = new ArrayList<>();
        List<AppliedDiscount> noApplyDiscounts = new ArrayList<>();
        // Only discounts whose applied flag is false take part, in their existing order.
        for (AppliedDiscount discount : itemDiscounts) {
            if (!discount.getApplied()) {
                noApplyDiscounts.add(discount);
            }
        }
        for (AppliedDiscount noApplyDiscount : noApplyDiscounts) {
            DiscountModelTypeHolder discountRule = noApplyDiscount.getDiscountRule();
            if (noApplyDiscount instanceof SinglePromotionDiscount) {
                SinglePromotionDiscount singleDiscount = (SinglePromotionDiscount) noApplyDiscount;
                // Cleared first, so when no bundle in this run carries the discount's uid it ends
                // with no promotion and matches returns false.
                singleDiscount.setPromotion(null);
                List<PromotionBundle> promotions = promotionsByRule.get(discountRule);
                if (promotions != null) {
                    // Scans from the end and takes the last bundle whose rule uid equals the
                    // discount's uid, then removes it, so a second discount with the same uid gets
                    // the next earlier one.
                    for (int i = promotions.size() - 1; i >= 0; i--) {
                        PromotionBundle promotion = promotions.get(i);
                        PromotionRule promotionRule = promotion.getPromotionRule();
                        if (singleDiscount.getPromotionUid() != promotionRule.getUid()) {
                            continue;
                        }
                        // rank 为 1 的促销拆分为单独的已应用优惠
                        if (1 == promotionRule.getRank()) {
                            // A rank-1 bundle goes to a new applied copy with the same context and
                            // rule, while the original stays unapplied with no promotion.
                            SinglePromotionDiscount tmp = new SinglePromotionDiscount(
                                    noApplyDiscount.getContext(),
                                    noApplyDiscount.getDiscountRule());
                            tmp.setApplied(true);
                            tmp.setPromotionUid(promotionRule.getUid());
                            tmp.setPromotion(promotion);
                            newDiscounts.add(tmp);
                        } else {
                            singleDiscount.setPromotion(promotion);
                        }
                        promotions.remove(i);
                        break;
                    }
                }
            } else if (noApplyDiscount instanceof MultiPromotionDiscount) {
                MultiPromotionDiscount multiDiscount = (MultiPromotionDiscount) noApplyDiscount;
                List<PromotionBundle> promotions = promotionsByRule.get(discountRule);
                if (promotions != null) {
                    List<PromotionBundle> rankPromotions = new ArrayList<>();
                    // Pulls out every rank-1 bundle; inserting at index 0 while walking backwards
                    // keeps their order, e.g. [A rank 1, B rank 2, C rank 1] gives [A, C] and
                    // leaves [B].
                    for (int i = promotions.size() - 1; i >= 0; i--) {
                        PromotionBundle promotion = promotions.get(i);
                        PromotionRule promotionRule = promotion.getPromotionRule();
                        if (1 == promotionRule.getRank()) {
                            rankPromotions.add(0, promotion);
                            promotions.remove(i);
                        }
                    }
                    if (!rankPromotions.isEmpty()) {
                        MultiPromotionDiscount tmp = new MultiPromotionDiscount(noApplyDiscount.getContext(), noApplyDiscount.getDiscountRule());
                        tmp.setApplied(true);
                        tmp.setPromotions(rankPromotions);
                        newDiscounts.add(tmp);
                    }
                    // The original keeps the rest, which is the same list object held in the map
                    // passed in.
                    multiDiscount.setPromotions(promotions);
                } else {
                    // A rule with no candidates leaves an empty list, so matches returns false.
                    multiDiscount.setPromotions(new ArrayList<>(0));
                }
            }
        }
        // The list is replaced only when something was split off: new applied copies first, then
        // the unapplied discounts, and discounts already marked applied in the old list are not
        // carried over. Otherwise itemDiscounts stays the same list and only the bundles on its
        // entries change.
        if (!newDiscounts.isEmpty()) {
            newDiscounts.addAll(noApplyDiscounts);
            itemDiscounts = newDiscounts;
        }
    }

    public boolean getEnabled() {
        return enabled;
    }

    public List<AppliedDiscount> getOrderDiscounts() {
        return orderDiscounts;
    }

    public void setOrderDiscounts(List<AppliedDiscount> order) {
        this.orderDiscounts = order;
    }

    public List<AppliedDiscount> getItemDiscounts() {
        return itemDiscounts;
    }

    public void setItemDiscounts(List<AppliedDiscount> itemDiscounts) {
        this.itemDiscounts = itemDiscounts;
    }

    public List<AppliedDiscount> getMemberDiscounts() {
        return memberDiscounts;
    }

    public void setMemberDiscounts(List<AppliedDiscount> memberDiscounts) {
        this.memberDiscounts = memberDiscounts;
    }

    /**
     * Returns the position stored for a type and uid pair, or -1 if none; rule-only discounts are
     * stored under uid 0.
     */
    public int getIndex(DiscountModelType discountModelType, long promotionRuleUid) {
        String key = buildKey(discountModelType, promotionRuleUid);
        Integer index = getPositionIndex().get(key);
        return index == null ? -1 : index.intValue();
    }

    /**
     * 按优惠构建位置索引，每个优惠占 1000 个位置
     */
    private Map<String, Integer> getPositionIndex() {
        // Built on the first call and cached; later changes to the three lists are not reflected.
        Map<String, Integer> index = this.positionIndex;
        if (index != null) {
            return index;
        }

        index = new HashMap<>();
        // Each discount across the order, item and member lists, in that order, takes the next
        // multiple of 1000: with two order discounts the first item discount gets 3000.
        int number = 0;

        for (AppliedDiscount discount : orderDiscounts) {
            number += 1000;
            indexDiscount(index, discount, number);
        }
        for (AppliedDiscount discount : itemDiscounts) {
            number += 1000;
            indexDiscount(index, discount, number);
        }
        for (AppliedDiscount discount : memberDiscounts) {
            number += 1000;
            indexDiscount(index, discount, number);
        }
        this.positionIndex = index;
        return index;
    }

    private void indexDiscount(Map<String, Integer> index, AppliedDiscount discount, int number) {
        // A multi discount gives its bundles base plus 1, 2 and so on, e.g. 3001 and 3002;
        // rule-only and single discounts get the base itself. A key written twice keeps the later
        // number.
        if (discount instanceof RuleOnlyDiscount) {
            String key = buildKey(discount.getDiscountRule().getDiscountModelType(), 0);
            index.put(key, Integer.valueOf(number));
        } else if (discount instanceof MultiPromotionDiscount) {
            MultiPromotionDiscount multipleDiscount = (MultiPromotionDiscount) discount;
            DiscountModelType discountModelType = multipleDiscount.getDiscountRule().getDiscountModelType();
            int i = 0;
            for (PromotionBundle promotion : multipleDiscount.getPromotions()) {
                i++;
                String key = buildKey(discountModelType, promotion.getPromotionRule().getUid());
                index.put(key, Integer.valueOf(number + i));
            }
        } else if (discount instanceof SinglePromotionDiscount) {
            SinglePromotionDiscount singleDiscount = (SinglePromotionDiscount) discount;
            String key = buildKey(singleDiscount.getDiscountRule().getDiscountModelType(),
                    singleDiscount.getPromotionUid());
            index.put(key, Integer.valueOf(number));
        }
    }

    private String buildKey(DiscountModelType discountModelType, long promotionRuleUid) {
        return discountModelType + "-" + promotionRuleUid;
    }
}
