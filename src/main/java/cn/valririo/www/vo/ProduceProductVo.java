/*
 * Pairs a product to be produced with the quantity to make and its full product record. Equality
 * depends only on productUid.
 */
package cn.valririo.www.vo;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 生产商品
 *
 */
public class ProduceProductVo implements Serializable {

    // 商品唯一id
    private long productUid;

    // 商品基本单位唯一id
    private long productUnitUid;

    // 生产数量
    private BigDecimal produceQty;

    // 商品
    private SdkProduct product;

    /**
     * Takes no unit uid, so productUnitUid stays 0 until setProductUnitUid is called.
     */
    public ProduceProductVo(long productUid, BigDecimal produceQty, SdkProduct product) {
        this.productUid = productUid;
        this.produceQty = produceQty;
        this.product = product;
    }

    public BigDecimal getProduceQty() {
        return produceQty;
    }

    public void setProduceQty(BigDecimal produceQty) {
        this.produceQty = produceQty;
    }

    public SdkProduct getProduct() {
        return product;
    }

    public void setProduct(SdkProduct product) {
        this.product = product;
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
     * Compares only productUid. Items for product 12 with quantities 1 and 5 are equal, so list
     * lookups such as contains or remove treat them as the same entry. A subclass instance is
     * never equal to this class, because getClass is compared.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        ProduceProductVo that = (ProduceProductVo) o;
        return productUid == that.productUid;
    }
}
