/*
 * Holds a threshold promotion's settings: a minimum item count, a discount group uid, a quantity
 * unit and a required amount. It also holds an optional cap on discountable quantity and a list of
 * GiftDiscount threshold items.
 */
package cn.garravan.valririo.checkout.promotion;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class ThresholdRule extends PromotionBundle {
    private int minItemCount;

    private long discountGroupUid;
    private int quantityUnit = 0;
    /**
     * Starts at zero rather than null, while maxDiscountableQuantity stays null until set, so
     * readers must handle null only for the cap.
     */
    private BigDecimal requireAmount = BigDecimal.ZERO;
    private BigDecimal maxDiscountableQuantity;

    private List<GiftDiscount> thresholdItems = new ArrayList<>();

    /**
     * Appends to whichever list is currently held, including a list passed to setThresholdItems,
     * which is stored by reference.
     */
    public void addThresholdItem(GiftDiscount giftDiscount){
        thresholdItems.add(giftDiscount);
    }

    public List<GiftDiscount> getThresholdItems() {
        return thresholdItems;
    }

    public void setThresholdItems(List<GiftDiscount> thresholdItems) {
        this.thresholdItems = thresholdItems;
    }

    public BigDecimal getMaxDiscountableQuantity() {
        return maxDiscountableQuantity;
    }

    public void setMaxDiscountableQuantity(BigDecimal maxDiscountableQuantity) {
        this.maxDiscountableQuantity = maxDiscountableQuantity;
    }

    public int getQuantityUnit() {
        return quantityUnit;
    }

    public void setQuantityUnit(int quantityUnit) {
        this.quantityUnit = quantityUnit;
    }

    public BigDecimal getRequireAmount() {
        return requireAmount;
    }

    public void setRequireAmount(BigDecimal requireAmount) {
        this.requireAmount = requireAmount;
    }

    public int getMinItemCount() {
        return minItemCount;
    }

    public void setMinItemCount(int minItemCount) {
        this.minItemCount = minItemCount;
    }

    public long getDiscountGroupUid() {
        return discountGroupUid;
    }

    public void setDiscountGroupUid(long discountGroupUid) {
        this.discountGroupUid = discountGroupUid;
    }
}
