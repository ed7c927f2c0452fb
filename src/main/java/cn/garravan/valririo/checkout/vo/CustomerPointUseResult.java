/*
 * Records how customer points pay down an order: the points used, the money they deduct, the
 * basket they apply to, and the minimum and maximum bounds in both points and money. Every amount
 * starts at BigDecimal.ZERO and the basket starts as an empty mutable list, so an untouched result
 * reads as no points used over no items instead of nulls. The fields are independent of one
 * another: no setter checks that usePoint lies between the minimum and maximum, or that
 * deductMoney matches the points.
 */
package cn.garravan.valririo.checkout.vo;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 描述 用户积分抵扣类
 */
public class CustomerPointUseResult {

	/**
	 * 用户使用积分
	 */
	private BigDecimal usePoint = BigDecimal.ZERO;
	
	/**
	 * 积分抵扣金额
	 */
	private BigDecimal deductMoney = BigDecimal.ZERO;
	
	/**
	 * 购物篮
	 */
	private List<BasketItem> basketItems = new ArrayList<BasketItem>();
	
	/**
	 * 最大可用积分
	 */
	private BigDecimal maxUsePoint = BigDecimal.ZERO;
	
	
	/**
	 * 最大可抵扣金额
	 */
	private BigDecimal maxDeductMoney = BigDecimal.ZERO;
	
	/**
	 * 最小可用积分
	 */
	private BigDecimal minUsePoint = BigDecimal.ZERO;
	
	/**
	 * 最小可抵扣金额
	 */
	private BigDecimal minDeductMoney = BigDecimal.ZERO;

	public BigDecimal getUsePoint() {
		return usePoint;
	}

	public void setUsePoint(BigDecimal usePoint) {
		this.usePoint = usePoint;
	}

	public BigDecimal getDeductMoney() {
		return deductMoney;
	}

	public void setDeductMoney(BigDecimal deductMoney) {
		this.deductMoney = deductMoney;
	}

	/**
	 * Returns the stored list itself, not a copy, so adding items to it changes this result.
	 */
	public List<BasketItem> getBasketItems() {
		return basketItems;
	}

	/**
	 * Replaces the list outright; passing null makes getBasketItems return null instead of the
	 * empty default.
	 */
	public void setBasketItems(List<BasketItem> basketItems) {
		this.basketItems = basketItems;
	}

	public BigDecimal getMaxUsePoint() {
		return maxUsePoint;
	}

	public void setMaxUsePoint(BigDecimal maxUsePoint) {
		this.maxUsePoint = maxUsePoint;
	}

	public BigDecimal getMaxDeductMoney() {
		return maxDeductMoney;
	}

	public void setMaxDeductMoney(BigDecimal maxDeductMoney) {
		this.maxDeductMoney = maxDeductMoney;
	}

	public BigDecimal getMinUsePoint() {
		return minUsePoint;
	}

	public void setMinUsePoint(BigDecimal minUsePoint) {
		this.minUsePoint = minUsePoint;
	}

	public BigDecimal getMinDeductMoney() {
		return minDeductMoney;
	}

	public void setMinDeductMoney(BigDecimal minDeductMoney) {
		this.minDeductMoney = minDeductMoney;
	}
}
