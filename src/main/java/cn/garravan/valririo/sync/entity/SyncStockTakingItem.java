/*
 * Holds one product line of a stock count: stock before and after the count, the counted quantity
 * and its unit, cost and sale prices, the gain or loss amount, the owning count and user, and a
 * list of per-batch lines. Values are stored as given, and none is computed from the others here.
 */
package cn.garravan.valririo.sync.entity;

import java.math.BigDecimal;
import java.util.List;

public class SyncStockTakingItem extends Entity{
	
	/**
	 * Only id is boxed. The other identifiers are primitives, so an unset id reads null while
	 * unset productUid, stockTakingId and userId read 0.
	 */
	private Integer id;
	/**商品uid*/
	private long productUid;
	/**盈亏后的库存*/
	private BigDecimal newStock;
	/**盈亏前的库存*/
	private BigDecimal oldStock;
	/**成本价*/
	private BigDecimal buyPrice;
	/**盈亏额*/
	private BigDecimal losePrice;
	/**盘点单id*/
	private int stockTakingId;
	/**售价*/
	private BigDecimal sellPrice;
	/**用户ID*/
	private int userId;
	/** 实盘库存数 */
	private BigDecimal takingStock;
	/** 实盘库存单位UID */
	private Long takingStockUnitUid;
	/** 批次明细 */
	private List<SyncStockTakingProductBatchItem> productBatchStockTakings;
	
	
	public Integer getId() {
		return id;
	}
	public void setId(Integer id) {
		this.id = id;
	}
	public int getUserId() {
		return userId;
	}
	public void setUserId(int userId) {
		this.userId = userId;
	}
	public int getStockTakingId() {
		return stockTakingId;
	}
	public void setStockTakingId(int stockTakingId) {
		this.stockTakingId = stockTakingId;
	}
	public long getProductUid() {
		return productUid;
	}
	public void setProductUid(long productUid) {
		this.productUid = productUid;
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
	public BigDecimal getBuyPrice() {
		return buyPrice;
	}
	public void setBuyPrice(BigDecimal buyPrice) {
		this.buyPrice = buyPrice;
	}
	public BigDecimal getSellPrice() {
		return sellPrice;
	}
	public void setSellPrice(BigDecimal sellPrice) {
		this.sellPrice = sellPrice;
	}
	public BigDecimal getLosePrice() {
		return losePrice;
	}
	public void setLosePrice(BigDecimal losePrice) {
		this.losePrice = losePrice;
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
	 * Returns the very list that was set, not a copy, so changes made through it show in this
	 * item; it is null until setProductBatchStockTakings is called.
	 */
	public List<SyncStockTakingProductBatchItem> getProductBatchStockTakings() {
		return productBatchStockTakings;
	}
	public void setProductBatchStockTakings(List<SyncStockTakingProductBatchItem> productBatchStockTakings) {
		this.productBatchStockTakings = productBatchStockTakings;
	}

}
