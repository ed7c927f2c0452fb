/*
 * Holds sell-side quantity totals for one product over a stock-taking time range, with an optional
 * breakdown by batch in a nested type. The product object and each batch object carry the same
 * five BigDecimal counters, all starting at zero, and the product keeps its batch objects in a
 * list that it never creates itself. Neither class adds the counters together, so whatever fills
 * them must set totalSales itself and keep the product and batch figures in step.
 */
package cn.valririo.www.vo;

import java.math.BigDecimal;
import java.util.List;

public class SdkStockTakingTimeRangeProductSellQuantity {
    /**
     * Identifies the product; a primitive long, so an instance built with the no-argument
     * constructor reports 0 until setProductUid is called.
     */
    private long productUid;
    /**
     * 销售总量
     */
    private BigDecimal sellQuantity = BigDecimal.ZERO;
    /**
     * 退货总量
     */
    private BigDecimal refundQuantity = BigDecimal.ZERO;
    /**
     * 销售逆销售总量
     */
    private BigDecimal reverseSellQuantity = BigDecimal.ZERO;
    /**
     * 销售退货逆销售总量
     */
    private BigDecimal reverseRefundQuantity = BigDecimal.ZERO;
    /**
     * 总共销售数量
     */
    private BigDecimal totalSales = BigDecimal.ZERO;
    /**
     * 该商品的批次销售情况
     */
    private List<SdkStockTakingTimeRangeProducBatchSellQuantity> productBatchSellQuantities;

    /**
     * Leaves productUid at 0 and the batch list null; the counters are already zero from their
     * initializers.
     */
    public SdkStockTakingTimeRangeProductSellQuantity() {
    }

    /**
     * Only the uid is taken here; the counters stay at zero and the batch list stays null until it
     * is set.
     */
    public SdkStockTakingTimeRangeProductSellQuantity(long productUid) {
        this.productUid = productUid;
    }

    public long getProductUid() {
        return productUid;
    }

    public void setProductUid(long productUid) {
        this.productUid = productUid;
    }

    public BigDecimal getSellQuantity() {
        return sellQuantity;
    }

    /**
     * Any value is accepted, including null, which replaces the zero default, so calling add on
     * the getter's result would then throw NullPointerException.
     */
    public void setSellQuantity(BigDecimal sellQuantity) {
        this.sellQuantity = sellQuantity;
    }

    public BigDecimal getRefundQuantity() {
        return refundQuantity;
    }

    public void setRefundQuantity(BigDecimal refundQuantity) {
        this.refundQuantity = refundQuantity;
    }

    public BigDecimal getReverseSellQuantity() {
        return reverseSellQuantity;
    }

    public void setReverseSellQuantity(BigDecimal reverseSellQuantity) {
        this.reverseSellQuantity = reverseSellQuantity;
    }

    public BigDecimal getReverseRefundQuantity() {
        return reverseRefundQuantity;
    }

    public void setReverseRefundQuantity(BigDecimal reverseRefundQuantity) {
        this.reverseRefundQuantity = reverseRefundQuantity;
    }

    public BigDecimal getTotalSales() {
        return totalSales;
    }

    public void setTotalSales(BigDecimal totalSales) {
        this.totalSales = totalSales;
    }

    /**
     * Returns null if setProductBatchSellQuantities was never called, so callers that iterate it
     * need a null check.
     */
    public List<SdkStockTakingTimeRangeProducBatchSellQuantity> getProductBatchSellQuantities() {
        return productBatchSellQuantities;
    }

    /**
     * Stores the given list reference itself, so later changes to that list show through this
     * object.
     */
    public void setProductBatchSellQuantities(List<SdkStockTakingTimeRangeProducBatchSellQuantity> productBatchSellQuantities) {
        this.productBatchSellQuantities = productBatchSellQuantities;
    }

    /**
     * Static, so batch rows can be built without a product instance; a batch carries no product
     * uid, so its product is known only from the list that holds it.
     */
    public static class SdkStockTakingTimeRangeProducBatchSellQuantity {
        /**
         * 销售总量
         */
        private BigDecimal sellQuantity = BigDecimal.ZERO;
        /**
         * 退货总量
         */
        private BigDecimal refundQuantity = BigDecimal.ZERO;
        /**
         * 销售逆销售总量
         */
        private BigDecimal reverseSellQuantity = BigDecimal.ZERO;
        /**
         * 销售退货逆销售总量
         */
        private BigDecimal reverseRefundQuantity = BigDecimal.ZERO;
        /**
         * 总共销售数量
         */
        private BigDecimal totalSales = BigDecimal.ZERO;
        /**
         * 批次号
         */
        private String batchNo;

        public String getBatchNo() {
            return batchNo;
        }

        public void setBatchNo(String batchNo) {
            this.batchNo = batchNo;
        }

        public BigDecimal getSellQuantity() {
            return sellQuantity;
        }

        public void setSellQuantity(BigDecimal sellQuantity) {
            this.sellQuantity = sellQuantity;
        }

        public BigDecimal getRefundQuantity() {
            return refundQuantity;
        }

        public void setRefundQuantity(BigDecimal refundQuantity) {
            this.refundQuantity = refundQuantity;
        }

        public BigDecimal getReverseSellQuantity() {
            return reverseSellQuantity;
        }

        public void setReverseSellQuantity(BigDecimal reverseSellQuantity) {
            this.reverseSellQuantity = reverseSellQuantity;
        }

        public BigDecimal getReverseRefundQuantity() {
            return reverseRefundQuantity;
        }

        public void setReverseRefundQuantity(BigDecimal reverseRefundQuantity) {
            this.reverseRefundQuantity = reverseRefundQuantity;
        }

        public BigDecimal getTotalSales() {
            return totalSales;
        }

        public void setTotalSales(BigDecimal totalSales) {
            this.totalSales = totalSales;
        }
    }
}
