/*
 * Bundles a product's flow data (supplier, purchase price, quantity and unit) into one mutable
 * value built by a seven-argument constructor. Getters and setters read and replace single fields;
 * none of them computes or checks anything.
 */
package cn.valririo.www.mo;

import java.math.BigDecimal;

public class SdkProductFlow {

    private long productUid;

    private long supplierUid;

    private BigDecimal buyPrice;

    private long flowItemUid;

    private BigDecimal qty;

    private String productUnitName;

    /**
     * Primitive long, unlike the nullable Long unit id of SdkProductDepositItem, so it can never
     * hold null and reads 0 only when 0 was passed in.
     */
    private long productUnitUid;

    /**
     * This is the only constructor, so every instance starts with all seven values. The two
     * BigDecimal arguments and the unit name may still be null, since nothing checks them.
     */
    public SdkProductFlow(long productUid, long supplierUid, BigDecimal buyPrice, long flowItemUid, BigDecimal qty, String productUnitName, long productUnitUid) {
        this.productUid = productUid;
        this.supplierUid = supplierUid;
        this.buyPrice = buyPrice;
        this.flowItemUid = flowItemUid;
        this.qty = qty;
        this.productUnitName = productUnitName;
        this.productUnitUid = productUnitUid;
    }

    public long getProductUid() {
        return productUid;
    }

    public void setProductUid(long productUid) {
        this.productUid = productUid;
    }

    public long getSupplierUid() {
        return supplierUid;
    }

    public void setSupplierUid(long supplierUid) {
        this.supplierUid = supplierUid;
    }

    public BigDecimal getBuyPrice() {
        return buyPrice;
    }

    public void setBuyPrice(BigDecimal buyPrice) {
        this.buyPrice = buyPrice;
    }

    public long getFlowItemUid() {
        return flowItemUid;
    }

    public void setFlowItemUid(long flowItemUid) {
        this.flowItemUid = flowItemUid;
    }

    public BigDecimal getQty() {
        return qty;
    }

    public void setQty(BigDecimal qty) {
        this.qty = qty;
    }

    public String getProductUnitName() {
        return productUnitName;
    }

    public void setProductUnitName(String productUnitName) {
        this.productUnitName = productUnitName;
    }

    public long getProductUnitUid() {
        return productUnitUid;
    }

    public void setProductUnitUid(long productUnitUid) {
        this.productUnitUid = productUnitUid;
    }
}
