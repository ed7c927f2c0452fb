/*
 * Carries one stock-flow document for sync: amount paid, type number, creation and confirmation
 * times, confirmation state, IDs of neighbouring flows, the related product request, the creating
 * and updating cashiers, and sync identifiers. The CONFIRMED_* constants name the values the
 * confirmed field is meant to hold, but no setter checks that it receives one of them.
 */
package cn.garravan.valririo.sync.entity;

import java.math.BigDecimal;
import java.sql.Date;

public class SyncStockFlow extends Entity {

	/**
	 * Confirmation states for the confirmed field, as the names give them: 0 not confirmed, 1
	 * confirmed, 2 refused, 3 refusal accepted.
	 */
	public static final int CONFIRMED_NOT = 0;
	public static final int CONFIRMED_OK = 1;
	public static final int CONFIRMED_REFUSED = 2;
	public static final int CONFIRMED_ACCEPT_REFUSED = 3;
	private Integer id;
	private Integer confirmationRequired;
	private BigDecimal paid;
	private Date createdDateTime;
	private Integer stockflowTypeNumber;
	/**
	 * Starts at 0, equal to CONFIRMED_NOT, so a new flow reads as unconfirmed until setConfirmed
	 * is called; a later setConfirmed(null) is still accepted.
	 */
	private Integer confirmed = 0;
	private Integer varianceConfirmation;
	private Date confirmedTime;
	/**
	 * nextStockFlowId and prevStockFlowId hold plain IDs of other flows, not object references, so
	 * following the chain needs a lookup by ID.
	 */
	private Integer nextStockFlowId;
	private Integer prevStockFlowId;

	/** 单据备注 */
	private String remarks;
	/** 关联出货单 */
	private Integer productRequestId;
	/** 操作员 */
	private Long createByCashierUid;
	/** 修改操作员 */
	private Long updateByCashierUid;

	/** 同步id */
	private Long syncId;
	/** 同步信息的uid */
	private Long syncUid;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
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

	public Date getCreatedDateTime() {
		return createdDateTime;
	}

	public void setCreatedDateTime(Date createdDateTime) {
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

	public Date getConfirmedTime() {
		return confirmedTime;
	}

	public void setConfirmedTime(Date confirmedTime) {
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

	public Long getSyncId() {
		return syncId;
	}

	public void setSyncId(Long syncId) {
		this.syncId = syncId;
	}

	public Long getSyncUid() {
		return syncUid;
	}

	public void setSyncUid(Long syncUid) {
		this.syncUid = syncUid;
	}

}
