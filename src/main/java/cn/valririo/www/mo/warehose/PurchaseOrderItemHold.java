/*
 * Serializable holding entry that records ordinary and gift quantities for one barcode against a
 * purchase order, plus a nested unit description. Unlike PurchaseOrderItem, the quantities have no
 * default and the getters do not replace null, so unset quantities come back null.
 */
package cn.valririo.www.mo.warehose;

import java.io.Serializable;
import java.math.BigDecimal;

public class PurchaseOrderItemHold implements Serializable {
    private String barcode;
    private BigDecimal giftQuantity;
    private BigDecimal quantity;
    /**
     * Primitive id, so it is 0 when not set.
     */
    private long purchaseOrderId;
    private ProductUnitExchange productUnitExchange;

    public long getPurchaseOrderId() {
        return purchaseOrderId;
    }

    public void setPurchaseOrderId(long purchaseOrderId) {
        this.purchaseOrderId = purchaseOrderId;
    }

    public String getBarcode() {
        return barcode;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    public BigDecimal getGiftQuantity() {
        return giftQuantity;
    }

    public void setGiftQuantity(BigDecimal giftQuantity) {
        this.giftQuantity = giftQuantity;
    }

    public BigDecimal getQuantity() {
        return quantity;
    }

    public void setQuantity(BigDecimal quantity) {
        this.quantity = quantity;
    }

    public ProductUnitExchange getProductUnitExchange() {
        return productUnitExchange;
    }

    public void setProductUnitExchange(ProductUnitExchange productUnitExchange) {
        this.productUnitExchange = productUnitExchange;
    }

    /**
     * Static nested type, so it serializes without an enclosing instance; its field is
     * package-private and is reached through the accessors.
     */
    public static class ProductUnitExchange implements Serializable {
        String productUnitName;

        public String getProductUnitName() {
            return productUnitName;
        }

        public void setProductUnitName(String productUnitName) {
            this.productUnitName = productUnitName;
        }
    }
}
