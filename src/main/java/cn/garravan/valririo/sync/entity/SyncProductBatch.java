package cn.garravan.valririo.sync.entity;

import java.math.BigDecimal;
import java.util.Date;

/**
 * 同步实体，对应本地表 productBatch
 */
public class SyncProductBatch extends Entity {

    private long uid;
    private int userId;
    private long productUid;
    /**
     * stockFlowItemId is an int, while the other ids are longs.
     */
    private int stockFlowItemId;
    private long supplierUid;
    /**
     * stock and currentStock are set separately, and nothing here keeps them in step.
     */
    private BigDecimal stock;
    private String batchNo;
    private Date productionDate;
    private Date expiryDate;
    private String remarks;
    private Date datetime;
    private BigDecimal currentStock;
    private int addType;
    /**
     * This field is named enabled, unlike the enable fields in the other entities.
     */
    private int enabled;
    private BigDecimal defectiveQuantity;

    public void setUid(long uid) {
        this.uid = uid;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setProductUid(long productUid) {
        this.productUid = productUid;
    }

    public void setStockFlowItemId(int stockFlowItemId) {
        this.stockFlowItemId = stockFlowItemId;
    }

    public void setSupplierUid(long supplierUid) {
        this.supplierUid = supplierUid;
    }

    public void setStock(BigDecimal stock) {
        this.stock = stock;
    }

    public String getBatchNo() {
        return batchNo;
    }

    public void setBatchNo(String batchNo) {
        this.batchNo = batchNo;
    }

    /**
     * The Date setters keep the caller's instance, so later changes to it show here.
     */
    public void setProductionDate(Date productionDate) {
        this.productionDate = productionDate;
    }

    public void setExpiryDate(Date expiryDate) {
        this.expiryDate = expiryDate;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public void setDatetime(Date datetime) {
        this.datetime = datetime;
    }

    public void setCurrentStock(BigDecimal currentStock) {
        this.currentStock = currentStock;
    }

    public void setAddType(int addType) {
        this.addType = addType;
    }

    public void setEnabled(int enabled) {
        this.enabled = enabled;
    }

    public void setDefectiveQuantity(BigDecimal defectiveQuantity) {
        this.defectiveQuantity = defectiveQuantity;
    }

    public long getUid() {
        return uid;
    }

    /**
     * This returns null until setCurrentStock is called, since the field is a BigDecimal.
     */
    public BigDecimal getCurrentStock() {
        return currentStock;
    }
}
