/*
 * Holds a category's display options for one userId, namely discount, eShop display name,
 * visibility flags and ordering, with accessors that pass values through unchanged.
 */
package cn.garravan.valririo.sync.entity;

import java.math.BigDecimal;

public class SyncCategoryOption extends Entity {
    private int userId;
    /**
     * discount is kept as the BigDecimal given, with no range or scale enforced here.
     */
    private BigDecimal discount;
    private String eShopDisplayName;
    /**
     * The Boolean flags have three states, null, true and false, so a caller that unboxes them
     * must handle null first.
     */
    private Boolean hideFromEShop;
    private Integer categoryOrder;
    /**
     * categoryUid is boxed and reads null until set, unlike userId, which is a primitive and reads
     * 0.
     */
    private Long categoryUid;
    private Boolean hideFromClient;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public BigDecimal getDiscount() {
        return discount;
    }

    public void setDiscount(BigDecimal discount) {
        this.discount = discount;
    }

    public String geteShopDisplayName() {
        return eShopDisplayName;
    }

    public void seteShopDisplayName(String eShopDisplayName) {
        this.eShopDisplayName = eShopDisplayName;
    }

    public Boolean getHideFromEShop() {
        return hideFromEShop;
    }

    public void setHideFromEShop(Boolean hideFromEShop) {
        this.hideFromEShop = hideFromEShop;
    }

    public Integer getCategoryOrder() {
        return categoryOrder;
    }

    public void setCategoryOrder(Integer categoryOrder) {
        this.categoryOrder = categoryOrder;
    }

    public Long getCategoryUid() {
        return categoryUid;
    }

    public void setCategoryUid(Long categoryUid) {
        this.categoryUid = categoryUid;
    }

    public Boolean getHideFromClient() {
        return hideFromClient;
    }

    public void setHideFromClient(Boolean hideFromClient) {
        this.hideFromClient = hideFromClient;
    }
}
