package cn.garravan.valririo.checkout.vo;

import java.util.ArrayList;
import java.util.List;

/**
 * One expected rule of an ExpectedMatchingRule: the discount type and rule uid the cashier expects,
 * the bind items (product bundles with match counts) and assigned basket items that go with it,
 * and sub rules nested under it. An item starts selected; a deselected item keeps its rule out.
 */
public class ExpectedMatchingRuleItem {
    // 优惠类型
    private DiscountModelType discountType;
    // 规则UID
    private long ruleUid;
    // 规则名称
    private String ruleName;
    // 期望匹配次数，为空时不限
    private Integer matchCount;
    // 是否选中
    private boolean selected = true;
    // 绑定项
    private List<ExpectedMatchingBindItem> bindItems = new ArrayList<ExpectedMatchingBindItem>();
    // 可分配的商品
    private ExpectedMatchingAssignItem assignItem = new ExpectedMatchingAssignItem();
    // 子规则
    private List<ExpectedMatchingRuleItem> subItems = new ArrayList<ExpectedMatchingRuleItem>();

    public DiscountModelType getDiscountType() {
        return discountType;
    }

    public void setDiscountType(DiscountModelType discountType) {
        this.discountType = discountType;
    }

    public long getRuleUid() {
        return ruleUid;
    }

    public void setRuleUid(long ruleUid) {
        this.ruleUid = ruleUid;
    }

    public String getRuleName() {
        return ruleName;
    }

    public void setRuleName(String ruleName) {
        this.ruleName = ruleName;
    }

    public Integer getMatchCount() {
        return matchCount;
    }

    public void setMatchCount(Integer matchCount) {
        this.matchCount = matchCount;
    }

    public boolean getSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public List<ExpectedMatchingBindItem> getBindItems() {
        return bindItems;
    }

    public void setBindItems(List<ExpectedMatchingBindItem> bindItems) {
        this.bindItems = bindItems;
    }

    /**
     * There is no setter, so callers change the assign item in place.
     */
    public ExpectedMatchingAssignItem getAssignItem() {
        return assignItem;
    }

    /**
     * Returns the live list, and sub rules are added through it.
     */
    public List<ExpectedMatchingRuleItem> getSubItems() {
        return subItems;
    }

    /**
     * Returns the first bind item whose match key equals the given key, or null if none does.
     * Every stored bind item needs a non-null key, because equals is called on it.
     */
    public ExpectedMatchingBindItem matchBindItem(String matchKey) {
        for (ExpectedMatchingBindItem item : bindItems) {
            if (item.getMatchKey().equals(matchKey)) {
                return item;
            }
        }
        return null;
    }

    /**
     * 添加绑定项，按匹配ID合并：已有相同匹配ID的绑定项时累加其匹配倍数
     */
    public void addBindItem(ExpectedMatchingBindItem bindItem) {
        // Merging sums the counts and does not store the incoming object. For example, an existing
        // count of 2 plus an incoming 3 gives 5.
        ExpectedMatchingBindItem match = matchBindItem(bindItem.getMatchKey());
        if (match != null) {
            match.setMatchCount(match.getMatchCount() + bindItem.getMatchCount());
        } else {
            bindItems.add(bindItem);
        }
    }

    /**
     * 没有相同匹配ID的绑定项时才添加
     */
    public void addBindItemIfNotMatch(ExpectedMatchingBindItem bindItem) {
        // Unlike addBindItem, a duplicate key is dropped here and the existing count is left
        // unchanged.
        if (matchBindItem(bindItem.getMatchKey()) == null) {
            bindItems.add(bindItem);
        }
    }
}
