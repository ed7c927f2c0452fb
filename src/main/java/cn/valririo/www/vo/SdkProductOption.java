/*
 * Holds one product's online-shop settings for a user: the display name and sell price shown in
 * the shop, a hide flag and a sort order. It is a plain Serializable value object with no logic,
 * and each getter returns its field as last set.
 */
package cn.valririo.www.vo;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 属性对象
 */
public class SdkProductOption implements Serializable {
    /**
     * Pins the class's serialization version, so Java serialization does not work one out from the
     * class shape.
     */
    private static final long serialVersionUID = -9041068341590667865L;
    private long userId;
    private long productUid;
    private String eShopDisplayName;
    private BigDecimal eShopSellPrice;

    /**
     * Kept as an int, not a boolean, and the class puts no limit on its values.
     */
    private int hideFromEShop;
    private int productOrder;

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String geteShopDisplayName() {
        return eShopDisplayName;
    }

    public void seteShopDisplayName(String eShopDisplayName) {
        this.eShopDisplayName = eShopDisplayName;
    }

    public int getProductOrder() {
        return productOrder;
    }

    public void setProductOrder(int productOrder) {
        this.productOrder = productOrder;
    }

    public int getHideFromEShop() {
        return hideFromEShop;
    }

    public void setHideFromEShop(int hideFromEShop) {
        this.hideFromEShop = hideFromEShop;
    }

    public BigDecimal geteShopSellPrice() {
        return eShopSellPrice;
    }

    public void seteShopSellPrice(BigDecimal eShopSellPrice) {
        this.eShopSellPrice = eShopSellPrice;
    }

    public long getProductUid() {
        return productUid;
    }

    public void setProductUid(long productUid) {
        this.productUid = productUid;
    }
}
