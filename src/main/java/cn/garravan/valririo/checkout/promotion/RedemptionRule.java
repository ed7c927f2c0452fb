/*
 * Describes a redemption promotion by a required total, a redemption price and a raw
 * product-and-count string. getRedemptionItems turns that string into redemption basket items on
 * first use. getKind always reports Integer.MAX_VALUE.
 */
package cn.garravan.valririo.checkout.promotion;

import cn.garravan.valririo.checkout.util.BasketCalculator;
import cn.garravan.valririo.checkout.vo.BasketItem;
import cn.garravan.valririo.checkout.vo.RedemptionBasketItem;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class RedemptionRule extends PromotionBundle {
    private BigDecimal requireTotalAmount;
    //换购组合
    private List<RedemptionBasketItem> redemptionItems;
    private BigDecimal redemptionPrice;
    private String redemptionProductsAndCount;

    public BigDecimal getRequireTotalAmount() {
        return requireTotalAmount;
    }

    public void setRequireTotalAmount(BigDecimal requireTotalAmount) {
        this.requireTotalAmount = requireTotalAmount;
    }

    public BigDecimal getRedemptionPrice() {
        return redemptionPrice;
    }

    public void setRedemptionPrice(BigDecimal redemptionPrice) {
        this.redemptionPrice = redemptionPrice;
    }

    public void setRedemptionProductsAndCount(String redemptionProductsAndCount) {
        this.redemptionProductsAndCount = redemptionProductsAndCount;
    }

    /**
     * Built once. Each BasketItem parsed by BasketCalculator.parseBasketItems becomes a
     * RedemptionBasketItem with the same quantity and product uid, stamped with the uid of the
     * inherited promotion rule. That uid is read at build time, so the promotion rule must be in
     * place before the first call. A later setRedemptionProductsAndCount does not rebuild the
     * cached list.
     */
    public List<RedemptionBasketItem> getRedemptionItems() {
        if (redemptionItems == null) {
            redemptionItems = new ArrayList<>();
            for (BasketItem basketItem : BasketCalculator.parseBasketItems(redemptionProductsAndCount)) {
                RedemptionBasketItem item = new RedemptionBasketItem();
                item.setQuantity(basketItem.getQuantity());
                item.setProductUid(basketItem.getProductUid());
                item.setPromotionRuleUid(this.getPromotionRule().getUid());
                redemptionItems.add(item);
            }
        }
        return redemptionItems;
    }

    @Override
    public int getKind() {
        return Integer.MAX_VALUE;
    }
}
