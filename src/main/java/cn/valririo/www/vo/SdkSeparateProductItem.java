/*
 * Holds one product-split record: a main product uid linked to a sub-product uid and that
 * sub-product's unit uid, the split quantity, an int calcCost value, the creating user and
 * cashier, and two timestamps. Each field has its own getter and setter, with no checks or derived
 * values, so whatever a caller stores comes back unchanged. The class keeps no shared state and
 * needs no particular order of calls.
 */
package cn.valririo.www.vo;

import java.math.BigDecimal;
import java.util.Date;

/**
 * Sdk拆分分类商品款式表
 */
public class SdkSeparateProductItem {

    /**
     * Primitive, so a record that was never assigned an id reads as 0 rather than null.
     */
    private int id;
    /**
     * Boxed Long, unlike the other uids here, so it stays null until assigned; a caller that
     * unboxes it to a long must check for null first or get a NullPointerException.
     */
    private Long separateUid;// 拆分Uid
    private int separateUserId;// 拆分userid
    private long productUid;// 主商品uid
    private long subProductUid;// 子商品uid
    private long subProductUnitUid;// 子商品单位uid
    private int calcCost;
    private int createUserId;// 创建人pospal_user_id
    private long createCashierUid;// 创建人CashierUid
    /**
     * Both Date fields keep the caller's own Date instance, and the getters return that same
     * mutable object, so changing a Date after passing it in or reading it out changes this record
     * too.
     */
    private Date createDatetime;// 创建时间
    private Date sysUpdateDatetime;// 当前sync更新时间
    /**
     * Starts at BigDecimal.ZERO, so a fresh record reports a quantity of zero instead of null;
     * setSeparateQuantity can still overwrite it with null.
     */
    private BigDecimal separateQuantity = BigDecimal.ZERO;// 拆分数量

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getSeparateUserId() {
        return separateUserId;
    }

    public void setSeparateUserId(int separateUserId) {
        this.separateUserId = separateUserId;
    }

    public long getProductUid() {
        return productUid;
    }

    public void setProductUid(long productUid) {
        this.productUid = productUid;
    }

    public long getSubProductUid() {
        return subProductUid;
    }

    public void setSubProductUid(long subProductUid) {
        this.subProductUid = subProductUid;
    }

    public long getSubProductUnitUid() {
        return subProductUnitUid;
    }

    public void setSubProductUnitUid(long subProductUnitUid) {
        this.subProductUnitUid = subProductUnitUid;
    }

    public int getCalcCost() {
        return calcCost;
    }

    public void setCalcCost(int calcCost) {
        this.calcCost = calcCost;
    }

    public int getCreateUserId() {
        return createUserId;
    }

    public void setCreateUserId(int createUserId) {
        this.createUserId = createUserId;
    }

    public long getCreateCashierUid() {
        return createCashierUid;
    }

    public void setCreateCashierUid(long createCashierUid) {
        this.createCashierUid = createCashierUid;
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

    public BigDecimal getSeparateQuantity() {
        return separateQuantity;
    }

    public void setSeparateQuantity(BigDecimal separateQuantity) {
        this.separateQuantity = separateQuantity;
    }

    public Long getSeparateUid() {
        return separateUid;
    }

    public void setSeparateUid(Long separateUid) {
        this.separateUid = separateUid;
    }
}
