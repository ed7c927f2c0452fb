/*
 * Pairs one basket item with the quantity of it covered by a set of discount composites, and adds
 * up the discount money of those composites.
 */
package cn.garravan.valririo.checkout.vo;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * <pre>
 * Basket项的优惠组合
 * </pre>
 *
 */

public class BasketItemDiscountComposite {
	/**
	 * 购物项
	 */
	private BasketItem basketItem;
	/**
	 * 购物项使用该优惠组合的数量
	 */
	private BigDecimal quantity;
	/**
	 * 优惠组合
	 */
	private List<DiscountComposite> discountComposites = new ArrayList<DiscountComposite>();

	public BigDecimal getQuantity() {
		return quantity;
	}

	public void setQuantity(BigDecimal quantity) {
		this.quantity = quantity;
	}

	public BasketItem getBasketItem() {
		return basketItem;
	}

	public void setBasketItem(BasketItem basketItem) {
		this.basketItem = basketItem;
	}

	public List<DiscountComposite> getDiscountComposites() {
		return discountComposites;
	}

	public void setDiscountComposites(List<DiscountComposite> discountComposites) {
		this.discountComposites = discountComposites;
	}

	public void addDiscountComposite(DiscountComposite discountComposite) {
		discountComposites.add(discountComposite);
	}

	/**
	 * 获取使用優惠組合的折扣總額
	 */
	public BigDecimal getDiscountMoney() {
		// An empty list gives zero, and the stored quantity does not scale the sum. For example,
		// composites of 1.5 and 2 give 3.5.
		BigDecimal money = BigDecimal.ZERO;
		for (DiscountComposite discountComposite : discountComposites) {
			money = money.add(discountComposite.getDiscountMoney());
		}
		return money;
	}

}
