/*
 * Collects the combo matches for one package option, holding at most one match per basket item.
 * Adding a match for an item already present merges its quantity into the existing match. Usage
 * and money queries add up over all the held matches.
 */
package cn.garravan.valririo.checkout.vo;

import cn.garravan.valririo.checkout.promotion.PromotionOption;

import java.math.BigDecimal;
import java.util.List;

public class PromotionComboPackageMatch {
    private PromotionOption comboPackage;
    /**
     * Keyed by basket item, which is what keeps one match per item.
     */
    private SortData<BasketItem, PromotionComboMatch> comboMatchSort = new SortData<BasketItem, PromotionComboMatch>();

    public PromotionComboPackageMatch(PromotionOption comboPackage) {
        this.comboPackage = comboPackage;
    }

    public List<PromotionComboMatch> getComboMatchs() {
        return comboMatchSort.getDatas();
    }

    /**
     * Zero when this item has no match in the package.
     */
    public BigDecimal getUseQuantity(BasketItem other) {
        PromotionComboMatch comboMatch = comboMatchSort.getData(other);
        return comboMatch == null ? BigDecimal.ZERO : comboMatch.getQuantity();
    }

    /**
     * Several basket items can share a batch, so their quantities are added together.
     */
    public BigDecimal getUseQuantity(long batchUid) {
        BigDecimal quantity = BigDecimal.ZERO;

        for (PromotionComboMatch comboMatch : this.getComboMatchs()) {
            if (comboMatch.getBasketItem().getBatchUid() == batchUid) {
                quantity = quantity.add(comboMatch.getQuantity());
            }
        }

        return quantity;
    }

    /**
     * On merge only the quantity is taken from the new match; its combo product is not kept and
     * the existing match object stays in place, e.g. adding 1 and then 2 of the same item leaves
     * one match with 3.
     */
    public void addComboMatch(PromotionComboMatch comboMatch) {
        BasketItem basketItem = comboMatch.getBasketItem();

        PromotionComboMatch exitMatch = comboMatchSort.getData(basketItem);
        if (exitMatch == null) {
            comboMatchSort.addData(basketItem, comboMatch);
        } else {
            exitMatch.addQuantity(comboMatch.getQuantity());
        }
    }

    public BigDecimal getTotalOriginalMoney(
            DiscountModel discountModel, DiscountMode optimalMatchMode, SubjectType subjectType) {
        BigDecimal totalOriginalMoney = BigDecimal.ZERO;

        for (PromotionComboMatch comboMatch : this.getComboMatchs()) {
            totalOriginalMoney = totalOriginalMoney.add(comboMatch.getTotalOriginalMoney(
                    discountModel, optimalMatchMode, subjectType));
        }

        return totalOriginalMoney;
    }

    public BigDecimal getTotalMoney(
            DiscountModel discountModel, DiscountMode optimalMatchMode, SubjectType subjectType) {
        BigDecimal totalMoney = BigDecimal.ZERO;

        for (PromotionComboMatch comboMatch : this.getComboMatchs()) {
            totalMoney = totalMoney.add(comboMatch.getTotalMoney(
                    discountModel, optimalMatchMode, subjectType));
        }

        return totalMoney;
    }

    public PromotionOption getComboPackage() {
        return comboPackage;
    }

    public void setComboPackage(PromotionOption comboPackage) {
        this.comboPackage = comboPackage;
    }

    public SortData<BasketItem, PromotionComboMatch> getComboMatchSort() {
        return comboMatchSort;
    }

    /**
     * Replacing the holder replaces every match at once.
     */
    public void setComboMatchSort(SortData<BasketItem, PromotionComboMatch> comboMatchSort) {
        this.comboMatchSort = comboMatchSort;
    }

}
