/*
 * Collects the discount composites produced by one discount model, along with how often the group
 * was used, the models combined or not combined with it, and the expected rule items.
 * DiscountComposite.bind and mergeGroup add and move composites through the live lists that the
 * getters return. The totalling methods walk the composites to sum discount money, base money,
 * offset money for open-income entries, and item sale money counted once per item.
 */
package cn.garravan.valririo.checkout.vo;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 优惠组
 */
public class DiscountCompositeGroup implements Cloneable {
    /**
     * Returned by reference from getDiscountComposites, and callers change it directly.
     */
    private List<DiscountComposite> discountComposites = new ArrayList<>();
    private DiscountModel discountModel;
    private List<DiscountModel> combinedDiscountModels = new ArrayList<>();
    private List<DiscountModel> uncombinedDiscountModels = new ArrayList<>();
    /**
     * When groups merge, the whole count moves to the other group and is zeroed here.
     */
    private int useCount = 0;
    private List<ExpectedMatchedRuleItem> expectedRuleItems = new ArrayList<>();
    /**
     * Defaults to true; this class only stores and exposes it.
     */
    private boolean exeLowerCustomerPrice = true;

    public DiscountCompositeGroup(DiscountModel discountModel) {
        this.discountModel = discountModel;
    }

    /**
     * 当前优惠组内优惠组合集合
     */
    public List<DiscountComposite> getDiscountComposites() {
        return discountComposites;
    }

    public void setDiscountComposites(List<DiscountComposite> discountComposites) {
        this.discountComposites = discountComposites;
    }

    public DiscountModel getDiscountModel() {
        return discountModel;
    }

    public void setDiscountModel(DiscountModel discountModel) {
        this.discountModel = discountModel;
    }

    public List<DiscountModel> getCombinedDiscountModels() {
        return combinedDiscountModels;
    }

    public void setCombinedDiscountModels(List<DiscountModel> combinedDiscountModels) {
        this.combinedDiscountModels = combinedDiscountModels;
    }

    public List<DiscountModel> getUncombinedDiscountModels() {
        return uncombinedDiscountModels;
    }

    public void setUncombinedDiscountModels(List<DiscountModel> uncombinedDiscountModels) {
        this.uncombinedDiscountModels = uncombinedDiscountModels;
    }

    public int getUseCount() {
        return useCount;
    }

    public void setUseCount(int useCount) {
        this.useCount = useCount;
    }

    public List<ExpectedMatchedRuleItem> getExpectedRuleItems() {
        return expectedRuleItems;
    }

    public void setExpectedRuleItems(List<ExpectedMatchedRuleItem> expectedRuleItems) {
        this.expectedRuleItems = expectedRuleItems;
    }

    public boolean isExeLowerCustomerPrice() {
        return exeLowerCustomerPrice;
    }

    public void setExeLowerCustomerPrice(boolean exeLowerCustomerPrice) {
        this.exeLowerCustomerPrice = exeLowerCustomerPrice;
    }

    public int getExpectedQuantity() {
        // An empty list gives 0.
        int quantity = 0;
        for (ExpectedMatchedRuleItem expectedMatchedRuleItem : expectedRuleItems) {
            quantity += expectedMatchedRuleItem.getExpectedCount();
        }
        return quantity;
    }

    public void addExpectedRuleItem(ExpectedMatchedRuleItem srcExpectedRuleItem) {
        //尝试join到现有预期选择项
        boolean joined = false;
        for (ExpectedMatchedRuleItem expectedMatchedRuleItem : expectedRuleItems) {
            // Entries match on identity of the underlying expected rule item, not on equals; a
            // match adds the count and bind items into the existing entry, and srcExpectedRuleItem
            // itself is not stored.
            if (expectedMatchedRuleItem.getExpectedRuleItem() == srcExpectedRuleItem.getExpectedRuleItem()) {
                expectedMatchedRuleItem.setExpectedCount(expectedMatchedRuleItem.getExpectedCount() + srcExpectedRuleItem.getExpectedCount());//增加数量
                expectedMatchedRuleItem.addBindItem(srcExpectedRuleItem.getBindItemDict());//记录引用
                joined = true;
                break;
            }
        }

        if (!joined) {
            // With no match the source entry object itself is stored, so later joins change that
            // object.
            expectedRuleItems.add(srcExpectedRuleItem);
        }
    }

    public void addCombinedDiscountModel(DiscountModel discountModel) {
        combinedDiscountModels.add(discountModel);
    }

    public void addUncombinedDiscountModel(DiscountModel discountModel) {
        uncombinedDiscountModels.add(discountModel);
    }

    /**
     * 增加组命中优惠次数
     */
    public void addUseCount(int useCount) {
        // Adds to the count instead of replacing it; mergeGroup relies on this.
        this.useCount += useCount;
    }

    public void addDiscountComposite(DiscountComposite newComposite) {
        // Appends without a duplicate check, unlike DiscountComposite.bind.
        discountComposites.add(newComposite);
    }

    public BigDecimal getTotalDiscountMoney() {
        // An empty group gives ZERO.
        BigDecimal sum = BigDecimal.ZERO;
        for (DiscountComposite composite : discountComposites) {
            BigDecimal discountMoney = composite.getDiscountMoney();
            sum = sum.add(discountMoney);
        }
        return sum;
    }

    public BigDecimal getTotalCredentialMoney() {
        BigDecimal sum = BigDecimal.ZERO;
        for (DiscountComposite composite : discountComposites) {
            BigDecimal discountMoney = composite.getCredentialMoney();
            sum = sum.add(discountMoney);
        }
        return sum;
    }

    public BigDecimal getTotalFinaOffsetMoney() {
        BigDecimal sum = BigDecimal.ZERO;
        for (DiscountComposite composite : discountComposites) {
            // Only open-income composites contribute; e.g. offsets 2 and 3 where only the first is
            // open income sum to 2.
            if (composite.isOpenIncome()) {
                sum = sum.add(composite.getFinaOffsetMoney());
            }
        }
        return sum;
    }

    /**
     * 组内优惠组合关联商品的出售金额合计
     * (同一商品只计一次)
     */
    public BigDecimal getTotalMoney(DiscountMode discountMode, SubjectType subjectType) {
        BigDecimal sum = BigDecimal.ZERO;
        // Tracks items already counted; contains uses BasketItem equality, so an item shared by
        // several composites is added once. The model passed on to getTotalMoney is null.
        List<BasketItem> items = new ArrayList<>();
        for (DiscountComposite composite : discountComposites) {
            BasketItem item = composite.getBasketItem();
            if (!items.contains(item)) {
                sum = sum.add(item.getTotalMoney(null, discountMode, subjectType));
                items.add(item);
            }
        }
        return sum;
    }

    /**
     * Shallow copy: the clone shares every list with the original, so a composite added to either
     * group is seen by both.
     */
    @Override
    public DiscountCompositeGroup clone() {
        DiscountCompositeGroup copy = null;
        try {
            copy = (DiscountCompositeGroup) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return copy;
    }
}
