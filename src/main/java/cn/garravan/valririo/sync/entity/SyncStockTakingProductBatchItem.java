/*
 * Records one batch line of a stock count, linked by ID to its count and to the product line, with
 * stock before and after, the counted quantity and unit, and an operation type. It is the element
 * type of the batch list held by the stock count's product line.
 */
package cn.garravan.valririo.sync.entity;

import java.math.BigDecimal;

public class SyncStockTakingProductBatchItem extends Entity {
	/* 盘点批次明细UID本地ID*/
	private Long id;
	
	/** 用户ID */
	private int userId;
	
	/** 所属盘点UID */
	private long stockTakingId;
	
	/** 所属盘点商品明细UID */
	private long stockTakingItemId;
	
	/** 商品UID */
	private long productUid;
	
	/** 批次号 */
	private String productBatchNo;
	
	/** 盈亏前库存 */
	private BigDecimal oldStock;
	
	/** 盈亏后库存 */
	private BigDecimal newStock;
	
	/** 盘点数量 */
	private BigDecimal takingStock;
	
	/** 实盘库存单位UID */
	private Long takingStockUnitUid;
	
	/** 操作类型 */
	private Integer operateType;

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

	/**
	 * stockTakingId is a long here, while the product line keeps its stockTakingId as an int, so
	 * copying from there widens implicitly but copying back needs a narrowing cast.
	 */
	public long getStockTakingId() {
		return stockTakingId;
	}

	public void setStockTakingId(long stockTakingId) {
		this.stockTakingId = stockTakingId;
	}

	public long getStockTakingItemId() {
		return stockTakingItemId;
	}

	public void setStockTakingItemId(long stockTakingItemId) {
		this.stockTakingItemId = stockTakingItemId;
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

	public Integer getOperateType() {
		return operateType;
	}

	public void setOperateType(Integer operateType) {
		this.operateType = operateType;
	}
}
