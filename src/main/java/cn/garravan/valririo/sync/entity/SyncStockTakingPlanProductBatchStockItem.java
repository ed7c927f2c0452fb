/*
 * Holds one batch-level count entry of a stock-taking plan: plan, participant, product, batch,
 * counted quantity and unit, base-unit total and submit time, plus adjustment data (type, old, new
 * and current-page new stock) and an operation type. Two constructors fill different subsets: one
 * builds a plain count entry, the other a gain/loss adjustment that also fills the adjustment
 * fields and the unit. Fields a constructor leaves out stay null, or 0 for primitives.
 */
package cn.garravan.valririo.sync.entity;

import java.math.BigDecimal;
import java.util.Date;

public class SyncStockTakingPlanProductBatchStockItem extends Entity{
	
	/* 盘点计划商品批次盘点明细UID本地ID*/
	private Long id;
	
	/** 盘点计划UID */
	private long stockTakingPlanUid;
	
	/** 盘点计划参与人UID */
	private long participantUid;
	
	/** 提交时的基本单位总库存 */
	private BigDecimal baseUnitStock;
	
	/** 提交时间 */
	private Date submitTime;
	
	/** 商品UID*/
	private long productUid;
	
	/** 批次号 */
	private String productBatchNo;
	
	/** 实盘库存数 */
	private BigDecimal takingStock;
	
	/** 实盘调整方案 */
	private Integer adjustType;
	
	/** 前端调整前的旧库存 */
	private BigDecimal oldStock;
	
	/** 前端调整后的新库存 */
	private BigDecimal newStock;
	
	/** 前端当前页的新库存 */
	private BigDecimal preNewStock;
	
	/** 实盘库存单位UID */
	private Long takingStockUnitUid;
	
	/** 用户ID */
	private int userId;
	
	/** 操作类型 */
	private Integer operateType;
	
	/**
	 * Leaves every field at its default, for code that fills the entry through setters.
	 */
	public SyncStockTakingPlanProductBatchStockItem() {
		
	}
	
	/**
	 * Builds a plain count entry; adjustType, oldStock, newStock, preNewStock, takingStockUnitUid,
	 * id and operateType stay null, so readers of those fields must allow for null.
	 */
	public SyncStockTakingPlanProductBatchStockItem(int userId, long stockTakingPlanUid, long participantUid, BigDecimal baseUnitStock, 
			Date submitTime, long productUid, String productBatchNo, BigDecimal takingStock) {
		this.userId = userId;
		this.stockTakingPlanUid = stockTakingPlanUid;
		this.participantUid = participantUid;
		this.baseUnitStock = baseUnitStock;
		this.submitTime = submitTime;
		this.productUid = productUid;
		this.productBatchNo = productBatchNo;
		this.takingStock = takingStock;
	}
	
	/** 盈亏调整时的构造方法 */
	public SyncStockTakingPlanProductBatchStockItem(int userId, long stockTakingPlanUid, long participantUid, BigDecimal baseUnitStock, 
			Date submitTime, Integer adjustType, BigDecimal oldStock, BigDecimal newStock, BigDecimal preNewStock, 
			long productUid, String productBatchNo, BigDecimal takingStock, Long takingStockUnitUid) {
		// Besides the plain-entry fields, this sets the adjustment type, the old, new and
		// current-page new stock, and the quantity's unit; id and operateType are still left null.
		// The parameter order differs from the other constructor: the adjustment values come
		// between submitTime and productUid and the unit comes last, so callers switching between
		// the two must reorder their arguments.
		this.userId = userId;
		this.stockTakingPlanUid = stockTakingPlanUid;
		this.participantUid = participantUid;
		this.baseUnitStock = baseUnitStock;
		this.submitTime = submitTime;
		this.adjustType = adjustType;
		this.oldStock = oldStock;
		this.newStock = newStock;
		this.preNewStock = preNewStock;
		this.productUid = productUid;
		this.productBatchNo = productBatchNo;
		this.takingStock = takingStock;
		this.takingStockUnitUid = takingStockUnitUid;
	}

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
	
	public Integer getAdjustType() {
		return adjustType;
	}

	public void setAdjustType(Integer adjustType) {
		this.adjustType = adjustType;
	}

	public BigDecimal getOldStock() {
		return oldStock;
	}

	public void setOldStock(BigDecimal oldStock) {
		this.oldStock = oldStock;
	}

	public BigDecimal getNewStock() {
		return newStock;
	}

	public void setNewStock(BigDecimal newStock) {
		this.newStock = newStock;
	}

	/**
	 * preNewStock is held separately from newStock, and nothing here derives one from the other.
	 */
	public BigDecimal getPreNewStock() {
		return preNewStock;
	}

	public void setPreNewStock(BigDecimal preNewStock) {
		this.preNewStock = preNewStock;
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

	/**
	 * Set only through its setter, since neither constructor assigns operateType.
	 */
	public Integer getOperateType() {
		return operateType;
	}

	public void setOperateType(Integer operateType) {
		this.operateType = operateType;
	}
	
}
