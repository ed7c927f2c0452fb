/*
 * Records one batch-level stock adjustment in a stock-taking plan: which plan, participant,
 * product and batch it concerns, the counted quantity and its unit, the base-unit total at that
 * moment, and when it was submitted. Fields are stored and returned unchanged.
 */
package cn.garravan.valririo.sync.entity;

import java.math.BigDecimal;
import java.util.Date;

public class SyncStockTakingPlanProductBatchAdjustStockItem extends Entity{
	
	/* 盘点计划商品批次调整库存明细UID本地ID*/
	private Long id;
	
	/** 盘点计划UID */
	private long stockTakingPlanUid;
	
	/** 盘点计划参与人UID */
	private long participantUid;
	
	/** 操作时的基本单位总库存 */
	private BigDecimal baseUnitStock;
	
	/** 提交时间 */
	private Date submitTime;
	
	/** 商品UID*/
	private long productUid;
	
	/** 批次号 */
	private String productBatchNo;
	
	/** 实盘库存数 */
	private BigDecimal takingStock;
	
	/** 实盘库存单位UID */
	private Long takingStockUnitUid;
	
	/** 用户ID */
	private int userId;

	/**
	 * id is a boxed Long and stays null until assigned, whereas the UID fields and userId are
	 * primitives that default to 0.
	 */
	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public long getStockTakingPlanUid() {
		return stockTakingPlanUid;
	}

	public void setStockTakingPlanUid(long stockTakingPlanUid) {
		this.stockTakingPlanUid = stockTakingPlanUid;
	}

	public long getParticipantUid() {
		return participantUid;
	}

	public void setParticipantUid(long participantUid) {
		this.participantUid = participantUid;
	}

	public BigDecimal getBaseUnitStock() {
		return baseUnitStock;
	}

	public void setBaseUnitStock(BigDecimal baseUnitStock) {
		this.baseUnitStock = baseUnitStock;
	}

	public Date getSubmitTime() {
		return submitTime;
	}

	public void setSubmitTime(Date submitTime) {
		this.submitTime = submitTime;
	}

	public long getProductUid() {
		return productUid;
	}

	public void setProductUid(long productUid) {
		this.productUid = productUid;
	}

	public String getProductBatchNo() {
		return productBatchNo;
	}

	public void setProductBatchNo(String productBatchNo) {
		this.productBatchNo = productBatchNo;
	}

	/**
	 * takingStock and takingStockUnitUid are set separately; nothing here ties the quantity to its
	 * unit or checks that the unit has been set.
	 */
	public BigDecimal getTakingStock() {
		return takingStock;
	}

	public void setTakingStock(BigDecimal takingStock) {
		this.takingStock = takingStock;
	}

	public Long getTakingStockUnitUid() {
		return takingStockUnitUid;
	}

	public void setTakingStockUnitUid(Long takingStockUnitUid) {
		this.takingStockUnitUid = takingStockUnitUid;
	}

}
