/*
 * Groups the SelectPromotion entries chosen under one promotion group, together with a use
 * counter. Each total adds up the matching figure from every held SelectPromotion, starting from
 * zero, so an empty list gives zero. The counter changes only through the constructor, setUseCount
 * and addUseCount, and nothing ties it to the size of the list. getSelectPromotions returns the
 * live list, so changes a caller makes to it show up in every later total.
 */
package cn.garravan.valririo.checkout.vo;

import cn.garravan.valririo.checkout.c.l;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SelectPromotionGroup {
    /**
     * Held as a plain Object, so callers must cast it to whatever type they stored.
     */
    private Object promotionGroup;
    private int useCount = 0;
    /**
     * Starts empty. If setSelectPromotions installs null, addSelectPromotion and every total throw
     * NullPointerException.
     */
    private List<SelectPromotion> selectPromotions = new ArrayList();

    public SelectPromotionGroup(Object promotionGroup) {
        this.promotionGroup = promotionGroup;
    }

    public SelectPromotionGroup(Object promotionGroup, int useCount) {
        this.promotionGroup = promotionGroup;
        this.useCount = useCount;
    }

    public Object getPromotionGroup() {
        return this.promotionGroup;
    }

    public void setPromotionGroup(Object promotionGroup) {
        this.promotionGroup = promotionGroup;
    }

    public int getUseCount() {
        return this.useCount;
    }

    public void setUseCount(int useCount) {
        this.useCount = useCount;
    }

    public List<SelectPromotion> getSelectPromotions() {
        return this.selectPromotions;
    }

    public void setSelectPromotions(List<SelectPromotion> selectPromotions) {
        this.selectPromotions = selectPromotions;
    }

    public void addSelectPromotion(SelectPromotion selectPromotion) {
        this.selectPromotions.add(selectPromotion);
    }

    /**
     * Adds without any bound check. With useCount 2, addUseCount(3) gives 5, and a negative
     * argument lowers the count.
     */
    public void addUseCount(int addcount) {
        this.useCount += addcount;
    }

    /**
     * Adds up how much of one basket item each selection uses. For example, two selections using 1
     * and 2 units of the same item give 3.
     */
    public BigDecimal getUseQuantity(BasketItem basketItem) {
        BigDecimal useQuantity = BigDecimal.ZERO;

        SelectPromotion selectPromotion;
        // The sum sits in the loop's update clause, which runs after the body has assigned
        // selectPromotion. Each element is therefore added exactly once, and the body's assignment
        // must stay ahead of the add.
        for(Iterator iterator = this.selectPromotions.iterator(); iterator.hasNext(); useQuantity = useQuantity.add(selectPromotion.getUseQuantity(basketItem))) {
            selectPromotion = (SelectPromotion)iterator.next();
        }

        return useQuantity;
    }

    /**
     * Same summing pattern as above, applied to the money each selection uses on the given
     * shopping card.
     */
    public BigDecimal getUseMoneyInShoppingCard(ShoppingCard shoppingCard) {
        BigDecimal useQuantity = BigDecimal.ZERO;

        SelectPromotion selectPromotion;
        for(Iterator iterator = this.selectPromotions.iterator(); iterator.hasNext(); useQuantity = useQuantity.add(selectPromotion.getUseMoneyInShoppingCard(shoppingCard))) {
            selectPromotion = (SelectPromotion)iterator.next();
        }

        return useQuantity;
    }

    /**
     * Sums the integer use counts for one pass product and returns 0 when the list is empty.
     */
    public int getUseTimesInPassProduct(l passProduct) {
        int useTimes = 0;

        SelectPromotion selectPromotion;
        for(Iterator iterator = this.selectPromotions.iterator(); iterator.hasNext(); useTimes += selectPromotion.getUseTimesInPassProduct(passProduct)) {
            selectPromotion = (SelectPromotion)iterator.next();
        }

        return useTimes;
    }

    /**
     * Counts across all items, where getUseQuantity counts for a single basket item.
     */
    public BigDecimal getTotalUseQuantity() {
        BigDecimal useQuantity = BigDecimal.ZERO;

        SelectPromotion selectPromotion;
        for(Iterator iterator = this.selectPromotions.iterator(); iterator.hasNext(); useQuantity = useQuantity.add(selectPromotion.getTotalUseQuantity())) {
            selectPromotion = (SelectPromotion)iterator.next();
        }

        return useQuantity;
    }

    public BigDecimal getTotalUseMoneyInShoppingCard() {
        BigDecimal useQuantity = BigDecimal.ZERO;

        SelectPromotion selectPromotion;
        for(Iterator iterator = this.selectPromotions.iterator(); iterator.hasNext(); useQuantity = useQuantity.add(selectPromotion.getTotalUseMoneyInShoppingCard())) {
            selectPromotion = (SelectPromotion)iterator.next();
        }

        return useQuantity;
    }

    public int getTotalUseTimesInPassProduct() {
        int useTimes = 0;

        SelectPromotion selectPromotion;
        for(Iterator iterator = this.selectPromotions.iterator(); iterator.hasNext(); useTimes += selectPromotion.getTotalUseTimesInPassProduct()) {
            selectPromotion = (SelectPromotion)iterator.next();
        }

        return useTimes;
    }

    /**
     * BigDecimal.add keeps the larger scale of its operands, so 1.50 plus 2.5 comes out as 4.00.
     */
    public BigDecimal getTotalOriginalSellMoney() {
        BigDecimal totalMoney = BigDecimal.ZERO;

        SelectPromotion selectPromotion;
        for(Iterator iterator = this.selectPromotions.iterator(); iterator.hasNext(); totalMoney = totalMoney.add(selectPromotion.getTotalOriginalSellMoney())) {
            selectPromotion = (SelectPromotion)iterator.next();
        }

        return totalMoney;
    }

    /**
     * Sums each selection's discounted selling money, using the same loop pattern as the
     * original-money total.
     */
    public BigDecimal getTotalDiscountedSellMoney() {
        BigDecimal totalMoney = BigDecimal.ZERO;

        SelectPromotion selectPromotion;
        for(Iterator iterator = this.selectPromotions.iterator(); iterator.hasNext(); totalMoney = totalMoney.add(selectPromotion.getTotalDiscountedSellMoney())) {
            selectPromotion = (SelectPromotion)iterator.next();
        }

        return totalMoney;
    }

    /**
     * Sums the discount money each selection reports. The value is read directly, not worked out
     * from the original and discounted totals.
     */
    public BigDecimal getTotalDiscountMoney() {
        BigDecimal totalMoney = BigDecimal.ZERO;

        SelectPromotion selectPromotion;
        for(Iterator iterator = this.selectPromotions.iterator(); iterator.hasNext(); totalMoney = totalMoney.add(selectPromotion.getTotalDiscountMoney())) {
            selectPromotion = (SelectPromotion)iterator.next();
        }

        return totalMoney;
    }

    /**
     * Sums each selection's credential money, and returns BigDecimal.ZERO when no selection is
     * held.
     */
    public BigDecimal getTotalCredentialMoney() {
        BigDecimal totalMoney = BigDecimal.ZERO;

        SelectPromotion selectPromotion;
        for(Iterator iterator = this.selectPromotions.iterator(); iterator.hasNext(); totalMoney = totalMoney.add(selectPromotion.getTotalCredentialMoney())) {
            selectPromotion = (SelectPromotion)iterator.next();
        }

        return totalMoney;
    }
}
