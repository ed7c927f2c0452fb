/*
 * Describes a purchase order raised from the mini program for restocking: who receives it, whether
 * it needs confirmation and has had it, when it was created and confirmed, and its remarks. All
 * values are primitives or strings. They pass through getters and setters without validation, and
 * times are kept as text rather than parsed dates.
 */
package cn.valririo.www.vo;

import java.io.Serializable;

/**
 * 小程序采购单（进货用）
 *
 */
public class PreStockFlow implements Serializable {

    /**
     * id
     */
    private long id;

    /**
     * 是否已经确认
     *
     * 0：否
     * 1：是
     */
    private int confirmed;

    /**
     * 收货方的用户ID
     */
    private long toUserId;

    /**
     * 收货方的工作单位
     */
    private String toUserCompany;

    private long nextStockFlowUserId;

    /**
     * 是否需要确认：0.1
     */
    private int confirmationRequired;

    /**
     * 创建时间
     */
    private String createdDateTime;

    /**
     * 5（进货）
     */
    private int stockflowTypeNumber;

    /**
     * 确认时间
     */
    private String confirmedTime;

    /**
     * 采购单备注
     */
    private String remarks;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getConfirmed() {
        return confirmed;
    }

    /**
     * Expects 0 or 1 as noted on the field, but any int is stored as given.
     */
    public void setConfirmed(int confirmed) {
        this.confirmed = confirmed;
    }

    public long getToUserId() {
        return toUserId;
    }

    public void setToUserId(long toUserId) {
        this.toUserId = toUserId;
    }

    public String getToUserCompany() {
        return toUserCompany;
    }

    public void setToUserCompany(String toUserCompany) {
        this.toUserCompany = toUserCompany;
    }

    public long getNextStockFlowUserId() {
        return nextStockFlowUserId;
    }

    public void setNextStockFlowUserId(long nextStockFlowUserId) {
        this.nextStockFlowUserId = nextStockFlowUserId;
    }

    public int getConfirmationRequired() {
        return confirmationRequired;
    }

    /**
     * This is a 0/1 flag like confirmed. Nothing links the two, so an order can be marked
     * confirmed while confirmationRequired is 0.
     */
    public void setConfirmationRequired(int confirmationRequired) {
        this.confirmationRequired = confirmationRequired;
    }

    public String getCreatedDateTime() {
        return createdDateTime;
    }

    public void setCreatedDateTime(String createdDateTime) {
        this.createdDateTime = createdDateTime;
    }

    public int getStockflowTypeNumber() {
        return stockflowTypeNumber;
    }

    /**
     * Holds 5 for a restocking flow, per the field's note, and the value is stored unchecked.
     */
    public void setStockflowTypeNumber(int stockflowTypeNumber) {
        this.stockflowTypeNumber = stockflowTypeNumber;
    }

    public String getConfirmedTime() {
        return confirmedTime;
    }

    /**
     * Stored as a string in whatever format the caller supplies, the same as createdDateTime.
     */
    public void setConfirmedTime(String confirmedTime) {
        this.confirmedTime = confirmedTime;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }
}
