/*
 * Describes how one unit of a product converts and which operations that unit allows, as mutable
 * fields with one getter and setter each. The flags mix primitive int, which defaults to 0, with
 * Integer, which starts as null. An unset Integer flag can therefore be told apart from 0, while
 * an unset int flag cannot.
 */
package cn.garravan.valririo.sync.entity;

import java.math.BigDecimal;

public class SyncProductUnitExchange extends Entity {

	private int userId;
	/**
	 * 商品编号
	 */
	private long productUid;

	private long productUnitUid;

	/**
	 * 兑换数量
	 */
	private BigDecimal exchangeQuantity;
	/**
	 * 默认单位 0:否 1:是
	 */
	private int isBase;
	/**
	 * 是否可以请购 0:否 1:是
	 */
	private int isRequest;
	/**
	 * 是否启用 0:禁用 1:启用
	 */
	private int enable;
	/**
	 * 是否可以盘点0:否 ,1:是
	 */
	private Integer isStockTaking;
	/**
	 * 是否可以销售0:否 ,1:是
	 */
	private int isTicket;
	/**
	 * 是否可废弃0:否,1:是
	 */
	private Integer isDiscard;

	/**
	 * 售价单位数量
	 */
	private BigDecimal unitQuantity;

	/**
	 * 基本单位数量
	 */
	private BigDecimal baseUnitQuantity;

	/**
	 * 是否BOM部件
	 */
	private Integer isBom;
	/**
	 * 是否可以盘点辅助单位
	 */
	private Integer isAuxiliary;
	/**
	 * 是否可以采购
	 */
	private Integer isPurchase;

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public long getProductUid() {
		return productUid;
	}

	public void setProductUid(long productUid) {
		this.productUid = productUid;
	}

	public long getProductUnitUid() {
		return productUnitUid;
	}

	public void setProductUnitUid(long productUnitUid) {
		this.productUnitUid = productUnitUid;
	}

	/**
	 * exchangeQuantity, unitQuantity and baseUnitQuantity are BigDecimal and stay null until set;
	 * nothing here derives one from another or checks that they are positive.
	 */
	public BigDecimal getExchangeQuantity() {
		return exchangeQuantity;
	}

	public void setExchangeQuantity(BigDecimal exchangeQuantity) {
		this.exchangeQuantity = exchangeQuantity;
	}

	/**
	 * The setter stores any int; nothing keeps isBase to 0 or 1.
	 */
	public int getIsBase() {
		return isBase;
	}

	public void setIsBase(int isBase) {
		this.isBase = isBase;
	}

	public int getIsRequest() {
		return isRequest;
	}

	public void setIsRequest(int isRequest) {
		this.isRequest = isRequest;
	}

	public int getEnable() {
		return enable;
	}

	public void setEnable(int enable) {
		this.enable = enable;
	}

	/**
	 * Returns null, not 0, when isStockTaking was never set, so unboxing the result into an int
	 * throws NullPointerException.
	 */
	public Integer getIsStockTaking() {
		return isStockTaking;
	}

	public void setIsStockTaking(Integer isStockTaking) {
		this.isStockTaking = isStockTaking;
	}

	/**
	 * isTicket is a primitive int, so unlike the Integer flags around it, an unset value reads as
	 * 0.
	 */
	public int getIsTicket() {
		return isTicket;
	}

	public void setIsTicket(int isTicket) {
		this.isTicket = isTicket;
	}

	public Integer getIsDiscard() {
		return isDiscard;
	}

	public void setIsDiscard(Integer isDiscard) {
		this.isDiscard = isDiscard;
	}

	public BigDecimal getUnitQuantity() {
		return unitQuantity;
	}

	public void setUnitQuantity(BigDecimal unitQuantity) {
		this.unitQuantity = unitQuantity;
	}

	public BigDecimal getBaseUnitQuantity() {
		return baseUnitQuantity;
	}

	public void setBaseUnitQuantity(BigDecimal baseUnitQuantity) {
		this.baseUnitQuantity = baseUnitQuantity;
	}

	public Integer getIsBom() {
		return isBom;
	}

	public void setIsBom(Integer isBom) {
		this.isBom = isBom;
	}

	public Integer getIsAuxiliary() {
		return isAuxiliary;
	}

	public void setIsAuxiliary(Integer isAuxiliary) {
		this.isAuxiliary = isAuxiliary;
	}

	public Integer getIsPurchase() {
		return isPurchase;
	}

	public void setIsPurchase(Integer isPurchase) {
		this.isPurchase = isPurchase;
	}
}
