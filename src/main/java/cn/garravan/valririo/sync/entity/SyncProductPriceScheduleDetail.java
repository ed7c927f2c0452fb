/*
 * Holds one product line of a price-adjustment schedule, keyed by the schedule's user id and uid
 * plus a product uid. It carries the price before adjustment and the preset, wholesale and member
 * prices.
 */
package cn.garravan.valririo.sync.entity;

import java.math.BigDecimal;

public class SyncProductPriceScheduleDetail extends Entity {
	private Long ruleUid;			//调价单uid
	private Long productUid;		//商品ID
	private Integer ruleUserId;		//调价单用户id
	/**
	 * All prices are BigDecimal and may be null; no rounding or scale is applied when they are
	 * set.
	 */
	private BigDecimal oldSellPrice;//调价前
	private BigDecimal presetPrice;	//预设价格
	private BigDecimal sellPrice2;	//批发价
	private BigDecimal customerPrice; //会员价
	
	/**
	 * The accessors come in a different order from the fields, but each one reads or writes only
	 * its own field.
	 */
	public Integer getRuleUserId() {
		return ruleUserId;
	}
	public void setRuleUserId(Integer ruleUserId) {
		this.ruleUserId = ruleUserId;
	}
	public Long getRuleUid() {
		return ruleUid;
	}
	public void setRuleUid(Long ruleUid) {
		this.ruleUid = ruleUid;
	}
	public Long getProductUid() {
		return productUid;
	}
	public void setProductUid(Long productUid) {
		this.productUid = productUid;
	}
	public BigDecimal getOldSellPrice() {
		return oldSellPrice;
	}
	public void setOldSellPrice(BigDecimal oldSellPrice) {
		this.oldSellPrice = oldSellPrice;
	}
	public BigDecimal getPresetPrice() {
		return presetPrice;
	}
	public void setPresetPrice(BigDecimal presetPrice) {
		this.presetPrice = presetPrice;
	}
	public BigDecimal getSellPrice2() {
		return sellPrice2;
	}
	public void setSellPrice2(BigDecimal sellPrice2) {
		this.sellPrice2 = sellPrice2;
	}
	public BigDecimal getCustomerPrice() {
		return customerPrice;
	}
	public void setCustomerPrice(BigDecimal customerPrice) {
		this.customerPrice = customerPrice;
	}
	


}
