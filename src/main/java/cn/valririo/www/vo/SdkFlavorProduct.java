/*
 * Holds one link between a product attribute and a product it brings into a sale: the attribute's
 * uid, the linked product and its unit, a quantity and a user id. It has no logic, and each field
 * is read and written through its own getter and setter.
 */
package cn.valririo.www.vo;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 类说明：属性关联的商品
 */
public class SdkFlavorProduct implements Serializable {

    //userid
    private int userId;

    //属性id
    private long productattributeUid;

    //商品Uid
    private long productUid;

    //商品单位Uid
    private long productUnitUid;

    //商品数量
    private BigDecimal productQuantity;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public long getProductattributeUid() {
        return productattributeUid;
    }

    public void setProductattributeUid(long productattributeUid) {
        this.productattributeUid = productattributeUid;
    }

    public long getProductUid() {
        return productUid;
    }

    public void setProductUid(long productUid) {
        this.productUid = productUid;
    }

    public long getProductUnitUid() {
        return productUnitUid;
    }

    public void setProductUnitUid(long productUnitUid) {
        this.productUnitUid = productUnitUid;
    }

    /**
     * productQuantity is null until set, unlike the primitive ids, which default to 0, so callers
     * must check it before doing arithmetic.
     */
    public BigDecimal getProductQuantity() {
        return productQuantity;
    }

    public void setProductQuantity(BigDecimal productQuantity) {
        this.productQuantity = productQuantity;
    }
}
