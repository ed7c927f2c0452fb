/*
 * Holds one recharge record in memory: the cashier and customer objects involved, the amount as a
 * BigDecimal and the time as a plain string. The constructor fills all five fields, and each
 * setter replaces one of them.
 */
package cn.valririo.www.vo;

import java.math.BigDecimal;

public class SdkRechargeLog {
    private long uid;
    private SdkCashier sdkCashier;
    private SdkCustomer sdkCustomer;
    private BigDecimal rechargeMoney;
    private String datetime;

    /**
     * Stores the references it is given without copying or checking them. A null cashier, customer
     * or amount stays null, and later changes to the passed SdkCashier or SdkCustomer objects show
     * through this record.
     */
    public SdkRechargeLog(long uid, SdkCashier sdkCashier, SdkCustomer sdkCustomer, BigDecimal rechargeMoney, String datetime) {
        this.uid = uid;
        this.sdkCashier = sdkCashier;
        this.sdkCustomer = sdkCustomer;
        this.rechargeMoney = rechargeMoney;
        this.datetime = datetime;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public SdkCashier getSdkCashier() {
        return sdkCashier;
    }

    public void setSdkCashier(SdkCashier sdkCashier) {
        this.sdkCashier = sdkCashier;
    }

    public SdkCustomer getSdkCustomer() {
        return sdkCustomer;
    }

    public void setSdkCustomer(SdkCustomer sdkCustomer) {
        this.sdkCustomer = sdkCustomer;
    }

    public BigDecimal getRechargeMoney() {
        return rechargeMoney;
    }

    public void setRechargeMoney(BigDecimal rechargeMoney) {
        this.rechargeMoney = rechargeMoney;
    }

    public String getDatetime() {
        return datetime;
    }

    public void setDatetime(String datetime) {
        this.datetime = datetime;
    }
}
