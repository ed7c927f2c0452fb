/*
 * Orders basket items by their total price under the configured discount mode: ascending when
 * compareMethod is 1, descending for any other value. Equal prices fall back to each item's
 * 1-based position in the sequence read through discountResult.hI(), and that tie-break is
 * reversed the same way.
 */
package cn.garravan.valririo.checkout.vo;

import cn.garravan.valririo.checkout.b.h;

import java.math.BigDecimal;
import java.util.Comparator;

public class BasketItemPriceComparator implements Comparator<BasketItem> {
    private h discountResult;
    private DiscountMode discountMode = DiscountMode.Enjoy_Promotion;
    /**
     * 1 means ascending by price and then by position. Any other value flips both the price order
     * and the tie-break.
     */
    private int compareMethod = 1;

    public BasketItemPriceComparator(h discountResult) {
        this.discountResult = discountResult;
    }

    public BasketItemPriceComparator(h discountResult, DiscountMode discountMode, int compareMethod) {
        this.discountResult = discountResult;
        this.discountMode = discountMode;
        this.compareMethod = compareMethod;
    }

    @Override
    public int compare(BasketItem basketItem1, BasketItem basketItem2) {
        BigDecimal priceOne = basketItem1.getTotalPrice(discountMode);

        BigDecimal priceTwo = basketItem2.getTotalPrice(discountMode);

        int comparePrice = priceOne.compareTo(priceTwo);
        if (comparePrice > 0) {
            if (this.compareMethod == 1) {
                return 1;
            }

            return -1;
        }

        if (comparePrice < 0) {
            if (this.compareMethod == 1) {
                return -1;
            }

            return 1;
        }

        // Worked example with equal prices: item1 found at index 0 gives position 1 and item2 at
        // index 2 gives position 3, so ascending returns -2 and item1 sorts first.
        int orderOne = this.getPosition(basketItem1);
        int orderTwo = this.getPosition(basketItem2);
        if (this.compareMethod == 1) {
            return orderOne - orderTwo;
        }

        return orderTwo - orderOne;
    }

    private int getPosition(BasketItem basketItem) {
        for(int i = 0; i < this.discountResult.hI().size(); ++i) {
            BasketItem basketItemTmp = (BasketItem)this.discountResult.hI().get(i);
            // Matches by reference, so an equal but distinct BasketItem object is not found.
            if (basketItemTmp == basketItem) {
                return i + 1;
            }
        }

        // Items that are not found get position 0, so in ascending mode they sort ahead of every
        // found item with the same price.
        return 0;
    }
}
