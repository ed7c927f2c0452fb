/*
 * Narrows basket items to those a product scope rule covers. An item passes when no exclusion list
 * (product, category, any of its tags, brand) names it, and the rule either includes all products
 * or one of its inclusion lists names it. Exclusion is checked first, so it wins over includeAll
 * and over any inclusion match.
 */
package cn.garravan.valririo.checkout.discount.filter;

import cn.garravan.valririo.checkout.promotion.ProductScopeRule;
import cn.garravan.valririo.checkout.vo.BasketItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 优惠商品筛选
 */
public class BasketItemFilter {

	public static List<BasketItem> filterByScope(List<BasketItem> basketItems, ProductScopeRule ruleScope) {

		//筛选参与单品的商品
		List<BasketItem> acceptedItems = new ArrayList<>(basketItems);
		for (int i = acceptedItems.size() - 1; i >= 0; i--) {
			BasketItem basketItem = acceptedItems.get(i);
			if (!matchesScope(basketItem, ruleScope)) {
				acceptedItems.remove(i);
			}
		}

		return acceptedItems;
	}

	/**
	 * 是否符合单品规则
	 */
	public static boolean matchesScope(BasketItem item, ProductScopeRule ruleScope) {

		//屏蔽优惠排除项
		if (matchesExclude(item, ruleScope)) {
			return false;
		}

		//至少命中优惠范围项
		if (!matchesInclude(item, ruleScope)) {
			return false;
		}

		return true;
	}

	private static boolean matchesInclude(BasketItem item, ProductScopeRule ruleScope) {

		//适用于所有商品
		if (ruleScope.isIncludeAll()) {
			return true;
		}

		//至少命中参与优惠范围项
		if (ruleScope.getIncludeProductUids().contains(item.getProductUid())) {
			return true;
		}

		if (ruleScope.getIncludeCategoryUids().contains(item.getCategoryUid())) {
			return true;
		}

		// Any one of the item's tag uids in the include set is enough. An item with no tags can
		// only match by product, category or brand.
		List<Long> tagUids = item.getProductTagUids();
		for (int i = tagUids.size() - 1; i >= 0; i--) {
			if (ruleScope.getIncludeTagUids().contains(tagUids.get(i))) {
				return true;
			}
		}

		if (ruleScope.getIncludeBrandUids().contains(item.getProductBrandUid())) {
			return true;
		}

		return false;
	}

	private static boolean matchesExclude(BasketItem item, ProductScopeRule ruleScope) {

		//屏蔽优惠排除项
		if (ruleScope.getExceptProductUids().contains(item.getProductUid())) {
			return true;
		}

		if (ruleScope.getExceptCategoryUids().contains(item.getCategoryUid())) {
			return true;
		}

		List<Long> tagUids = item.getProductTagUids();
		for (int i = tagUids.size() - 1; i >= 0; i--) {
			if (ruleScope.getExceptTagUids().contains(tagUids.get(i))) {
				return true;
			}
		}

		if (ruleScope.getExceptBrandUids().contains(item.getProductBrandUid())) {
			return true;
		}

		return false;
	}
}
