/*
 * Serializable entry for one product in a stock-taking run: the current and newly entered stock,
 * the unit used, flags for zero-stock checking and for multi-batch products, the operation type,
 * batch details and a remark. Values move through plain accessors with no checks, so any rule on
 * the flag values has to be enforced by the callers.
 */
package cn.valririo.www.vo;

import cn.garravan.valririo.sync.entity.SyncStockTakingPlanProductBatchStockItem;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/**
 * 库存盘点单条数据
 */

public class SdkStockTakingItem implements Serializable {

    /**
     * Kept fixed so that serialized entries stay readable after compatible edits to the class.
     */
    private static final long serialVersionUID = 5475245753919821973L;
    /**
     * 待盘点对象唯一键值
     */
    private long productUid;
    /**
     * 待盘点商品最新库存
     */
    private BigDecimal takingStock;
    /**
     * 单位
     */
    private String productUnitName;
    /**
     * 商品零库盘点标识，0：不盘点零库存商品；1：盘点零库存商品
     */
    private Integer isZeroCheck;
    /**
     * 新库存
     */
    private BigDecimal newStock;
    /**
     * 盘点单位标识
     */
    private Long takingStockUnitUid;
    /**
     * 操作类型 1扫码 2普通输入 3重新启动  修改数量
     */
    private Integer operateType;
    /**
     * 商品批次信息
     */
    private List<SyncStockTakingPlanProductBatchStockItem> batchItems;
    /**
     * 是否为多批次的商品 0不是 1是
     */
    private Integer stockRest;
    /**
     * Free-text note with no rule attached; null until set.
     */
    private String remark;


    public long getProductUid() {
        return productUid;
    }

    public void setProductUid(long productUid) {
        this.productUid = productUid;
    }

    public BigDecimal getNewStock() {
        return newStock;
    }

    /**
     * newStock and takingStock are set independently, and nothing here derives one from the other
     * or compares them.
     */
    public void setNewStock(BigDecimal newStock) {
        this.newStock = newStock;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public Long getTakingStockUnitUid() {
        return takingStockUnitUid;
    }

    public void setTakingStockUnitUid(Long takingStockUnitUid) {
        this.takingStockUnitUid = takingStockUnitUid;
    }

    public String getProductUnitName() {
        return productUnitName;
    }

    public void setProductUnitName(String productUnitName) {
        this.productUnitName = productUnitName;
    }

    public BigDecimal getTakingStock() {
        return takingStock;
    }

    public void setTakingStock(BigDecimal takingStock) {
        this.takingStock = takingStock;
    }

    public Integer getIsZeroCheck() {
        return isZeroCheck;
    }

    /**
     * Accepts any Integer, including null and values other than 0 and 1.
     */
    public void setIsZeroCheck(Integer isZeroCheck) {
        this.isZeroCheck = isZeroCheck;
    }

    public Integer getOperateType() {
        return operateType;
    }

    /**
     * Accepts any Integer; nothing here limits operateType to the listed operation types.
     */
    public void setOperateType(Integer operateType) {
        this.operateType = operateType;
    }

    public List<SyncStockTakingPlanProductBatchStockItem> getBatchItems() {
        return batchItems;
    }

    /**
     * Keeps the caller's list itself rather than a copy; serializing this entry also serializes
     * the list and its batch items, so they must be serializable as well.
     */
    public void setBatchItems(List<SyncStockTakingPlanProductBatchStockItem> batchItems) {
        this.batchItems = batchItems;
    }

    public Integer getStockRest() {
        return stockRest;
    }

    public void setStockRest(Integer stockRest) {
        this.stockRest = stockRest;
    }
}
