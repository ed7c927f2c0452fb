/*
 * Pairs a product uid with the points needed to exchange one unit of that product, giving a
 * per-product counterpart to PointExchangeRule.pointExchangeOneProduct.
 */
package cn.garravan.valririo.checkout.promotion;

import java.math.BigDecimal;

public class ProductExchangeRule {
    private long productUid;

    /**
     * 兑换一个商品所需积分
     */
    private java.math.BigDecimal pointExchangeOneProduct;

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
