package cn.valririo.www.mo;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 要货单打印内容
 */
public class ProductRequestPrintModel implements Serializable {

    private String datetime;
    private String remark;
    /**
     * quantity and totalAmount are totals for the whole request; this class does not recompute
     * them from items.
     */
    private BigDecimal quantity;
    private BigDecimal totalAmount;
    /**
     * items is an array, not a list. It may be null and is returned without copying.
     */
    private ProductRequestProductItemPrintModel[] items;

    /**
     * Static nested, so items deserialize on their own.
     */
    public static class ProductRequestProductItemPrintModel implements Serializable {
        private String productName;
        private String productUnitName;
        private String specification;
        private String color;
        private String size;
        private BigDecimal quantity;
        /**
         * sellPrice and price are both carried; neither is derived from the other here.
         */
        private BigDecimal sellPrice;
        private BigDecimal price;

        public String getProductName() {
            return productName;
        }

        public String getProductUnitName() {
            return productUnitName;
        }

        public String getSpecification() {
            return specification;
        }

        public String getColor() {
            return color;
        }

        public String getSize() {
            return size;
        }

        public BigDecimal getQuantity() {
            return quantity;
        }

        public BigDecimal getSellPrice() {
            return sellPrice;
        }

        public BigDecimal getPrice() {
            return price;
        }
    }

    public String getDatetime() {
        return datetime;
    }

    public String getRemark() {
        return remark;
    }

    public BigDecimal getQuantity() {
        return quantity;
    }

    public BigDecimal getTotalAmount() {
        return totalAmount;
    }

    public ProductRequestProductItemPrintModel[] getItems() {
        return items;
    }
}
