/*
 * Data holder that ties one product, by its uid, to a point amount, with plain accessors only.
 */
package cn.garravan.valririo.sync.entity;

import java.math.BigDecimal;

/**
 * @Description 同步实体类,SyncCustomerPointExchangeProduct表实体类
 */
public class SyncCustomerPointExchangeProduct extends Entity{

    /**
     * userId and productUid are primitives, so an unset value reads as 0 rather than null, and a
     * stored zero cannot be told apart from a missing one.
     */
    private int userId;
    /**
     * productUid绑定的商品uid
     */
    private long productUid;
    /**
     * pointExchangeOneProduct一个商品兑换的积分数量
     */
    private BigDecimal pointExchangeOneProduct;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public long getProductUid() {
        return productUid;
    }

    public void setProductUid(long productUid) {
        this.productUid = productUid;
    }

    public BigDecimal getPointExchangeOneProduct() {
        return pointExchangeOneProduct;
    }

    public void setPointExchangeOneProduct(BigDecimal pointExchangeOneProduct) {
        this.pointExchangeOneProduct = pointExchangeOneProduct;
    }
}
