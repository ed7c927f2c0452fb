/*
 * Runs one checkout discount calculation for a basket held in a DiscountContext. calculate wraps
 * doCalculate with the provider's pre-calculation hook and elapsed-time logging. doCalculate first
 * enriches the context in prepareBasket with rounding, tax rate, coupon, shopping-card,
 * privilege-card and cash-coupon rules, batch splitting and package rules. It then lets the
 * AppliedDiscountManager apply promotions, runs order, item and member discounts in applyRules,
 * and ends with finishCalculation for merging, tax and income allocation. The context's stop flag
 * is checked between stages and before each discount, and a set flag ends the run with
 * StopCalculateException.
 */
package cn.garravan.valririo.checkout.discount;

import cn.garravan.valririo.checkout.discount.applied.AppliedDiscount;
import cn.garravan.valririo.checkout.discount.applied.AppliedDiscountManager;
import cn.garravan.valririo.checkout.discount.chain.DiscountTally;
import cn.garravan.valririo.checkout.discount.chain.handler.CustomerDiscountHandler2;
import cn.garravan.valririo.checkout.discount.chain.handler.MatchedDiscountHandler;
import cn.garravan.valririo.checkout.discount2.CustomerPassProductDiscount;
import cn.garravan.valririo.checkout.discount2.DiscountModelTypeHolder;
import cn.garravan.valririo.checkout.promotion.CashCouponRule;
import cn.garravan.valririo.checkout.promotion.Coupon2;
import cn.garravan.valririo.checkout.promotion.PassProduct;
import cn.garravan.valririo.checkout.promotion.PromotionBundle;
import cn.garravan.valririo.checkout.promotion.PromotionRule;
import cn.garravan.valririo.checkout.promotion.PromotionRule2;
import cn.garravan.valririo.checkout.promotion.ShoppingCardRule;
import cn.garravan.valririo.checkout.provider.ProviderHolder;
import cn.garravan.valririo.checkout.cache.QueryCondition;
import cn.garravan.valririo.checkout.util.DecimalUtils;
import cn.garravan.valririo.checkout.vo.AdditionalPriceItem;
import cn.garravan.valririo.checkout.vo.BasketItem;
import cn.garravan.valririo.checkout.vo.CashCoupon;
import cn.garravan.valririo.checkout.vo.Coupon;
import cn.garravan.valririo.checkout.vo.CustomerPrivilegeCard;
import cn.garravan.valririo.checkout.vo.CustomerPrivilegeCardItem;
import cn.garravan.valririo.checkout.vo.DiscountComposite;
import cn.garravan.valririo.checkout.vo.DiscountContext;
import cn.garravan.valririo.checkout.vo.DiscountModelType;
import cn.garravan.valririo.checkout.vo.DiscountSwitch;
import cn.garravan.valririo.checkout.vo.ExpectedMatchingRuleItem;
import cn.garravan.valririo.checkout.vo.NormalBasketItem;
import cn.garravan.valririo.checkout.vo.ProductBatchCostVo;
import cn.garravan.valririo.checkout.vo.ShoppingCard;
import cn.garravan.valririo.checkout.vo.StopCalculateException;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 执行计算
 */
public class DiscountCalculator {

	/**
	 * Eagerly created sole instance; the constructor is private, so getInstance is the only way to
	 * obtain the calculator.
	 */
	private static DiscountCalculator instance = new DiscountCalculator();

	/**
	 * Overwritten by each call to calculate with the context being calculated; doCalculate and the
	 * helpers take the context as a parameter instead of reading this field.
	 */
	public DiscountContext context;

	private DiscountCalculator() {
	}

	public static DiscountCalculator getInstance() {
		return instance;
	}

	/**
	 * Elapsed time is logged on success and on failure; when doCalculate throws, the log receives
	 * a null session and the exception, including StopCalculateException, is rethrown unchanged.
	 */
	public DiscountSession calculate(DiscountContext context) {
		this.context = context;
		// The provider hook runs before timing starts, so its cost is not part of the logged
		// duration.
		ProviderHolder.getProvider().beforeCalculate();
		long beginTime = System.currentTimeMillis();
		DiscountSession session = null;
		try {
			session = doCalculate(context);
		} catch (Throwable e) {
			logElapsedTime(context, session, beginTime);
			throw e;
		}

		logElapsedTime(context, session, beginTime);

		return session;
	}

	/**
	 * An empty basket short-circuits with a bare session: no rules are loaded, applyPromotions is
	 * not called and no finishing steps run. Otherwise promotions are applied only after
	 * prepareBasket has attached rules and split items by batch, and the stop flag is checked
	 * after preparation and again after rule matching.
	 */
	public DiscountSession doCalculate(DiscountContext context) {
		AppliedDiscountManager discountMgr = DiscountManager.getInstance().createSession(context);
		List<BasketItem> basketItems = context.getBasket().getBasketItems();
		if (basketItems.isEmpty()) {
			return new DiscountSession(context, discountMgr);
		}
		prepareBasket(context);
		if (context.isStopCalculate()) {
			throw new StopCalculateException();
		}
		discountMgr.applyPromotions(context);

		DiscountSession session = applyRules(context, discountMgr);
		if (context.isStopCalculate()) {
			throw new StopCalculateException();
		}
		finishCalculation(context, session);
		return session;
	}

	/**
	 * Logs only when DiscountSwitch enables logging for this user and customer; the message
	 * carries the milliseconds since beginTime together with the context and the session, which is
	 * null when the calculation threw.
	 */
	private void logElapsedTime(DiscountContext context, DiscountSession session, long beginTime) {
		if (DiscountSwitch.isLog(context.getUserId(), context.getCustomer().getUid())) {
			long endTime = System.currentTimeMillis();
			StringBuilder buf = new StringBuilder();
			buf.append("执行总耗时(ms)：").append(endTime - beginTime);
			ProviderHolder.getProvider().log(context.getUserId(), context.getCustomer().getUid(), new Object[] { buf.toString(), context, session });
		}
	}


	/**
	 * Discounts are matched in three fixed groups against the same session: all order discounts,
	 * then item discounts, then member discounts. The stop flag is checked before every single
	 * discount, so a run can be abandoned between discounts but not inside one.
	 */
	public DiscountSession applyRules(DiscountContext context, AppliedDiscountManager discountMgr) {
		DiscountSession session = new DiscountSession(context, discountMgr);
		for (AppliedDiscount orderDiscount : discountMgr.getOrderDiscounts()) {
			if (context.isStopCalculate()) {
				throw new StopCalculateException();
			}
			orderDiscount.matches(session);
		}
		List<AppliedDiscount> itemDiscounts = discountMgr.getItemDiscounts();
		if (itemDiscounts.size() > 0) {
			// Keeps the caller's expected rule items so they can be restored once the item
			// discounts have been matched.
			List<ExpectedMatchingRuleItem> expectedMatchingRuleItems = context.getExpectedRule().getExpectedRuleItems();
			DiscountTally discountTally = DiscountRuleMatcher.getInstance().calculate(context, session);
			// While item discounts run, the expected rules are replaced by the rules
			// DiscountRuleMatcher actually matched, and each originally expected item is then
			// offered to addIfNotMatch.
			context.getExpectedRule().setExpectedRuleItems(new ArrayList<>(discountTally.getMatchedRules().keySet()));
			for (ExpectedMatchingRuleItem it : expectedMatchingRuleItems) {
				context.getExpectedRule().addIfNotMatch(it);
			}

			// The matched-discount handler and the customer handler built from the same tally are
			// inserted at positions 0 and 1 of the details holder.
			MatchedDiscountHandler h = new MatchedDiscountHandler();
			session.getDetailsHolder().addHandler(0, h);
			CustomerDiscountHandler2 h2 = new CustomerDiscountHandler2(discountTally);
			session.getDetailsHolder().addHandler(1, h2);
			for (AppliedDiscount t : itemDiscounts) {
				if (context.isStopCalculate()) {
					throw new StopCalculateException();
				}
				t.matches(session);
			}
			// Restores the expected rules saved above; this step does not run if a
			// StopCalculateException leaves the loop early.
			context.getExpectedRule().setExpectedRuleItems(expectedMatchingRuleItems);
		}
		for (AppliedDiscount memberDiscount : discountMgr.getMemberDiscounts()) {
			if (context.isStopCalculate()) {
				throw new StopCalculateException();
			}
			memberDiscount.matches(session);
		}
		return session;
	}

	/**
	 * Finishing order: basket items are merged or split first and the session marked dirty,
	 * promotion bundles used by item discount composites are removed from the discount result, tax
	 * is allocated over the resulting items, shopping cards are reloaded, and only then are income
	 * discounts distributed.
	 */
	public void finishCalculation(DiscountContext context, DiscountSession session) {
		session.mergeOrSplitBasketItems();
		session.setDirty(true);
		this.collectPromotionRuleConfigurations(context, session);
		TaxAllocator taxAllocator = new TaxAllocator(context, session);
		taxAllocator.distributeTax();
		session.reloadShoppingCards();
		IncomeDiscountDistributor incomeDiscountMgr = new IncomeDiscountDistributor(context, session);
		incomeDiscountMgr.distributeIncomeDiscounts();
	}

	/**
	 * The rounding type is set before any money is handled, rules are attached to each credential
	 * type, and batch splitting replaces the basket list before linkPackageRules walks it.
	 */
	public void prepareBasket(DiscountContext context) {
		setRoundingType(context);
		applyTaxFeeRate(context);
		loadPromotionCoupons(context);
		loadShoppingCardRules(context);
		loadCustomerPrivilegeRules(context);
		loadCashCouponRules(context);
		splitBasketItemsByBatch(context);
		linkPackageRules(context);
	}

	/**
	 * Two passes over normal basket items: the first gathers distinct positive package uids from
	 * additional-price items that enjoy discounts, the second attaches the provider's package rule
	 * to each such item. Non-normal items and items whose package has no returned rule are left
	 * untouched, and nothing is queried when no uid qualifies.
	 */
	private void linkPackageRules(DiscountContext context) {
		List<Long> pkgUids = new ArrayList<>();
		for (BasketItem basketItem : context.getBasket().getBasketItems()) {
			if (!(basketItem instanceof NormalBasketItem)) {
				continue;
			}
			for (AdditionalPriceItem addItem : ((NormalBasketItem) basketItem).getAdditionalPriceItems()) {
				long packageUid = addItem.getPackageUid();
				if (packageUid <= 0L) {
					continue;
				}
				if (!addItem.isEnjoyDiscount()) {
					continue;
				}
				if (pkgUids.contains(packageUid)) {
					continue;
				}
				pkgUids.add(packageUid);
			}
		}
		if (pkgUids.size() <= 0) {
			return;
		}
		List<PromotionRule2> rules = ProviderHolder.getProvider().findPackageRules(context.getUserId(), pkgUids);
		if (rules.size() <= 0) {
			return;
		}
		Map<Long, PromotionRule2> pkgUidMap = new HashMap<>();
		for (PromotionRule2 rule : rules) {
			// Keyed by package uid; if the provider returns two rules for one package, the later
			// one wins.
			pkgUidMap.put(rule.getPackageUid(), rule);
		}
		for (BasketItem basketItem : context.getBasket().getBasketItems()) {
			if (!(basketItem instanceof NormalBasketItem)) {
				continue;
			}
			for (AdditionalPriceItem addItem : ((NormalBasketItem) basketItem).getAdditionalPriceItems()) {
				long packageUid = addItem.getPackageUid();
				if (packageUid <= 0L) {
					continue;
				}
				if (!addItem.isEnjoyDiscount()) {
					continue;
				}
				PromotionRule2 pkgRule = pkgUidMap.get(packageUid);
				if (pkgRule != null) {
					addItem.setPartRule(pkgRule);
				}
			}
		}
	}

	private void setRoundingType(DiscountContext context) {
		// Stores the user's money rounding type in DecimalUtils so later rounding in this
		// calculation follows it.
		DecimalUtils.roundingType.set(DiscountSwitch.getMoneyRoundingType(context.getUserId()));
	}

	/**
	 * For every discount composite on every session item, removes that composite's promotion
	 * bundle from the discount result; removePromotion is called once per composite, so a shared
	 * bundle is passed several times.
	 */
	private void collectPromotionRuleConfigurations(DiscountContext context, DiscountSession session) {
		for (BasketItem bi : session.getBasketItems()) {
			List<DiscountComposite> ds = bi.getDiscountComposites();
			for (DiscountComposite d : ds) {
				PromotionBundle promotionRuleConfiguration = d.getDiscountCompositeGroup().getDiscountModel().getPromotionRuleConfiguration();
				session.getDiscountResult().removePromotion(promotionRuleConfiguration);
			}
		}
	}

	/**
	 * Only the first basket item decides whether prices include tax, and the flag is only ever
	 * turned on here. A non-null, non-zero context tax rate is copied only to items with no rate
	 * of their own; e.g. a context rate of 0.06 fills items whose rate is null and leaves 0.13 on
	 * an item that already has it.
	 */
	private void applyTaxFeeRate(DiscountContext context) {
		List<BasketItem> basketItems = context.getBasket().getBasketItems();
		if (basketItems.isEmpty()) {
			return;
		}
		BasketItem firstBasketItem = basketItems.get(0);
		if (firstBasketItem.getSellPriceContainsTaxFee())
			context.setContainsTaxFee(true);
		BigDecimal taxFeeRate = context.getTaxFeeRate();
		if ((taxFeeRate != null) && (taxFeeRate.compareTo(BigDecimal.ZERO) != 0))
			for (BasketItem basketItem : basketItems)
				if (basketItem.getTaxFeeRate() == null)
					basketItem.setTaxFeeRate(taxFeeRate);
	}

	public void loadPromotionCoupons(DiscountContext context) {
		// A set, so several coupons sharing one promotion coupon uid lead to a single uid in the
		// lookup.
		Set<Long> memberRuleUids = new HashSet<>();
		for (Coupon coupon : context.getDiscountCredential().getCoupons()) {
			memberRuleUids.add(coupon.getPromotionCouponUid());
		}
		if (memberRuleUids.size() <= 0) {
			return;
		}
		Map<Long, Coupon2> memberRuleMap = new HashMap<>();
		List<Coupon2> rules = queryCoupons(context, memberRuleUids);
		for (Coupon2 rule : rules) {
			memberRuleMap.put(rule.getUid(), rule);
		}
		// Coupons whose uid has no returned rule keep their current promotion coupon.
		for (Coupon coupon : context.getDiscountCredential().getCoupons()) {
			Coupon2 rule = memberRuleMap.get(coupon.getPromotionCouponUid());
			if (rule != null) {
				coupon.setPromotionCoupon(rule);
			}
		}
	}

	/**
	 * Attaches each shopping card's rule, fetched in one provider query by the distinct rule uids.
	 */
	private void loadShoppingCardRules(DiscountContext context) {
		Set<Long> shoppingCardRuleUids = new HashSet<>();
		for (ShoppingCard shoppingCard : context.getDiscountCredential().getShoppingCards()) {
			shoppingCardRuleUids.add(shoppingCard.getShoppingCardRuleUid());
		}
		if (shoppingCardRuleUids.size() <= 0) {
			return;
		}
		QueryCondition queryCondition = new QueryCondition();
		queryCondition.setUserId(context.getUserId());
		queryCondition.setShoppingCardRuleUids(shoppingCardRuleUids);
		Map<Long, ShoppingCardRule> shoppingCardRuleMap = new HashMap<>();
		List<ShoppingCardRule> shoppingCardRules = ProviderHolder.getProvider().findShoppingCardRules(queryCondition);
		for (ShoppingCardRule rule : shoppingCardRules) {
			shoppingCardRuleMap.put(rule.getUid(), rule);
		}
		List<ShoppingCard> shoppingCards = context.getDiscountCredential().getShoppingCards();
		// Walks backwards because cards without a matching rule are removed from the credential's
		// own list during the loop.
		for (int i = shoppingCards.size() - 1; i >= 0; i--) {
			ShoppingCard shoppingCard = shoppingCards.get(i);
			ShoppingCardRule rule = shoppingCardRuleMap.get(shoppingCard.getShoppingCardRuleUid());
			if (rule != null)
				shoppingCard.setShoppingCardRule(rule);
			else
				shoppingCards.remove(shoppingCard);
		}
	}

	/**
	 * Target rule uids of 0 are ignored; the non-zero ones are sent to the provider under the
	 * product-uid condition. Items whose non-zero target has no returned rule are removed from
	 * their card, the others get the rule attached, and the reverse index loops keep removal from
	 * skipping items. Cards themselves are never removed, even if all their items go.
	 */
	private void loadCustomerPrivilegeRules(DiscountContext context) {
		List<CustomerPrivilegeCard> customerPrivilegeCards = context.getDiscountCredential().getCustomerPrivilegeCards();
		if (customerPrivilegeCards.size() <= 0) {
			return;
		}
		Set<Long> productUids = new HashSet<>();
		for (int i = customerPrivilegeCards.size() - 1; i >= 0; i--) {
			List<CustomerPrivilegeCardItem> items = customerPrivilegeCards.get(i).getItems();
			for (int j = items.size() - 1; j >= 0; j--) {
				long targetRuleUid = items.get(j).getTargetRuleUid();
				if (targetRuleUid != 0L) {
					productUids.add(targetRuleUid);
				}
			}
		}
		if (productUids.isEmpty()) {
			return;
		}
		QueryCondition queryCondition = new QueryCondition();
		queryCondition.setUserId(context.getUserId());
		queryCondition.setProductUids(productUids);
		List<PromotionRule> rules = ProviderHolder.getProvider().findPromotionRules(queryCondition);
		Map<Long, PromotionRule> ruleMap = new HashMap<>();
		for (PromotionRule rule : rules) {
			ruleMap.put(rule.getUid(), rule);
		}
		for (int i = customerPrivilegeCards.size() - 1; i >= 0; i--) {
			List<CustomerPrivilegeCardItem> items = customerPrivilegeCards.get(i).getItems();
			for (int j = items.size() - 1; j >= 0; j--) {
				CustomerPrivilegeCardItem item = items.get(j);
				long targetRuleUid = item.getTargetRuleUid();
				if (targetRuleUid != 0L) {
					PromotionRule rule = ruleMap.get(targetRuleUid);
					if (rule == null) {
						items.remove(j);
					}
					else {
						item.setPromotionRule(rule);
					}
				}
			}
		}
	}

	/**
	 * Fetches all cash coupon rules for the user and discount date instead of querying by uid,
	 * then attaches each coupon's rule by its rule uid; coupons with no matching rule are left
	 * unchanged.
	 */
	private void loadCashCouponRules(DiscountContext context) {
		List<Long> ruleUids = new ArrayList<>();
		for (CashCoupon cashCoupon : context.getDiscountCredential().getCashCoupons()) {
			ruleUids.add(cashCoupon.getCashCouponRuleUid());
		}
		if (ruleUids.size() <= 0) {
			return;
		}
		Map<Long, CashCouponRule> cashCouponRuleMap = new HashMap<>();
		List<CashCouponRule> cashCouponRules = ProviderHolder.getProvider().findCashCouponRules(context.getUserId(), context.getDiscountDate2(), null);
		for (CashCouponRule rule : cashCouponRules) {
			cashCouponRuleMap.put(rule.getUid(), rule);
		}
		for (CashCoupon cashCoupon : context.getDiscountCredential().getCashCoupons()) {
			CashCouponRule rule = cashCouponRuleMap.get(cashCoupon.getCashCouponRuleUid());
			if (rule != null) {
				cashCoupon.setCashCouponRule(rule);
			}
		}
	}

	/**
	 * Builds a new basket list in which each original item, after initDiscounted, is followed
	 * directly by the items split off it by batch, then replaces the basket's list with it.
	 */
	private void splitBasketItemsByBatch(DiscountContext context) {
		List<BasketItem> extraBasketItems = new ArrayList<>();
		List<BasketItem> basketItems = context.getBasket().getBasketItems();
		for (BasketItem basketItem : basketItems) {
			basketItem.initDiscounted();
			extraBasketItems.add(basketItem);
			List<BasketItem> splittedList = splitByBatch(basketItem);
			if (splittedList.size() > 0) {
				extraBasketItems.addAll(splittedList);
			}
		}
		context.getBasket().setBasketItems(extraBasketItems);
	}

	/**
	 * Batch costs are read in order. A batch whose quantity reaches the item's current quantity
	 * gives the item its batch number and ends the loop, while a smaller batch is split off as a
	 * new item carrying that batch number and no batch costs. E.g. quantity 5 with batches of 2
	 * then 10 yields a split item of 2 for the first batch, and the item itself takes the second
	 * batch number.
	 */
	private List<BasketItem> splitByBatch(BasketItem basketItem) {
		if (basketItem.getProductBatchCosts().size() <= 0) {
			return new ArrayList<>();
		}
		List<BasketItem> extraBasketItems = new ArrayList<>();
		for (ProductBatchCostVo productBatchCost : basketItem.getProductBatchCosts()) {
			if (productBatchCost.getQuantity().compareTo(basketItem.getQuantity()) >= 0) {
				basketItem.setProductBatchNo(productBatchCost.getBatchNo());
				break;
			}
			BasketItem splittedBasketItem = basketItem.splitByQuantity(productBatchCost.getQuantity());
			splittedBasketItem.setProductBatchCosts(new ArrayList<>());
			splittedBasketItem.setProductBatchNo(productBatchCost.getBatchNo());
			extraBasketItems.add(splittedBasketItem);
		}
		// Batch costs are cleared on every path that had any, so the item is not split by batch a
		// second time.
		basketItem.setProductBatchCosts(new ArrayList<>());
		return extraBasketItems;
	}

	/**
	 * Builds the customer pass-product discounts for the context and returns the pass products of
	 * the first whose rule is a CustomerPassProductDiscount, or an empty list if none is.
	 */
	public List<PassProduct> getCustomerPassProducts(DiscountContext context) {
		List<AppliedDiscount> discountResults = DiscountManager.getInstance().createDiscountResults(context, DiscountModelType.CUSTOMER_PASS_PRODUCT_DISCOUNT);
		for (Iterator<AppliedDiscount> i = discountResults.iterator(); i.hasNext();) {
			AppliedDiscount t = i.next();
			DiscountModelTypeHolder discount = t.getDiscountRule();
			if ((discount instanceof CustomerPassProductDiscount)) {
				return ((CustomerPassProductDiscount) discount).findPassProducts(context);
			}
		}
		return new ArrayList<>();
	}

	/**
	 * Looks up promotion coupons for the user by the given member rule uids through the provider.
	 */
	public List<Coupon2> queryCoupons(DiscountContext context, Set<Long> memberRuleUids) {
		QueryCondition queryCondition = new QueryCondition();
		queryCondition.setUserId(context.getUserId());
		queryCondition.setMemberRuleUids(memberRuleUids);
		return ProviderHolder.getProvider().findCoupons(queryCondition);
	}

}
