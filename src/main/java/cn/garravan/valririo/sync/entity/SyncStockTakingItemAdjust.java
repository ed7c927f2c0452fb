/*
 * Extends a stock-count product line with an adjustment type and a base-unit stock total, adding
 * no logic to the inherited fields.
 */
package cn.garravan.valririo.sync.entity;

import java.math.BigDecimal;

public class SyncStockTakingItemAdjust extends SyncStockTakingItem {
	
	/** 调整类型 */
	private Integer adjustType;
	
	/** 汇总基本单位库存 */
	private BigDecimal baseUnitStockSummary;

	public Integer getAdjustType() {
		return adjustType;
	}

	public void setAdjustType(Integer adjustType) {
		this.adjustType = adjustType;
	}

	public BigDecimal getBaseUnitStockSummary() {
		return baseUnitStockSummary;
	}

	public void setBaseUnitStockSummary(BigDecimal baseUnitStockSummary) {
		this.baseUnitStockSummary = baseUnitStockSummary;
	}
	
}
