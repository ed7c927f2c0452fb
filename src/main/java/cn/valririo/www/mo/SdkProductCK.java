/*
 * Wraps one product under stock-taking with the sync stamp it was read at. It also holds the
 * counted and confirmed quantities, units, plan and participant, area, order numbers, batch
 * adjustments and serial data gathered during the count. An item is created from a product and a
 * stamp and filled through setters. It can be duplicated with deepCopy, is sorted by the product's
 * own ordering, and is turned into a Product by convertToProduct.
 */
package cn.valririo.www.mo;

import cn.garravan.valririo.sync.entity.SyncStockTakingPlanProductBatchStockItem;
import cn.valririo.www.vo.SdkProduct;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 将商品、商品同步的时间戳和确认后修改的库存放在一起，用于盘点
 */
public class SdkProductCK implements Serializable, Comparable<SdkProductCK> {
    private static final long serialVersionUID = -9196079025474951874L;

    /**
     * Reserved negative plan ids, one distinct value per constant from -9999 to -9993;
     * PLAN_TYPE_LOCAL_STALL_AREA below uses -9991.
     */
    public static final long PLAN_UID_CTG = -9999;

    public static final long PLAN_UID_BRAND = -9998;

    public static final long PLAN_UID_STORE_AREA = -9997;

    public static final long PLAN_UID_TEMPLATE = -9996;

    public static final long PLAN_UID_TAG = -9995;

    public static final long PLAN_UID_SS = -9994;

    public static final long PLAN_UID_RFID = -9993;

    /**
     * 当uid等于此值的时候，判断为本地库位
     */
    public static final long PLAN_TYPE_LOCAL_STALL_AREA = -9991;

    /**
     * Named values for adjustType. The field is an Integer, so it can also be null besides these
     * three.
     */
    public static final int BATCH_STOCK_ITEM_ADJUST_TYPE_NONE = 0;
    public static final int BATCH_STOCK_ITEM_ADJUST_TYPE_NEW = 1;
    public static final int BATCH_STOCK_ITEM_ADJUST_TYPE_ADJUST = 2;

    private SdkProduct sdkProduct; // 商品信息
    /**
     * Sole input of hashCode. Changing it with setSyncUid while the item sits in a HashSet or
     * serves as a HashMap key leaves the entry in the wrong bucket, where lookups no longer find
     * it.
     */
    private long syncUid; // 时间戳信息
    /**
     * Confirmed stock that convertToProduct passes to the Product constructor. deepCopy calls add
     * on it, so it must be set before a copy is made.
     */
    private BigDecimal updateStock; // 确认后新库存
    private String remarks; // 填写的说明
    private String updateUnitName; // 确认后新库存的单位名称
    private BigDecimal actualQuantity; // 实际盘点的基础单位数量
    private Long productUnitUid; // 盘点的商品单位
    private String productUnitName;
    private Long planUid; // 盘点方案ID
    private Long participantUid; // 参与人员ID
    private BigDecimal giftQuantity; // 实际盘点赠品数量
    private BigDecimal actualGiftQuantity;
    private Long productAreaUid;
    private String productAreaName;
    private String productRequestOrderNumber;
    private String stockFlowOrderNo;
    /**
     * 差异数量，库存确认
     */
    private Integer varianceConfirmation;

    /**
     * 批次库存中被调整的批次
     * <ul>
     * <li>数组的一个元素代表一个批次</li>
     * </ul>
     */
    private ArrayList<SyncStockTakingPlanProductBatchStockItem> batchStockItems;
    /**
     * 批次库存调整方式<br>
     * 当值为：<br>
     * 0：不变<br>
     * 1：新增<br>
     * 2：调整<br>
     */
    private Integer adjustType;
    private Integer enableSn;

    private Integer stockReset;    //重置库存

    //盘点序列号
    private List<String> rfidCardEpcs;

    /**
     * Sets only the product and the stamp, so every other field starts null. deepCopy throws
     * NullPointerException until updateStock, actualQuantity and actualGiftQuantity have been set.
     */
    public SdkProductCK(SdkProduct sdkProduct, long syncUid) {
        this.sdkProduct = sdkProduct;
        this.syncUid = syncUid;
    }

    public SdkProduct getSdkProduct() {
        return sdkProduct;
    }

    public void setSdkProduct(SdkProduct sdkProduct) {
        this.sdkProduct = sdkProduct;
    }

    public long getSyncUid() {
        return syncUid;
    }

    public void setSyncUid(long syncUid) {
        this.syncUid = syncUid;
    }

    /**
     * Returns a new wrapper that shares the same SdkProduct. The quantities are taken with
     * add(BigDecimal.ZERO), which keeps their values. productUnitUid, productUnitName,
     * giftQuantity, varianceConfirmation, batchStockItems, adjustType, stockReset and rfidCardEpcs
     * are not copied and stay null in the copy.
     */
    public SdkProductCK deepCopy() {
        SdkProductCK sdkProductCK = new SdkProductCK(sdkProduct, syncUid);
        sdkProductCK.setUpdateStock(updateStock.add(BigDecimal.ZERO));
        sdkProductCK.setRemarks(remarks);
        sdkProductCK.setUpdateUnitName(updateUnitName);
        sdkProductCK.setActualQuantity(actualQuantity.add(BigDecimal.ZERO));
        sdkProductCK.setParticipantUid(participantUid);
        sdkProductCK.setPlanUid(planUid);
        sdkProductCK.setActualGiftQuantity(actualGiftQuantity.add(BigDecimal.ZERO));
        sdkProductCK.setActualQuantity(actualQuantity);
        sdkProductCK.setEnableSn(enableSn);
        sdkProductCK.setProductRequestOrderNumber(productRequestOrderNumber);
        sdkProductCK.setProductAreaUid(productAreaUid);
        sdkProductCK.setStockFlowOrderNo(stockFlowOrderNo);
        sdkProductCK.setProductAreaName(productAreaName);
        return sdkProductCK;
    }

    /**
     * Orders by the wrapped SdkProduct alone and ignores syncUid. Two items with different stamps
     * can therefore compare as 0 while equals is false, and a TreeSet or TreeMap would keep only
     * one of them. sdkProduct must be non-null on both sides.
     */
    @Override
    public int compareTo(SdkProductCK another) {
        return this.sdkProduct.compareTo(another.sdkProduct);
    }

    public BigDecimal getUpdateStock() {
        return updateStock;
    }

    public void setUpdateStock(BigDecimal updateStock) {
        this.updateStock = updateStock;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getUpdateUnitName() {
        return updateUnitName;
    }

    public void setUpdateUnitName(String updateUnitName) {
        this.updateUnitName = updateUnitName;
    }

    public Integer getVarianceConfirmation() {
        return varianceConfirmation;
    }

    public void setVarianceConfirmation(Integer varianceConfirmation) {
        this.varianceConfirmation = varianceConfirmation;
    }

    public BigDecimal getActualQuantity() {
        return actualQuantity;
    }

    public void setActualQuantity(BigDecimal actualQuantity) {
        this.actualQuantity = actualQuantity;
    }

    public Long getProductUnitUid() {
        return productUnitUid;
    }

    public void setProductUnitUid(Long productUnitUid) {
        this.productUnitUid = productUnitUid;
    }

    public String getProductUnitName() {
        return productUnitName;
    }

    public void setProductUnitName(String productUnitName) {
        this.productUnitName = productUnitName;
    }

    public Long getPlanUid() {
        return planUid;
    }

    public void setPlanUid(Long planUid) {
        this.planUid = planUid;
    }

    public Long getParticipantUid() {
        return participantUid;
    }

    public void setParticipantUid(Long participantUid) {
        this.participantUid = participantUid;
    }

    public BigDecimal getGiftQuantity() {
        return giftQuantity;
    }

    public void setGiftQuantity(BigDecimal giftQuantity) {
        this.giftQuantity = giftQuantity;
    }

    public BigDecimal getActualGiftQuantity() {
        return actualGiftQuantity;
    }

    public void setActualGiftQuantity(BigDecimal actualGiftQuantity) {
        this.actualGiftQuantity = actualGiftQuantity;
    }

    public ArrayList<SyncStockTakingPlanProductBatchStockItem> getBatchStockItems() {
        return batchStockItems;
    }

    public void setBatchStockItems(ArrayList<SyncStockTakingPlanProductBatchStockItem> batchStockItems) {
        this.batchStockItems = batchStockItems;
    }

    public Integer getAdjustType() {
        return adjustType;
    }

    public void setAdjustType(Integer adjustType) {
        this.adjustType = adjustType;
    }

    public Integer getEnableSn() {
        return enableSn;
    }

    public void setEnableSn(Integer enableSn) {
        this.enableSn = enableSn;
    }

    public Integer getStockReset() {
        return stockReset;
    }

    public void setStockReset(Integer stockReset) {
        this.stockReset = stockReset;
    }

    public List<String> getRfidCardEpcs() {
        return rfidCardEpcs;
    }

    public void setRfidCardEpcs(List<String> rfidCardEpcs) {
        this.rfidCardEpcs = rfidCardEpcs;
    }

    public String getProductRequestOrderNumber() {
        return productRequestOrderNumber;
    }

    public void setProductRequestOrderNumber(String productRequestOrderNumber) {
        this.productRequestOrderNumber = productRequestOrderNumber;
    }

    public String getStockFlowOrderNo() {
        return stockFlowOrderNo;
    }

    public void setStockFlowOrderNo(String stockFlowOrderNo) {
        this.stockFlowOrderNo = stockFlowOrderNo;
    }

    public Long getProductAreaUid() {
        return productAreaUid;
    }

    public void setProductAreaUid(Long productAreaUid) {
        this.productAreaUid = productAreaUid;
    }

    public String getProductAreaName() {
        return productAreaName;
    }

    public void setProductAreaName(String productAreaName) {
        this.productAreaName = productAreaName;
    }

    /**
     * The class must match exactly, so subclasses never compare equal. Equality needs the same
     * sync stamp and an equal SdkProduct. hashCode depends on the sync stamp only.
     */
    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        if (o.getClass() == SdkProductCK.class) {
            SdkProductCK sdkProduct = (SdkProductCK) o;
            // The local sdkProduct is the other SdkProductCK, not this object's field.
            // this.sdkProduct must be non-null, or the comparison throws NullPointerException.
            return (syncUid == sdkProduct.syncUid && this.sdkProduct.equals(sdkProduct.getSdkProduct()));
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Uses the same 64-bit fold as Long.hashCode; syncUid 7 hashes to 7.
        return (int) (syncUid ^ (syncUid >>> 32));
    }

    /**
     * Builds a Product from the product and updateStock. It then copies remarks, the unit uid and
     * name, the batch item list by reference, the adjust type and enableSn. Counted and gift
     * quantities, plan, participant, area, order numbers and rfidCardEpcs are not carried over.
     */
    public Product convertToProduct() {
        Product product = new Product(sdkProduct, updateStock);
        product.setRemarks(remarks);
        product.setProductUnitUid(productUnitUid);
        product.setProductUnitName(productUnitName);
        product.setBatchStockItems(batchStockItems);
        product.setAdjustType(adjustType);
        product.setEnableSn(enableSn);
        return product;
    }
}
