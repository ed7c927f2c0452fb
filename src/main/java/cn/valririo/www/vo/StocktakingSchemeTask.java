/*
 * Holds one stocktaking task of a scheme as an Entity subclass. Each task is identified both by a
 * local id and by a server uid, and is tied to its scheme and shelf setting by user-id and uid
 * pairs. It records who submitted it and when, an int status, a remark and timestamps. Two summary
 * figures, a product count and a total stock, are stored as given and never derived from other
 * fields. All members are plain accessors, so callers must keep the paired ids and the summaries
 * consistent themselves.
 */
package cn.valririo.www.vo;

import cn.garravan.valririo.sync.entity.Entity;

import java.math.BigDecimal;
import java.util.Date;

/**
 * The superclass Entity supplies whatever shared sync behaviour applies; this class adds only
 * fields and accessors.
 */
public class StocktakingSchemeTask extends Entity {
    // 本地ID
    private long id;

    // 方案用户本地ID
    private int schemeUserId;

    // 方案本地ID
    private long schemeUid;

    // 服务端Uid
    private long uid;

    // 盘点任务编号
    private String orderNo;

    // 货架设置用户ID
    private int shelvessettingUserId;

    // 货架设置方案本地ID
    private long shelvessettingUid;

    // 货架设置编号
    private String shelvesNumber;

    // 货架设置名称
    private String shelvesName;

    // 提交人用户ID
    private int submitUserId;

    // 提交人本地ID
    private long submitCashierUid;

    // 提交时间
    private Date submitDatetime;

    // 状态
    private int status;

    // 备注
    private String remark;

    // 创建时间
    private Date createDatetime;

    // 更新时间
    private Date sysUpdateDatetime;

    /**
     * The product count defaults to 0 and is a long so that large tallies do not overflow an int.
     */
    private long stockTakingProductNums;

    /**
     * The total stock starts null, unlike the count, so readers must treat a null total as not yet
     * filled in.
     */
    private BigDecimal stockTakingTotalProductStock;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getSchemeUserId() {
        return schemeUserId;
    }

    public void setSchemeUserId(int schemeUserId) {
        this.schemeUserId = schemeUserId;
    }

    public long getSchemeUid() {
        return schemeUid;
    }

    public void setSchemeUid(long schemeUid) {
        this.schemeUid = schemeUid;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public int getShelvessettingUserId() {
        return shelvessettingUserId;
    }

    public void setShelvessettingUserId(int shelvessettingUserId) {
        this.shelvessettingUserId = shelvessettingUserId;
    }

    public long getShelvessettingUid() {
        return shelvessettingUid;
    }

    public void setShelvessettingUid(long shelvessettingUid) {
        this.shelvessettingUid = shelvessettingUid;
    }

    public String getShelvesNumber() {
        return shelvesNumber;
    }

    public void setShelvesNumber(String shelvesNumber) {
        this.shelvesNumber = shelvesNumber;
    }

    public String getShelvesName() {
        return shelvesName;
    }

    public void setShelvesName(String shelvesName) {
        this.shelvesName = shelvesName;
    }

    public int getSubmitUserId() {
        return submitUserId;
    }

    public void setSubmitUserId(int submitUserId) {
        this.submitUserId = submitUserId;
    }

    public long getSubmitCashierUid() {
        return submitCashierUid;
    }

    public void setSubmitCashierUid(long submitCashierUid) {
        this.submitCashierUid = submitCashierUid;
    }

    /**
     * java.util.Date is mutable and this getter returns the stored reference, so a caller that
     * changes the returned Date also changes this task; the same holds for both other Date
     * accessors.
     */
    public Date getSubmitDatetime() {
        return submitDatetime;
    }

    public void setSubmitDatetime(Date submitDatetime) {
        this.submitDatetime = submitDatetime;
    }

    /**
     * Status is a bare int; this class defines no allowed values and checks none.
     */
    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public Date getCreateDatetime() {
        return createDatetime;
    }

    public void setCreateDatetime(Date createDatetime) {
        this.createDatetime = createDatetime;
    }

    public Date getSysUpdateDatetime() {
        return sysUpdateDatetime;
    }

    public void setSysUpdateDatetime(Date sysUpdateDatetime) {
        this.sysUpdateDatetime = sysUpdateDatetime;
    }

    public long getStockTakingProductNums() {
        return stockTakingProductNums;
    }

    public void setStockTakingProductNums(long stockTakingProductNums) {
        this.stockTakingProductNums = stockTakingProductNums;
    }

    public BigDecimal getStockTakingTotalProductStock() {
        return stockTakingTotalProductStock;
    }

    public void setStockTakingTotalProductStock(BigDecimal stockTakingTotalProductStock) {
        this.stockTakingTotalProductStock = stockTakingTotalProductStock;
    }
}
