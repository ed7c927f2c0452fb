/*
 * Describes a quantity of a product batch taking part in expected matching, and tests whether a
 * basket item matches it either by product or by batch.
 */
package cn.garravan.valririo.checkout.vo;

import java.math.BigDecimal;

public class ExpectedMatchingBasketItem {

    // 商品Uid
    private long productUid;
    // 商品批次
    private long batchUid;
    // 匹配的数量
    private BigDecimal quantity;
    // 匹配的类型（0，按商品对照；其他：按批次对照）
    private int matchType = 0;

    // 原商品uid
    private long orgProductUid;

    /**
     * The no-argument constructor leaves quantity null, so set it before calling addQuantity,
     * which adds to it directly.
     */
    public ExpectedMatchingBasketItem() {
    }

    public ExpectedMatchingBasketItem(long batchUid, long productUid, BigDecimal quantity) {
        this.batchUid = batchUid;
        this.productUid = productUid;
        this.quantity = quantity;
    }

    /**
     * Match type 0, the default, compares product uids, so any batch of the product matches; any
     * other value compares batch uids. For example, an item with productUid 10 and batchUid 7
     * matches a basket item of product 10 and batch 8 under type 0, but not under type 1.
     */
    public boolean isMatch(BasketItem matchBasketItem) {
        if (matchType == 0) {
            return productUid == matchBasketItem.getProductUid();
        } else {
            return batchUid == matchBasketItem.getBatchUid();
        }
    }

    // 累计
    public void addQuantity(BigDecimal quantity) {
        this.quantity = this.quantity.add(quantity);
    }

    public long getBatchUid() {
        return batchUid;
    }

    public void setBatchUid(long batchUid) {
        this.batchUid = batchUid;
    }

    public long getProductUid() {
        return productUid;
    }

    public void setProductUid(long productUid) {
        this.productUid = productUid;
    }

    public BigDecimal getQuantity() {
        return quantity;
    }

    public void setQuantity(BigDecimal quantity) {
        this.quantity = quantity;
    }

    public int getMatchType() {
        return matchType;
    }

    public void setMatchType(int matchType) {
        this.matchType = matchType;
    }

    public long getOrgProductUid() {
        return orgProductUid;
    }

    public void setOrgProductUid(long orgProductUid) {
        this.orgProductUid = orgProductUid;
    }
}
