/*
 * Serializable header of a stock-flow record: the owning, operator and target users, confirmation
 * values, an amount paid, a type number, previous and next flow ids, remarks, the cashier uids
 * that created and last updated it, and an attached PreStockFlow. Three public constants name
 * stock-flow types. Every field passes through a getter and setter unchanged. SdkStockFlowDetail
 * extends this class to add user display data and line items.
 */
package cn.valririo.www.vo;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Sdk库存流水表格Vo
 */
public class SdkStockFlow implements Serializable {
    /**
     * These are compile-time constants, which are inlined into the classes that read them, so
     * changing one of these values means recompiling every caller, not just this class.
     */
    public final static int STOCK_FLOW_TYPE_IN = 12;
    public final static int STOCK_FLOW_TYPE_OUT = 13;
    public final static int STOCK_FLOW_TYPE_REFUND = 14;

    /**
     * Kept fixed so that serialized instances remain readable while the fields change compatibly.
     */
    private static final long serialVersionUID = 7710922364932668654L;

    /**
     * Boxed Integer and null until set; SdkStockFlowDetail.equals compares only this value, so two
     * details that both have a null id count as equal there.
     */
    private Integer id;

    private Long syncId;

    private Integer userId;

    private Integer operatorUserId;

    private Integer toUserId;

    /**
     * The only primitive identifier in this class, defaulting to 0 when unset.
     */
    private long uid;

    private Integer nextStockFlowUserId;

    /**
     * confirmationRequired, varianceConfirmation and the other boxed Integer fields may be null,
     * and unboxing a null one throws NullPointerException.
     */
    private Integer confirmationRequired;

    private BigDecimal paid;

    private String createdDateTime;

    private Integer stockflowTypeNumber;

    /**
     * Starts at 0 rather than null, so a newly built record already returns 0 from getConfirmed.
     */
    private Integer confirmed = 0;

    private Integer varianceConfirmation;

    private String confirmedTime;

    /**
     * nextStockFlowId and prevStockFlowId are nullable ids; null means no value has been set.
     */
    private Integer nextStockFlowId;

    private Integer prevStockFlowId;

    private String remarks;

    private Integer productRequestId;

    private Long createByCashierUid;

    private Long updateByCashierUid;

    /**
     * This field is not transient, so serializing a stock flow also serializes preStockFlow when
     * it is non-null, which requires that object to be serializable as well.
     */
    private PreStockFlow preStockFlow;


    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Long getSyncId() {
        return syncId;
    }

    public void setSyncId(Long syncId) {
        this.syncId = syncId;
    }

    public Integer getUserId() {
        return userId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public Integer getOperatorUserId() {
        return operatorUserId;
    }

    public void setOperatorUserId(Integer operatorUserId) {
        this.operatorUserId = operatorUserId;
    }

    public Integer getToUserId() {
        return toUserId;
    }

    public void setToUserId(Integer toUserId) {
        this.toUserId = toUserId;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public Integer getNextStockFlowUserId() {
        return nextStockFlowUserId;
    }

    public void setNextStockFlowUserId(Integer nextStockFlowUserId) {
        this.nextStockFlowUserId = nextStockFlowUserId;
    }

    public Integer getConfirmationRequired() {
        return confirmationRequired;
    }

    public void setConfirmationRequired(Integer confirmationRequired) {
        this.confirmationRequired = confirmationRequired;
    }

    public BigDecimal getPaid() {
        return paid;
    }

    public void setPaid(BigDecimal paid) {
        this.paid = paid;
    }

    public String getCreatedDateTime() {
        return createdDateTime;
    }

    public void setCreatedDateTime(String createdDateTime) {
        this.createdDateTime = createdDateTime;
    }

    public Integer getStockflowTypeNumber() {
        return stockflowTypeNumber;
    }

    public void setStockflowTypeNumber(Integer stockflowTypeNumber) {
        this.stockflowTypeNumber = stockflowTypeNumber;
    }

    public Integer getConfirmed() {
        return confirmed;
    }

    public void setConfirmed(Integer confirmed) {
        this.confirmed = confirmed;
    }

    public Integer getVarianceConfirmation() {
        return varianceConfirmation;
    }

    public void setVarianceConfirmation(Integer varianceConfirmation) {
        this.varianceConfirmation = varianceConfirmation;
    }

    public String getConfirmedTime() {
        return confirmedTime;
    }

    public void setConfirmedTime(String confirmedTime) {
        this.confirmedTime = confirmedTime;
    }

    public Integer getNextStockFlowId() {
        return nextStockFlowId;
    }

    public void setNextStockFlowId(Integer nextStockFlowId) {
        this.nextStockFlowId = nextStockFlowId;
    }

    public Integer getPrevStockFlowId() {
        return prevStockFlowId;
    }

    public void setPrevStockFlowId(Integer prevStockFlowId) {
        this.prevStockFlowId = prevStockFlowId;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public Integer getProductRequestId() {
        return productRequestId;
    }

    public void setProductRequestId(Integer productRequestId) {
        this.productRequestId = productRequestId;
    }

    public Long getCreateByCashierUid() {
        return createByCashierUid;
    }

    public void setCreateByCashierUid(Long createByCashierUid) {
        this.createByCashierUid = createByCashierUid;
    }

    public Long getUpdateByCashierUid() {
        return updateByCashierUid;
    }

    public void setUpdateByCashierUid(Long updateByCashierUid) {
        this.updateByCashierUid = updateByCashierUid;
    }

    public PreStockFlow getPreStockFlow() {
        return preStockFlow;
    }

    public void setPreStockFlow(PreStockFlow preStockFlow) {
        this.preStockFlow = preStockFlow;
    }
}
