/*
 * Splits shopping-card payments across basket items, recording per-item and per-card amounts in a
 * PayFeeContext. getBasketItemAmounts and allocateBasketItems give each item money from the cards
 * whose rule matches the shopping-card rule on that item's discount composites.
 * allocateShoppingCards instead walks the cards in list order. For each card it first computes a
 * usable amount on scratch maps, then commits the card's allocation into the context's shared
 * maps, so later cards see what earlier ones took. Per-card caps come from the card's use amount
 * or balance and the rule's percentage pay limit over the items the card may pay for.
 */
package cn.garravan.valririo.checkout.discount;

import cn.garravan.valririo.checkout.promotion.PromotionBundle;
import cn.garravan.valririo.checkout.promotion.ShoppingCardRule;
import cn.garravan.valririo.checkout.util.BasketCalculator;
import cn.garravan.valririo.checkout.util.DecimalUtils;
import cn.garravan.valririo.checkout.vo.BasketItem;
import cn.garravan.valririo.checkout.vo.DiscountComposite;
import cn.garravan.valririo.checkout.vo.DiscountContext;
import cn.garravan.valririo.checkout.vo.DiscountCredential;
import cn.garravan.valririo.checkout.vo.DiscountModel;
import cn.garravan.valririo.checkout.vo.DiscountModelType;
import cn.garravan.valririo.checkout.vo.DiscountSwitch;
import cn.garravan.valririo.checkout.vo.PayFeeContext;
import cn.garravan.valririo.checkout.vo.ShoppingCard;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

public class ShoppingCardAllocator {

	private DiscountContext context;
	private DiscountSession result;

	public ShoppingCardAllocator(DiscountContext context, DiscountSession result) {
		this.context = context;
		this.result = result;
	}

	/**
	 * 执行卡支付金额分摊，返回商品支付明细
	 */
	public Map<BasketItem, BigDecimal> getBasketItemAmounts() {
		// Builds a new PayFeeContext from the session items and the credential's shopping and
		// prepaid cards, then returns the per-item amounts the allocation recorded in it.
		DiscountCredential discountCredential = context.getDiscountCredential();
		PayFeeContext payFeeContext = new PayFeeContext(result.getBasketItems(), discountCredential.getShoppingCards(), discountCredential.getPrepaidCards());
		allocateBasketItems(payFeeContext);
		return payFeeContext.getBasketItemAmount();
	}

	/**
	 * 分摊商品中的卡支付金额
	 */
	public void allocateBasketItems(PayFeeContext payFeeContext) {
		// Items are visited in order, and each takes from the matching cards in list order until
		// it is covered; e.g. an item with 50 left and a card with 80 left takes 50 and moves on.
		// Items with nothing left or with no shopping-card rule on their discounts are skipped.
		List<ShoppingCard> shoppingCards = payFeeContext.getShoppingCards();
		if (shoppingCards.size() <= 0) {
			return;
		}
		for (BasketItem item : payFeeContext.getBasketItems()) {
			BigDecimal remainingItemAmt = getRemainingItemAmount(payFeeContext.getBasketItemExt(), payFeeContext.getBasketItemAmount(), item);
			if (remainingItemAmt.compareTo(BigDecimal.ZERO) <= 0) {
				continue;
			}
			Long cardRuleUid = findCardRuleUid(item);
			if (cardRuleUid == null) {
				continue;
			}
			for (ShoppingCard card : shoppingCards) {
				if (!cardRuleUid.equals(card.getShoppingCardRuleUid())) {
					continue;
				}
				BigDecimal remainingCardAmt = getRemainingCardAmount(payFeeContext, card);
				if (remainingCardAmt.compareTo(BigDecimal.ZERO) <= 0) {
					continue;
				}
				// 确定使用金额=最小值
				BigDecimal useAmt = BigDecimal.ZERO;
				if (remainingCardAmt.compareTo(remainingItemAmt) > 0) {
					useAmt = remainingItemAmt;
				}
				else {
					useAmt = remainingCardAmt;
				}
				addItemAmount(payFeeContext.getBasketItemAmount(), item, useAmt);
				addCardAmount(payFeeContext.getShoppingCardAmount(), card, useAmt);
				remainingItemAmt = remainingItemAmt.subtract(useAmt);
				remainingCardAmt.subtract(useAmt);
				if (remainingItemAmt.compareTo(BigDecimal.ZERO) <= 0) {
					break;
				}
			}
		}
	}

	/**
	 * Returns the rule uid of the first discount composite whose promotion bundle has a
	 * shopping-card rule, or null when none has one.
	 */
	private Long findCardRuleUid(BasketItem item) {
		for (DiscountComposite discountComposite : item.getDiscountComposites()) {
			PromotionBundle promotionBundle = discountComposite.getDiscountCompositeGroup().getDiscountModel().getPromotionRuleConfiguration();
			if (!promotionBundle.hasShoppingCardRule()) {
				continue;
			}
			return promotionBundle.getShoppingCardRule().getUid();
		}
		return null;
	}

	/**
	 * 计算各购物卡可用金额并分摊实际使用金额
	 */
	public void allocateShoppingCards(PayFeeContext payFeeContext) {
		// Each card's can-use amount is computed before its real allocation, and cards are handled
		// one at a time, so a card's cap accounts for amounts committed by earlier cards of the
		// same rule.
		List<ShoppingCard> shoppingCards = payFeeContext.getShoppingCards();
		if (shoppingCards.size() <= 0) {
			return;
		}
		for (ShoppingCard card : shoppingCards) {
			computeCanUseAmount(payFeeContext, card);
			allocateCard(payFeeContext, card);
		}
	}

	/**
	 * Commits the card's remaining amount to items through the shared maps, then records the
	 * card's total there as its real use amount, or zero when the card took nothing.
	 */
	private void allocateCard(PayFeeContext payFeeContext, ShoppingCard card) {
		BigDecimal remainingCardAmount = getRemainingCardAmount(payFeeContext, card);
		if (remainingCardAmount.compareTo(BigDecimal.ZERO) > 0) {
			distributeAmount(payFeeContext, payFeeContext.getShoppingCardAmount(), payFeeContext.getBasketItemAmount(), card, remainingCardAmount);
		}
		BigDecimal realUseAmount = payFeeContext.getShoppingCardAmount().get(card);
		card.setRealUseAmount(realUseAmount == null ? BigDecimal.ZERO : realUseAmount);
		return;
	}

	/**
	 * A trial run: distributing into empty maps means item amounts taken by other cards are not
	 * subtracted, so the can-use amount is what this card could pay on its own, bounded by balance
	 * and pay limit.
	 */
	private void computeCanUseAmount(PayFeeContext payFeeContext, ShoppingCard card) {
		BigDecimal balanceLimitedByPayLimit = getBalanceLimitedByPayLimit(payFeeContext, card);
		if (balanceLimitedByPayLimit.compareTo(BigDecimal.ZERO) <= 0) {
			card.setCanUseAmount(BigDecimal.ZERO);
			return;
		}
		Map<ShoppingCard, BigDecimal> shoppingCardAmount = new HashMap<>();
		Map<BasketItem, BigDecimal> basketItemAmount = new HashMap<>();
		distributeAmount(payFeeContext, shoppingCardAmount, basketItemAmount, card, balanceLimitedByPayLimit);
		BigDecimal useAmount = shoppingCardAmount.get(card);
		card.setCanUseAmount(useAmount == null ? BigDecimal.ZERO : useAmount);
		return;
	}

	/**
	 * Items are those BasketCalculator says the card may pay for; when the
	 * shoppingCardUnsuperPromotion switch is on for the user, items lacking a SHOPPING_CARD
	 * discount model are also skipped. Each item takes the smaller of its remaining amount and the
	 * card's remaining amount, and the loop stops once the card is used up.
	 */
	private void distributeAmount(PayFeeContext payFeeContext, Map<ShoppingCard, BigDecimal> shoppingCardAmount, Map<BasketItem, BigDecimal> basketItemAmount, ShoppingCard card, BigDecimal remainingCardAmount) {
		for (BasketItem item : BasketCalculator.filterBySelectionCard(payFeeContext.getBasketItems(), card)) {
			if (DiscountSwitch.shoppingCardUnsuperPromotion(context.getUserId()) && !item.hasDiscountModel(new DiscountModel(DiscountModelType.SHOPPING_CARD))) {
				continue;
			}
			BigDecimal remainingItemAmt = getRemainingItemAmount(payFeeContext.getBasketItemExt(), basketItemAmount, item);
			if (remainingItemAmt.compareTo(BigDecimal.ZERO) <= 0) {
				continue;
			}
			// 确定使用金额=最小值
			BigDecimal useAmt = BigDecimal.ZERO;
			if (remainingCardAmount.compareTo(remainingItemAmt) > 0) {
				useAmt = remainingItemAmt;
			}
			else {
				useAmt = remainingCardAmount;
			}
			addItemAmount(basketItemAmount, item, useAmt);
			addCardAmount(shoppingCardAmount, card, useAmt);
			remainingItemAmt.subtract(useAmt);
			remainingCardAmount = remainingCardAmount.subtract(useAmt);
			if (remainingCardAmount.compareTo(BigDecimal.ZERO) <= 0) {
				break;
			}
		}
	}

	private void addItemAmount(Map<BasketItem, BigDecimal> basketItemAmount, BasketItem item, BigDecimal useAmt) {
		BigDecimal itemAmount = basketItemAmount.get(item);
		basketItemAmount.put(item, (itemAmount == null ? BigDecimal.ZERO : itemAmount).add(useAmt));
	}

	private void addCardAmount(Map<ShoppingCard, BigDecimal> shoppingCardAmount, ShoppingCard card, BigDecimal useAmt) {
		BigDecimal itemAmount = shoppingCardAmount.get(card);
		shoppingCardAmount.put(card, (itemAmount == null ? BigDecimal.ZERO : itemAmount).add(useAmt));
	}

	/**
	 * The card's cap from getMaxUsableAmount minus what the shared map already records for this
	 * card.
	 */
	private BigDecimal getRemainingCardAmount(PayFeeContext payFeeContext, ShoppingCard card) {
		BigDecimal remainingCardAmount = payFeeContext.getShoppingCardAmount().get(card);
		remainingCardAmount = remainingCardAmount == null ? BigDecimal.ZERO : remainingCardAmount;
		return getMaxUsableAmount(payFeeContext, card).subtract(remainingCardAmount);
	}

	/**
	 * Starts from the card's use amount, falling back to its balance when that is null or not
	 * positive. With a pay limit, the cap is that percentage of the total of the items the card
	 * may pay for, rounded by the money rule, minus amounts already recorded for other cards of
	 * the same rule uid, and the smaller value wins. E.g. items worth 200 at a limit of 50 give
	 * 100; if another card of the rule took 30, that leaves 70, so a balance of 80 yields 70.
	 */
	private BigDecimal getMaxUsableAmount(PayFeeContext payFeeContext, ShoppingCard card) {
		BigDecimal available = card.getUseAmount();
		if (available == null || available.compareTo(BigDecimal.ZERO) <= 0) {
			available = card.getBalance();
		}
		ShoppingCardRule rule = card.getShoppingCardRule();
		if (rule == null) {
			return available;
		}
		if (rule.getPayLimit() == null) {
			return available;
		}
		// 比例计算，按分摊规则
		BigDecimal availableByPayLimit = BasketCalculator.sumTotalMoney(null, null, null, BasketCalculator.filterBySelectionCard(payFeeContext.getBasketItems(), card)).multiply(rule.getPayLimit())
				.divide(DecimalUtils.hundred, DecimalUtils.divisionScale, BigDecimal.ROUND_HALF_UP);
		availableByPayLimit = DecimalUtils.roundMoneyByRule(availableByPayLimit);
		Iterator<Entry<ShoppingCard, BigDecimal>> iterator = payFeeContext.getShoppingCardAmount().entrySet().iterator();
		while (iterator.hasNext()) {
			Entry<ShoppingCard, BigDecimal> temp = iterator.next();
			if (temp.getKey().getShoppingCardRuleUid() == card.getShoppingCardRuleUid()) {
				if (temp.getKey().getUid() == card.getUid()) {
					continue;
				}
				availableByPayLimit = availableByPayLimit.subtract(temp.getValue());
			}
		}
		return availableByPayLimit.compareTo(available) < 0 ? availableByPayLimit : available;
	}

	/**
	 * Like getMaxUsableAmount but from the balance only and without subtracting other cards; e.g.
	 * items worth 200 at a pay limit of 30 give 60, so a balance of 100 is capped at 60.
	 */
	private BigDecimal getBalanceLimitedByPayLimit(PayFeeContext payFeeContext, ShoppingCard card) {
		BigDecimal available = card.getBalance();
		ShoppingCardRule rule = card.getShoppingCardRule();
		if (rule == null) {
			return available;
		}
		if (rule.getPayLimit() == null) {
			return available;
		}
		// 比例计算，按分摊规则
		BigDecimal availableByRule = BasketCalculator.sumTotalMoney(null, null, null, BasketCalculator.filterBySelectionCard(payFeeContext.getBasketItems(), card)).multiply(rule.getPayLimit()).divide(DecimalUtils.hundred,
				DecimalUtils.divisionScale, BigDecimal.ROUND_HALF_UP);
		availableByRule = DecimalUtils.roundMoneyByRule(availableByRule);
		return availableByRule.compareTo(available) < 0 ? availableByRule : available;
	}

	/**
	 * Item total minus the amount already allocated in the given map, plus the item's entry in
	 * basketItemExt; e.g. a total of 100 with 30 allocated and 5 extra leaves 75.
	 */
	private BigDecimal getRemainingItemAmount(Map<BasketItem, BigDecimal> basketItemExt, Map<BasketItem, BigDecimal> basketItemAmount, BasketItem item) {
		BigDecimal useAmt = basketItemAmount.get(item);
		useAmt = useAmt == null ? BigDecimal.ZERO : useAmt;
		BigDecimal couponExt = basketItemExt.get(item);
		couponExt = couponExt == null ? BigDecimal.ZERO : couponExt;
		return item.getTotalMoney(null, null, null).subtract(useAmt).add(couponExt);
	}

}
