/*
 * Collects BasketItemDiscount entries under one promotion rule and sums their money totals.
 * getBasketItemDiscounts(mergeType) merges or splits the list through BasketItemDiscountUtils,
 * sorts it by promotion-combo position and then by position in the discount result's basket, and
 * caches the result under that type. Asking for the other type clears the cache and rebuilds from
 * the current list, so only the latest type stays cached. The stored list is replaced as well, so
 * the plain getter returns whichever form was built last. discountResult must be set before that
 * call.
 */
package cn.garravan.valririo.checkout.vo;

import cn.garravan.valririo.checkout.b.DiscountResult;
import cn.garravan.valririo.checkout.c.PromotionRuleConfiguration;
import cn.garravan.valririo.checkout.d.BasketItemDiscountUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * <pre>
 * BasketItemDiscount集合
 * </pre>
 *
 */
public class BasketItemDiscountGroup implements Cloneable {
	/**
	 * 該Basket項折扣集合包含的優惠方案
	 */
	private PromotionRuleConfiguration promotionRule;
	/**
	 * 總數量
	 */
	private BigDecimal quantity;
	/**
	 * 同一購物項的折扣分組合集
	 */
	private List<BasketItemDiscount> basketItemDiscounts = new ArrayList<BasketItemDiscount>();

	/**
	 * Used by merge and split and as the basket order for sorting; if it is null,
	 * getBasketPosition throws.
	 */
	private DiscountResult discountResult;

	/**
	 * Because it is cleared before every put, this map holds at most one entry, for the merge type
	 * built last.
	 */
	private Map<BasketItemDiscountMergeType, List<BasketItemDiscount>> basketItemDiscountMerge = new HashMap<>();

	public List<BasketItemDiscount> getBasketItemDiscounts() {
		return basketItemDiscounts;
	}

	public void setBasketItemDiscounts(List<BasketItemDiscount> basketItemDiscounts) {
		this.basketItemDiscounts = basketItemDiscounts;
	}

	public PromotionRuleConfiguration getPromotionRule() {
		return promotionRule;
	}

	public void setPromotionRule(PromotionRuleConfiguration promotionRule) {
		this.promotionRule = promotionRule;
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

	@Override
	public BasketItemDiscountGroup clone() {
		BasketItemDiscountGroup basketItemDiscountGroup = null;
		try {
			basketItemDiscountGroup = (BasketItemDiscountGroup) super.clone();
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}
		return basketItemDiscountGroup;
	}

	/**
	 * 獲取原始金額
	 */
	public BigDecimal getTotalOriginalMoney(DiscountMode discountMode) {
		// The four totals below each start from zero and add the matching per-entry total, so an
		// empty group yields zero.
		BigDecimal totalOriginalMoney = BigDecimal.ZERO;
		for (BasketItemDiscount basketItemDiscount : basketItemDiscounts) {
			totalOriginalMoney = totalOriginalMoney.add(basketItemDiscount.getTotalOriginalMoney(discountMode));
		}
		return totalOriginalMoney;
	}

	/**
	 * 獲取總金額
	 */
	public BigDecimal getTotalMoney(DiscountMode discountMode) {
		BigDecimal totalMoney = BigDecimal.ZERO;
		for (BasketItemDiscount basketItemDiscount : basketItemDiscounts) {
			totalMoney = totalMoney.add(basketItemDiscount.getTotalMoney(discountMode));
		}
		return totalMoney;
	}

	/**
	 * 獲取原始金額
	 */
	public BigDecimal getTotalSellMoney() {
		BigDecimal totalSellMoney = BigDecimal.ZERO;
		for (BasketItemDiscount basketItemDiscount : basketItemDiscounts) {
			totalSellMoney = totalSellMoney.add(basketItemDiscount.getTotalSellMoney());
		}
		return totalSellMoney;
	}

	/**
	 * 獲取折後金額
	 */
	public BigDecimal getTotalSellMoneyAfterDiscount() {
		BigDecimal totalSellMoneyAfterDiscount = BigDecimal.ZERO;
		for (BasketItemDiscount basketItemDiscount : basketItemDiscounts) {
			totalSellMoneyAfterDiscount = totalSellMoneyAfterDiscount.add(basketItemDiscount.getTotalSellMoneyAfterDiscount());
		}
		return totalSellMoneyAfterDiscount;
	}

	public void addBasketItemDiscount(BasketItemDiscount basketItemDiscount) {
		basketItemDiscounts.add(basketItemDiscount);
	}

	public List<BasketItemDiscount> getBasketItemDiscounts(BasketItemDiscountMergeType mergeType) {
		// A cached list is returned unchanged, without merging or sorting again.
		List<BasketItemDiscount> basketItemDiscounts = basketItemDiscountMerge.get(mergeType);
		if (basketItemDiscounts != null) {
			return basketItemDiscounts;
		}

		basketItemDiscountMerge.clear();
		if (mergeType == BasketItemDiscountMergeType.MERGE) {
			// Both branches replace the stored list, so the input to the next rebuild is this
			// result rather than the original entries.
			this.basketItemDiscounts = BasketItemDiscountUtils.mergeBasketItemDiscounts(discountResult, this.basketItemDiscounts);
		} else {
			this.basketItemDiscounts = BasketItemDiscountUtils.splitBasketItemDiscounts(discountResult, this.basketItemDiscounts);
		}
		// Positions are computed once per entry, so the comparator only looks them up instead of
		// scanning lists on every comparison.
		Map<BasketItemDiscount, Integer> basketPositionMap = new HashMap<>();
		Map<BasketItemDiscount, Integer> promotionComboPositionMap = new HashMap<>();
		for (BasketItemDiscount basketItemDiscount : this.basketItemDiscounts) {
			basketPositionMap.put(basketItemDiscount, getBasketPosition(basketItemDiscount));
			promotionComboPositionMap.put(basketItemDiscount, getPromotionComboPosition(basketItemDiscount));
		}
		// Collections.sort is stable, so entries with equal combo and basket positions keep their
		// order from the merge or split.
		Collections.sort(this.basketItemDiscounts, new BasketItemDiscountComparator(discountResult, promotionComboPositionMap, basketPositionMap));
		basketItemDiscountMerge.put(mergeType, this.basketItemDiscounts);
		return this.basketItemDiscounts;
	}

	private int getBasketPosition(BasketItemDiscount basketItemDiscount) {
		// Uses only the entry's first item, so every entry must hold at least one item.
		BasketItem basketItem = basketItemDiscount.getBasketItems().get(0);
		for (int index = 0; index < discountResult.getBasketItems().size(); index++) {
			BasketItem bi = discountResult.getBasketItems().get(index);
			// Matches by identity and returns a 1-based index: the third basket item gives 3, and
			// 0 means not found, so unfound entries sort ahead of found ones.
			if (bi == basketItem) {
				return index + 1;
			}
		}
		return 0;
	}

	private int getPromotionComboPosition(BasketItemDiscount basketItemDiscount) {
		// Returns the index of the first item's first PROMOTION_COMBO composite within its group's
		// composite list. An entry with no such composite also gets 0, so it ties with the first
		// member of a combo.
		BasketItem basketItem = basketItemDiscount.getBasketItems().get(0);
		List<DiscountComposite> discountComposites = basketItem.getDiscountComposites();
		for (DiscountComposite discountComposite : discountComposites) {
			DiscountCompositeGroup discountCompositeGroup = discountComposite.getDiscountCompositeGroup();
			if (discountCompositeGroup.getDiscountModel().getDiscountModelType() == DiscountModelType.PROMOTION_COMBO) {
				return discountCompositeGroup.getDiscountComposites().indexOf(discountComposite);
			}
		}
		return 0;
	}

	private class BasketItemDiscountComparator implements Comparator<BasketItemDiscount> {
		private DiscountResult discountResult;
		private Map<BasketItemDiscount, Integer> promotionComboPositionDict;
		private Map<BasketItemDiscount, Integer> basketPositionDict;

		public BasketItemDiscountComparator(DiscountResult discountResult, Map<BasketItemDiscount, Integer> promotionComboPositionDict, Map<BasketItemDiscount, Integer> basketPositionDict) {
			this.discountResult = discountResult;
			this.promotionComboPositionDict = promotionComboPositionDict;
			this.basketPositionDict = basketPositionDict;
		}

		@Override
		public int compare(BasketItemDiscount basketItemDiscountLeft, BasketItemDiscount basketItemDiscountRight) {
			// Sorts ascending by combo position, then by basket position. For example, combo
			// positions 1 and 0 put the right entry first. Every sorted entry has a key in both
			// maps because they were filled from the same list.
			Integer cResult = promotionComboPositionDict.get(basketItemDiscountLeft) - promotionComboPositionDict.get(basketItemDiscountRight);
			if (cResult == 0) { // 在同一个PromotionCombo组合中，或者都不在PromotionCombo组合中，需要进一步比较
				Integer bResult = basketPositionDict.get(basketItemDiscountLeft) - basketPositionDict.get(basketItemDiscountRight);
				return bResult;
			}
			return cResult;
		}
	}

}
