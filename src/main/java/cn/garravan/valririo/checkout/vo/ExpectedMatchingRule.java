/*
 * Keeps the list of expected rule items for a checkout, each keyed by a discount model type and a
 * rule uid, plus a total amount and one item being operated on. addIfNotMatch keeps each type and
 * uid pair unique as items are added, and the query methods filter the list by the selected flag,
 * by type, or by attached bind, sub and basket items. openRequiredRuleItems swaps in a filtered
 * list and saves the full one, and closeRequiredRuleItems puts it back, so they are called as a
 * pair in that order. While the filtered list is swapped in, every other method sees only it.
 */
package cn.garravan.valririo.checkout.vo;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ExpectedMatchingRule {

    private List<ExpectedMatchingRuleItem> expectedRuleItems = new ArrayList<ExpectedMatchingRuleItem>();
    /**
     * Holds the full list while openRequiredRuleItems is in effect; it is the same list object,
     * not a copy.
     */
    private List<ExpectedMatchingRuleItem> orgExpectedRuleItems = new ArrayList<ExpectedMatchingRuleItem>();
    private ExpectedMatchingRuleItem operateExpectedRuleItem;// 操作的期望匹配规则
    private BigDecimal totalAmount;// 总金额

    public ExpectedMatchingRuleItem getOperateExpectedRuleItem() {
        return operateExpectedRuleItem;
    }

    public void setOperateExpectedRuleItem(
            ExpectedMatchingRuleItem operateExpectedRuleItem) {
        this.operateExpectedRuleItem = operateExpectedRuleItem;
    }

    public List<ExpectedMatchingRuleItem> getExpectedRuleItems() {
        return expectedRuleItems;
    }

    public void setExpectedRuleItems(
            List<ExpectedMatchingRuleItem> expectedRuleItems) {
        this.expectedRuleItems = expectedRuleItems;
    }

    public BigDecimal getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(BigDecimal totalAmount) {
        this.totalAmount = totalAmount;
    }

    /**
     * Builds an item from the three values without adding it to the list; passing it to
     * addIfNotMatch is what registers it.
     */
    public ExpectedMatchingRuleItem initRuleItem(DiscountModelType discountType, long ruleUid, Integer matchCount) {
        ExpectedMatchingRuleItem item = new ExpectedMatchingRuleItem();
        item.setDiscountType(discountType);
        item.setRuleUid(ruleUid);
        item.setMatchCount(matchCount);

        return item;
    }

    /**
     * Returns the existing item for the type and uid pair, or creates, appends and returns a new
     * one with no match count set.
     */
    public ExpectedMatchingRuleItem addIfNotMatch(DiscountModelType type, long ruleUid) {
        ExpectedMatchingRuleItem item = this.matchRuleItem(type, ruleUid);

        if (item == null) {
            item = new ExpectedMatchingRuleItem();
            item.setDiscountType(type);
            item.setRuleUid(ruleUid);

            expectedRuleItems.add(item);
        }

        return item;
    }

    /**
     * When an item with the same type and uid already exists the argument is not added and the
     * existing item is returned, so callers must keep using the returned object.
     */
    public ExpectedMatchingRuleItem addIfNotMatch(ExpectedMatchingRuleItem item) {
        ExpectedMatchingRuleItem match = this.matchRuleItem(item.getDiscountType(), item.getRuleUid());
        if (match == null) {
            expectedRuleItems.add(item);

            return item;
        } else {
            return match;
        }
    }

    /**
     * Linear scan returning the first item whose type is the same reference and whose uid is
     * equal; null when none.
     */
    public ExpectedMatchingRuleItem matchRuleItem(DiscountModelType type, long ruleUid) {
        for (ExpectedMatchingRuleItem item : expectedRuleItems) {
            if (item.getDiscountType() == type && item.getRuleUid() == ruleUid) {
                return item;
            }
        }

        return null;
    }

    /**
     * Finds the matched entry wrapping this exact item object (identity, not equality); null for a
     * null or empty list.
     */
    private ExpectedMatchedRuleItem matchExcludeRuleItem(ExpectedMatchingRuleItem item, List<ExpectedMatchedRuleItem> excludeRuleItems) {
        if (excludeRuleItems != null && excludeRuleItems.size() > 0) {
            for (ExpectedMatchedRuleItem excludeItem : excludeRuleItems) {
                if (excludeItem.getExpectedRuleItem() == item) {
                    return excludeItem;
                }
            }
        }

        return null;
    }

    /**
     * The item's match count minus the count already taken by its matched entry, e.g. match count
     * 5 with 2 taken gives 3. With no matched entry the match count is returned as is, which may
     * be null. A null match count with a matched entry gives 0.
     */
    public final Integer getRemainCount(ExpectedMatchingRuleItem item, List<ExpectedMatchedRuleItem> excludeRuleItems) {
        ExpectedMatchedRuleItem excludeItem = this.matchExcludeRuleItem(item, excludeRuleItems);

        if (excludeItem == null) {
            return item.getMatchCount();
        }

        if (item.getMatchCount() == null) {
            return 0;
        }

        return item.getMatchCount() - excludeItem.getExpectedCount();
    }

    /**
     * Maps rule uid to the selected items of the given type; if two such items share a uid the
     * later one replaces the earlier.
     */
    public Map<Long, ExpectedMatchingRuleItem> getEnableRuleItemDict(DiscountModelType type) {
        Map<Long, ExpectedMatchingRuleItem> dict = new HashMap<Long, ExpectedMatchingRuleItem>();
        for (ExpectedMatchingRuleItem item : expectedRuleItems) {
            if (!item.getSelected()) {
                continue;
            }

            if (item.getDiscountType() != type) {
                continue;
            }

            dict.put(item.getRuleUid(), item);
        }

        return dict;
    }

    public ExpectedMatchingRuleItem getEnableRuleItem(DiscountModelType type, long ruleUid) {
        ExpectedMatchingRuleItem item = this.matchRuleItem(type, ruleUid);

        return item != null && item.getSelected() ? item : null;
    }

    /**
     * Selected items that carry either bind items or assigned basket items; selected items with
     * neither are skipped.
     */
    public List<ExpectedMatchingRuleItem> getSelectedBasket() {
        List<ExpectedMatchingRuleItem> selectedBaskets = new ArrayList<ExpectedMatchingRuleItem>();

        for (ExpectedMatchingRuleItem item : expectedRuleItems) {
            if (!item.getSelected()) {
                continue;
            }

            if (item.getBindItems().size() <= 0 && item.getAssignItem().getBasketItems().size() <= 0) {
                continue;
            }

            selectedBaskets.add(item);
        }

        return selectedBaskets;
    }

    public final List<ExpectedMatchingRuleItem> getExcludes() {
        List<ExpectedMatchingRuleItem> excludes = new ArrayList<ExpectedMatchingRuleItem>();

        for (ExpectedMatchingRuleItem item : expectedRuleItems) {
            if (!item.getSelected()) {
                excludes.add(item);
            }
        }

        return excludes;
    }

    /**
     * Removes every item with this uid whatever its type; walking backwards keeps the remaining
     * indexes valid after each removal.
     */
    public void removeExpectMatch(long ruleId) {
        for (int i = expectedRuleItems.size() - 1; i >= 0; i--) {
            ExpectedMatchingRuleItem item = expectedRuleItems.get(i);
            if (item.getRuleUid() == ruleId) {
                expectedRuleItems.remove(item);
            }
        }
    }

    // 打开自选类型
    public void openRequiredRuleItems() {
        List<ExpectedMatchingRuleItem> requiredRuleItems = new ArrayList<ExpectedMatchingRuleItem>();
        for (ExpectedMatchingRuleItem item : expectedRuleItems) {
            // An item is kept when it has sub items, bind items or assigned basket items; only
            // items with all three empty are dropped.
            if (item.getSubItems().isEmpty() && item.getBindItems().isEmpty() && item.getAssignItem().getBasketItems().size() == 0) {
                continue;
            }

            requiredRuleItems.add(item);
        }

        // Items added while open go into the filtered list, not the saved one, so they are gone
        // after closeRequiredRuleItems.
        orgExpectedRuleItems = expectedRuleItems;
        expectedRuleItems = requiredRuleItems;
    }

    // 还原自选类型
    public void closeRequiredRuleItems() {
        // Restores the list saved by openRequiredRuleItems; before any open the saved field is an
        // empty list.
        expectedRuleItems = orgExpectedRuleItems;
    }

}
