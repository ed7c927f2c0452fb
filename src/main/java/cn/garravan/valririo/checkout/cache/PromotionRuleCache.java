/*
 * Puts an in-memory cache in front of the checkout data provider, so repeated promotion and
 * customer-rule lookups reuse earlier results instead of calling the superclass again. Each
 * override builds a string key from a fixed label and some of its arguments and returns the stored
 * CacheEntry value when one exists; otherwise it calls the superclass and stores what comes back.
 * The rule-list overrides keep one growing list per label: later calls that ask for new groups or
 * for rule uids the list lacks query only that gap, merge the new rules into the list in a fixed
 * order without duplicate uids, and then filter the list down to what the current QueryCondition
 * allows. The gift-exchange and rule-category lookups grow their entries by uid in the same way,
 * and the flag-syncing steps change the caller's QueryCondition in place. reset() is the only code
 * that empties the map, and it does so only after five minutes have passed since the timestamp it
 * set.
 */
package cn.garravan.valririo.checkout.cache;

import cn.garravan.valririo.checkout.promotion.AmountExchangeRule;
import cn.garravan.valririo.checkout.promotion.BasketGiftRule;
import cn.garravan.valririo.checkout.promotion.BundleRule;
import cn.garravan.valririo.checkout.promotion.CashCouponRule;
import cn.garravan.valririo.checkout.promotion.CashbackRule;
import cn.garravan.valririo.checkout.promotion.CategoryPriceRule;
import cn.garravan.valririo.checkout.promotion.ComboRule;
import cn.garravan.valririo.checkout.promotion.Coupon2;
import cn.garravan.valririo.checkout.promotion.CustomerCategoryFestivalPointRule;
import cn.garravan.valririo.checkout.promotion.CustomerDayRule;
import cn.garravan.valririo.checkout.promotion.DiscountRecord;
import cn.garravan.valririo.checkout.promotion.GiftDiscount;
import cn.garravan.valririo.checkout.promotion.GiftExchangeRule;
import cn.garravan.valririo.checkout.promotion.PointExchangeRule;
import cn.garravan.valririo.checkout.promotion.PointMultipleRule;
import cn.garravan.valririo.checkout.promotion.ProductBatch;
import cn.garravan.valririo.checkout.promotion.ProductExchangeRule;
import cn.garravan.valririo.checkout.promotion.ProductScope;
import cn.garravan.valririo.checkout.promotion.ProductSelectionRule;
import cn.garravan.valririo.checkout.promotion.PromotionBundle;
import cn.garravan.valririo.checkout.promotion.PromotionDiscount;
import cn.garravan.valririo.checkout.promotion.PromotionRule;
import cn.garravan.valririo.checkout.promotion.PromotionRule2;
import cn.garravan.valririo.checkout.promotion.RedemptionRule;
import cn.garravan.valririo.checkout.promotion.SecondProductDiscountBundle;
import cn.garravan.valririo.checkout.promotion.SelectionRule;
import cn.garravan.valririo.checkout.promotion.ShoppingCardRule;
import cn.garravan.valririo.checkout.promotion.ThresholdRule;
import cn.garravan.valririo.checkout.promotion.TieredDiscountRule;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * One map serves the whole instance, so any two calls that build the same key share a result
 * whatever their other arguments are; shopCode, shopId and supplierId never enter a key.
 */
public class PromotionRuleCache extends CheckoutProvider {

    /**
     * Zero means no expiry window is open; reset() stores the time of its first call here and
     * measures the five-minute limit from it.
     */
    private long cacheTimestamp; // 缓存初始时间戳

    /**
     * Maps each key built by buildCacheKey to its CacheEntry; the rule-list entries hold a result
     * object that later calls change in place through setItems and the flag setters.
     */
    private Map<String, CacheEntry> cache = new ConcurrentHashMap<>();

    /**
     * Joins the arguments in order, each followed by a colon; a null adds only its colon, a Date
     * adds its epoch milliseconds, and anything else adds its text form. For example
     * ("getCashCouponRules", null, 42L) gives "getCashCouponRules::42:", which differs from the
     * key of a call that passes one argument fewer.
     */
    private String buildCacheKey(Object ...objects) {
        StringBuilder builder = new StringBuilder();
        for (Object object : objects) {
            if (object != null) {
                if (object instanceof String) {
                    builder.append((String) object);
                } else if (object instanceof Date) {
                    // Epoch milliseconds make two Date values that are equal to the millisecond
                    // produce the same key, whatever text Date.toString() would have given.
                    builder.append(((Date)object).getTime());
                } else {
                    // StringBuilder.append(Object) goes through String.valueOf, so Long, Integer
                    // and List arguments add their toString text.
                    builder.append(object);
                }
            }
            // The colon is added for nulls too, so argument positions stay apart: ("k", null, 5)
            // gives "k::5:" while ("k", 5, null) gives "k:5::".
            builder.append(":");
        }
        return builder.toString();
    }

    /**
     * Entries never expire on their own; they are dropped only when reset() is called more than
     * five minutes after the window opened, and the call after a clear opens a new window.
     */
    @Override
    public void reset() {
        long t = System.currentTimeMillis();
        // The clear branch sets the timestamp back to zero rather than to t, so the next five
        // minutes start only at the following reset() call.
        if (cacheTimestamp == 0L) {
            cacheTimestamp = t;
        } else {
            // 缓存初始化5分钟后自动删除
            if (t - cacheTimestamp > 5 * 60 * 1000L) {
                // Example: with the window opened at time T, a call at T + 300001 ms clears the
                // map, while a call at exactly T + 300000 ms does not, because the test is
                // strictly greater.
                cacheTimestamp = 0L;
                cache.clear();
            }
        }
    }

    /**
     * Builds a new list holding the rules that isApplicable accepts, in cached order, so callers
     * never receive the cached list object itself.
     */
    private <T extends PromotionBundle>
    List<T> filterApplicableRules(List<T> rules, QueryCondition queryCondition) {
        List<T> result = new ArrayList<>();
        for (T rule : rules) {
            if (isApplicable(rule, queryCondition)) {
                result.add(rule);
            }
        }
        return result;
    }

    /**
     * Picks the flag and uid set that govern a rule by its stack level. Level 0 depends only on
     * the product flag. Levels 1 to 4 pass when their group flag is on or when the rule's uid is
     * in the condition's full uid set for that group. Level 1 reads the uid from the promotion
     * coupon and level 2 from the shopping-card rule, while levels 3 and 4 use the promotion
     * rule's own uid.
     */
    private <T extends PromotionBundle>
    boolean isApplicable(T rule, QueryCondition queryCondition) {
        PromotionRule promotionRule = rule.getPromotionRule();
        int stackLevel = promotionRule.getStackLevel();
        if (stackLevel == 0) { // 商品促销规则
            return queryCondition.isIncludeProducts();
        } else if (stackLevel == 1) { // 会员促销规则
            // Example: a level-1 rule whose coupon uid is 12 passes when the category flag is on,
            // or when getAllMemberRuleUids() contains 12.
            long uid = rule.getPromotionCoupon().getUid();
            return queryCondition.isIncludeCategories()
                    || queryCondition.getAllMemberRuleUids().contains(uid);
        } else if (stackLevel == 2) { // 商品购物卡促销规则
            long uid = rule.getShoppingCardRule().getUid();
            return queryCondition.isIncludeShoppingCardRules()
                    || queryCondition.getAllShoppingCardRuleUids().contains(uid);
        } else if (stackLevel == 3) { // 特权商品促销规则
            long uid = promotionRule.getUid();
            return queryCondition.isIncludePrivilegeRules()
                    || queryCondition.getAllPrivilegeRuleUids().contains(uid);
        } else if (stackLevel == 4) { // 特权卡促销规则
            long uid = promotionRule.getUid();
            return queryCondition.isIncludePromotionRules()
                    || queryCondition.getAllPromotionRuleUids().contains(uid);
        }
        // A rule whose stack level is outside 0 to 4 is never returned by the filtering step,
        // although it stays in the cached list.
        return false;
    }

    /**
     * True when the condition asks for a whole group that the cached result has not loaded yet.
     * The product, category, shopping-card, privilege and promotion flags are compared.
     */
    private <T extends PromotionBundle>
    boolean hasUnsyncedFlags(FilterResultWithFlags<T> result, QueryCondition queryCondition) {
        // The groups are checked in a fixed order, and the method stops at the first one the
        // condition asks for that the result lacks; a group the result holds but the condition
        // does not ask for never counts. Example: result holds products only, condition asks for
        // products and privilege rules, so the product check passes and the privilege check
        // returns true.
        if (queryCondition.isIncludeProducts()) {
            if (!result.isIncludeProducts()) {
                return true;
            }
        }
        if (queryCondition.isIncludeCategories()) {
            if (!result.isIncludeCategories()) {
                return true;
            }
        }
        if (queryCondition.isIncludeShoppingCardRules()) {
            if (!result.isIncludeShoppingCardRules()) {
                return true;
            }
        }
        if (queryCondition.isIncludePrivilegeRules()) {
            if (!result.isIncludePrivilegeRules()) {
                return true;
            }
        }
        if (queryCondition.isIncludePromotionRules()) {
            if (!result.isIncludePromotionRules()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Finds requested rule uids that no cached item covers. It returns false at once when all four
     * requested uid collections are empty. Otherwise it removes from those collections the uid of
     * every cached item, read per stack level the same way isApplicable reads it, and returns true
     * if any collection still holds a uid.
     */
    private <T extends PromotionBundle>
    boolean hasUnconsumedUids(FilterResultWithFlags<T> result, QueryCondition queryCondition) {
        Collection<Long> memberRuleUids = queryCondition.getMemberRuleUids();
        Collection<Long> shoppingCardRuleUids = queryCondition.getShoppingCardRuleUids();
        // Level-3 items are matched against getPrivilegeCardRuleUids and level-4 items against
        // getPrivilegeCardPromotionRuleUids, which pair with the privilege and promotion flags
        // used elsewhere.
        Collection<Long> privilegeRuleUids = queryCondition.getPrivilegeCardRuleUids();
        Collection<Long> promotionRuleUids = queryCondition.getPrivilegeCardPromotionRuleUids();
        if (memberRuleUids.isEmpty()
                && shoppingCardRuleUids.isEmpty()
                && privilegeRuleUids.isEmpty()
                && promotionRuleUids.isEmpty()) {
            return false;
        }
        for (T t : result.getItems()) {
            PromotionRule promotionRule = t.getPromotionRule();
            int stackLevel = promotionRule.getStackLevel();
            // Level-0 items carry no requested uid to consume, so they are skipped.
            if (stackLevel == 0) { // 商品促销规则
                continue;
            } else if (stackLevel == 1) { // 会员促销规则
                long uid = t.getPromotionCoupon().getUid();
                // uid is a long, so it is boxed to Long and Collection.remove(Object) removes an
                // equal value; Collection has no index-based remove to collide with.
                memberRuleUids.remove(uid);
            } else if (stackLevel == 2) { // 商品购物卡促销规则
                long uid = t.getShoppingCardRule().getUid();
                shoppingCardRuleUids.remove(uid);
            } else if (stackLevel == 3) { // 特权商品促销规则
                long uid = promotionRule.getUid();
                privilegeRuleUids.remove(uid);
            } else if (stackLevel == 4) { // 特权卡促销规则
                long uid = promotionRule.getUid();
                promotionRuleUids.remove(uid);
            }
        }
        // Example: requested member uids {5, 9}, cached level-1 coupons with uid 5 only; 5 is
        // removed, {9} remains, so the method returns true.
        if (!memberRuleUids.isEmpty()) {
            return true;
        }
        if (!shoppingCardRuleUids.isEmpty()) {
            return true;
        }
        if (!privilegeRuleUids.isEmpty()) {
            return true;
        }
        if (!promotionRuleUids.isEmpty()) {
            return true;
        }
        return false;
    }

    /**
     * Splits the work between cache and query. The first block switches off on the condition each
     * group the cached result already holds, so the next superclass call loads only new groups.
     * The second block then marks the result as holding whatever the condition still asks for.
     * Example: result holds products, condition asks for products and categories; the condition
     * ends with categories only and the result with both. The parameter is a raw type, so this one
     * method serves every rule type.
     */
    private void syncFlags(FilterResultWithFlags result, QueryCondition queryCondition) {
        // The clear-then-mark order matters: if the result were marked first, the first block
        // would switch off every requested group and the superclass call would ask for nothing
        // new.
        if (result.isIncludeProducts()) {
            queryCondition.setIncludeProducts(false);
        }
        if (result.isIncludeCategories()) {
            queryCondition.setIncludeCategories(false);
        }
        if (result.isIncludeShoppingCardRules()) {
            queryCondition.setIncludeShoppingCardRules(false);
        }
        if (result.isIncludePrivilegeRules()) {
            queryCondition.setIncludePrivilegeRules(false);
        }
        if (result.isIncludePromotionRules()) {
            queryCondition.setIncludePromotionRules(false);
        }

        // 同步结果标识
        if (queryCondition.isIncludeProducts()) {
            result.setIncludeProducts(true);
        }
        if (queryCondition.isIncludeCategories()) {
            result.setIncludeCategories(true);
        }
        if (queryCondition.isIncludeShoppingCardRules()) {
            result.setIncludeShoppingCardRules(true);
        }
        if (queryCondition.isIncludePrivilegeRules()) {
            result.setIncludePrivilegeRules(true);
        }
        if (queryCondition.isIncludePromotionRules()) {
            result.setIncludePromotionRules(true);
        }
    }

    /**
     * Caches the superclass value per entityId; shopCode is not in the key. A null value is stored
     * too, because the CacheEntry wrapping it is itself non-null, so the superclass is asked once
     * per entityId until reset() clears the map.
     */
    @Override
    public String getCodeById(Integer shopCode, Integer entityId) {
        String key = buildCacheKey("getUserConfigValue", entityId);
        CacheEntry entry = cache.get(key);
        if (entry == null) {
            String value = super.getCodeById(shopCode, entityId);
            entry = new CacheEntry(value);
            cache.put(key, entry);
        }
        return (String) entry.getValue();
    }

    /**
     * Keeps a single gift-rule list for all callers and grows it on demand. On a miss it loads
     * what the condition asks for, fetches any requested uids still absent, stores the result and
     * returns a copy of every item with no applicability filter. On a hit it first loads groups
     * the cache has not seen, then requested uids it lacks, merges both into the list, and returns
     * only the rules isApplicable accepts for this condition.
     */
    @Override
    public List<BasketGiftRule> getPromotionRules(QueryCondition queryCondition) {
        String key = buildCacheKey("getPromotionGifts");
        CacheEntry entry = cache.get(key);

        boolean updated = false;
        // Runs before both the miss path and the hit path, so every check below sees the condition
        // as mergeUids leaves it.
        queryCondition.mergeUids(); // 合并规则UID

        if (entry == null) {
            // 将结果转为带同步标识的结果
            FilterResultWithFlags<BasketGiftRule> result = FilterResultWithFlags.of(queryCondition,
                    super.getPromotionRules(queryCondition));

            // 在未消耗的UID范围内继续查询并排序
            if (hasUnconsumedUids(result, queryCondition)) {
                // The condition's reset() comes right before the second superclass call; the rules
                // that call returns are merged by uid, so any rule already in the result is not
                // added twice.
                queryCondition.reset();
                List<BasketGiftRule> rules = super.getPromotionRules(queryCondition);
                insertGiftsSorted(result, rules);
            }
            // The entry wraps the same result object that later hits change through setItems and
            // the flag setters.
            entry = new CacheEntry(result);

            // 写入缓存
            cache.put(key, entry);
            // A copy is returned, so callers can change the list without touching the cached
            // items; this first-load path applies no applicability filter.
            return new ArrayList<>(result.getItems());
        }

        // 解析缓存
        FilterResultWithFlags<BasketGiftRule> value = (FilterResultWithFlags) entry.getValue();

        // 是否存在未执行的标识
        if (hasUnsyncedFlags(value, queryCondition)) {
            // syncFlags narrows the condition to the new groups before the superclass call and
            // marks them on the cached result, so a later call with the same flags skips this
            // branch.
            syncFlags(value, queryCondition);
            List<BasketGiftRule> rules = super.getPromotionRules(queryCondition);
            insertGiftsSorted(value, rules);
            // The flag change alone marks the entry updated, even when the query returns nothing,
            // because the result's flags were changed.
            updated = true;
        }

        // 是否存在未消耗的UID
        if (hasUnconsumedUids(value, queryCondition)) {
            // Same reset-then-query step as on the miss path, here run against the cached items so
            // only uids they lack are still outstanding.
            queryCondition.reset();
            List<BasketGiftRule> rules = super.getPromotionRules(queryCondition);
            insertGiftsSorted(value, rules);
            // A uid query counts as a change only when it returned rules; an empty answer leaves
            // the flag as it was.
            updated = updated || !rules.isEmpty();
        }

        // 更新缓存
        if (updated) {
            // put stores the same entry object again under its key; the list inside it was already
            // replaced by the insert method.
            cache.put(key, entry);
        }
        // Filtering uses the condition as it stands after the steps above and returns a new list,
        // never the cached one.
        return filterApplicableRules(value.getItems(), queryCondition);
    }

    /**
     * 按UID由小到大，在结果中排序插入满足条件的规则
     */
    private void insertGiftsSorted(FilterResultWithFlags<BasketGiftRule> result,
                                             List<BasketGiftRule> rules) {
        // An empty batch leaves the result and its list untouched. Otherwise each new rule is
        // placed before the first item with a larger uid, appended when none is larger, or dropped
        // when an item with the same uid is met first. Example: items with uids [3, 8]; new 5 goes
        // to index 1 giving [3, 5, 8], new 8 is dropped, and new 10 is appended.
        if (rules.isEmpty()) {
            return;
        }
        // Working on a copy leaves the old list object unchanged; the result sees the new order
        // only at setItems.
        List<BasketGiftRule> items = new ArrayList<>(result.getItems());
        for (BasketGiftRule other : rules) {
            PromotionRule promotionRule = other.getPromotionRule();
            long k = promotionRule.getUid();
            // n starts at the list size so a rule that ranks after every item is appended; -1
            // marks a duplicate uid.
            int n = items.size();
            for (int i = 0; i < items.size(); i++) {
                BasketGiftRule item = items.get(i);
                long m = item.getPromotionRule().getUid();
                if (k == m) { // 对于相同的UID，不添加
                    n = -1;
                    break;
                }
                if (k < m) {
                    n = i;
                    break;
                }
            }
            if (n != -1) {
                items.add(n, other);
            }
        }
        result.setItems(items);
    }

    /**
     * Same load-and-grow flow as getPromotionRules, for threshold rules under their own key,
     * merged by insertDiscountsSorted.
     */
    @Override
    public List<ThresholdRule> getShoppingCardRules(QueryCondition queryCondition) {
        String key = buildCacheKey("getPromotionProductDiscounts");
        CacheEntry entry = cache.get(key);

        boolean updated = false;
        queryCondition.mergeUids(); // 合并规则UID

        if (entry == null) {
            // 将结果转为带同步标识的结果
            FilterResultWithFlags<ThresholdRule> result = FilterResultWithFlags.of(queryCondition,
                    super.getShoppingCardRules(queryCondition));

            // 在未消耗的UID范围内继续查询并排序
            if (hasUnconsumedUids(result, queryCondition)) {
                queryCondition.reset();
                List<ThresholdRule> rules = super.getShoppingCardRules(queryCondition);
                insertDiscountsSorted(result, rules);
            }
            entry = new CacheEntry(result);

            // 写入缓存
            cache.put(key, entry);
            return new ArrayList<>(result.getItems());
        }

        // 解析缓存
        FilterResultWithFlags<ThresholdRule> value = (FilterResultWithFlags) entry.getValue();

        // 是否存在未执行的标识
        if (hasUnsyncedFlags(value, queryCondition)) {
            syncFlags(value, queryCondition);
            List<ThresholdRule> rules = super.getShoppingCardRules(queryCondition);
            insertDiscountsSorted(value, rules);
            updated = true;
        }

        // 是否存在未消耗的UID
        if (hasUnconsumedUids(value, queryCondition)) {
            queryCondition.reset();
            List<ThresholdRule> rules = super.getShoppingCardRules(queryCondition);
            insertDiscountsSorted(value, rules);
            updated = updated || !rules.isEmpty();
        }

        // 更新缓存
        if (updated) {
            cache.put(key, entry);
        }
        return filterApplicableRules(value.getItems(), queryCondition);
    }

    /**
     * 按阈值由大到小，然后规则UID由小到大，在结果中排序插入满足条件的规则
     */
    private void insertDiscountsSorted(FilterResultWithFlags<ThresholdRule> result,
                                               List<ThresholdRule> rules) {
        // Each rule ranks by the discount of its first threshold item, or zero when it has none;
        // larger values come first. The scan stops at the first item that either has the same uid,
        // which drops the new rule, or ranks below it, which is where the new rule goes. Example:
        // items (100, uid 4), (50, uid 2); new (50, uid 1) gets flag < 0 at index 0, then a tie at
        // index 1 with 1 < 2, so it lands between them.
        if (rules.isEmpty()) {
            return;
        }
        List<ThresholdRule> items = new ArrayList<>(result.getItems());
        for (ThresholdRule other : rules) {
            PromotionRule promotionRule = other.getPromotionRule();
            long k = promotionRule.getUid();
            List<GiftDiscount> thresholdItems = other.getThresholdItems();
            // Only the first threshold item is read; BigDecimal.compareTo ignores scale, so 50 and
            // 50.00 tie and the uid decides.
            BigDecimal v = thresholdItems.isEmpty() ? BigDecimal.ZERO : thresholdItems.get(0).getDiscount();
            int n = items.size();
            for (int i = 0; i < items.size(); i++) {
                ThresholdRule item = items.get(i);
                long m = item.getPromotionRule().getUid();
                // thresholdItems is reused for the current item; the new rule's value was already
                // captured in v before the loop.
                thresholdItems = item.getThresholdItems();
                BigDecimal w = thresholdItems.isEmpty() ? BigDecimal.ZERO : thresholdItems.get(0).getDiscount();
                int flag = v.compareTo(w);
                if (k == m) { // 对于相同的UID，不添加
                    n = -1;
                    break;
                }
                // flag > 0 means the new rule's value is larger; on equal values the smaller uid
                // goes first.
                if (flag > 0 || (flag == 0 && k < m)) {
                    n = i;
                    break;
                }
            }
            if (n != -1) {
                items.add(n, other);
            }
        }
        result.setItems(items);
    }

    /**
     * Same load-and-grow flow as getPromotionRules, for redemption rules under their own key,
     * merged by insertRedemptionsSorted.
     */
    @Override
    public List<RedemptionRule> getProductPromotions(QueryCondition queryCondition) {
        String key = buildCacheKey("getPromotionProductRedemptions");
        CacheEntry entry = cache.get(key);

        boolean updated = false;
        queryCondition.mergeUids(); // 合并规则UID

        if (entry == null) {
            // 将结果转为带同步标识的结果
            FilterResultWithFlags<RedemptionRule> result = FilterResultWithFlags.of(queryCondition,
                    super.getProductPromotions(queryCondition));

            // 在未消耗的UID范围内继续查询并排序
            if (hasUnconsumedUids(result, queryCondition)) {
                queryCondition.reset();
                List<RedemptionRule> rules = super.getProductPromotions(queryCondition);
                insertRedemptionsSorted(result, rules);
            }
            entry = new CacheEntry(result);

            // 写入缓存
            cache.put(key, entry);
            return new ArrayList<>(result.getItems());
        }

        // 解析缓存
        FilterResultWithFlags<RedemptionRule> value = (FilterResultWithFlags) entry.getValue();

        // 是否存在未执行的标识
        if (hasUnsyncedFlags(value, queryCondition)) {
            syncFlags(value, queryCondition);
            List<RedemptionRule> rules = super.getProductPromotions(queryCondition);
            insertRedemptionsSorted(value, rules);
            updated = true;
        }

        // 是否存在未消耗的UID
        if (hasUnconsumedUids(value, queryCondition)) {
            queryCondition.reset();
            List<RedemptionRule> rules = super.getProductPromotions(queryCondition);
            insertRedemptionsSorted(value, rules);
            updated = updated || !rules.isEmpty();
        }

        // 更新缓存
        if (updated) {
            cache.put(key, entry);
        }
        return filterApplicableRules(value.getItems(), queryCondition);
    }

    /**
     * 按阈值由大到小，然后规则UID由小到大，在结果中排序插入满足条件的规则
     */
    private void insertRedemptionsSorted(FilterResultWithFlags<RedemptionRule> result,
                                                  List<RedemptionRule> rules) {
        // Ranks by required total amount, larger first, with ties broken by the smaller uid; the
        // first item with the same uid met during the scan drops the new rule. Example: items with
        // amounts 300 and 150; a new rule with 200 gets flag < 0 at index 0 and flag > 0 at index
        // 1, so it is inserted at index 1.
        if (rules.isEmpty()) {
            return;
        }
        List<RedemptionRule> items = new ArrayList<>(result.getItems());
        for (RedemptionRule other : rules) {
            PromotionRule promotionRule = other.getPromotionRule();
            long k = promotionRule.getUid();
            // Both the new and the existing amounts must be non-null, because compareTo
            // dereferences them.
            BigDecimal v = other.getRequireTotalAmount();
            int n = items.size();
            for (int i = 0; i < items.size(); i++) {
                RedemptionRule item = items.get(i);
                long m = item.getPromotionRule().getUid();
                BigDecimal w = item.getRequireTotalAmount();
                int flag = v.compareTo(w);
                if (k == m) { // 对于相同的UID，不添加
                    n = -1;
                    break;
                }
                if (flag > 0 || (flag == 0 && k < m)) {
                    n = i;
                    break;
                }
            }
            if (n != -1) {
                items.add(n, other);
            }
        }
        result.setItems(items);
    }

    /**
     * Same load-and-grow flow as getPromotionRules, for second-product discount bundles, merged by
     * insertHalfPriceGroupsSorted.
     */
    @Override
    public List<SecondProductDiscountBundle> getDiscountRules(QueryCondition queryCondition) {
        String key = buildCacheKey("getPromotionSecondProductHalfPriceGroups");
        CacheEntry entry = cache.get(key);

        boolean updated = false;
        queryCondition.mergeUids(); // 合并规则UID

        if (entry == null) {
            // 将结果转为带同步标识的结果
            FilterResultWithFlags<SecondProductDiscountBundle> result = FilterResultWithFlags.of(queryCondition,
                    super.getDiscountRules(queryCondition));

            // 在未消耗的UID范围内继续查询并排序
            if (hasUnconsumedUids(result, queryCondition)) {
                queryCondition.reset();
                List<SecondProductDiscountBundle> rules = super.getDiscountRules(queryCondition);
                insertHalfPriceGroupsSorted(result, rules);
            }
            entry = new CacheEntry(result);

            // 写入缓存
            cache.put(key, entry);
            return new ArrayList<>(result.getItems());
        }

        // 解析缓存
        FilterResultWithFlags<SecondProductDiscountBundle> value = (FilterResultWithFlags) entry.getValue();

        // 是否存在未执行的标识
        if (hasUnsyncedFlags(value, queryCondition)) {
            syncFlags(value, queryCondition);
            List<SecondProductDiscountBundle> rules = super.getDiscountRules(queryCondition);
            insertHalfPriceGroupsSorted(value, rules);
            updated = true;
        }

        // 是否存在未消耗的UID
        if (hasUnconsumedUids(value, queryCondition)) {
            queryCondition.reset();
            List<SecondProductDiscountBundle> rules = super.getDiscountRules(queryCondition);
            insertHalfPriceGroupsSorted(value, rules);
            updated = updated || !rules.isEmpty();
        }

        // 更新缓存
        if (updated) {
            cache.put(key, entry);
        }
        return filterApplicableRules(value.getItems(), queryCondition);
    }

    /**
     * Same uid-only placement as insertGiftsSorted: before the first larger uid, appended when
     * none is larger, or dropped on an equal uid met first.
     */
    private void insertHalfPriceGroupsSorted(FilterResultWithFlags<SecondProductDiscountBundle> result,
                                                        List<SecondProductDiscountBundle> rules) {
        if (rules.isEmpty()) {
            return;
        }
        List<SecondProductDiscountBundle> items = new ArrayList<>(result.getItems());
        for (SecondProductDiscountBundle other : rules) {
            PromotionRule promotionRule = other.getPromotionRule();
            long k = promotionRule.getUid();
            int n = items.size();
            for (int i = 0; i < items.size(); i++) {
                SecondProductDiscountBundle item = items.get(i);
                long m = item.getPromotionRule().getUid();
                if (k == m) { // 对于相同的UID，不添加
                    n = -1;
                    break;
                }
                if (k < m) {
                    n = i;
                    break;
                }
            }
            if (n != -1) {
                items.add(n, other);
            }
        }
        result.setItems(items);
    }

    /**
     * Same load-and-grow flow as getPromotionRules, for combo rules under their own key, merged by
     * insertComboGroupsSorted.
     */
    @Override
    public List<ComboRule> getTagRules(QueryCondition queryCondition) {
        String key = buildCacheKey("getPromotionComboGroups");
        CacheEntry entry = cache.get(key);

        boolean updated = false;
        queryCondition.mergeUids(); // 合并规则UID

        if (entry == null) {
            // 将结果转为带同步标识的结果
            FilterResultWithFlags<ComboRule> result = FilterResultWithFlags.of(queryCondition,
                    super.getTagRules(queryCondition));

            // 在未消耗的UID范围内继续查询并排序
            if (hasUnconsumedUids(result, queryCondition)) {
                queryCondition.reset();
                List<ComboRule> rules = super.getTagRules(queryCondition);
                insertComboGroupsSorted(result, rules);
            }
            entry = new CacheEntry(result);

            // 写入缓存
            cache.put(key, entry);
            return new ArrayList<>(result.getItems());
        }

        // 解析缓存
        FilterResultWithFlags<ComboRule> value = (FilterResultWithFlags) entry.getValue();

        // 是否存在未执行的标识
        if (hasUnsyncedFlags(value, queryCondition)) {
            syncFlags(value, queryCondition);
            List<ComboRule> rules = super.getTagRules(queryCondition);
            insertComboGroupsSorted(value, rules);
            updated = true;
        }

        // 是否存在未消耗的UID
        if (hasUnconsumedUids(value, queryCondition)) {
            queryCondition.reset();
            List<ComboRule> rules = super.getTagRules(queryCondition);
            insertComboGroupsSorted(value, rules);
            updated = updated || !rules.isEmpty();
        }

        // 更新缓存
        if (updated) {
            cache.put(key, entry);
        }
        return filterApplicableRules(value.getItems(), queryCondition);
    }

    /**
     * Ranks by combo price, higher first, with ties broken by the smaller uid. Example: items (30,
     * uid 1), (20, uid 5); a new (20, uid 3) passes index 0 with flag < 0 and lands at index 1 on
     * the tie, because 3 < 5.
     */
    private void insertComboGroupsSorted(FilterResultWithFlags<ComboRule> result,
                                                    List<ComboRule> rules) {
        if (rules.isEmpty()) {
            return;
        }
        List<ComboRule> items = new ArrayList<>(result.getItems());
        for (ComboRule other : rules) {
            PromotionRule promotionRule = other.getPromotionRule();
            long k = promotionRule.getUid();
            BigDecimal v = other.getComboPrice();
            int n = items.size();
            for (int i = 0; i < items.size(); i++) {
                ComboRule item = items.get(i);
                long m = item.getPromotionRule().getUid();
                BigDecimal w = item.getComboPrice();
                int flag = v.compareTo(w);
                if (k == m) { // 对于相同的UID，不添加
                    n = -1;
                    break;
                }
                if (flag > 0 || (flag == 0 && k < m)) {
                    n = i;
                    break;
                }
            }
            if (n != -1) {
                items.add(n, other);
            }
        }
        result.setItems(items);
    }

    /**
     * Same load-and-grow flow as getPromotionRules, for cashback rules under their own key, merged
     * by insertCashBacksSorted.
     */
    @Override
    public List<CashbackRule> getUserRules(QueryCondition queryCondition) {
        String key = buildCacheKey("getPromotionCashBacks");
        CacheEntry entry = cache.get(key);

        boolean updated = false;
        queryCondition.mergeUids(); // 合并规则UID

        if (entry == null) {
            // 将结果转为带同步标识的结果
            FilterResultWithFlags<CashbackRule> result = FilterResultWithFlags.of(queryCondition,
                    super.getUserRules(queryCondition));

            // 在未消耗的UID范围内继续查询并排序
            if (hasUnconsumedUids(result, queryCondition)) {
                queryCondition.reset();
                List<CashbackRule> rules = super.getUserRules(queryCondition);
                insertCashBacksSorted(result, rules);
            }
            entry = new CacheEntry(result);

            // 写入缓存
            cache.put(key, entry);
            return new ArrayList<>(result.getItems());
        }

        // 解析缓存
        FilterResultWithFlags<CashbackRule> value = (FilterResultWithFlags) entry.getValue();

        // 是否存在未执行的标识
        if (hasUnsyncedFlags(value, queryCondition)) {
            syncFlags(value, queryCondition);
            List<CashbackRule> rules = super.getUserRules(queryCondition);
            insertCashBacksSorted(value, rules);
            updated = true;
        }

        // 是否存在未消耗的UID
        if (hasUnconsumedUids(value, queryCondition)) {
            queryCondition.reset();
            List<CashbackRule> rules = super.getUserRules(queryCondition);
            insertCashBacksSorted(value, rules);
            updated = updated || !rules.isEmpty();
        }

        // 更新缓存
        if (updated) {
            cache.put(key, entry);
        }
        return filterApplicableRules(value.getItems(), queryCondition);
    }

    /**
     * Ranks by required amount, larger first, ties by smaller uid; an equal uid met before the
     * insertion point drops the new rule, and a rule ranking below every item is appended.
     */
    private void insertCashBacksSorted(FilterResultWithFlags<CashbackRule> result,
                                                List<CashbackRule> rules) {
        if (rules.isEmpty()) {
            return;
        }
        List<CashbackRule> items = new ArrayList<>(result.getItems());
        for (CashbackRule other : rules) {
            PromotionRule promotionRule = other.getPromotionRule();
            long k = promotionRule.getUid();
            BigDecimal v = other.getRequireAmount();
            int n = items.size();
            for (int i = 0; i < items.size(); i++) {
                CashbackRule item = items.get(i);
                long m = item.getPromotionRule().getUid();
                BigDecimal w = item.getRequireAmount();
                int flag = v.compareTo(w);
                if (k == m) { // 对于相同的UID，不添加
                    n = -1;
                    break;
                }
                if (flag > 0 || (flag == 0 && k < m)) {
                    n = i;
                    break;
                }
            }
            if (n != -1) {
                items.add(n, other);
            }
        }
        result.setItems(items);
    }

    /**
     * Same load-and-grow flow as getPromotionRules, for bundle rules under their own key, merged
     * by insertRedemptionGroupsSorted.
     */
    @Override
    public List<BundleRule> getTaxRules(QueryCondition queryCondition) {
        String key = buildCacheKey("getPromotionProductRedemptionGroups");
        CacheEntry entry = cache.get(key);

        boolean updated = false;
        queryCondition.mergeUids(); // 合并规则UID

        if (entry == null) {
            // 将结果转为带同步标识的结果
            FilterResultWithFlags<BundleRule> result = FilterResultWithFlags.of(queryCondition,
                    super.getTaxRules(queryCondition));

            // 在未消耗的UID范围内继续查询并排序
            if (hasUnconsumedUids(result, queryCondition)) {
                queryCondition.reset();
                List<BundleRule> rules = super.getTaxRules(queryCondition);
                insertRedemptionGroupsSorted(result, rules);
            }
            entry = new CacheEntry(result);

            // 写入缓存
            cache.put(key, entry);
            return new ArrayList<>(result.getItems());
        }

        // 解析缓存
        FilterResultWithFlags<BundleRule> value = (FilterResultWithFlags) entry.getValue();

        // 是否存在未执行的标识
        if (hasUnsyncedFlags(value, queryCondition)) {
            syncFlags(value, queryCondition);
            List<BundleRule> rules = super.getTaxRules(queryCondition);
            insertRedemptionGroupsSorted(value, rules);
            updated = true;
        }

        // 是否存在未消耗的UID
        if (hasUnconsumedUids(value, queryCondition)) {
            queryCondition.reset();
            List<BundleRule> rules = super.getTaxRules(queryCondition);
            insertRedemptionGroupsSorted(value, rules);
            updated = updated || !rules.isEmpty();
        }

        // 更新缓存
        if (updated) {
            cache.put(key, entry);
        }
        return filterApplicableRules(value.getItems(), queryCondition);
    }

    /**
     * Ranks bundle rules by required total amount, larger first, ties by smaller uid, with the
     * same drop and append rules as the other ranked inserts.
     */
    private void insertRedemptionGroupsSorted(FilterResultWithFlags<BundleRule> result,
                                                         List<BundleRule> rules) {
        if (rules.isEmpty()) {
            return;
        }
        List<BundleRule> items = new ArrayList<>(result.getItems());
        for (BundleRule other : rules) {
            PromotionRule promotionRule = other.getPromotionRule();
            long k = promotionRule.getUid();
            BigDecimal v = other.getRequireTotalAmount();
            int n = items.size();
            for (int i = 0; i < items.size(); i++) {
                BundleRule item = items.get(i);
                long m = item.getPromotionRule().getUid();
                BigDecimal w = item.getRequireTotalAmount();
                int flag = v.compareTo(w);
                if (k == m) { // 对于相同的UID，不添加
                    n = -1;
                    break;
                }
                if (flag > 0 || (flag == 0 && k < m)) {
                    n = i;
                    break;
                }
            }
            if (n != -1) {
                items.add(n, other);
            }
        }
        result.setItems(items);
    }

    /**
     * Same load-and-grow flow as getPromotionRules, for tiered discount rules, merged by
     * insertGradientDiscountsSorted.
     */
    @Override
    public List<TieredDiscountRule> getPrivilegeRules(QueryCondition queryCondition) {
        String key = buildCacheKey("getPromotionGradientDiscounts");
        CacheEntry entry = cache.get(key);

        boolean updated = false;
        queryCondition.mergeUids(); // 合并规则UID

        if (entry == null) {
            // 将结果转为带同步标识的结果
            FilterResultWithFlags<TieredDiscountRule> result = FilterResultWithFlags.of(queryCondition,
                    super.getPrivilegeRules(queryCondition));

            // 在未消耗的UID范围内继续查询并排序
            if (hasUnconsumedUids(result, queryCondition)) {
                queryCondition.reset();
                List<TieredDiscountRule> rules = super.getPrivilegeRules(queryCondition);
                insertGradientDiscountsSorted(result, rules);
            }
            entry = new CacheEntry(result);

            // 写入缓存
            cache.put(key, entry);
            return new ArrayList<>(result.getItems());
        }

        // 解析缓存
        FilterResultWithFlags<TieredDiscountRule> value = (FilterResultWithFlags) entry.getValue();

        // 是否存在未执行的标识
        if (hasUnsyncedFlags(value, queryCondition)) {
            syncFlags(value, queryCondition);
            List<TieredDiscountRule> rules = super.getPrivilegeRules(queryCondition);
            insertGradientDiscountsSorted(value, rules);
            updated = true;
        }

        // 是否存在未消耗的UID
        if (hasUnconsumedUids(value, queryCondition)) {
            queryCondition.reset();
            List<TieredDiscountRule> rules = super.getPrivilegeRules(queryCondition);
            insertGradientDiscountsSorted(value, rules);
            updated = updated || !rules.isEmpty();
        }

        // 更新缓存
        if (updated) {
            cache.put(key, entry);
        }
        return filterApplicableRules(value.getItems(), queryCondition);
    }

    /**
     * Uid-only placement: before the first larger uid, appended when none is larger, or dropped on
     * an equal uid met first.
     */
    private void insertGradientDiscountsSorted(FilterResultWithFlags<TieredDiscountRule> result,
                                                          List<TieredDiscountRule> rules) {
        if (rules.isEmpty()) {
            return;
        }
        List<TieredDiscountRule> items = new ArrayList<>(result.getItems());
        for (TieredDiscountRule other : rules) {
            PromotionRule promotionRule = other.getPromotionRule();
            long k = promotionRule.getUid();
            int n = items.size();
            for (int i = 0; i < items.size(); i++) {
                TieredDiscountRule item = items.get(i);
                long m = item.getPromotionRule().getUid();
                if (k == m) { // 对于相同的UID，不添加
                    n = -1;
                    break;
                }
                if (k < m) {
                    n = i;
                    break;
                }
            }
            if (n != -1) {
                items.add(n, other);
            }
        }
        result.setItems(items);
    }

    /**
     * Coupon variant of the grow-on-demand cache. A FilterResult with one flag stands for the
     * category group, and only member rule uids are tracked. On a hit, the category group is
     * loaded once when the flag is still off, then member uids the cache lacks are fetched, and
     * filterCoupons returns the allowed subset; the miss path returns a copy of every item.
     */
    @Override
    public List<Coupon2> getCustomerRecordsByFilter(QueryCondition queryCondition) {
        String key = buildCacheKey("getPromotionCoupons");
        CacheEntry entry = cache.get(key);

        boolean updated = false;
        queryCondition.mergeUids(); // 合并规则UID

        if (entry == null) {
            // 将结果转为带同步标识的结果
            FilterResult<Coupon2> result = FilterResult.of(queryCondition,
                    super.getCustomerRecordsByFilter(queryCondition));

            // 在未消耗的UID范围内继续查询并排序
            if (hasUnusedCoupons(result, queryCondition)) {
                // The flag stays off on the caller's condition after this method returns.
                queryCondition.setIncludeCategories(false); // 不能再次查询已查询过的规则
                List<Coupon2> coupons = super.getCustomerRecordsByFilter(queryCondition);
                insertCouponsSorted(result, coupons);
            }
            entry = new CacheEntry(result);

            // 写入缓存
            cache.put(key, entry);
            return new ArrayList<>(result.getItems());
        }

        // 解析缓存
        FilterResult<Coupon2> value = (FilterResult) entry.getValue();

        // 是否存在未执行的标识
        if (needsCouponRefresh(value, queryCondition)) {
            // The flag is set before the query, so later calls that ask for categories skip this
            // branch.
            value.setFlag(true);
            List<Coupon2> coupons = super.getCustomerRecordsByFilter(queryCondition);
            insertCouponsSorted(value, coupons);
            updated = true;
        }

        // 是否存在未消耗的UID
        if (hasUnusedCoupons(value, queryCondition)) {
            queryCondition.setIncludeCategories(false);
            List<Coupon2> coupons = super.getCustomerRecordsByFilter(queryCondition);
            insertCouponsSorted(value, coupons);
            // Only a non-empty answer counts as a change to store.
            updated = updated || !coupons.isEmpty();
        }

        // 更新缓存
        if (updated) {
            cache.put(key, entry);
        }
        // filterCoupons keeps a coupon when the category flag is on or when its uid is in
        // getAllMemberRuleUids().
        return filterCoupons(value.getItems(), queryCondition);
    }

    /**
     * Returns a new list in cached order. Example: with the category flag off and all member uids
     * {4}, only the coupon with uid 4 is kept.
     */
    private List<Coupon2> filterCoupons(List<Coupon2> coupons, QueryCondition queryCondition) {
        List<Coupon2> result = new ArrayList<>();
        for (Coupon2 coupon : coupons) {
            long uid = coupon.getUid();
            if (queryCondition.isIncludeCategories()
                    || queryCondition.getAllMemberRuleUids().contains(uid)) {
                result.add(coupon);
            }
        }
        return result;
    }

    /**
     * Orders by the coupon's own uid, ascending, and drops a coupon whose uid is met before its
     * insertion point; a coupon larger than every item is appended.
     */
    private void insertCouponsSorted(FilterResult<Coupon2> result, List<Coupon2> coupons) {
        if (coupons.isEmpty()) {
            return;
        }
        List<Coupon2> items = new ArrayList<>(result.getItems());
        for (Coupon2 other : coupons) {
            long k = other.getUid();
            int n = items.size();
            for (int i = 0; i < items.size(); i++) {
                Coupon2 item = items.get(i);
                long m = item.getUid();
                if (k == m) { // 对于相同的UID，不添加
                    n = -1;
                    break;
                }
                if (k < m) {
                    n = i;
                    break;
                }
            }
            if (n != -1) {
                items.add(n, other);
            }
        }
        result.setItems(items);
    }

    /**
     * True only when the condition asks for categories and the cached flag is still off; without a
     * category request this check never triggers a query.
     */
    private boolean needsCouponRefresh(FilterResult<Coupon2> result, QueryCondition queryCondition) {
        boolean result0 = queryCondition.isIncludeCategories();
        if (!result0) {
            return false;
        }
        return !result.isFlag();
    }

    /**
     * Like hasUnconsumedUids but limited to member rule uids: removes each cached coupon's uid
     * from getMemberRuleUids() and reports whether any remain. Example: requested {3, 6}, cached
     * coupons 3 and 4, so {6} remains and the result is true.
     */
    private boolean hasUnusedCoupons(FilterResult<Coupon2> result, QueryCondition queryCondition) {
        Collection<Long> ruleUids = queryCondition.getMemberRuleUids();
        if (ruleUids.isEmpty()) {
            return false;
        }
        for (Coupon2 coupon : result.getItems()) {
            long uid = coupon.getUid();
            ruleUids.remove(uid);
        }
        return !ruleUids.isEmpty();
    }

    /**
     * Stores one result per time and rule uid pair, with time in epoch milliseconds; no copy is
     * made here, so the value held by the entry is what the caller receives.
     */
    @Override
    public List<Coupon2> getCustomerRecords(Integer shopCode, Date time, Long ruleUid) {
        String key = buildCacheKey("getPromotionPunchCoupons", time, ruleUid);
        CacheEntry entry = cache.get(key);
        if (entry == null) {
            List<Coupon2> results = super.getCustomerRecords(shopCode, time, ruleUid);
            entry = new CacheEntry(results);
            cache.put(key, entry);
        }
        return (List) entry.getValue();
    }

    /**
     * Same per-time-and-rule-uid storage as getCustomerRecords, under its own label.
     */
    @Override
    public List<CashCouponRule> getInvoices(Integer shopCode, Date time, Long ruleUid) {
        String key = buildCacheKey("getCashCouponRules", time, ruleUid);
        CacheEntry entry = cache.get(key);
        if (entry == null) {
            List<CashCouponRule> results = super.getInvoices(shopCode, time, ruleUid);
            entry = new CacheEntry(results);
            cache.put(key, entry);
        }
        return (List) entry.getValue();
    }

    /**
     * Shopping-card variant of the single-flag cache: the flag stands for the shopping-card group
     * and getShoppingCardRuleUids() supplies the uids to fill in. On a hit the group is loaded
     * once, missing uids are then fetched, and filterShoppingCards returns the allowed subset.
     */
    @Override
    public List<ShoppingCardRule> getPaymentRules(QueryCondition queryCondition) {
        String key = buildCacheKey("getShoppingCardRules");
        CacheEntry entry = cache.get(key);

        boolean updated = false;
        queryCondition.mergeUids(); // 合并规则UID

        if (entry == null) {
            // 将结果转为带同步标识的结果
            FilterResult<ShoppingCardRule> result = FilterResult.of(queryCondition,
                    super.getPaymentRules(queryCondition));

            // 在未消耗的UID范围内继续查询并排序
            if (hasUnusedShoppingCards(result, queryCondition)) {
                queryCondition.setIncludeShoppingCardRules(false); // 不能再次查询已查询过的规则
                List<ShoppingCardRule> rules = super.getPaymentRules(queryCondition);
                insertShoppingCardsSorted(result, rules);
            }
            entry = new CacheEntry(result);

            // 写入缓存
            cache.put(key, entry);
            return new ArrayList<>(result.getItems());
        }

        // 解析缓存
        FilterResult<ShoppingCardRule> value = (FilterResult) entry.getValue();

        // 是否存在未执行的标识
        if (needsShoppingCardRefresh(value, queryCondition)) {
            // Setting the flag first records that the shopping-card group is now loaded.
            value.setFlag(true);
            List<ShoppingCardRule> rules = super.getPaymentRules(queryCondition);
            insertShoppingCardsSorted(value, rules);
            updated = true;
        }

        // 是否存在未消耗的UID
        if (hasUnusedShoppingCards(value, queryCondition)) {
            queryCondition.setIncludeShoppingCardRules(false);
            List<ShoppingCardRule> rules = super.getPaymentRules(queryCondition);
            insertShoppingCardsSorted(value, rules);
            updated = updated || !rules.isEmpty();
        }

        // 更新缓存
        if (updated) {
            cache.put(key, entry);
        }
        // A card rule is returned when the shopping-card flag is on or its uid is in
        // getAllShoppingCardRuleUids().
        return filterShoppingCards(value.getItems(), queryCondition);
    }

    /**
     * Builds a new list in cached order with only the card rules the condition allows.
     */
    private List<ShoppingCardRule> filterShoppingCards(List<ShoppingCardRule> shoppingCards, QueryCondition queryCondition) {
        List<ShoppingCardRule> result = new ArrayList<>();
        for (ShoppingCardRule shoppingCard : shoppingCards) {
            long uid = shoppingCard.getUid();
            if (queryCondition.isIncludeShoppingCardRules()
                    || queryCondition.getAllShoppingCardRuleUids().contains(uid)) {
                result.add(shoppingCard);
            }
        }
        return result;
    }

    /**
     * Unlike the ranked inserts, the scan looks only for an equal uid; otherwise n stays at the
     * list size, so each new card rule is appended in the order the superclass returned it.
     */
    private void insertShoppingCardsSorted(FilterResult<ShoppingCardRule> result, List<ShoppingCardRule> shoppingCards) {
        if (shoppingCards.isEmpty()) {
            return;
        }
        List<ShoppingCardRule> items = new ArrayList<>(result.getItems());
        for (ShoppingCardRule other : shoppingCards) {
            long k = other.getUid();
            int n = items.size();
            for (int i = 0; i < items.size(); i++) {
                ShoppingCardRule item = items.get(i);
                long m = item.getUid();
                if (k == m) { // 对于相同的UID，不添加
                    n = -1;
                    break;
                }
            }
            if (n != -1) {
                items.add(n, other);
            }
        }
        result.setItems(items);
    }

    /**
     * True only when the condition asks for shopping-card rules and the cached flag is still off.
     */
    private boolean needsShoppingCardRefresh(FilterResult<ShoppingCardRule> result, QueryCondition queryCondition) {
        boolean result0 = queryCondition.isIncludeShoppingCardRules();
        if (!result0) {
            return false;
        }
        return !result.isFlag();
    }

    /**
     * Removes each cached card rule's uid from getShoppingCardRuleUids() and reports whether any
     * requested uid is still uncovered.
     */
    private boolean hasUnusedShoppingCards(FilterResult<ShoppingCardRule> result, QueryCondition queryCondition) {
        Collection<Long> ruleUids = queryCondition.getShoppingCardRuleUids();
        if (ruleUids.isEmpty()) {
            return false;
        }
        for (ShoppingCardRule shoppingCard : result.getItems()) {
            long uid = shoppingCard.getUid();
            ruleUids.remove(uid);
        }
        return !ruleUids.isEmpty();
    }

    /**
     * Promotion-rule variant of the single-flag cache: the flag stands for the product group and
     * getProductUids() supplies the uids to fill in. On a hit the product group is loaded once,
     * missing uids are then fetched, and filterPromotionRules returns the allowed subset.
     */
    @Override
    public List<PromotionRule> getCoupons(QueryCondition queryCondition) {
        String key = buildCacheKey("getPromotionRules");
        CacheEntry entry = cache.get(key);

        boolean updated = false;
        queryCondition.mergeUids(); // 合并规则UID

        if (entry == null) {
            // 将结果转为带同步标识的结果
            FilterResult<PromotionRule> result = FilterResult.of(queryCondition,
                    super.getCoupons(queryCondition));

            // 在未消耗的UID范围内继续查询并排序
            if (hasUnusedPromotionRules(result, queryCondition)) {
                queryCondition.setIncludeProducts(false); // 不能再次查询已查询过的规则
                List<PromotionRule> rules = super.getCoupons(queryCondition);
                insertPromotionRulesSorted(result, rules);
            }
            entry = new CacheEntry(result);

            // 写入缓存
            cache.put(key, entry);
            return new ArrayList<>(result.getItems());
        }

        // 解析缓存
        FilterResult<PromotionRule> value = (FilterResult) entry.getValue();

        // 是否存在未执行的标识
        if (needsPromotionRuleRefresh(value, queryCondition)) {
            // Marks the product group as loaded before querying, so the next product request is
            // served from the list.
            value.setFlag(true);
            List<PromotionRule> rules = super.getCoupons(queryCondition);
            insertPromotionRulesSorted(value, rules);
            updated = true;
        }

        // 是否存在未消耗的UID
        if (hasUnusedPromotionRules(value, queryCondition)) {
            queryCondition.setIncludeProducts(false);
            List<PromotionRule> rules = super.getCoupons(queryCondition);
            insertPromotionRulesSorted(value, rules);
            updated = updated || !rules.isEmpty();
        }

        // 更新缓存
        if (updated) {
            cache.put(key, entry);
        }
        // A rule is returned when the product flag is on or its uid is in getAllProductUids().
        return filterPromotionRules(value.getItems(), queryCondition);
    }

    /**
     * Builds a new list in cached order holding only the promotion rules the condition allows.
     */
    private List<PromotionRule> filterPromotionRules(List<PromotionRule> rules, QueryCondition queryCondition) {
        List<PromotionRule> result = new ArrayList<>();
        for (PromotionRule rule : rules) {
            long uid = rule.getUid();
            if (queryCondition.isIncludeProducts()
                    || queryCondition.getAllProductUids().contains(uid)) {
                result.add(rule);
            }
        }
        return result;
    }

    /**
     * Append-only merge like insertShoppingCardsSorted: a rule whose uid is already present is
     * skipped, and every other rule goes to the end.
     */
    private void insertPromotionRulesSorted(FilterResult<PromotionRule> result, List<PromotionRule> rules) {
        if (rules.isEmpty()) {
            return;
        }
        List<PromotionRule> items = new ArrayList<>(result.getItems());
        for (PromotionRule other : rules) {
            long k = other.getUid();
            int n = items.size();
            for (int i = 0; i < items.size(); i++) {
                PromotionRule item = items.get(i);
                long m = item.getUid();
                if (k == m) { // 对于相同的UID，不添加
                    n = -1;
                    break;
                }
            }
            if (n != -1) {
                items.add(n, other);
            }
        }
        result.setItems(items);
    }

    /**
     * True only when the condition asks for products and the cached flag is still off.
     */
    private boolean needsPromotionRuleRefresh(FilterResult<PromotionRule> result, QueryCondition queryCondition) {
        boolean result0 = queryCondition.isIncludeProducts();
        if (!result0) {
            return false;
        }
        return !result.isFlag();
    }

    /**
     * Removes each cached rule's uid from getProductUids() and reports whether any requested
     * product uid is still uncovered.
     */
    private boolean hasUnusedPromotionRules(FilterResult<PromotionRule> result, QueryCondition queryCondition) {
        Collection<Long> ruleUids = queryCondition.getProductUids();
        if (ruleUids.isEmpty()) {
            return false;
        }
        for (PromotionRule rule : result.getItems()) {
            long uid = rule.getUid();
            ruleUids.remove(uid);
        }
        return !ruleUids.isEmpty();
    }

    /**
     * The key is the label alone, so one value is held per instance until reset() clears the map.
     */
    @Override
    public PointExchangeRule getConfig(Integer shopCode) {
        String key = buildCacheKey("getCustomerPointRule");
        CacheEntry entry = cache.get(key);
        if (entry == null) {
            PointExchangeRule results = super.getConfig(shopCode);
            entry = new CacheEntry(results);
            cache.put(key, entry);
        }
        return (PointExchangeRule) entry.getValue();
    }

    /**
     * Keeps one list of exchange rules per mediumUid and grows it by gift uid. The first call
     * stores and returns the superclass list as is; later calls fetch only the requested gift uids
     * that no stored rule covers, add what comes back, and return the stored rules whose gift uid
     * was requested.
     */
    @Override
    public List<GiftExchangeRule> getStockLogs(Integer shopCode, Integer mediumUid, List<Long> uids) {
        String key = buildCacheKey("getCustomerPointExchangeRules", mediumUid);
        CacheEntry entry = cache.get(key);
        if (entry == null) {
            List<GiftExchangeRule> results = super.getStockLogs(shopCode, mediumUid, uids);
            entry = new CacheEntry(results);
            cache.put(key, entry);
            // The first load returns the superclass list without filtering by the requested uids.
            return results;
        }
        // 获取尚未缓存的礼品UID
        List<GiftExchangeRule> rules = (List) entry.getValue();
        List<Long> missingUids = excludeExchangedGiftUids(rules, uids);
        if (!missingUids.isEmpty()) {
            // 查询新规则
            List<GiftExchangeRule> results = super.getStockLogs(shopCode, mediumUid, missingUids);
            // An empty answer leaves the entry unchanged, so those uids still count as missing and
            // are queried again on the next call.
            if (!results.isEmpty()) {
                // 合并新规则到待更新的缓存中
                results.addAll((List) entry.getValue());
                // 更新缓存条目结果
                entry.setValue(results);
                // The fresh rules come first and the stored ones follow, because the stored list
                // is appended to the new result; that combined list becomes the entry's value.
                cache.put(key, entry);
            }
        }
        // Example: stored gifts 1 and 2, request [2, 3]; 3 is fetched, the entry becomes [r3, r1,
        // r2], and [r3, r2] is returned.
        return filterExchangeRulesByGiftUids((List) entry.getValue(), uids);
    }

    /**
     * Keeps, in stored order, each rule whose gift uid equals one of the requested uids; each rule
     * costs a linear search of the uid list.
     */
    private List<GiftExchangeRule> filterExchangeRulesByGiftUids(List<GiftExchangeRule> rules, List<Long> uids) {
        List<GiftExchangeRule> result = new ArrayList<>();
        for (GiftExchangeRule rule : rules) {
            if (uids.contains(rule.getGiftUid())) {
                result.add(rule);
            }
        }
        return result;
    }

    /**
     * Works on a copy so the caller's list is left as it was, and walks backwards so removing
     * index i never shifts an element still to be checked.
     */
    private List<Long> excludeExchangedGiftUids(List<GiftExchangeRule> rules, List<Long> uids) {
        uids = new ArrayList<>(uids);
        for (int i = uids.size() - 1; i >= 0; --i) {
            Long uid = uids.get(i);
            for (GiftExchangeRule rule : rules) {
                if (uid.equals(rule.getGiftUid())) {
                    // i is an int, so this is List.remove(int) by index, not removal by value.
                    uids.remove(i);
                    break;
                }
            }
        }
        return uids;
    }

    /**
     * Label-only key: one list per instance until reset(), whatever shopCode is passed.
     */
    @Override
    public List<CategoryPriceRule> getCashRecords(Integer shopCode) {
        String key = buildCacheKey("getCategoryPointRules");
        CacheEntry entry = cache.get(key);
        if (entry == null) {
            List<CategoryPriceRule> results = super.getCashRecords(shopCode);
            entry = new CacheEntry(results);
            cache.put(key, entry);
        }
        return (List) entry.getValue();
    }

    /**
     * Label-only key, so the first stored list answers every later call until reset().
     */
    @Override
    public List<AmountExchangeRule> getProductCategories(Integer shopCode) {
        String key = buildCacheKey("getCustomerPointExchangeAmount");
        CacheEntry entry = cache.get(key);
        if (entry == null) {
            List<AmountExchangeRule> results = super.getProductCategories(shopCode);
            entry = new CacheEntry(results);
            cache.put(key, entry);
        }
        return (List) entry.getValue();
    }

    /**
     * Keyed by uid only; valririoId does not change which entry is used.
     */
    @Override
    public SelectionRule getStock(Long uid, Integer valririoId) {
        String key = buildCacheKey("getPromotionProductSelectionRule", uid);
        CacheEntry entry = cache.get(key);
        if (entry == null) {
            SelectionRule results = super.getStock(uid, valririoId);
            entry = new CacheEntry(results);
            cache.put(key, entry);
        }
        return (SelectionRule) entry.getValue();
    }

    /**
     * The key holds partId and the text form of the valririoIds list, so lists with the same
     * elements in the same order share an entry.
     */
    @Override
    public List<PromotionRule2> getAttributes(Integer partId, List<Long> valririoIds) {
        String key = buildCacheKey("getProductAttrPackPartRules", partId, valririoIds);
        CacheEntry entry = cache.get(key);
        if (entry == null) {
            List<PromotionRule2> results = super.getAttributes(partId, valririoIds);
            entry = new CacheEntry(results);
            cache.put(key, entry);
        }
        return (List) entry.getValue();
    }

    /**
     * Keyed by id only; supplierId does not change which entry is used.
     */
    @Override
    public ProductScope getItem(Integer supplierId, long id) {
        String key = buildCacheKey("getProductSelectRule", id);
        CacheEntry entry = cache.get(key);
        if (entry == null) {
            ProductScope results = super.getItem(supplierId, id);
            entry = new CacheEntry(results);
            cache.put(key, entry);
        }
        return (ProductScope) entry.getValue();
    }

    /**
     * Keyed by time in epoch milliseconds, pmtUid and idType; a null idType adds only its
     * separator.
     */
    @Override
    public ProductBatch queryRecords(Integer shopId, Date time, long pmtUid, String idType) {
        String key = buildCacheKey("getProductBatchPrice", time, pmtUid, idType);
        CacheEntry entry = cache.get(key);
        if (entry == null) {
            ProductBatch results = super.queryRecords(shopId, time, pmtUid, idType);
            entry = new CacheEntry(results);
            cache.put(key, entry);
        }
        return (ProductBatch) entry.getValue();
    }

    /**
     * Label-only key, so one setting object is held per instance until reset().
     */
    @Override
    public CustomerDayRule getShopSetting(Integer shopCode) {
        String key = buildCacheKey("getCustomerManagement");
        CacheEntry entry = cache.get(key);
        if (entry == null) {
            CustomerDayRule results = super.getShopSetting(shopCode);
            entry = new CacheEntry(results);
            cache.put(key, entry);
        }
        return (CustomerDayRule) entry.getValue();
    }

    /**
     * Keyed by ruleUid; a null ruleUid gives a key of its own.
     */
    @Override
    public PointMultipleRule getRecord(Integer shopCode, Long ruleUid) {
        String key = buildCacheKey("getCustomerCategoryPointRule", ruleUid);
        CacheEntry entry = cache.get(key);
        if (entry == null) {
            PointMultipleRule results = super.getRecord(shopCode, ruleUid);
            entry = new CacheEntry(results);
            cache.put(key, entry);
        }
        return (PointMultipleRule) entry.getValue();
    }

    /**
     * Label-only key: one list per instance until reset().
     */
    @Override
    public List<CustomerCategoryFestivalPointRule> getPayments(Integer shopCode) {
        String key = buildCacheKey("getCustomerCategoryFestivalPointRules");
        CacheEntry entry = cache.get(key);
        if (entry == null) {
            List<CustomerCategoryFestivalPointRule> results = super.getPayments(shopCode);
            entry = new CacheEntry(results);
            cache.put(key, entry);
        }
        return (List) entry.getValue();
    }

    /**
     * Keyed by ruleUid only; shopCode does not change which entry is used.
     */
    @Override
    public List<ProductExchangeRule> getCartItems(Long ruleUid, Integer shopCode) {
        String key = buildCacheKey("getCustomerPointExchangeProducts", ruleUid);
        CacheEntry entry = cache.get(key);
        if (entry == null) {
            List<ProductExchangeRule> results = super.getCartItems(ruleUid, shopCode);
            entry = new CacheEntry(results);
            cache.put(key, entry);
        }
        return (List) entry.getValue();
    }

    /**
     * Keeps one map from rule uid to category ids and grows it per uid, since ruleUids are not in
     * the key. The first call stores and returns the superclass map; later calls fetch only uids
     * that have no key yet and return the entries for the requested uids.
     */
    @Override
    public Map<Long, List<Long>> getProductMap(Integer shopCode, Collection<Long> ruleUids) {
        String key = buildCacheKey("getPromotionRuleCustomerCategories");
        CacheEntry entry = cache.get(key);
        if (entry == null) {
            Map<Long, List<Long>> results = super.getProductMap(shopCode, ruleUids);
            entry = new CacheEntry(results);
            cache.put(key, entry);
            // The first load returns the superclass map directly, including any keys outside
            // ruleUids.
            return results;
        }
        // 获取尚未缓存的规则UID
        Map<Long, List<Long>> categories = (Map) entry.getValue();
        List<Long> tmpList = excludeCachedCategoryIds(categories, ruleUids);
        if (tmpList.isEmpty()) {
            // Every requested uid already has a key, so no query is made.
            return filterCustomerCategories((Map) entry.getValue(), ruleUids);
        }
        // 查询新标签
        Map<Long, List<Long>> tags = super.getProductMap(shopCode, tmpList);
        // 合并新标签到待更新的缓存中
        if (!tags.isEmpty()) {
            // putAll copies the stored entries into the fetched map, so on a shared key the stored
            // list replaces the fetched one.
            tags.putAll((Map) entry.getValue());
        } else {
            // An empty answer leaves the entry as it was; those uids stay without a key and are
            // asked for again on the next call.
            return filterCustomerCategories(categories, ruleUids);
        }
        // 更新缓存条目结果
        entry.setValue(tags);
        // Example: stored keys {1, 2}, request {2, 5}; 5 is fetched, the map becomes {1, 2, 5},
        // and entries for 2 and 5 are returned.
        cache.put(key, entry);
        return filterCustomerCategories(tags, ruleUids);
    }

    /**
     * Builds a new map with only the requested uids that have a key; a uid with no entry is left
     * out rather than mapped to null or an empty list.
     */
    private Map<Long, List<Long>> filterCustomerCategories(Map<Long, List<Long>> categories, Collection<Long> ruleUids) {
        Map<Long, List<Long>> results = new HashMap<>();
        for (Long uid : ruleUids) {
            List<Long> values = categories.get(uid);
            if (values != null) {
                results.put(uid, values);
            }
        }
        return results;
    }

    /**
     * Copies the uids and walks backwards so removing index i by position never skips an element;
     * what remains are uids with no key in the map.
     */
    private List<Long> excludeCachedCategoryIds(Map<Long, List<Long>> categories, Collection<Long> ruleUids) {
        List<Long> tmpList = new ArrayList<>(ruleUids);
        for (int i = tmpList.size() - 1; i >= 0; --i) {
            Long uid = tmpList.get(i);
            if (categories.containsKey(uid)) {
                tmpList.remove(i);
            }
        }
        return tmpList;
    }

    /**
     * Keyed by date in epoch milliseconds, so calls with the same instant share an entry.
     */
    @Override
    public List<ProductSelectionRule> getDailyStats(Date date, Integer shopCode) {
        String key = buildCacheKey("getSceneMarketingRules", date);
        CacheEntry entry = cache.get(key);
        if (entry == null) {
            List<ProductSelectionRule> results = super.getDailyStats(date, shopCode);
            entry = new CacheEntry(results);
            cache.put(key, entry);
        }
        return (List) entry.getValue();
    }

    /**
     * Label-only key: one list per instance until reset().
     */
    @Override
    public List<DiscountRecord> getPrinterSettings(Integer shopCode) {
        String key = buildCacheKey("getSettlementRuleSelects");
        CacheEntry entry = cache.get(key);
        if (entry == null) {
            List<DiscountRecord> results = super.getPrinterSettings(shopCode);
            entry = new CacheEntry(results);
            cache.put(key, entry);
        }
        return (List) entry.getValue();
    }

    /**
     * Keyed by date in epoch milliseconds and ruleUid; shopCode does not change which entry is
     * used.
     */
    @Override
    public List<PromotionDiscount> getOrders(Integer shopCode, Date date, Long ruleUid) {
        String key = buildCacheKey("getPromotionSuperRules", date, ruleUid);
        CacheEntry entry = cache.get(key);
        if (entry == null) {
            List<PromotionDiscount> results = super.getOrders(shopCode, date, ruleUid);
            entry = new CacheEntry(results);
            cache.put(key, entry);
        }
        return (List) entry.getValue();
    }

}
