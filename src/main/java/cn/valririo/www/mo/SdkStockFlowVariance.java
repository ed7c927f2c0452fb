/*
 * Describes one line of a stock count: counted and gift quantities, price, supplier, unit, area,
 * serial and RFID lists, and batch entries held as an array of the nested ProductBatchDropItem.
 * Getters and setters store and return references directly, so lists, arrays and dates passed in
 * or out are shared with the caller rather than copied.
 */
package cn.valririo.www.mo;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

/**
 * Serializable count line; its nested ProductBatchDropItem is Serializable as well.
 */
public class SdkStockFlowVariance implements Serializable {
    /**
     * Fixed so that serialized count lines stay readable across rebuilds; changing it stops older
     * serialized forms from loading.
     */
    private static final long serialVersionUID = 3324090700427275073L;

    private long productUid;

    /**
     * BigDecimal with no default, so it is null until set.
     */
    private BigDecimal buyPrice;

    //供货商UId
    public Long supplierUid;

    //盘点数量
    private BigDecimal actualQuantity;

    //盘点赠送数量
    private BigDecimal actualGiftQuantity;

    //产品单位名称
    public String productUnitName;

    //产品批次信息列表
    public ProductBatchDropItem[] batchNos;

    //条码
    private List<String> actualSns;

    //RFID唯一码列表
    private List<String> actualRfidEpcs;

    //区域UId
    private Long areaUid;

    /**
     * actualQuantity and actualGiftQuantity are kept apart, and nothing here adds them together.
     */
    public BigDecimal getActualQuantity() {
        return actualQuantity;
    }

    public void setActualQuantity(BigDecimal actualQuantity) {
        this.actualQuantity = actualQuantity;
    }

    public long getProductUid() {
        return productUid;
    }

    public void setProductUid(long productUid) {
        this.productUid = productUid;
    }

    public BigDecimal getActualGiftQuantity() {
        return actualGiftQuantity;
    }

    public void setActualGiftQuantity(BigDecimal actualGiftQuantity) {
        this.actualGiftQuantity = actualGiftQuantity;
    }

    public List<String> getActualSns() {
        return actualSns;
    }

    public void setActualSns(List<String> actualSns) {
        this.actualSns = actualSns;
    }

    public BigDecimal getBuyPrice() {
        return buyPrice;
    }

    public void setBuyPrice(BigDecimal buyPrice) {
        this.buyPrice = buyPrice;
    }

    /**
     * supplierUid is public as well as behind this getter and its setter, so code may read or
     * write it either way, and it is null until set.
     */
    public Long getSupplierUid() {
        return supplierUid;
    }

    public void setSupplierUid(Long supplierUid) {
        this.supplierUid = supplierUid;
    }

    public String getProductUnitName() {
        return productUnitName;
    }

    public void setProductUnitName(String productUnitName) {
        this.productUnitName = productUnitName;
    }

    /**
     * Returns this same array, so writing an element through it changes this line's batches.
     */
    public ProductBatchDropItem[] getBatchNos() {
        return batchNos;
    }

    public void setBatchNos(ProductBatchDropItem[] batchNos) {
        this.batchNos = batchNos;
    }

    public List<String> getActualRfidEpcs() {
        return actualRfidEpcs;
    }

    public void setActualRfidEpcs(List<String> actualRfidEpcs) {
        this.actualRfidEpcs = actualRfidEpcs;
    }

    /**
     * Boxed, so it stays null until set, unlike productUid, which defaults to 0.
     */
    public Long getAreaUid() {
        return areaUid;
    }

    public void setAreaUid(Long areaUid) {
        this.areaUid = areaUid;
    }

    /**
     * Declares no serialVersionUID, so the runtime computes one from the class structure, and any
     * change to its fields alters that value.
     */
    public static class ProductBatchDropItem implements Serializable {
        //批次号
        public String batchNO;

        //库存量（作为变更量使用）
        public BigDecimal updateStock;

        //生产日期
        public Date productionDate;

        //过期日期
        public Date expiryDate;

        //赠送品数量
        public BigDecimal giftQuantity;

        public String getBatchNO() {
            return batchNO;
        }

        public void setBatchNO(String batchNO) {
            this.batchNO = batchNO;
        }

        public BigDecimal getUpdateStock() {
            return updateStock;
        }

        public void setUpdateStock(BigDecimal updateStock) {
            this.updateStock = updateStock;
        }

        /**
         * Returns the stored java.util.Date itself, which is mutable, so calling setTime on the
         * result changes this entry.
         */
        public Date getProductionDate() {
            return productionDate;
        }

        public void setProductionDate(Date productionDate) {
            this.productionDate = productionDate;
        }

        public Date getExpiryDate() {
            return expiryDate;
        }

        public void setExpiryDate(Date expiryDate) {
            this.expiryDate = expiryDate;
        }

        public BigDecimal getGiftQuantity() {
            return giftQuantity;
        }

        public void setGiftQuantity(BigDecimal giftQuantity) {
            this.giftQuantity = giftQuantity;
        }
    }

}
