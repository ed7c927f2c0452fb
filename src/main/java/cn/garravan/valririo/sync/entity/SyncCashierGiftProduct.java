/*
 * Holds one cashier-to-product gift setting, tying a cashierUid and productUid to an isGift flag
 * under a userId, with plain getters and setters and no checks.
 */
package cn.garravan.valririo.sync.entity;

/**
 * 收银员可操作赠品设置
 */
public class SyncCashierGiftProduct extends Entity {
    private Long cashierUid;//收银员Uid
    private Long productUid;//商品Uid
    private Integer isGift;//是否赠品
    /**
     * Boxed like the other fields, so userId reads null until a setter assigns it.
     */
    private Integer userId;

    public Integer getUserId() {
        return userId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public Long getCashierUid() {
        return cashierUid;
    }

    public void setCashierUid(Long cashierUid) {
        this.cashierUid = cashierUid;
    }

    public Integer getIsGift() {
        return isGift;
    }

    public void setIsGift(Integer isGift) {
        this.isGift = isGift;
    }

    public Long getProductUid() {
        return productUid;
    }

    public void setProductUid(Long productUid) {
        this.productUid = productUid;
    }
}
