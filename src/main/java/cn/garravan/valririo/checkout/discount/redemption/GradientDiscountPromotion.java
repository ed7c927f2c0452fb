/*
 * Applies a tiered discount promotion to basket items. Depending on the rule's discountMode, it
 * measures the matched items by usable money, by unit quantity or by distinct product count, then
 * picks the first regular tier whose requirement is met and applies it as a percentage discount, a
 * shared deduction or a special price. checkDiscount is the entry point: it matches all items at
 * once or one product at a time, and records a PromotionReason when nothing matches.
 * sortPromotions puts special-price tiers first and the rest by descending requirement, and the
 * matching loops rely on that order. When a special-price tier precedes a met tier at index 1, the
 * items beyond the requirement are moved out of the item list and get the special price before the
 * regular tier is applied to the rest.
 */
package cn.garravan.valririo.checkout.discount.redemption;

import cn.garravan.valririo.checkout.cache.QueryCondition;
import cn.garravan.valririo.checkout.discount.DiscountManager;
import cn.garravan.valririo.checkout.discount.DiscountSession;
import cn.garravan.valririo.checkout.discount.applied.AppliedDiscountManager;
import cn.garravan.valririo.checkout.discount.chain.DiscountProcessState;
import cn.garravan.valririo.checkout.discount.filter.AbstractPromotionDiscount;
import cn.garravan.valririo.checkout.discount.filter.BasketItemFilter2;
import cn.garravan.valririo.checkout.promotion.DiscountTier;
import cn.garravan.valririo.checkout.promotion.PromotionBundle;
import cn.garravan.valririo.checkout.promotion.SelectionRule;
import cn.garravan.valririo.checkout.promotion.TieredDiscountRule;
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
import cn.garravan.valririo.checkout.vo.ExpectedMatchingRuleItem;
import cn.garravan.valririo.checkout.vo.PromotionReason;
import cn.garravan.valririo.checkout.vo.PromotionReasonType;
import cn.garravan.valririo.checkout.vo.SubjectType;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 阶梯打折促销优惠
 */
public class GradientDiscountPromotion extends AbstractPromotionDiscount {

    /**
     * Hands this instance to the process-wide DiscountManager singleton; getDiscountModelType
     * supplies the type it reports.
     */
    public void init() {
        // 将阶梯打折优惠模型注册到优惠管理器中
        DiscountManager.getInstance().register(this);
    }

    @Override
    public DiscountModelType getDiscountModelType() {
        return DiscountModelType.PROMOTION_GRADIENT_DISCOUNT;
    }

    @Override
    public <T extends PromotionBundle> List<T> toPromotions(QueryCondition queryCondition) {
        // Unchecked cast: the provider's list is returned as whatever PromotionBundle subtype the
        // caller expects, and the sort and match methods below cast each element to
        // TieredDiscountRule.
        return (List<T>) ProviderHolder.getProvider().findGradientDiscountPromotions(queryCondition);
    }

    @Override
    public DiscountCompositeGroup buildCompositeGroup(DiscountContext discountContext, PromotionBundle promotion, boolean isCopy) {
        // With isCopy true, as in applyGroup, the model is built on promotion.copy() for each
        // application; matchBasketItems passes false and uses the promotion object itself.
        DiscountModel discountModel = new DiscountModel(this.getDiscountModelType(), isCopy ? promotion.copy() : promotion);
        DiscountCompositeGroup discountCompositeGroup = new DiscountCompositeGroup(discountModel);
        // When the rule allows customer discounts, a CUSTOMER_DISCOUNT model is combined into the
        // group alongside this promotion's model.
        if (promotion.getPromotionRule().isEnjoyCustomerDiscount()) {
            discountCompositeGroup.addCombinedDiscountModel(new DiscountModel(DiscountModelType.CUSTOMER_DISCOUNT)); // 会员价优惠。
        }
        return discountCompositeGroup;
    }

    @Override
    public boolean checkDiscount(DiscountProcessState dps) {
        TieredDiscountRule rule = (TieredDiscountRule) dps.getPromotionRuleConfiguration();
        List<BasketItem> items = dps.getBasketItems();
        DiscountContext discountContext = dps.getDiscountContext();
        DiscountSession dr = dps.getDiscountResult();
        // Any value other than 1 pools every item into one match; 1 makes each product qualify on
        // its own items only.
        if (rule.getLimitSameProduct() != 1) {
            boolean find = this.matchByType(dps, items);
            if (find == false) {// 没有满足阶梯优惠
                this.reportNotMatched(discountContext, dr, rule);
            }
            return find;
        }
        // 每个商品单独算
        Map<Long, List<BasketItem>> map = new HashMap<>();
        // Groups the items by product uid; items of the same product keep their original relative
        // order inside each group.
        for (BasketItem o : items) {
            List<BasketItem> temp = map.get(o.getProductUid());
            if (temp == null) {
                temp = new ArrayList<>();
                map.put(o.getProductUid(), temp);
            }
            temp.add(o);
        }
        boolean anythingFound = false;
        // HashMap iteration order decides which product is tried first, which matters when a
        // check-only pass stops at the first match.
        for (List<BasketItem> list : map.values()) {
            if (this.matchByType(dps, list) == false) {
                continue;
            }
            anythingFound = true;
            // In a check-only pass (isProceed false), one matching product is enough; in a
            // proceeding pass every product group is matched and discounted.
            if (!dps.isProceed()) { // 有任何一个满足就完成了
                return anythingFound;
            }
        }
        if (anythingFound == false) {// 没有满足阶梯优惠
            this.reportNotMatched(discountContext, dr, rule);
        }
        return anythingFound;
    }

    /**
     * The reason type only separates money-based rules (mode 1) from all others, so quantity and
     * product-count rules both report a BasketItem shortfall.
     */
    private void reportNotMatched(DiscountContext discountContext, DiscountSession dr, TieredDiscountRule rule) {
        if (rule.getDiscountMode() == 1) {// 是按照金额
            dr.getDiscountResult().addIfMatching(dr, new PromotionReason(rule, PromotionReasonType.MoneyRequire));
        } else {
            dr.getDiscountResult().addIfMatching(dr, new PromotionReason(rule, PromotionReasonType.BasketItem));
        }
    }

    /**
     * 按照 数量 或者 金额的维度运算是否满足阶梯优惠
     */
    private boolean matchByType(DiscountProcessState dps, List<BasketItem> items) {
        // Unknown discount modes match nothing, so checkDiscount then reports a BasketItem reason.
        TieredDiscountRule rule = (TieredDiscountRule) dps.getPromotionRuleConfiguration();
        if (rule.getDiscountMode() == 1) {// 是按照金额
            return this.matchByMoney(dps, items);
        } else if (rule.getDiscountMode() == 0) {// 是按照数量
            return this.matchByAmount(dps, items);
        } else if (rule.getDiscountMode() == 2) {// 是按照商品种类数
            return this.matchByQuantity(dps, items);
        }
        return false;
    }

    /**
     * 按照商品种类数运算是否满足阶梯优惠
     */
    private boolean matchByQuantity(DiscountProcessState dps, List<BasketItem> items) {
        TieredDiscountRule rule = (TieredDiscountRule) dps.getPromotionRuleConfiguration();
        // Counts distinct product uids, not lines or units: two lines of the same product count as
        // one.
        int quantity = BasketCalculator.distinctProductUids(items).size();
        List<DiscountTier> usedTiers = rule.getTiers();
        DiscountTier specialPriceTier = null;
        // With tiers sorted by TierComparator, the first regular tier met is the highest reachable
        // one. Example: tiers [special, 3, 2] and 4 distinct products: index 0 is remembered, and
        // index 1 needs 3, leaving a surplus of 1.
        for (int i = 0; i < usedTiers.size(); i++) {
            DiscountTier tier = usedTiers.get(i);
            if (tier.isUseSpecialPrice()) {
                specialPriceTier = tier; // 发现了具有特价优惠阶梯
                continue;
            }
            int value = quantity - tier.getRequireValue().intValue(); // 计算差额
            if (value < 0) { // 不满足
                continue;
            }
            // Without proceed, the method only reports that a tier is met and leaves every item
            // unchanged.
            if (dps.isProceed()) {
                // The take method removes the items it hands to the special tier from items, so
                // the regular tier applied next only sees what is left.
                if (specialPriceTier != null && i == 1 && value > 0) { // 只有第二个阶梯优惠才能打特价
                    List<BasketItem> group = this.takeItemsByCount(dps, rule, specialPriceTier, tier, items, value);
                    if (group != null && !group.isEmpty()) {
                        this.applyGroup(dps, specialPriceTier, group); // 应用特价优惠
                    }
                }
                // Applied after the special tier, so items already moved to it get only the
                // special price and not this tier too.
                this.applyGroup(dps, tier, items); // 应用优惠
            }
            return true; // 满足
        }
        return false; // 不满足
    }

    /**
     * 按照数量运算是否满足阶梯优惠
     */
    private boolean matchByAmount(DiscountProcessState dps, List<BasketItem> items) {
        TieredDiscountRule rule = (TieredDiscountRule) dps.getPromotionRuleConfiguration();
        // Despite the variable name, calcBasketTotal returns a unit quantity, so this branch
        // compares quantities against each tier's requireValue.
        BigDecimal totalMoney = this.calcBasketTotal(dps, rule, items);
        List<DiscountTier> usedTiers = rule.getTiers(); // 获取阶梯
        DiscountTier specialPriceTier = null;
        for (int i = 0; i < usedTiers.size(); i++) {
            DiscountTier tier = usedTiers.get(i);
            if (tier.isUseSpecialPrice()) {
                specialPriceTier = tier; // 发现了具有特价优惠阶梯
                continue;
            }
            // Example: 7 units against tiers [special, 5, 3] meet 5 at index 1 with a surplus of
            // 2, and takeItemsByUsable hands those 2 units to the special-price tier.
            BigDecimal value = totalMoney.subtract(tier.getRequireValue()); // 计算差额
            if (value.compareTo(BigDecimal.ZERO) < 0) { // 不满足条件
                continue;
            }
            if (dps.isProceed()) {
                if (specialPriceTier != null && i == 1 && value.compareTo(BigDecimal.ZERO) > 0) { // 只有第二个阶梯优惠才能打特价
                    List<BasketItem> group = this.takeItemsByUsable(dps, rule, specialPriceTier, tier, items, value);
                    if (group != null && !group.isEmpty()) {
                        this.applyGroup(dps, specialPriceTier, group); // 应用特价优惠
                    }
                }
                this.applyGroup(dps, tier, items); // 应用优惠
            }
            return true; // 找到了满足条件的阶梯
        }
        return false; // 没有找到满足条件的阶梯
    }

    /**
     * 按照金额维度运算是否满足阶梯优惠
     */
    private boolean matchByMoney(DiscountProcessState dps, List<BasketItem> items) {
        TieredDiscountRule rule = (TieredDiscountRule) dps.getPromotionRuleConfiguration();
        // Sums the items' usable money as seen by this promotion's model in Enjoy_Promotion mode.
        BigDecimal money = BasketCalculator.sumTotalUsableMoney(new DiscountModel(this.getDiscountModelType(), rule), DiscountMode.Enjoy_Promotion, null, items);
        List<DiscountTier> usedTiers = rule.getTiers(); // 获取阶梯
        DiscountTier specialPriceTier = null;
        for (int i = 0; i < usedTiers.size(); i++) {
            DiscountTier tier = usedTiers.get(i);
            if (tier.isUseSpecialPrice()) {
                specialPriceTier = tier; // 发现了具有特价优惠阶梯
                continue;
            }
            // Example: 250 against tiers [special, 200, 100] meets 200 at index 1 with 50 to
            // spare.
            BigDecimal value = money.subtract(tier.getRequireValue()); // 计算差额
            if (value.compareTo(BigDecimal.ZERO) < 0) { // 不满足
                continue;
            }
            if (dps.isProceed()) {
                if (specialPriceTier != null && i == 1 && value.compareTo(BigDecimal.ZERO) > 0) { // 只有第二个阶梯优惠才能打特价
                    // Unlike the other modes, this passes the required amount rather than the
                    // surplus: takeItemsByPrice keeps items worth that much for the regular tier
                    // and returns the rest, here about 50 worth.
                    List<BasketItem> group = this.takeItemsByPrice(dps, rule, specialPriceTier, tier, items, tier.getRequireValue());
                    if (group != null && !group.isEmpty()) {
                        this.applyGroup(dps, specialPriceTier, group); // 应用特价优惠
                    }
                }
                this.applyGroup(dps, tier, items); // 应用优惠
            }
            return true; // 满足
        }
        return false; // 不满足
    }

    /**
     * 判断特价阶梯是否比当前阶梯优惠更大
     */
    private boolean isBetterTier(TieredDiscountRule rule, DiscountTier specialPriceTier, DiscountTier tier) {
        if (rule.getApplyMode() == 0) { // 是按照折扣比例优惠
            // A lower discount value means a lower price, because applyDiscountRate multiplies the
            // unit price by discount/100; for example, 80 beats 90.
            return specialPriceTier.getDiscount().compareTo(tier.getDiscount()) < 0;
        } else if (rule.getApplyMode() == 1) { // 是按照减免金额的形式优惠
            // Here the larger deduction wins.
            return specialPriceTier.getDeductAmount().compareTo(tier.getDeductAmount()) > 0;
        } else if (rule.getApplyMode() == 2) { // 是按照特价金额优惠
            // A lower special amount wins, since applySpecialPrice takes the unit price from that
            // amount.
            return specialPriceTier.getSpecialAmount().compareTo(tier.getSpecialAmount()) < 0;
        }
        // For any other applyMode, the special tier counts as not better, so the take methods
        // reverse the item order.
        return false;
    }

    /**
     * 按照阶梯金额维度保留刚好满足阶梯优惠的货品，其余货品取出用于特价阶梯
     */
    private List<BasketItem> takeItemsByPrice(DiscountProcessState dps, TieredDiscountRule rule, DiscountTier specialPriceTier, DiscountTier tier, List<BasketItem> items, BigDecimal value) {
        // Exclusive rules return null, and the caller then skips the special tier and applies only
        // the regular one.
        if (rule.isExclusive()) { // 控制是按照促销竞争的标品数量，还是促销自身的数量
            return null; // 不支持
        }
        List<BasketItem> temp = new ArrayList<>(items);
        // 找到更适合的优惠阶梯
        if (!this.isBetterTier(rule, specialPriceTier, tier)) {
            // Reversal changes which items stay with the regular tier: items are kept from the
            // front of temp, so the special tier receives those at its end.
            Collections.reverse(temp);
        }
        DiscountModel discountModel = new DiscountModel(this.getDiscountModelType(), rule);
        List<BasketItem> newItems = new ArrayList<>();
        for (int i = 0; i < temp.size(); i++) {
            BasketItem basketItem = temp.get(i);
            // Once the required amount is covered, every later item moves whole from items to the
            // returned list.
            if (value.compareTo(BigDecimal.ZERO) <= 0) { // 不需要保留了
                items.remove(basketItem); // 直接排除
                newItems.add(basketItem); // 加入
                continue;
            }
            BigDecimal canUseMoney = basketItem.getTotalUsableMoney(discountModel, DiscountMode.Enjoy_Promotion, null);
            // An unsplittable item is kept whole for the regular tier, even if that overshoots the
            // required amount.
            if (basketItem.getDisableMergeAndSplit() == 1) {// 商品禁止拆分 当做一个单位
                value = value.subtract(canUseMoney);// 金额减去该商品的可用金额
                continue;
            }
            BigDecimal perPrice = basketItem.getTotalPrice(discountModel, DiscountMode.Enjoy_Promotion, null);
            BigDecimal maxUseCount;
            // A zero unit price can't be divided by, so the whole usable quantity is kept instead.
            if (perPrice.compareTo(BigDecimal.ZERO) == 0) {
                maxUseCount = basketItem.getUsableQuantity();
            } else {
                // 计算最大可用数量
                maxUseCount = value.divide(perPrice, DecimalUtils.divisionScale, 4);
                // The division above uses rounding mode 4, BigDecimal.ROUND_HALF_UP, and the
                // result is brought to whole units. Example: 90 still required at unit price 30
                // gives 3 units to keep.
                maxUseCount = DecimalUtils.withScale(maxUseCount, 0);// 这个是商品可用数量
            }
            // The item fits entirely into the remaining requirement, so nothing is split off.
            if (maxUseCount.compareTo(basketItem.getUsableQuantity()) >= 0) {
                value = value.subtract(canUseMoney);// 金额减去该商品的可用金额
                continue;
            }
            // 进行拆分
            BasketItem splitItem = BasketCalculator.splitItem(dps.getDiscountResult(), basketItem, basketItem.getUsableQuantity().subtract(maxUseCount));
            // splitItem carries the surplus quantity, usable minus maxUseCount: for example, 2 of
            // 5 units when 3 are kept. Its usable quantity is reset to its full quantity.
            splitItem.setUsableQuantity(splitItem.getQuantity()); // 设置可使用数量等于数量
            if (splitItem != basketItem) {
                basketItem.setUsableQuantity(maxUseCount); // 更改拆分后的商品可用数量
            }
            // 重新计算剩余金额
            value = value.subtract(basketItem.getTotalUsableMoney(discountModel, DiscountMode.Enjoy_Promotion, null));
            // When splitItem is basketItem itself, the original line leaves items entirely.
            items.remove(splitItem);
            // This adds the split-off surplus to the returned group; basketItem keeps its part in
            // items.
            newItems.add(splitItem);
        }
        // What is left in the items list passed in is discounted by the regular tier; the returned
        // items get the special-price tier.
        return newItems;
    }

    /**
     * 按照数量维度取出超出阶梯要求的货品
     */
    private List<BasketItem> takeItemsByUsable(DiscountProcessState dps, TieredDiscountRule rule, DiscountTier specialPriceTier, DiscountTier tier, List<BasketItem> items, BigDecimal value) {
        // Returns null for exclusive rules, whose totals also include count-scope items from the
        // session; the caller then skips the special tier.
        if (rule.isExclusive()) { // 控制是按照促销竞争的标品数量，还是促销自身的数量
            return null; // 不支持
        }
        List<BasketItem> temp = new ArrayList<>(items);
        // 找到更适合的优惠阶梯
        if (!this.isBetterTier(rule, specialPriceTier, tier)) {
            Collections.reverse(temp);
        }
        List<BasketItem> newItems = new ArrayList<>();
        // Walks temp backwards: without reversal, the special tier takes from the end of items,
        // and after reversal from the front.
        for (int i = temp.size() - 1; i >= 0; i--) {
            BasketItem basketItem = temp.get(i);
            BigDecimal usable = basketItem.getUsableQuantity();
            // Takes at most the remaining surplus from each item. Example: with a surplus of 3 and
            // a last item with 5 usable, 3 units are split off, the item keeps 2 and the loop
            // stops.
            if (usable.compareTo(value) > 0) { // 如果可用数量还要大
                usable = value;
            }
            value = value.subtract(usable);
            // 拆分单品放入结果中
            BasketItem splitItem = BasketCalculator.splitItem(dps.getDiscountResult(), basketItem, usable);
            splitItem.setUsableQuantity(splitItem.getQuantity()); // 设置可使用数量等于数量
            if (splitItem != basketItem) {
                basketItem.setUsableQuantity(basketItem.getUsableQuantity().subtract(usable)); // 更改拆分后的商品可用数量
            }
            items.remove(splitItem);
            newItems.add(splitItem);
            if (value.compareTo(BigDecimal.ZERO) <= 0) { // 没有剩余的数量
                break; // 已经找到了，归零或者小于零
            }
        }
        return newItems;
    }

    /**
     * 按照商品种类数维度取出超出阶梯要求的货品
     */
    private List<BasketItem> takeItemsByCount(DiscountProcessState dps, TieredDiscountRule rule, DiscountTier specialPriceTier, DiscountTier tier, List<BasketItem> items, int value) {
        if (rule.isExclusive()) { // 控制是按照促销竞争的标品数量，还是促销自身的数量
            return null;
        }
        List<BasketItem> temp = new ArrayList<>(items);
        // 找到更适合的优惠阶梯
        if (!this.isBetterTier(rule, specialPriceTier, tier)) {
            Collections.reverse(temp);
        }
        List<Long> productUids = new ArrayList<>();
        List<BasketItem> newItems = new ArrayList<>();
        // Moves whole items and never splits them. Items of an already counted product are moved
        // too, and the loop stops once value distinct products are collected. Example: with value
        // 1, only the last item moves.
        for (int i = temp.size() - 1; i >= 0; i--) {
            BasketItem basketItem = temp.get(i);
            if (!productUids.contains(basketItem.getProductUid())) {
                productUids.add(basketItem.getProductUid());
            }
            items.remove(basketItem);
            newItems.add(basketItem);
            if (productUids.size() >= value) { // 如果够了直接放行
                break;
            }
        }
        return newItems;
    }

    /**
     * 计算商品总数量
     */
    private BigDecimal calcBasketTotal(DiscountProcessState dps, TieredDiscountRule rule, List<BasketItem> items) {
        DiscountContext discountContext = dps.getDiscountContext();
        DiscountSession dr = dps.getDiscountResult();
        // For exclusive rules, the count covers every session basket item in the count scope plus
        // the given items, using full quantity rather than usable quantity; the contains check
        // keeps an item from being counted twice.
        if (rule.isExclusive()) { // 独占优惠
            SelectionRule countRule = this.getCountScope(discountContext, rule);
            List<BasketItem> takenItems = BasketItemFilter2.filterBasketItems(dr.getBasketItems(), countRule);
            for (BasketItem o : items) {
                if (takenItems.contains(o)) {
                    continue;
                }
                takenItems.add(o);
            }
            return BasketCalculator.sumQuantity(takenItems);
        }
        // Otherwise only the usable quantity of the given items counts.
        return BasketCalculator.sumUsableQuantity(items);
    }

    /**
     * 应用优惠
     */
    private void applyGroup(DiscountProcessState dps, DiscountTier tier, List<BasketItem> items) {
        DiscountContext discountContext = dps.getDiscountContext();
        DiscountSession dr = dps.getDiscountResult();
        TieredDiscountRule rule = (TieredDiscountRule) dps.getPromotionRuleConfiguration();
        ExpectedMatchingRuleItem ematchingRuleItem = dps.getExpectedRuleItem();
        // 构建优惠组合
        DiscountCompositeGroup group = this.buildCompositeGroup(discountContext, rule, true);
        // Each application builds a new group on a copy of the rule and records one use on it.
        group.addUseCount(1);
        if (ematchingRuleItem != null) { // 这个可能为空
            group.addExpectedRuleItem(new ExpectedMatchedRuleItem(ematchingRuleItem, 1));
        }
        // 应用优惠时也要拆分
        if (rule.getApplyMode() == 0) { // 是按照折扣比例优惠
            // Every mode splits off each item's whole usable quantity and consumes it before
            // discounting, so only the usable part gets this tier; items are walked from last to
            // first.
            for (int i = items.size() - 1; i >= 0; i--) {
                BasketItem basketItem = items.get(i);
                // 拆分单品放入结果中
                BasketItem splitItem = BasketCalculator.splitItem(dr, basketItem, basketItem.getUsableQuantity());
                dps.consumeItem(splitItem);
                this.applyDiscountRate(tier, group, splitItem); // 应用优惠
            }
        } else if (rule.getApplyMode() == 1) { // 是按照减免金额的形式优惠
            // Total usable money of the items, the base that the deduction is shared over.
            BigDecimal discountMoney = BasketCalculator.sumTotalUsableMoney(group.getDiscountModel(), DiscountMode.Enjoy_Promotion, null, items);
            // 按照实际商品计算的 减免金额
            BigDecimal deductAmount = tier.getDeductAmount();
            // Caps the deduction at that total, so the shared amount never exceeds what the items
            // are worth.
            if (discountMoney.compareTo(tier.getDeductAmount()) < 0) {
                deductAmount = discountMoney;
            }
            BigDecimal remain = deductAmount; // 计算出剩余量
            // Shares the deduction in proportion to each item's usable money. Index 0 is visited
            // last and takes whatever remains, so rounding never makes the parts add up to more or
            // less than deductAmount. Example: 10 off items worth 30 (index 0) and 70 (index 1)
            // gives 7 to index 1 and 3 to index 0.
            for (int i = items.size() - 1; i >= 0; i--) {
                BasketItem basketItem = items.get(i);
                BigDecimal dm;
                if (i != 0) {
                    BigDecimal totalPrice = basketItem.getTotalUsableMoney(group.getDiscountModel(), DiscountMode.Enjoy_Promotion, null);
                    // A zero total leaves the item with no deduction and avoids dividing by zero.
                    if (discountMoney.compareTo(BigDecimal.ZERO) == 0) {
                        dm = BigDecimal.ZERO;
                    } else {
                        dm = deductAmount.multiply(totalPrice);
                        dm = dm.divide(discountMoney, DecimalUtils.divisionScale, 4);
                        dm = DecimalUtils.roundMoneyByRule(dm);
                    }
                    remain = remain.subtract(dm);
                } else {
                    dm = remain; // 最后一个商品直接等于剩余量
                }
                // 拆分单品放入结果中
                BasketItem splitItem = BasketCalculator.splitItem(dr, basketItem, basketItem.getUsableQuantity());
                dps.consumeItem(splitItem);
                this.applyDiscountMoney(group, splitItem, dm); // 应用优惠
            }
        } else if (rule.getApplyMode() == 2) { // 是按照特价金额优惠
            // Special-price mode prices every item through applySpecialPrice; if applyMode is none
            // of 0, 1 or 2, the group is still stored but no item is discounted.
            for (int i = items.size() - 1; i >= 0; i--) {
                BasketItem basketItem = items.get(i);
                // 拆分单品放入结果中
                BasketItem splitItem = BasketCalculator.splitItem(dr, basketItem, basketItem.getUsableQuantity());
                dps.consumeItem(splitItem);
                this.applySpecialPrice(rule, tier, group, splitItem); // 应用优惠
            }
        }
        // 保存于优惠结果中
        dr.addCompositeGroup(group);
    }

    /**
     * 应用折扣比率优惠
     */
    private void applyDiscountRate(DiscountTier tier, DiscountCompositeGroup group, BasketItem basketItem) {
        // Unit price and line total are read under this group's model before the composite is
        // attached, and are also stored as the credential price and money.
        BigDecimal perOriginPrice = basketItem.getTotalPrice(group.getDiscountModel(), DiscountMode.Enjoy_Promotion, null);
        BigDecimal originTotalMoney = basketItem.getTotalMoney(group.getDiscountModel(), DiscountMode.Enjoy_Promotion, null);
        // Example: unit price 20, discount 85, quantity 3 gives a discounted unit of 17 and a
        // total of 51, so the discount money is 9 and the discount price 3 per unit.
        BigDecimal perDiscountPrice = perOriginPrice.multiply(tier.getDiscount());
        perDiscountPrice = perDiscountPrice.divide(DecimalUtils.hundred, DecimalUtils.divisionScale, 4);// 计算折扣后单价
        perDiscountPrice = DecimalUtils.roundSixDecimals(perDiscountPrice);
        // The total is built from the rounded unit price, so the discount money follows the
        // per-unit rounding.
        BigDecimal dm = perDiscountPrice.multiply(basketItem.getQuantity());
        dm = DecimalUtils.roundMoneyByRule(dm); //计算通过优惠后的金额
        DiscountComposite discountComposite = new DiscountComposite(group, basketItem);
        discountComposite.setDiscountMode(DiscountMode.Enjoy_Promotion); // 设置为享受促销优惠
        discountComposite.setCalculateType(CalculateType.Discount); // 通过折扣打折优惠
        discountComposite.setDiscountType(DiscountType.PROMOTION_GRADIENT_DISCOUNT); // 设置优惠类型为 阶梯打折
        discountComposite.setQuantity(basketItem.getQuantity()); // 设置数量
        discountComposite.setDiscount(tier.getDiscount()); // 计算折扣
        discountComposite.setDiscountPrice(perOriginPrice.subtract(perDiscountPrice)); // 折扣价格
        discountComposite.setDiscountMoney(originTotalMoney.subtract(dm)); // 计算折扣金额
        discountComposite.setCredentialPrice(perOriginPrice);
        discountComposite.setCredentialMoney(originTotalMoney);
        basketItem.addDiscountComposite(discountComposite);
    }

    /**
     * 应用优惠减免金额
     */
    private void applyDiscountMoney(DiscountCompositeGroup group, BasketItem basketItem, BigDecimal discountMoney) {
        BigDecimal perOriginPrice = basketItem.getTotalPrice(group.getDiscountModel(), DiscountMode.Enjoy_Promotion, null);
        BigDecimal originTotalMoney = basketItem.getTotalMoney(group.getDiscountModel(), DiscountMode.Enjoy_Promotion, null);
        DiscountComposite discountComposite = new DiscountComposite(group, basketItem);
        discountComposite.setDiscountMode(DiscountMode.Enjoy_Promotion); // 设置为享受促销优惠
        discountComposite.setCalculateType(CalculateType.Money); // 通过金额打折优惠
        discountComposite.setDiscountType(DiscountType.PROMOTION_GRADIENT_DISCOUNT); // 设置优惠类型为 阶梯打折
        discountComposite.setQuantity(basketItem.getQuantity()); // 设置数量
        discountComposite.setDiscountMoney(discountMoney); // 设置优惠金额
        // A zero original total records discount 100 instead of dividing by zero.
        if (originTotalMoney.compareTo(BigDecimal.ZERO) == 0) {
            discountComposite.setDiscount(DecimalUtils.hundred);
        } else {
            // Example: 6 off an original 60 for 3 units at 20 gives discount 100-10=90 and a final
            // unit price of 54/3=18, so the discount price is 20-18=2.
            BigDecimal discount = discountMoney.divide(originTotalMoney, DecimalUtils.divisionScale, 4);
            discount = discount.multiply(DecimalUtils.hundred);// 化为百分率
            discount = DecimalUtils.hundred.subtract(discount); // 计算折扣
            discount = DecimalUtils.roundEightDecimals(discount);
            discountComposite.setDiscount(discount);
        }
        // 计算优惠单价
        BigDecimal discountPrice = originTotalMoney.subtract(discountMoney);// 原金额-优惠金额=最终金额
        // Quantity is the divisor here, so the item needs a non-zero quantity.
        discountPrice = discountPrice.divide(basketItem.getQuantity(), DecimalUtils.divisionScale, 4);
        discountPrice = DecimalUtils.roundSixDecimals(discountPrice);
        discountPrice = perOriginPrice.subtract(discountPrice);// 折扣价格
        discountComposite.setDiscountPrice(discountPrice);
        discountComposite.setCredentialPrice(perOriginPrice);
        discountComposite.setCredentialMoney(originTotalMoney);
        basketItem.addDiscountComposite(discountComposite);
    }

    /**
     * 应用特价优惠 目前是按照固定的价格优惠，需要计算单品的优惠价格，优惠金额，优惠折扣。
     */
    private void applySpecialPrice(TieredDiscountRule rule, DiscountTier usedTier, DiscountCompositeGroup group, BasketItem basketItem) {
        // Prices here are read with no discount mode and SubjectType.Goods, unlike the other apply
        // methods, which use Enjoy_Promotion.
        BigDecimal perOriginPrice = basketItem.getTotalPrice(group.getDiscountModel(), null, SubjectType.Goods);
        BigDecimal originTotalMoney = basketItem.getTotalMoney(group.getDiscountModel(), null, SubjectType.Goods);
        // Despite its name, this holds the item's original unit price, the base for the percentage
        // that the special amount represents.
        BigDecimal perDiscountPrice = basketItem.getTotalOriginalPrice(group.getDiscountModel(), null, SubjectType.Goods);
        BigDecimal deductAmount = usedTier.getSpecialAmount(); // 特价金额
        BigDecimal discount;
        // A zero original price records discount 100.
        if (perDiscountPrice.compareTo(BigDecimal.ZERO) == 0) {
            discount = DecimalUtils.hundred;
        } else {
            // 根据零售价计算折扣
            discount = deductAmount.divide(perDiscountPrice, DecimalUtils.divisionScale, 4);
            // Example: a special amount of 40 on an original price of 50 gives discount 80.
            discount = DecimalUtils.roundEightDecimals(discount.multiply(DecimalUtils.hundred));
        }
        BigDecimal dm;
        BigDecimal perDiscountPrice3;
        // If the item already carries a discount model, the percentage applies to its current unit
        // price (45 becomes 36 at discount 80); otherwise the unit price becomes the special
        // amount itself.
        if (basketItem.hasAnyDiscountModel()) {
            // 使用折扣算
            perDiscountPrice3 = DecimalUtils.roundSixDecimals(perOriginPrice.multiply(discount).divide(DecimalUtils.hundred, DecimalUtils.divisionScale, 4));
            dm = DecimalUtils.roundMoneyByRule(perDiscountPrice3.multiply(basketItem.getQuantity()));
        } else {
            perDiscountPrice3 = deductAmount;
            dm = DecimalUtils.roundMoneyByRule(perDiscountPrice3.multiply(basketItem.getQuantity()));
        }
        DiscountComposite discountComposite = new DiscountComposite(group, basketItem);
        discountComposite.setDiscountMode(DiscountMode.Enjoy_Promotion); // 设置为享受促销优惠
        discountComposite.setSubjectType(SubjectType.Goods);
        discountComposite.setCalculateType(CalculateType.Price); // 通过单价打价优惠
        discountComposite.setDiscountType(DiscountType.PROMOTION_GRADIENT_DISCOUNT); // 设置优惠类型为 阶梯打折
        discountComposite.setQuantity(basketItem.getQuantity());
        discountComposite.setDiscount(discount); // 计算折扣
        discountComposite.setDiscountPrice(perOriginPrice.subtract(perDiscountPrice3)); // 折扣价格=原价-单品优惠后价格
        discountComposite.setDiscountMoney(originTotalMoney.subtract(dm)); // 计算折扣金额=总原价-优惠后总金额
        discountComposite.setCredentialPrice(perOriginPrice);
        discountComposite.setCredentialMoney(originTotalMoney);
        basketItem.addDiscountComposite(discountComposite);
    }

    @Override
    public void sortPromotions(DiscountContext discountContext, AppliedDiscountManager appliedDiscountManager, List<PromotionBundle> promotions) {
        // Base sorting runs first; then each rule's tier list is sorted in place, the order that
        // the match loops depend on to pick the first met tier and check index 1.
        super.sortPromotions(discountContext, appliedDiscountManager, promotions);
        for (PromotionBundle promotionBundle : promotions) {
            // Every promotion passed here has to be a TieredDiscountRule, or the cast fails.
            TieredDiscountRule tdr = (TieredDiscountRule) promotionBundle;
            Collections.sort(tdr.getTiers(), new TierComparator(discountContext)); // 排序优惠阶梯
        }
    }

    @Override
    public void loadPromotions(DiscountContext discountContext, AppliedDiscountManager appliedDiscountManager, List<PromotionBundle> promotions) {
        // 如果商品都不存在则不使用该优惠
        for (int i = promotions.size() - 1; i >= 0; i--) {
            // Walking backwards keeps the remaining indexes valid while promotions are removed.
            TieredDiscountRule rule = (TieredDiscountRule) promotions.get(i);
            // Matches against the whole basket with no expected rule item.
            List<BasketItem> list = this.matchBasketItems(discountContext, appliedDiscountManager, rule, discountContext.getBasket().getBasketItems(), null);
            if (list.size() == 0) { // 没有商品数量
                appliedDiscountManager.addIfAbsent(new PromotionReason(rule, PromotionReasonType.BasketItem));
                promotions.remove(i);
            }
        }
    }

    @Override
    public List<BasketItem> matchBasketItems(DiscountContext discountContext, AppliedDiscountManager appliedDiscountManager, PromotionBundle promotion, List<BasketItem> items, ExpectedMatchingRuleItem expectedMatchingRuleItem) {
        TieredDiscountRule rule = (TieredDiscountRule) promotion;
        // 根据条件获取所有符合的商品
        DiscountCompositeGroup match = this.buildCompositeGroup(discountContext, rule, false);
        // Narrows the items to those the session allows for this group, then to the rule's product
        // scope; an empty first result is returned as is, before the product scope is loaded.
        List<BasketItem> helper = appliedDiscountManager.getSession().filterItemsByGroup(items, match);
        if (helper.size() <= 0) {// 没有任何可用的商品，直接丢弃
            return helper;
        }
        return BasketItemFilter2.filterBasketItems(helper, this.getProductScope(discountContext, rule));
    }

    /**
     * Loaded on first use and cached on the rule object, so later calls reuse it even with another
     * context's user id.
     */
    private SelectionRule getCountScope(DiscountContext discountContext, TieredDiscountRule rule) {
        if (rule.getCountRule() == null) {
            rule.setCountRule(ProviderHolder.getProvider().findSelectionRule(rule.getCountScopeSelectionRuleUid(), discountContext.getUserId()));
        }
        return rule.getCountRule();
    }

    /**
     * 获取商品选择规则
     */
    private SelectionRule getProductScope(DiscountContext discountContext, TieredDiscountRule rule) {
        // Cached on the rule the same way as the count scope.
        if (rule.getProductGroupRule() == null) {
            rule.setProductGroupRule(ProviderHolder.getProvider().findSelectionRule(rule.getPromotionProductSelectionRuleUid(), discountContext.getUserId()));
        }
        return rule.getProductGroupRule();
    }

    @Override
    public int getMaxTimes(DiscountContext discountContext, DiscountSession dr, PromotionBundle promotion, ExpectedMatchingRuleItem expectedMatchingRuleItem) {
        // Always 1, whatever the basket, session or expected rule item.
        return 1;
    }

    /**
     * Raw Comparator, used only by sortPromotions, that casts both arguments to DiscountTier.
     */
    private class TierComparator implements Comparator {

        private DiscountContext context;

        public TierComparator(DiscountContext context) {
            this.context = context;
        }

        public int compareTiers(DiscountTier o1, DiscountTier o2) {
            int cb1 = o1.isUseSpecialPrice() ? 1 : 0;
            int cb2 = o2.isUseSpecialPrice() ? 1 : 0;
            // Example: a special tier o1 against a regular o2 gives cb1=1, cb2=0, so the result is
            // -1 and o1 sorts first.
            if (cb2 - cb1 != 0) {// 特价阶梯排在前面
                return cb2 - cb1;
            }
            BigDecimal usableQuantity1 = o1.getRequireValue(); // 按要求值从大到小排序
            // The reversed operands give descending order: a tier needing 200 sorts before one
            // needing 100.
            return o2.getRequireValue().compareTo(usableQuantity1);
        }

        @Override
        public int compare(Object o1, Object o2) {
            return this.compareTiers((DiscountTier) o1, (DiscountTier) o2);
        }
    }
}
