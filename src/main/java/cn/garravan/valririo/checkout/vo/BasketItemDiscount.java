/*
 * Keeps the basket items of one product that share a discount result, along with their own
 * quantity, sell price, rule uid and group page, and derives money totals and discount details
 * from them. Money sums go to BasketItemUtils over the basketItems list. Discount money, types and
 * customer-pass lookups instead flatten each item's DiscountComposite list. splitByQuantity moves
 * a requested quantity into a new instance and lowers this one's quantity, and mergeBasketItem
 * swaps in a merged list; both pass the shared discountResult to the utilities.
 */
package cn.garravan.valririo.checkout.vo;

import cn.garravan.valririo.checkout.b.DiscountResult;
import cn.garravan.valririo.checkout.c.PromotionRuleConfiguration;
import cn.garravan.valririo.checkout.d.BasketItemDiscountUtils;
import cn.garravan.valririo.checkout.d.BasketItemUtils;
import cn.garravan.valririo.checkout.d.DiscountConstants;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * <pre>
 * 同一商品因参加不同的优惠方案优惠而产生的购物项合集
 * </pre>
 *
 */

public class BasketItemDiscount implements Cloneable {
	private long productUid;
	private DiscountResult discountResult;
	/**
	 * Every total is computed from this list. addBasketItem and splitByQuantity change it in
	 * place, while setBasketItems and mergeBasketItem replace the reference.
	 */
	private List<BasketItem> basketItems = new ArrayList<>();;
	/**
	 * Each instance creates its own page, but splitByQuantity hands this same object to the copy,
	 * so a later groupBy on either instance changes both.
	 */
	private GroupPage groupPage = new GroupPage();

	private long promotionRuleUid;
	private BigDecimal basketItemSellPrice;
	/**
	 * The constructor leaves this null, and splitByQuantity subtracts from it, so it must be set
	 * before any split.
	 */
	private BigDecimal quantity;

	public BasketItemDiscount(DiscountResult discountResult, long productUid) {
		this.productUid = productUid;
		this.discountResult = discountResult;
	}

	public long getPromotionRuleUid() {
		return promotionRuleUid;
	}

	public void setPromotionRuleUid(long promotionRuleUid) {
		this.promotionRuleUid = promotionRuleUid;
	}

	public BigDecimal getBasketItemSellPrice() {
		return basketItemSellPrice;
	}

	public void setBasketItemSellPrice(BigDecimal basketItemSellPrice) {
		this.basketItemSellPrice = basketItemSellPrice;
	}

	public BigDecimal getQuantity() {
		return quantity;
	}

	public void setQuantity(BigDecimal quantity) {
		this.quantity = quantity;
	}

	public DiscountResult getDiscountResult() {
		return discountResult;
	}

	public void setDiscountResult(DiscountResult discountResult) {
		this.discountResult = discountResult;
	}

	public long getProductUid() {
		return productUid;
	}

	public void setProductUid(long productUid) {
		this.productUid = productUid;
	}

	public List<BasketItem> getBasketItems() {
		return basketItems;
	}

	public void setBasketItems(List<BasketItem> basketItems) {
		this.basketItems = basketItems;
	}

	public GroupPage getGroupPage() {
		return groupPage;
	}

	public void setGroupPage(GroupPage groupPage) {
		this.groupPage = groupPage;
	}

	/**
	 * Writes all three values onto the existing groupPage object in place rather than creating a
	 * new one.
	 */
	public void groupBy(Long groupPromotionRuleUid, String rulePageInGroup, String itemPageInRule) {
		groupPage.setGroupPromotionRuleUid(groupPromotionRuleUid);
		groupPage.setRulePageInGroup(rulePageInGroup);
		groupPage.setItemPageInRule(itemPageInRule);
	}

	/**
	 * Changes only the rule uid; the two page strings keep whatever values they had.
	 */
	public void groupBy(Long groupPromotionRuleUid) {
		groupPage.setGroupPromotionRuleUid(groupPromotionRuleUid);
	}

	/**
	 * Takes each item's raw composites in list order and keeps duplicates, unlike
	 * getDiscountComposites, which uses each item's groupDiscountComposites.
	 */
	private List<DiscountComposite> getDiscountCompositesNotMerge() {
		List<DiscountComposite> discountComposites = new ArrayList<DiscountComposite>();
		// no merge DiscountComposites。
		for (BasketItem basketItem : this.basketItems) {
			discountComposites.addAll(basketItem.getDiscountComposites());
		}
		return discountComposites;
	}

	/**
	 * Adds one entry per raw composite, so a type shared by two composites appears twice;
	 * discountTypes() returns the distinct list instead.
	 */
	public List<DiscountType> getDiscountTypes() {
		List<DiscountType> discountTypes = new ArrayList<DiscountType>();
		for (DiscountComposite discountComposite : getDiscountCompositesNotMerge()) {
			discountTypes.add(discountComposite.getDiscountType());
		}
		return discountTypes;
	}

	@Override
	public BasketItemDiscount clone() {
		BasketItemDiscount basketItemDiscount = null;
		try {
			basketItemDiscount = (BasketItemDiscount) super.clone();
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}
		return basketItemDiscount;
	}

	/**
	 * 购物项加入
	 */
	public void addBasketItem(BasketItem basketItem) {
		this.basketItems.add(basketItem);
	}

	/**
	 * 获取所使用的优惠方案的则折扣金额
	 *
	 * @return 折扣金额
	 */
	public BigDecimal getDiscountMoney(DiscountMode discountMode, SubjectType discountModelType, PromotionRuleConfiguration promotionRuleConfiguration) {
		// Adds the money of every raw composite that matches both mode and subject type. A null
		// configuration adds every match; otherwise each composite's own rule configuration must
		// pass isRuleApplicable. For example, with matches of 3 and 2 and a null configuration,
		// the result is 5.
		BigDecimal discountMoney = BigDecimal.ZERO;// 计算金额总和
		// no merge DiscountComposites。
		for (DiscountComposite discountComposite : getDiscountCompositesNotMerge()) {
			if (discountComposite.match(discountMode, discountModelType)) {
				if (promotionRuleConfiguration == null || BasketItemDiscountUtils.isRuleApplicable(promotionRuleConfiguration, discountComposite.getDiscountCompositeGroup().getDiscountModel().getPromotionRuleConfiguration())) {
					discountMoney = discountMoney.add(discountComposite.getDiscountMoney());
				}
			}
		}
		return discountMoney;
	}

	/**
	 * 获取原始金额之和
	 */
	public BigDecimal getTotalOriginalMoney(DiscountMode discountMode) {
		// This and the next five totals only delegate to BasketItemUtils over the current items,
		// so an empty list yields whatever those sums return for no items.
		return BasketItemUtils.sumOriginalMoney(discountMode, basketItems);
	}

	/**
	 * 获取总金额之和
	 */
	public BigDecimal getTotalMoney(DiscountMode discountMode) {
		return BasketItemUtils.sumMoney(discountMode, basketItems);
	}

	/**
	 * 获取含税总金额之和
	 */
	public final BigDecimal getTotalMoneyWithTax(DiscountMode discountMode) {
		return BasketItemUtils.sumMoneyWithTax(discountMode, basketItems);
	}

	/**
	 * 获取税金之和
	 */
	public BigDecimal getTotalTaxMoney(DiscountMode discountMode) {
		return BasketItemUtils.sumTaxMoney(discountMode, basketItems);
	}

	/**
	 * 获取折后金额
	 */
	public BigDecimal getTotalSellMoneyAfterDiscount() {
		return BasketItemUtils.sumSellMoneyAfterDiscount(basketItems);
	}

	/**
	 * 獲取原始金額
	 */
	public BigDecimal getTotalSellMoney() {
		return BasketItemUtils.sumSellMoney(basketItems);
	}

	/**
	 * 按数量进行拆分
	 */
	public BasketItemDiscount splitByQuantity(BigDecimal quantity) {
		// The copy takes product, result, rule uid, price and the same groupPage object, and its
		// quantity is the requested amount even if fewer items are available.
		BasketItemDiscount copy = new BasketItemDiscount(discountResult, productUid);
		copy.setPromotionRuleUid(promotionRuleUid);
		copy.setBasketItemSellPrice(basketItemSellPrice);
		copy.setGroupPage(groupPage);
		copy.setQuantity(quantity);

		// 循环basketItems，要拆分的basketItem放到新的BasketItemDiscount的basketItems里，原来的basketItems把要拆分的basketItem去掉
		List<BasketItem> basketItems = this.basketItems;
		// Walks from the last item to the first, so a removal never shifts an index still to be
		// visited.
		for (int index = basketItems.size() - 1; index >= 0; index--) {
			BasketItem basketItem = basketItems.get(index);
			BigDecimal subtractQuantity = basketItem.getQuantity();
			// Each step takes the smaller of the item's quantity and what is still requested. For
			// items of 2 and 3 and a request of 4, the last item gives 3, the first gives 1, and
			// the loop stops.
			if (quantity.compareTo(subtractQuantity) < 0) {
				subtractQuantity = quantity;
			}
			// split BasketItem
			BasketItem splitBasketItem = BasketItemUtils.splitBasketItem(discountResult, basketItem, subtractQuantity);

			// The object returned by splitBasketItem leaves this list and joins the copy; the
			// original item stays here unless that returned object equals it.
			this.basketItems.remove(splitBasketItem);
			copy.basketItems.add(splitBasketItem);

			// calculate quantity
			this.quantity = this.quantity.subtract(subtractQuantity);
			quantity = quantity.subtract(subtractQuantity);
			// A zero request still handles the last item once with a zero amount before this
			// break.
			if (quantity.compareTo(BigDecimal.ZERO) <= 0) {
				break;
			}
		}

		return copy;
	}

	public void mergeBasketItem() {
		// Replaces the list reference, so a list obtained earlier from getBasketItems keeps the
		// unmerged items.
		basketItems = BasketItemUtils.mergeBasketItems(discountResult, basketItems);
	}

	/**
	 * 获取商品的交易批次
	 */
	public Long getBatchUid() {
		// Reads only the first item, so an empty list throws IndexOutOfBoundsException.
		return this.basketItems.get(0).getBatchUid();
	}

	public List<DiscountComposite> getDiscountComposites() {
		List<DiscountComposite> discountComposites = new ArrayList<DiscountComposite>();
		for (BasketItem basketItem : this.basketItems) {
			discountComposites.addAll(basketItem.groupDiscountComposites());
		}
		return discountComposites;
	}

	public List<DiscountType> discountTypes() {
		List<DiscountType> discountTypes = new ArrayList<DiscountType>();
		for (BasketItem basketItem : this.basketItems) {
			for (DiscountComposite discountComposite : basketItem.getDiscountComposites()) {
				// contains uses equals, so the result lists each type once, in the order it was
				// first seen.
				if (!discountTypes.contains(discountComposite.getDiscountType())) {
					discountTypes.add(discountComposite.getDiscountType());
				}
			}
		}
		return discountTypes;
	}

	public BigDecimal getTotalBasketItemsPriceAfterDiscount() {
		// Passes a null mode to the with-tax sum; what null selects is decided in BasketItemUtils.
		return getTotalMoneyWithTax(null);
	}

	/**
	 * 购物项的折扣率
	 */

	public BigDecimal getDiscount() {
		// The ratio is after-discount sell money over plain sell money, divided at RATIO_SCALE
		// with rounding mode 4 (HALF_UP) and then scaled by DISCOUNT_PERCENT_BASE. For example, 80
		// over 100 gives 0.80 times the base. A zero denominator returns the base itself instead
		// of dividing.
		BigDecimal totalBasketItemsPrice = BasketItemUtils.sumSellMoney(this.basketItems);
		if (totalBasketItemsPrice.compareTo(BigDecimal.ZERO) == 0)
			return DiscountConstants.DISCOUNT_PERCENT_BASE;
		return BasketItemUtils.sumSellMoneyAfterDiscount(this.basketItems).divide(totalBasketItemsPrice, DiscountConstants.RATIO_SCALE, 4).multiply(DiscountConstants.DISCOUNT_PERCENT_BASE);
	}

	public BigDecimal getSingleBasketItemPriceAfterDiscount(BasketItem basketItem) {
		for (BasketItem basketItemInBasketItemDiscount : basketItems) {
			// Matches by identity, not equals, and returns null when the given item is not in this
			// list; the sibling lookups below follow the same rule.
			if (basketItemInBasketItemDiscount == basketItem) {
				return basketItemInBasketItemDiscount.getTotalPriceWithTax(null);
			}
		}
		return null;
	}

	public BigDecimal getSingleBasketItemAdditionalPriceAfterDiscountWithTax(BasketItem basketItem) {
		for (BasketItem basketItemInBasketItemDiscount : basketItems) {
			if (basketItemInBasketItemDiscount == basketItem) {
				return basketItemInBasketItemDiscount.getTotalAdditionalPriceWithTax(null, null);
			}
		}
		return null;
	}

	public BigDecimal getSingleBasketItemAdditionalPriceAfterDiscountWithTax(BasketItem basketItem, String additionalUid) {
		for (BasketItem basketItemInBasketItemDiscount : basketItems) {
			if (basketItemInBasketItemDiscount == basketItem) {
				return basketItemInBasketItemDiscount.getTotalAdditionalPriceWithTax(null, additionalUid);
			}
		}
		return null;
	}

	public BigDecimal getSingleBasketItemAdditionalPriceAfterDiscountWithoutTax(BasketItem basketItem) {
		for (BasketItem basketItemInBasketItemDiscount : basketItems) {
			if (basketItemInBasketItemDiscount == basketItem) {
				// The amount without tax is the additional price with tax minus the additional
				// tax, both taken with null arguments.
				return basketItemInBasketItemDiscount.getTotalAdditionalPriceWithTax(null, null).subtract(basketItemInBasketItemDiscount.getTotalAdditionalTaxPrice(null, null));
			}
		}
		return null;
	}

	public BigDecimal getSingleBasketItemAdditionalPriceAfterDiscountWithoutTax(BasketItem basketItem, String additionalUid) {
		for (BasketItem basketItemInBasketItemDiscount : basketItems) {
			if (basketItemInBasketItemDiscount == basketItem) {
				// Same subtraction, with both amounts limited to the given additional uid.
				return basketItemInBasketItemDiscount.getTotalAdditionalPriceWithTax(null, additionalUid).subtract(basketItemInBasketItemDiscount.getTotalAdditionalTaxPrice(null, additionalUid));
			}
		}
		return null;
	}

	public Long getAppliedCustomerPassProductUid() {
		// Returns the pass uid from the first raw composite whose rule configuration is a customer
		// pass, or null if there is none. Every composite must have a group, model and
		// configuration, or this chain throws.
		for (DiscountComposite discountComposite : getDiscountCompositesNotMerge()) {
			PromotionRuleConfiguration promotionRuleConfiguration = discountComposite.getDiscountCompositeGroup().getDiscountModel().getPromotionRuleConfiguration();
			if (promotionRuleConfiguration.isCustomerPass()) {
				return promotionRuleConfiguration.getCustomerPass().getUid();
			}
		}
		return null;
	}
}
