/*
 * Describes one privilege card a customer holds: its uid and rule uid, its availability window,
 * its original and purchase prices, a used flag, discount money and the list of items on the card.
 * It is Serializable with a fixed version id. Unlike the other value classes here, its BigDecimal
 * fields and items list have no defaults, so they are null until set.
 */
package cn.garravan.valririo.checkout.vo;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

/**
 * 优惠卡
 */
public class CustomerPrivilegeCard implements Serializable {

	/**
	 * A fixed id keeps serialized cards readable after recompiling, as long as the fields stay
	 * compatible.
	 */
	private static final long serialVersionUID = 1895810954461735585L;
	
	/**
	 * 卡id
	 */
	private long uid;
	
	/**
	 * 优惠卡规则Uid
	 */
	private long cardRuleUid;
	
	/**
	 * 优惠卡可用开始时间
	 */
	private Date avaliableStartTime;
	
	/**
	 * 优惠卡可用结束时间
	 */
	private Date avaliableEndTime;
	
	/**
	 * 原价
	 */
	private BigDecimal originalPrice;
	
	/**
	 * 买家购买金额
	 */
	private BigDecimal buyPrice;
	
	/**
	 * 优惠卡关联的商品
	 */
	private List<CustomerPrivilegeCardItem> items;
	
	/**
	 * 是否使用过（客户）
	 */
	private boolean isUsed;

	/**
	 * 折扣金额
	 */
	private BigDecimal discountMoney;

	public long getUid() {
		return uid;
	}

	public void setUid(long uid) {
		this.uid = uid;
	}

	public long getCardRuleUid() {
		return cardRuleUid;
	}

	public void setCardRuleUid(long cardRuleUid) {
		this.cardRuleUid = cardRuleUid;
	}

	/**
	 * Returns the stored Date itself; since Date is mutable, changing the returned object moves
	 * the card's window.
	 */
	public Date getAvaliableStartTime() {
		return avaliableStartTime;
	}

	public void setAvaliableStartTime(Date avaliableStartTime) {
		this.avaliableStartTime = avaliableStartTime;
	}

	public Date getAvaliableEndTime() {
		return avaliableEndTime;
	}

	public void setAvaliableEndTime(Date avaliableEndTime) {
		this.avaliableEndTime = avaliableEndTime;
	}

	public BigDecimal getOriginalPrice() {
		return originalPrice;
	}

	public void setOriginalPrice(BigDecimal originalPrice) {
		this.originalPrice = originalPrice;
	}

	public BigDecimal getBuyPrice() {
		return buyPrice;
	}

	public void setBuyPrice(BigDecimal buyPrice) {
		this.buyPrice = buyPrice;
	}

	/**
	 * Null until setItems is called; otherwise returns the stored list itself rather than a copy.
	 */
	public List<CustomerPrivilegeCardItem> getItems() {
		return items;
	}

	public void setItems(List<CustomerPrivilegeCardItem> items) {
		this.items = items;
	}

	public boolean isUsed() {
		return isUsed;
	}

	/**
	 * The "is" prefix on the field means the bean property is "used", read through isUsed.
	 */
	public void setUsed(boolean isUsed) {
		this.isUsed = isUsed;
	}

	public BigDecimal getDiscountMoney() {
		return discountMoney;
	}

	public void setDiscountMoney(BigDecimal discountMoney) {
		this.discountMoney = discountMoney;
	}
}
