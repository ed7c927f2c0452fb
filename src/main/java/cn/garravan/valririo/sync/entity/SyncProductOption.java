/*
 * Holds per-product option values as plain mutable fields, each read and written through a
 * matching getter and setter with no checks or conversion. The fields group a product key, an
 * owning user id, a per-order limit, a display name and price, hide flags and an ordering value.
 * Nothing here relates these values to each other, so callers decide what they mean.
 */
package cn.garravan.valririo.sync.entity;

import java.math.BigDecimal;

public class SyncProductOption extends Entity {
	//商品uid
    private Long productUid;
    //限购数量
    private BigDecimal limitPerOrder;
    //用户id
    private int userId;
    //eshop显示名
    private String eShopDisplayName;
    //eshop售价
    private BigDecimal eShopSellPrice;
    //eshop下是否隐藏
    private Integer hideFromEShop;
    //商品排序
    private Integer productOrder;
    /**
     * Boxed like hideFromEShop, so null stands for an unset value; the class puts no range on it.
     */
    private Integer hideFromSelfService;

	public BigDecimal getLimitPerOrder() {
        return this.limitPerOrder;
    }

    public void setLimitPerOrder(final BigDecimal limitPerOrder) {
        this.limitPerOrder = limitPerOrder;
    }

    /**
     * Returns a primitive, so a user id that was never set reads as 0 rather than null.
     */
    public int getUserId()
    {
        return this.userId;
    }

    public void setUserId(int userId)
    {
        this.userId = userId;
    }

    public String geteShopDisplayName()
    {
        return this.eShopDisplayName;
    }

    public void seteShopDisplayName(String eShopDisplayName)
    {
        this.eShopDisplayName = eShopDisplayName;
    }

    public Integer getProductOrder()
    {
        return this.productOrder;
    }

    public void setProductOrder(Integer productOrder)
    {
        this.productOrder = productOrder;
    }

    public Integer getHideFromEShop()
    {
        return this.hideFromEShop;
    }

    public void setHideFromEShop(Integer hideFromEShop)
    {
        this.hideFromEShop = hideFromEShop;
    }

    public BigDecimal geteShopSellPrice()
    {
        return this.eShopSellPrice;
    }

    public void seteShopSellPrice(BigDecimal eShopSellPrice)
    {
        this.eShopSellPrice = eShopSellPrice;
    }
    /**
     * Boxed Long, so this returns null when no product key was set.
     */
    public Long getProductUid()
    {
        return this.productUid;
    }

    public void setProductUid(Long productUid)
    {
        this.productUid = productUid;
    }

    public Integer getHideFromSelfService() {
        return this.hideFromSelfService;
    }

    public void setHideFromSelfService(Integer hideFromSelfService) {
        this.hideFromSelfService = hideFromSelfService;
    }

	

}
