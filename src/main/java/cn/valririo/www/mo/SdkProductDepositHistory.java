/*
 * Holds one row of product deposit and take-out history as a plain mutable record: each field is
 * private, with a getter and setter that store or return the value unchanged, and there is no
 * validation or derived state. Three int constants give the codes kept in depositType. Two object
 * fields carry the related product and cashier next to their ids. Instances are Serializable, so
 * serializing one also writes out those two nested objects.
 */
package cn.valririo.www.mo;

import cn.valririo.www.vo.SdkCashier;
import cn.valririo.www.vo.SdkProduct;

import java.io.Serializable;
import java.math.BigDecimal;

public class SdkProductDepositHistory implements Serializable {

    /**
     * Fixed so that serialized copies stay readable after the class is recompiled; changing it
     * makes older serialized forms fail to load with an InvalidClassException.
     */
    private static final long serialVersionUID = 9095241054393531848L;

    /**
     * 流水ID
     */
    private long depositUid;

    /**
     * 记录时账号ID
     */
    private long customerDepositUid;

    /**
     * 记录时操作人的账号userId
     */
    private int chargeUserId;

    /**
     * 操作人的账号userId
     */
    private int operateUserId;

    /**
     * 收费方userId
     */
    private int customerUserId;

    /**
     * 收费方Id
     */
    private long customerUid;

    /**
     * 产品ID
     */
    private long productUid;

    /**
     * 数量
     */
    private BigDecimal depositQuantity;

    /**
     * POS商品单位ID
     */
    private Long productUnitUid;

    /**
     * 存取数量备注
     */
    private String remark;

    /**
     * 操作人Id
     */
    private long cashierUid;

    /**
     * 操作时间
     */
    private String depositTime;

    /**
     * 操作类型(1、存酒 2、取酒 3、存取操作历史)
     */
    private int depositType;

    /**
     * 存取备注
     */
    private String depositRemark;

    /**
     * Set independently of productUid, and nothing here keeps the two in step. Because the class
     * is Serializable and this field is not transient, SdkProduct must itself be Serializable, or
     * serializing a record throws NotSerializableException; the same holds for sdkCashier below.
     */
    private SdkProduct sdkProduct;

    /**
     * Separate from cashierUid; setting one leaves the other as it was.
     */
    private SdkCashier sdkCashier;

    /**
     * 记录时操作人的公司名称
     */
    private String chargeUserCompany;

    /**
     * 操作人的公司名称
     */
    private String operateUserCompany;

    /**
     * 单据ID
     */
    private long ticketUid;

    /**
     * 操作类型:添加存酒信息
     */
    public static final int TYPE_DEPOSIT_ADD = 1;

    /**
     * 操作类型:取酒
     */
    public static final int TYPE_DEPOSIT_TAKE = 2;

    /**
     * 操作类型:存取酒历史
     */
    public static final int TYPE_DEPOSIT_HISTORY_TAKE = 3;

    public long getDepositUid() {
        return depositUid;
    }

    public void setDepositUid(long depositUid) {
        this.depositUid = depositUid;
    }

    public long getCustomerDepositUid() {
        return customerDepositUid;
    }

    public void setCustomerDepositUid(long customerDepositUid) {
        this.customerDepositUid = customerDepositUid;
    }

    public int getChargeUserId() {
        return chargeUserId;
    }

    public void setChargeUserId(int chargeUserId) {
        this.chargeUserId = chargeUserId;
    }

    public int getOperateUserId() {
        return operateUserId;
    }

    public void setOperateUserId(int operateUserId) {
        this.operateUserId = operateUserId;
    }

    public int getCustomerUserId() {
        return customerUserId;
    }

    public void setCustomerUserId(int customerUserId) {
        this.customerUserId = customerUserId;
    }

    public long getCustomerUid() {
        return customerUid;
    }

    public void setCustomerUid(long customerUid) {
        this.customerUid = customerUid;
    }

    public long getProductUid() {
        return productUid;
    }

    public void setProductUid(long productUid) {
        this.productUid = productUid;
    }

    /**
     * May return null, since the BigDecimal starts unset and the setter accepts null.
     */
    public BigDecimal getDepositQuantity() {
        return depositQuantity;
    }

    public void setDepositQuantity(BigDecimal depositQuantity) {
        this.depositQuantity = depositQuantity;
    }

    /**
     * Boxed Long, so an absent unit reads as null rather than 0; unboxing it into a long without a
     * check throws NullPointerException.
     */
    public Long getProductUnitUid() {
        return productUnitUid;
    }

    public void setProductUnitUid(Long productUnitUid) {
        this.productUnitUid = productUnitUid;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public long getCashierUid() {
        return cashierUid;
    }

    public void setCashierUid(long cashierUid) {
        this.cashierUid = cashierUid;
    }

    /**
     * Returned exactly as stored; the class never parses or formats the time string.
     */
    public String getDepositTime() {
        return depositTime;
    }

    public void setDepositTime(String depositTime) {
        this.depositTime = depositTime;
    }

    /**
     * Plain int with no range check, so values outside TYPE_DEPOSIT_ADD through
     * TYPE_DEPOSIT_HISTORY_TAKE are kept as given.
     */
    public int getDepositType() {
        return depositType;
    }

    public void setDepositType(int depositType) {
        this.depositType = depositType;
    }

    public String getDepositRemark() {
        return depositRemark;
    }

    public void setDepositRemark(String depositRemark) {
        this.depositRemark = depositRemark;
    }

    /**
     * Returns the stored reference itself, so changes made through it alter the object this record
     * holds.
     */
    public SdkProduct getSdkProduct() {
        return sdkProduct;
    }

    public void setSdkProduct(SdkProduct sdkProduct) {
        this.sdkProduct = sdkProduct;
    }

    public SdkCashier getSdkCashier() {
        return sdkCashier;
    }

    public void setSdkCashier(SdkCashier sdkCashier) {
        this.sdkCashier = sdkCashier;
    }

    public String getChargeUserCompany() {
        return chargeUserCompany;
    }

    public void setChargeUserCompany(String chargeUserCompany) {
        this.chargeUserCompany = chargeUserCompany;
    }

    public String getOperateUserCompany() {
        return operateUserCompany;
    }

    public void setOperateUserCompany(String operateUserCompany) {
        this.operateUserCompany = operateUserCompany;
    }

    /**
     * Primitive long, so a record with no ticket set reads as 0, not null.
     */
    public long getTicketUid() {
        return ticketUid;
    }

    public void setTicketUid(long ticketUid) {
        this.ticketUid = ticketUid;
    }
}
