/*
 * Holds a per-batch price for a product: batchNO, batchPrice and expiryDate under uid, userId and
 * productUid. Every field is boxed or an object, so any of them may be null, and callers unboxing
 * uid, userId or productUid must guard against that.
 */
package cn.garravan.valririo.sync.entity;

import java.math.BigDecimal;
import java.util.Date;

public class SyncProductBatchPrice extends Entity {

	private Long uid;

	public Long getUid() {
		return uid;
	}

	public void setUid(Long uid) {
		this.uid = uid;
	}

	private Long userId;

	public Long getUserId() {
		return userId;
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}

	private Long productUid;

	public Long getProductUid() {
		return productUid;
	}

	public void setProductUid(Long productUid) {
		this.productUid = productUid;
	}

	private String batchNO;

	public String getBatchNO() {
		return batchNO;
	}

	public void setBatchNO(String batchNO) {
		this.batchNO = batchNO;
	}

	private BigDecimal batchPrice;

	public BigDecimal getBatchPrice() {
		return batchPrice;
	}

	public void setBatchPrice(BigDecimal batchPrice) {
		this.batchPrice = batchPrice;
	}

	/**
	 * The Date is kept by reference, not copied.
	 */
	private Date expiryDate;

	public Date getExpiryDate() {
		return expiryDate;
	}

	public void setExpiryDate(Date expiryDate) {
		this.expiryDate = expiryDate;
	}

}
