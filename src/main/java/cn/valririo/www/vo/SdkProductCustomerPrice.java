/*
 * Holds the price a product has for one customer category, along with that category's name and
 * uid, and can make an independent copy of itself.
 */
package cn.valririo.www.vo;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 类说明：客户价格信息
 */
public class SdkProductCustomerPrice implements Serializable {

    /**
     * 客户类型名称
     */
    private String name;

    /**
     * 客户类型uid
     */
    private long categoryUid;

    /**
     * 客户价格
     */
    private BigDecimal price;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getCategoryUid() {
        return categoryUid;
    }

    public void setCategoryUid(long categoryUid) {
        this.categoryUid = categoryUid;
    }

    public BigDecimal getPrice() {
        return price;
    }

    public void setPrice(BigDecimal price) {
        this.price = price;
    }

    /**
     * Copies the three fields directly; name is a String and price a BigDecimal, both immutable,
     * so later setting a field on either object does not affect the other.
     */
    public SdkProductCustomerPrice copyCustomerPrice() {
        SdkProductCustomerPrice sdkProductCustomerPrice = new SdkProductCustomerPrice();
        sdkProductCustomerPrice.name = this.name;
        sdkProductCustomerPrice.categoryUid = this.categoryUid;
        sdkProductCustomerPrice.price = this.price;
        return sdkProductCustomerPrice;
    }

}
