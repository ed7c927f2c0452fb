/*
 * Works out, for the current discount rule, how much of each basket item's quantity it may still
 * use when several promotions share one basket. Each item's usable quantity is first reset to its
 * full quantity. Then the current rule's position in the applied-discount order is found, and the
 * current rule's selected matches are totalled per batch. Every selected rule item ordered after
 * the current one then consumes usable quantity from the items it matches. Leftover per-batch need
 * is handed back to items, and items left with zero usable quantity are dropped. State passes
 * through the BasketFilterContext: curPosition and curQuantity must be set before applyRuleItem
 * and distributeUsableQuantity read them.
 */
package cn.garravan.valririo.checkout.discount.filter;

import cn.garravan.valririo.checkout.discount.applied.AppliedDiscount;
import cn.garravan.valririo.checkout.discount.applied.AppliedDiscountManager;
import cn.garravan.valririo.checkout.discount.applied.MultiPromotionDiscount;
import cn.garravan.valririo.checkout.discount.applied.RuleOnlyDiscount;
import cn.garravan.valririo.checkout.discount.applied.SinglePromotionDiscount;
import cn.garravan.valririo.checkout.discount2.DiscountModelTypeHolder;
import cn.garravan.valririo.checkout.discount2.DiscountStrategy;
import cn.garravan.valririo.checkout.promotion.PromotionBundle;
import cn.garravan.valririo.checkout.util.BasketCalculator;
import cn.garravan.valririo.checkout.vo.BasketFilterContext;
import cn.garravan.valririo.checkout.vo.BasketItem;
import cn.garravan.valririo.checkout.vo.DiscountComposite;
import cn.garravan.valririo.checkout.vo.DiscountContext;
import cn.garravan.valririo.checkout.vo.DiscountModel;
import cn.garravan.valririo.checkout.vo.DiscountModelType;
import cn.garravan.valririo.checkout.vo.ExpectedMatchingBasketItem;
import cn.garravan.valririo.checkout.vo.ExpectedMatchingBindItem;
import cn.garravan.valririo.checkout.vo.ExpectedMatchingRuleItem;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 多促销活动时筛选购物篮商品
 */
public class PromotionBasketFilter {

	/**
	 * Mutates and returns the context's own list: usable quantities are overwritten and items are
	 * removed from it in place.
	 */
	public static List<BasketItem> filterBasketItems(BasketFilterContext context) {

		List<BasketItem> basketItems = context.getBasketItems();
		if (basketItems.size() <= 0) {
			return basketItems;
		}

		// 赋值为实际数量
		for (BasketItem basketItem : basketItems) {
			basketItem.setUsableQuantity(basketItem.getQuantity());
		}

		// 选中的规则匹配项
		List<ExpectedMatchingRuleItem> selectedBasket = context.getContext().getExpectedRule().getSelectedBasket();
		// With nothing selected, every item keeps its full quantity as usable and nothing is
		// removed.
		if (selectedBasket.size() <= 0) {
			return basketItems;
		}

		// Must run before applyRuleItem, which compares each selected item's position against the
		// stored current position.
		setCurrentPosition(context);

		// 购物篮商品数量
		computeCurQuantity(context, selectedBasket);

		for (ExpectedMatchingRuleItem item : selectedBasket) {
			applyRuleItem(context, item);
		}

		// 分配可使用的数量
		distributeUsableQuantity(context);

		// 移除可使用数量为0的记录
		for (int i = basketItems.size() - 1; i >= 0; i--) {
			BasketItem item = basketItems.get(i);
			if (item.getUsableQuantity().compareTo(BigDecimal.ZERO) == 0) {
				basketItems.remove(i);
			}
		}

		return basketItems;
	}

	/**
	 * 把剩余的可用数量  分配给当前选中的商品
	 */
	private static void distributeUsableQuantity(BasketFilterContext context) {

		// 当前购物篮剩余的 可用数量
		Map<Long, BigDecimal> curQuantity = context.getCurQuantity();
		// curQuantity maps batch uid to the quantity the current rule still needs; an empty map
		// leaves every usable quantity as later discounts left it.
		if (curQuantity.size() <= 0) {
			return;
		}

		List<BasketItem> basketItems = context.getBasketItems();

		// 先把购物篮中的可用数量  减去 已经设置的可用数量
		for (BasketItem basketItem : basketItems) {

			if (basketItem.getUsableQuantity().compareTo(BigDecimal.ZERO) == 0) {
				continue;
			}

			long batchUid = basketItem.getBatchUid();
			BigDecimal remainQuantity = curQuantity.get(batchUid);
			if (remainQuantity == null) {
				continue;
			}

			// A batch is removed from the map only when its need reaches exactly zero; otherwise
			// the reduced value is stored.
			BigDecimal usableQuantity = remainQuantity.subtract(basketItem.getUsableQuantity());
			if (usableQuantity.compareTo(BigDecimal.ZERO) == 0) {
				curQuantity.remove(batchUid);
			}
			else {
				curQuantity.put(batchUid, usableQuantity);
			}
		}

		if (curQuantity.size() <= 0) {
			return;
		}

		// 把剩余的可用数量 分配给当前未设置的商品
		for (BasketItem basketItem : basketItems) {

			// Example: batch 7 needs 5. Item A (quantity 3, usable 1) leaves 4 after the first
			// pass. Here A gains 2 to reach 3, leaving 2, and item B (quantity 4, usable 0) then
			// gains 2, so the batch is removed.
			long batchUid = basketItem.getBatchUid();
			BigDecimal remainQuantity = curQuantity.get(batchUid);
			if (remainQuantity == null) {
				continue;
			}

			// 当前未设置的商品数量
			BigDecimal usableQuantity = basketItem.getQuantity().subtract(basketItem.getUsableQuantity());
			if (usableQuantity.compareTo(BigDecimal.ZERO) == 0) {
				continue;
			}

			// 当前未设置的商品数量 是否大于 这个商品的剩余可用数量
			if (usableQuantity.compareTo(remainQuantity) >= 0) {
				basketItem.setUsableQuantity(basketItem.getUsableQuantity().add(remainQuantity));
				curQuantity.remove(batchUid);
			}
			else {
				basketItem.setUsableQuantity(basketItem.getUsableQuantity().add(usableQuantity));
				curQuantity.put(batchUid, remainQuantity.subtract(usableQuantity));
			}
		}
	}

	/**
	 * Without a promotion bundle the rule uid stays 0, so the position is looked up by model type
	 * with uid 0; computeCurQuantity uses the same convention.
	 */
	private static void setCurrentPosition(BasketFilterContext context) {

		// 获取当前规则在现有优惠记录中的位置
		long uid = 0;
		PromotionBundle promotion = context.getPromotion();
		if (promotion != null) {
			uid = promotion.getPromotionRule().getUid();
		}

		// 当前规则位置
		int curPosition = context.getResult().getDiscountResult().getIndex(context.getDiscountRule().getDiscountModelType(), uid);
		context.setCurPosition(curPosition);
	}

	/**
	 * 获取当前所有已经获得优惠和即将获得优惠的商品
	 */
	private static void computeCurQuantity(BasketFilterContext context, List<ExpectedMatchingRuleItem> selectedBasket) {

		// Keyed by batch uid and stored on the context for distributeUsableQuantity to draw down.
		Map<Long, BigDecimal> curQuantity = new HashMap<>();

		DiscountModelType discountModelType = context.getDiscountRule().getDiscountModelType();
		long uid = 0;
		PromotionBundle promotion = context.getPromotion();
		if (promotion != null) {
			uid = promotion.getPromotionRule().getUid();
		}

		// 汇总当前规则选中的商品数量
		for (ExpectedMatchingRuleItem selectedItem : selectedBasket) {

			// Only selected entries of the current rule, with the same model type and rule uid,
			// add to the need.
			if (selectedItem.getDiscountType() != discountModelType) {
				continue;
			}

			if (selectedItem.getRuleUid() != uid) {
				continue;
			}

			for (ExpectedMatchingBindItem matchItem : selectedItem.getBindItems()) {
				for (ExpectedMatchingBasketItem basketItem : matchItem.getBasketItems().getDatas()) {

					long batchUid = basketItem.getBatchUid();
					BigDecimal usableQuantity = curQuantity.get(batchUid);
					if (usableQuantity == null) {
						usableQuantity = BigDecimal.ZERO;
					}

					// A null match count becomes Integer.MAX_VALUE, so the added amount is the
					// bound quantity times that value. Otherwise, for example, bound quantity 2
					// with match count 3 adds 6 to the batch.
					Integer matchCount = matchItem.getMatchCount();
					if (matchCount == null) {
						matchCount = Integer.MAX_VALUE;
					}

					BigDecimal quantity = basketItem.getQuantity().multiply(new BigDecimal(matchCount));
					usableQuantity = usableQuantity.add(quantity);
					curQuantity.put(batchUid, usableQuantity);
				}
			}

			// Assigned items add their quantity once, with no match count multiplier.
			for (ExpectedMatchingBasketItem basketItem : selectedItem.getAssignItem().getBasketItems().getDatas()) {

				long batchUid = basketItem.getBatchUid();
				BigDecimal usableQuantity = curQuantity.get(batchUid);
				if (usableQuantity == null) {
					usableQuantity = BigDecimal.ZERO;
				}

				BigDecimal quantity = basketItem.getQuantity();
				usableQuantity = usableQuantity.add(quantity);
				curQuantity.put(batchUid, usableQuantity);
			}
		}

		// 购物篮中所有已经获得优惠商品
		if (curQuantity.size() > 0) {
			// Result basket items that already carry a composite from this same model type and
			// rule uid have their full quantity taken off their batch's need.
			for (BasketItem basketItem : context.getResult().getBasketItems()) {

				// 当前商品已经使用了该活动
				boolean canceled = false;
				for (DiscountComposite discountComposite : basketItem.getDiscountComposites()) {
					DiscountModel discountModel = discountComposite.getDiscountCompositeGroup().getDiscountModel();
					if (discountModel.getDiscountModelType() == discountModelType && discountModel.getPromotionRuleConfiguration().getPromotionRule().getUid() == uid) {
						canceled = true;
						break;
					}
				}

				if (!canceled) {
					continue;
				}

				BigDecimal remainQuantity = curQuantity.get(basketItem.getBatchUid());
				if (remainQuantity == null) {
					continue;
				}

				// 减去已经获得优惠的商品
				remainQuantity = remainQuantity.subtract(basketItem.getQuantity());
				curQuantity.put(basketItem.getBatchUid(), remainQuantity);
			}
		}

		context.setCurQuantity(curQuantity);
	}

	/**
	 * Runs the basket through each applied discount of the selected item's model type in turn,
	 * each step narrowing the previous output. Rule-only discounts filter through applyDiscount.
	 * Promotion discounts filter through matchBasketItems only for a bundle whose rule uid equals
	 * the selected item's; other discounts leave the list unchanged.
	 */
	private static List<BasketItem> collectBasketItems(BasketFilterContext context, ExpectedMatchingRuleItem selectedItem) {

		DiscountContext discountContext = context.getContext();
		AppliedDiscountManager discountResult = context.getResult().getDiscountResult();
		List<BasketItem> basketItems = context.getBasketItems();

		for (AppliedDiscount discount : discountResult.getDiscountsByType(selectedItem.getDiscountType())) {

			DiscountModelTypeHolder discountStrategy = discount.getDiscountRule();
			// The casts expect rule-only discounts to hold a DiscountStrategy and promotion
			// discounts to hold an AbstractPromotionDiscount; any other holder throws
			// ClassCastException.
			if (discount instanceof RuleOnlyDiscount) {
				basketItems = ((DiscountStrategy)discountStrategy).applyDiscount(discountContext, discountResult, basketItems);
			}
			else if (discount instanceof SinglePromotionDiscount) {
				PromotionBundle bundle = ((SinglePromotionDiscount)discount).getPromotion();
				if (bundle != null && bundle.getPromotionRule().getUid() == selectedItem.getRuleUid()) {
					basketItems = ((AbstractPromotionDiscount)discountStrategy).matchBasketItems(discountContext, discountResult, bundle, basketItems, selectedItem);
				}
			}
			else if (discount instanceof MultiPromotionDiscount) {
				for (PromotionBundle bundle : ((MultiPromotionDiscount)discount).getPromotions()) {
					if (bundle.getPromotionRule().getUid() == selectedItem.getRuleUid()) {
						basketItems = ((AbstractPromotionDiscount)discountStrategy).matchBasketItems(discountContext, discountResult, bundle, basketItems, selectedItem);
						// Within a multi-promotion discount, only the first bundle with a matching
						// rule uid is applied.
						break;
					}
				}
			}
		}

		return basketItems;
	}

	private static void applyRuleItem(BasketFilterContext context, ExpectedMatchingRuleItem selectedItem) {

		// 只处理排在当前优惠之后的优惠
		AppliedDiscountManager discountResult = context.getResult().getDiscountResult();
		// Entries that are not found (-1), that come earlier in the order, or that are the current
		// rule itself are skipped. Only discounts after the current one reduce usable quantity.
		int position = discountResult.getIndex(selectedItem.getDiscountType(), selectedItem.getRuleUid());
		if (position == -1 || position < context.getCurPosition()) {
			return;
		}
		if (position == context.getCurPosition()) {
			return;
		}

		// 获取该优惠匹配的商品
		List<BasketItem> basketItems = collectBasketItems(context, selectedItem);
		if (basketItems.size() <= 0) {
			return;
		}

		// 按批次分组商品
		Map<Long, List<BasketItem>> basketItemMap = BasketCalculator.groupByBatchUid(basketItems);

		// 扣除绑定个数
		bindQuantities(selectedItem, basketItemMap);

		// 扣除赠送个数
		assignQuantities(selectedItem, basketItemMap);
	}

	private static void assignQuantities(ExpectedMatchingRuleItem selectedItem, Map<Long, List<BasketItem>> basketItemMap) {

		// 扣除赠送个数
		for (ExpectedMatchingBasketItem itemTag : selectedItem.getAssignItem().getBasketItems().getDatas()) {

			// A batch the discount did not match is skipped.
			List<BasketItem> basketItems = basketItemMap.get(itemTag.getBatchUid());
			if (basketItems == null) {
				continue;
			}

			consumeQuantity(itemTag.getQuantity(), basketItems);
		}
	}

	private static void bindQuantities(ExpectedMatchingRuleItem selectedItem, Map<Long, List<BasketItem>> basketItemMap) {

		// 扣除绑定个数
		for (ExpectedMatchingBindItem idItem : selectedItem.getBindItems()) {

			for (ExpectedMatchingBasketItem itemTag : idItem.getBasketItems().getDatas()) {

				List<BasketItem> basketItems = basketItemMap.get(itemTag.getBatchUid());
				if (basketItems == null) {
					continue;
				}

				Integer matchCount = idItem.getMatchCount();
				if (matchCount == null) {
					matchCount = Integer.MAX_VALUE;
				}

				// As in computeCurQuantity, a null match count becomes Integer.MAX_VALUE, so the
				// amount to consume is the bound quantity times that value.
				BigDecimal quantity = itemTag.getQuantity().multiply(new BigDecimal(matchCount));
				consumeQuantity(quantity, basketItems);
			}
		}
	}

	/**
	 * 消耗购物篮商品数量
	 */
	private static void consumeQuantity(BigDecimal quantity, List<BasketItem> basketItems) {

		// Takes from items in list order, skipping exhausted ones. For example, consuming 5 from
		// items with usable 3 and 4 zeroes the first, leaves 2 to take, and ends the second at 2.
		// Any amount beyond the total usable is dropped.
		for (BasketItem item : basketItems) {

			BigDecimal usableQuantity = item.getUsableQuantity();
			if (usableQuantity.compareTo(BigDecimal.ZERO) == 0) {
				continue;
			}

			if (usableQuantity.compareTo(quantity) >= 0) {
				item.setUsableQuantity(item.getUsableQuantity().subtract(quantity));
				break;
			}

			item.setUsableQuantity(BigDecimal.ZERO);
			quantity = quantity.subtract(usableQuantity);
		}
	}
}
