/*
 * Extends the recharge record into one result object for a completed recharge. It adds customer
 * display data, current balances, the gift items and guiders, and the logs of each reward actually
 * issued: the recharge log, point log, card logs, pass product logs and coupon code logs. Every
 * field is a plain reference set by whoever assembles the result, and nothing is derived or
 * checked here.
 */
package cn.valririo.www.mo;

import java.math.BigDecimal;
import java.util.List;

public class RechargeResultDetailDto extends RechargeLogDetail {

    /**
     * Customer text fields kept next to the inherited customerUserId and customerUid; they are not
     * looked up from those ids here.
     */
    private String customerNumber;
    private String customerName;
    private String customerTel;
    /**
     * Balance values as BigDecimal; currentPoint is BigDecimal even though
     * RechargeLogDetailGiftItem.giftPoint is a Long.
     */
    private BigDecimal currentMoney;
    private BigDecimal currentGiftMoney;
    private BigDecimal currentPoint;
    /**
     * Each list is null until its setter is called, so callers must null-check before iterating.
     */
    private List<RechargeLogDetailGiftItem> giftItems;
    private List<RechargeLogGuider> guiders;
    /**
     * Single objects rather than lists, so one recharge carries at most one recharge log and one
     * point log here.
     */
    private RechargeLog rechargeLog;//充值操作记录信息（会员充值单）
    private RechargePointLog rechargePointLog;//积分操作记录信息
    private List<ShoppingCardRechargeLogVo> shoppingCardRechargeLogs;//充值赠送储值卡记录信息
    /**
     * Element types are the Vo subclasses, which add availability and state fields to the base log
     * records.
     */
    private List<RechargeRewardCustomerPassproductLogVo> customerPassProductLogs;//充值赠送次卡记录信息
    private List<RechargeRewardCouponCodeLogVo> promotonCouponCodeLogs;//充值赠送优惠券记录信息

    public String getCustomerNumber() {
        return customerNumber;
    }

    public void setCustomerNumber(String customerNumber) {
        this.customerNumber = customerNumber;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getCustomerTel() {
        return customerTel;
    }

    public void setCustomerTel(String customerTel) {
        this.customerTel = customerTel;
    }

    public BigDecimal getCurrentMoney() {
        return currentMoney;
    }

    public void setCurrentMoney(BigDecimal currentMoney) {
        this.currentMoney = currentMoney;
    }

    public BigDecimal getCurrentGiftMoney() {
        return currentGiftMoney;
    }

    public void setCurrentGiftMoney(BigDecimal currentGiftMoney) {
        this.currentGiftMoney = currentGiftMoney;
    }

    public BigDecimal getCurrentPoint() {
        return currentPoint;
    }

    public void setCurrentPoint(BigDecimal currentPoint) {
        this.currentPoint = currentPoint;
    }

    public List<RechargeLogDetailGiftItem> getGiftItems() {
        return giftItems;
    }

    /**
     * Stores the caller's list reference without copying, so later changes to that list show
     * through getGiftItems; the other list setters do the same.
     */
    public void setGiftItems(List<RechargeLogDetailGiftItem> giftItems) {
        this.giftItems = giftItems;
    }

    public List<RechargeLogGuider> getGuiders() {
        return guiders;
    }

    public void setGuiders(List<RechargeLogGuider> guiders) {
        this.guiders = guiders;
    }

    public RechargeLog getRechargeLog() {
        return rechargeLog;
    }

    public void setRechargeLog(RechargeLog rechargeLog) {
        this.rechargeLog = rechargeLog;
    }

    public RechargePointLog getRechargePointLog() {
        return rechargePointLog;
    }

    public void setRechargePointLog(RechargePointLog rechargePointLog) {
        this.rechargePointLog = rechargePointLog;
    }

    public List<ShoppingCardRechargeLogVo> getShoppingCardRechargeLogs() {
        return shoppingCardRechargeLogs;
    }

    public void setShoppingCardRechargeLogs(List<ShoppingCardRechargeLogVo> shoppingCardRechargeLogs) {
        this.shoppingCardRechargeLogs = shoppingCardRechargeLogs;
    }


    public List<RechargeRewardCustomerPassproductLogVo> getCustomerPassProductLogs() {
        return customerPassProductLogs;
    }

    public void setCustomerPassProductLogs(List<RechargeRewardCustomerPassproductLogVo> customerPassProductLogs) {
        this.customerPassProductLogs = customerPassProductLogs;
    }

    public List<RechargeRewardCouponCodeLogVo> getPromotonCouponCodeLogs() {
        return promotonCouponCodeLogs;
    }

    public void setPromotonCouponCodeLogs(List<RechargeRewardCouponCodeLogVo> promotonCouponCodeLogs) {
        this.promotonCouponCodeLogs = promotonCouponCodeLogs;
    }
}
