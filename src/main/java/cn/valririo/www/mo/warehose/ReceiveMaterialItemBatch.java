/*
 * Models the batch lines used when receiving and shelving material: the outer object only wraps a
 * list of BatchRange entries, and each entry holds a batch identity, dates kept as plain strings,
 * stock and quantity amounts and a temp-save flag. The one derived value is BatchRange.getDiffQty,
 * the part of an entry's quantity not yet allocated.
 */
package cn.valririo.www.mo.warehose;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/**
 * 收料上架--批号对象
 * */
public class ReceiveMaterialItemBatch implements Serializable {

    /**
     * Null until setBatchRange is called; the getter and setter pass the same list reference
     * through, so edits to the returned list change this object.
     */
    private List<BatchRange> batchRange;

    public void setBatchRange(List<BatchRange> batchRange) {
        this.batchRange = batchRange;
    }

    public List<BatchRange> getBatchRange() {
        return batchRange;
    }

    /**
     * Static, so entries can be built without an outer ReceiveMaterialItemBatch instance.
     */
    public static class BatchRange implements Serializable{
        private String batchNO;//批号
        private String productionDate;//生产日期
        private String expiryDate;//有效期
        /**
         * Both amounts start at ZERO so getDiffQty works before any setter runs; setQuantity still
         * accepts null, and then getDiffQty falls back to ZERO.
         */
        private BigDecimal currentStock = BigDecimal.ZERO;//批次库存
        private BigDecimal Quantity = BigDecimal.ZERO;//数量
        /**
         * 是否暂存
         * */
        private boolean isTempSave;
        /**
         * 已分配数量
         * */
        BigDecimal allocationQuantity = BigDecimal.ZERO;

        /**
         * Returns quantity minus allocated quantity, e.g. 10 minus 4 gives 6; the result goes
         * negative when more is allocated than the quantity, and is ZERO if either value was set
         * to null.
         */
        public BigDecimal getDiffQty(){
            if (allocationQuantity != null && Quantity != null) {
                return Quantity.subtract(allocationQuantity);
            }
            return BigDecimal.ZERO;
        }

        public boolean isTempSave() {
            return isTempSave;
        }

        public void setTempSave(boolean tempSave) {
            isTempSave = tempSave;
        }

        public String getBatchNO() {
            return batchNO;
        }

        public void setBatchNO(String batchNO) {
            this.batchNO = batchNO;
        }

        public String getProductionDate() {
            return productionDate;
        }

        public void setProductionDate(String productionDate) {
            this.productionDate = productionDate;
        }

        public String getExpiryDate() {
            return expiryDate;
        }

        public void setExpiryDate(String expiryDate) {
            this.expiryDate = expiryDate;
        }

        public BigDecimal getCurrentStock() {
            return currentStock;
        }

        public void setCurrentStock(BigDecimal currentStock) {
            this.currentStock = currentStock;
        }

        public BigDecimal getQuantity() {
            return Quantity;
        }

        public void setQuantity(BigDecimal quantity) {
            Quantity = quantity;
        }

        public BigDecimal getAllocationQuantity() {
            return allocationQuantity;
        }

        public void setAllocationQuantity(BigDecimal allocationQuantity) {
            this.allocationQuantity = allocationQuantity;
        }
    }
}
