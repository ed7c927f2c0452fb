/*
 * Lets a member spend customer points to receive basket products as a discount. tryApply checks
 * the context and session for usable points, narrows the basket to items this model type may
 * discount, and loads the member's exchange rule and the per-product exchange rules from the
 * provider. It then loops: drop rules that cannot pay for one unit, pick the product whose
 * affordable units are worth the most, split those units off the basket under a discount
 * composite, and deduct their points. Spendable points are tracked locally in remainingPoint,
 * starting from the customer's points minus what the session has already applied.
 */
package cn.garravan.valririo.checkout.discount.pointexchange;

import cn.garravan.valririo.checkout.discount.DiscountManager;
import cn.garravan.valririo.checkout.discount.DiscountSession;
import cn.garravan.valririo.checkout.discount.applied.AppliedDiscountManager;
import cn.garravan.valririo.checkout.discount2.DiscountStrategy;
import cn.garravan.valririo.checkout.promotion.PointExchangeRule;
import cn.garravan.valririo.checkout.promotion.ProductExchangeRule;
import cn.garravan.valririo.checkout.provider.ProviderHolder;
import cn.garravan.valririo.checkout.util.BasketCalculator;
import cn.garravan.valririo.checkout.util.DecimalUtils;
import cn.garravan.valririo.checkout.vo.BasketItem;
import cn.garravan.valririo.checkout.vo.CalculateType;
import cn.garravan.valririo.checkout.vo.DiscountComposite;
import cn.garravan.valririo.checkout.vo.DiscountCompositeGroup;
import cn.garravan.valririo.checkout.vo.DiscountContext;
import cn.garravan.valririo.checkout.vo.DiscountMode;
import cn.garravan.valririo.checkout.vo.DiscountModel;
import cn.garravan.valririo.checkout.vo.DiscountModelType;
import cn.garravan.valririo.checkout.vo.DiscountType;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 会员用积分兑换商品优惠
 */
public class PointExchangeProductDiscount implements DiscountStrategy {

	/**
	 * Registers this strategy with the DiscountManager singleton.
	 */
	public void init() {
		DiscountManager.getInstance().register(this);
	}

	@Override
	public final DiscountModelType getDiscountModelType() {
		return DiscountModelType.CUSTOMER_POINT_EXCHANGE_PRODUCT;
	}

	/**
	 * Each call creates a new model and group of this strategy's model type.
	 */
	public DiscountCompositeGroup buildGroup(DiscountContext context) {
		DiscountModel model = new DiscountModel(getDiscountModelType());
		return new DiscountCompositeGroup(model);
	}

	@Override
	public List<BasketItem> applyDiscount(DiscountContext context, AppliedDiscountManager discountResult, List<BasketItem> basketItems) {
		// Delegates the filtering to the session, using a group of this model type.
		DiscountCompositeGroup group = buildGroup(context);
		return discountResult.getSession().filterItemsByGroup(basketItems, group);
	}

	@Override
	public final boolean tryApply(DiscountContext context, DiscountSession session) {

		//不使用会员积分不参与积分兑换活动
		if (!context.getApplyCustomerPoint()) {
			return false;
		}

		// When getApplyPointExchangeProductAndMoneyRule is set, this strategy does not apply.
		if (context.getApplyPointExchangeProductAndMoneyRule()) {
			return false;
		}

		BigDecimal curPoint = context.getCustomer().getPoint();
		if (curPoint.compareTo(BigDecimal.ZERO) <= 0) {
			return false;
		}

		//用剩余积分参与积分兑换活动
		BigDecimal remainingPoint = curPoint.subtract(session.getAppliedCustomerPoint());
		if (remainingPoint.compareTo(BigDecimal.ZERO) <= 0) {
			return false;
		}

		//筛选可参与本优惠的购物篮商品
		List<BasketItem> basketItems = applyDiscount(context, session.getDiscountResult(), session.getBasketItems());
		if (basketItems.isEmpty()) {
			return false;
		}

		//查询积分兑换商品规则
		PointExchangeRule exchangeRule = ProviderHolder.getProvider().queryPointExchangeRule(context.getUserId());

		if (!isExchangeAvailable(context, exchangeRule)) {
			return false;
		}

		//获取当前可兑换商品列表
		List<ProductExchangeRule> candidates = ProviderHolder.getProvider().queryProductExchangeRules(exchangeRule.getUid(), BasketCalculator.distinctProductUids(basketItems), context.getUserId());
		if (candidates.size() <= 0) {
			return false;
		}

		//从规则获取默认兑换积分，如果没有配置积分换购积分，使用每件商品兑换积分的配置
		fillExchangePrice(candidates, exchangeRule.getPointExchangeOneProduct());

		boolean hasExchangePoint = false;
		while (true) {

			//移除未配置兑换价等非法规则项
			removeInvalidCandidates(candidates, remainingPoint);
			if (candidates.isEmpty()) {
				break;
			}

			//根据参与兑换的商品金额从大到小排序，获取最优的积分兑换商品方案
			ExchangeCandidate bestCandidate = findBestCandidate(candidates, basketItems, remainingPoint);
			if (bestCandidate == null) {
				break;
			}

			//只判断优惠是否可以应用
			if (!session.getDiscountResult().getEnabled()) {
				return true;
			}

			//执行积分兑换
			hasExchangePoint = true;
			applyExchangeGroup(bestCandidate, basketItems, session);
			// The loop ends once no rule survives the filter or no basket item matches a remaining
			// rule.
			remainingPoint = remainingPoint.subtract(bestCandidate.getPoints());
		}
		// True only when at least one exchange group was applied.
		return hasExchangePoint;
	}

	/**
	 * 检测积分兑换规则是否可用
	 */
	private boolean isExchangeAvailable(DiscountContext context, PointExchangeRule exchangeRule) {
		// A missing rule means no exchange.
		if (exchangeRule == null) {
			return false;
		}

		//兑换类型为2，或未使用积分兑换现金时兑换类型为3
		if (exchangeRule.getPersonExchangeLimit() != 1 || (exchangeRule.getPointExchangeType() != 2 && !(!context.isApplyPointExchangeMoney() && exchangeRule.getPointExchangeType() == 3))) {
			return false;
		}

		return isWithinLimitDate(context, exchangeRule);
	}

	/**
	 * 检测时间限制
	 */
	private boolean isWithinLimitDate(DiscountContext context, PointExchangeRule exchangeRule) {

		Integer enableLimitDate = exchangeRule.getEnableLimitDate();
		String limitDate = exchangeRule.getLimitDate();

		//没有日期限制
		if (enableLimitDate == null || enableLimitDate == 0 || limitDate == null || limitDate.isEmpty()) {
			return true;
		}

		Date discountDate = context.getDiscountDate();
		Integer discountLimitDateType = exchangeRule.getLimitDateType();

		long start, end, curTime;
		if (discountLimitDateType == 1) {

			//按日期限制
			String[] dates = limitDate.split("~");
			if (dates.length != 2) {
				return true;
			}

			start = new Date(dates[0]).getTime();
			end = new Date(dates[1]).getTime();
			curTime = discountDate.getTime();
			if (curTime < start || curTime > end) {
				return false;
			}
			return true;
		}
		else if (discountLimitDateType == 2) {

			//按号（天）限制
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(discountDate);
			int num = calendar.get(Calendar.DAY_OF_MONTH);
			// Expects comma-separated day numbers, so "1,15" accepts the 15th. A value that is not
			// a plain integer makes Integer.parseInt throw NumberFormatException.
			String[] numbers = limitDate.split(",");
			for (String string : numbers) {
				if (Integer.parseInt(string) == num) {
					return true;
				}
			}
		}
		else if (discountLimitDateType == 3) {

			//按星期限制
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(discountDate);

			// Calendar.DAY_OF_WEEK runs Sunday=1 to Saturday=7 whatever the locale's first day of
			// the week, so the value is always shifted so Monday=1 and Sunday=7. For example,
			// Sunday 1 becomes 0, and 0 becomes 7.
			boolean isStartSunday = true;

			int num = calendar.get(Calendar.DAY_OF_WEEK);
			// calendar 中，星期日 1 ，星期一 2，星期二 3 ... 星期六 7
			if (isStartSunday) {
				// 当前是星期日
				if (--num == 0) {
					num = 7;
				}
			}
			// Same comma-separated matching as the day-of-month case, against the shifted weekday
			// number.
			String[] numbers = limitDate.split(",");
			for (String string : numbers) {
				if (Integer.parseInt(string) == num) {
					return true;
				}
			}
		}

		// Reached when no listed day matches or the limit type is none of 1, 2 or 3.
		return false;
	}

	/**
	 * 应用积分兑换优惠
	 */
	private void applyExchangeGroup(ExchangeCandidate bestCandidate, List<BasketItem> basketItems, DiscountSession session) {

		int exchangeCount = bestCandidate.getCount().intValue();
		if (exchangeCount <= 0) {
			return;
		}

		// Points are spread evenly per unit, rounded half-up to DecimalUtils.divisionScale; for
		// example, 300 points for 3 units gives 100 per unit.
		BigDecimal pointPerProduct = bestCandidate.getPoints().divide(new BigDecimal(exchangeCount), DecimalUtils.divisionScale, BigDecimal.ROUND_HALF_UP);
		DiscountModel discountModel = new DiscountModel(getDiscountModelType());
		DiscountCompositeGroup group = new DiscountCompositeGroup(discountModel);
		// Walks the basket from the end, taking units from each item of the product until
		// exchangeCount is used up. For example, 3 units over items of quantity 2 and 5 (in that
		// order) takes all 3 from the quantity-5 item and stops.
		for (int i = basketItems.size() - 1; i >= 0; i--) {

			BasketItem basketItem = basketItems.get(i);
			if (basketItem.getProductUid() != bestCandidate.productUid) {
				continue;
			}

			// intValue drops any fractional part of the item quantity.
			int useCount = Math.min(exchangeCount, basketItem.getQuantity().intValue());
			group.addUseCount(useCount);

			BigDecimal productAmount = basketItem.getTotalPrice(discountModel, DiscountMode.Enjoy_Promotion, null);
			BigDecimal productMoney = DecimalUtils.roundMoneyByRule(productAmount.multiply(new BigDecimal(useCount)));
			// The used units are split into their own item, which is then removed from the working
			// list, so later passes in tryApply no longer see it.
			BasketItem splittedBasketItem = BasketCalculator.splitItem(session, basketItem, new BigDecimal(useCount));
			basketItems.remove(splittedBasketItem);

			DiscountComposite discountComposite = new DiscountComposite(group, splittedBasketItem);
			discountComposite.setDiscountMode(DiscountMode.Enjoy_Promotion);
			discountComposite.setCalculateType(CalculateType.Discount);
			discountComposite.setDiscountType(DiscountType.CUSTOMER_POINT_EXCHANGE_PRODUCT_DISCOUNT);

			//设置折扣属性
			discountComposite.setQuantity(new BigDecimal(useCount));
			// The discount covers the full price: the discount rate is zero, and the discount
			// money is the price times units, rounded by the money rule.
			discountComposite.setDiscountPrice(productAmount);
			discountComposite.setDiscount(BigDecimal.ZERO);
			discountComposite.setDiscountMoney(productMoney);

			discountComposite.setCredentialPrice(productAmount);
			discountComposite.setCredentialMoney(productMoney);

			//设置积分信息
			discountComposite.setCustomerPoint(DecimalUtils.roundTwoDecimals(pointPerProduct.multiply(discountComposite.getQuantity())));
			splittedBasketItem.addDiscountComposite(discountComposite);

			exchangeCount -= useCount;
			if (exchangeCount <= 0) {
				break;
			}
		}

		//记录兑换组
		session.addCompositeGroup(group);
	}

	/**
	 * 按参与兑换的商品金额从大到小排序，获取最优的积分兑换商品方案
	 */
	private ExchangeCandidate findBestCandidate(List<ProductExchangeRule> candidates, List<BasketItem> basketItems, BigDecimal remainingPoint) {

		DiscountModel discountModel = new DiscountModel(getDiscountModelType());

		//获得每个商品当前可兑换份数和积分数等初始化候选列表
		Map<Long, ExchangeCandidate> presetCandidates = new HashMap<>();
		for (ProductExchangeRule exchangeRule : candidates) {
			for (BasketItem basketItem : basketItems) {
				// Skips items of other products and items with less than one unit.
				if (exchangeRule.getProductUid() != basketItem.getProductUid() || basketItem.getQuantity().compareTo(BigDecimal.ONE) < 0) {
					continue;
				}
				if (!presetCandidates.containsKey(basketItem.getProductUid())) {
					//增加可兑换积分商品
					presetCandidates.put(basketItem.getProductUid(), new ExchangeCandidate(basketItem.getProductUid(), BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO, exchangeRule));
				}

				//开始获取最大可兑换份数
				ExchangeCandidate candidate = presetCandidates.get(basketItem.getProductUid());
				// Adds one unit at a time while remainingPoint covers the per-unit points times
				// the new count. The count is carried across every basket item of the same
				// product, so 250 points at 100 per unit with 3 units stops at 2 units and 200
				// points. amount is then price times count, using the price of the last item that
				// added a unit.
				for (BigDecimal count = BigDecimal.ONE; basketItem.getQuantity().compareTo(count) >= 0; count = count.add(BigDecimal.ONE)) {

					//剩余积分足够时增加一份兑换
					BigDecimal totalCount = candidate.getCount().add(BigDecimal.ONE);
					BigDecimal needPoint = exchangeRule.getPointExchangeOneProduct().multiply(totalCount);
					if (remainingPoint.compareTo(needPoint) >= 0) {
						BigDecimal price = basketItem.getTotalPrice(discountModel, DiscountMode.Enjoy_Promotion, null);
						candidate.setAmount(price.multiply(totalCount));
						candidate.setCount(totalCount);
						candidate.setPoints(needPoint);
					}
				}
			}
		}
		if (presetCandidates.isEmpty()) {
			return null;
		}

		//根据候选商品总金额从大到小排序
		List<ExchangeCandidate> candidateList = new ArrayList<>(presetCandidates.values());
		// Highest total amount first, so the first element is the product whose affordable units
		// are worth the most.
		sortByAmount(candidateList);

		return candidateList.get(0);
	}

	/**
	 * 优先使用积分兑换商品配置的兑换积分，如果没有则使用每件商品兑换积分的配置
	 */
	private void fillExchangePrice(List<ProductExchangeRule> candidates, BigDecimal pointExchangeOneProduct) {
		for (int i = candidates.size() - 1; i >= 0; i--) {
			ProductExchangeRule exchangeRule = candidates.get(i);
			if (exchangeRule.getPointExchangeOneProduct() == null || BigDecimal.ZERO.compareTo(exchangeRule.getPointExchangeOneProduct()) == 0) {
				exchangeRule.setPointExchangeOneProduct(pointExchangeOneProduct);
			}
		}
	}

	/**
	 * 移除未配置兑换价等非法项
	 */
	private void removeInvalidCandidates(List<ProductExchangeRule> candidates, BigDecimal remainingPoint) {
		for (int i = candidates.size() - 1; i >= 0; i--) {
			ProductExchangeRule exchangeRule = candidates.get(i);
			// Also removes rules whose product uid is not positive, or whose per-unit points are
			// null or not positive.
			if (candidates == null || exchangeRule.getProductUid() <= 0 || exchangeRule.getPointExchangeOneProduct() == null || BigDecimal.ZERO.compareTo(exchangeRule.getPointExchangeOneProduct()) >= 0
					|| exchangeRule.getPointExchangeOneProduct().compareTo(remainingPoint) > 0) {	//剩余积分不足兑换一份
				candidates.remove(i);
			}
		}
	}

	/**
	 * 根据候选商品总金额从大到小排序
	 */
	private void sortByAmount(List<ExchangeCandidate> candidates) {
		Collections.sort(candidates, new AmountComparator());
	}

	/**
	 * 兑换排序
	 */
	private class AmountComparator implements Comparator {

		@Override
		public int compare(Object src, Object des) {
			return compareByAmount((ExchangeCandidate)src, (ExchangeCandidate)des);
		}

		public int compareByAmount(ExchangeCandidate candidate1, ExchangeCandidate candidate2) {
			//金额大的优先
			return candidate2.amount.compareTo(candidate1.amount);
		}
	}

	/**
	 * 积分兑换商品信息
	 */
	private static class ExchangeCandidate {
		public long productUid;
		/**
		 * Total price of the counted units; this is the sort key.
		 */
		public BigDecimal amount;
		/**
		 * Units affordable with the remaining points.
		 */
		public BigDecimal count;
		/**
		 * Points needed for count units.
		 */
		public BigDecimal points;
		/**
		 * The product exchange rule this candidate came from.
		 */
		public ProductExchangeRule candidate;

		public ExchangeCandidate(long productUid, BigDecimal amount, BigDecimal count, BigDecimal points, ProductExchangeRule candidate) {
			this.productUid = productUid;
			this.amount = amount;
			this.count = count;
			this.points = points;
			this.candidate = candidate;
		}

		public void setAmount(BigDecimal amount) {
			this.amount = amount;
		}

		public BigDecimal getCount() {
			return count;
		}

		public void setCount(BigDecimal count) {
			this.count = count;
		}

		public BigDecimal getPoints() {
			return points;
		}

		public void setPoints(BigDecimal points) {
			this.points = points;
		}
	}
}
