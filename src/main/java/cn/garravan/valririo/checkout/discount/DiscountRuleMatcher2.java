/*
 * Picks the product selection rules that apply to a discount request and pairs each one with the
 * basket items it matches. computeApplicableDiscounts loads rules from the provider for the
 * request's date and user and drops every rule that fails isRuleApplicable. It then filters the
 * basket items against each remaining rule, and rules that match no item are left out of the
 * returned group. isRuleApplicable checks the rule's time expression first, then five exclusion
 * checks. Each exclusion check rejects the rule only when its flag is set and the request already
 * carries a conflicting discount configuration or payment method. One shared instance is created
 * eagerly and exposed through getInstance.
 */
package cn.garravan.valririo.checkout.discount;

import cn.garravan.valririo.checkout.discount.filter.ProductSelectionFilter;
import cn.garravan.valririo.checkout.discount.filter.TimeExpressionMatcher;
import cn.garravan.valririo.checkout.promotion.DiscountRequest;
import cn.garravan.valririo.checkout.promotion.ProductSelectionGroup;
import cn.garravan.valririo.checkout.promotion.ProductSelectionRule;
import cn.garravan.valririo.checkout.promotion.PromotionBundle;
import cn.garravan.valririo.checkout.provider.ProviderHolder;
import cn.garravan.valririo.checkout.vo.BasketItem;
import cn.garravan.valririo.checkout.vo.DiscountConfiguration;
import cn.garravan.valririo.checkout.vo.DiscountModelType;

import java.util.ArrayList;
import java.util.List;

/**
 * 服务业务规则匹配器
 */
public class DiscountRuleMatcher2 {

	/**
	 * Created once when the class loads; the private constructor below keeps this the only
	 * instance.
	 */
	private static DiscountRuleMatcher2 instance = new DiscountRuleMatcher2();
	
	private DiscountRuleMatcher2() {}
	
	public static DiscountRuleMatcher2 getInstance() {
		return instance;
	}
	
	/**
	 * 获取当前时间可以用的业务规则
	 */
	public ProductSelectionGroup computeApplicableDiscounts(DiscountRequest request) {

		// The group starts empty, so callers get an empty group rather than null when no rule
		// applies.
		ProductSelectionGroup ruleItemGroup = new ProductSelectionGroup();
		// 获取所有购物规则
		List<ProductSelectionRule> productSelectionRules = new ArrayList<>(ProviderHolder.getProvider().getProductSelectionRules(request.getDiscountDate2(), request.getUserId()));
		//过滤掉不符合的规则
		for(int i=productSelectionRules.size()-1; i>=0; i--) {
			// Walking from the end means remove(i) only shifts elements already visited, so no
			// rule is skipped. The list is a fresh ArrayList copy, so the removals leave the
			// provider's list untouched.
			ProductSelectionRule ruleItem = productSelectionRules.get(i);
			// 当前规则是否可用

			boolean allow = isRuleApplicable(request, ruleItem);
			//删除不可用的规则
			if(!allow) {
				productSelectionRules.remove(i);
			}
		}

		// With nothing left there is no need to filter basket items.
		if(productSelectionRules.size() <= 0) {
			return ruleItemGroup;
		}
		
		for(ProductSelectionRule productSelectionRule : productSelectionRules) {
			// 筛选匹配当前规则的订单商品
			List<BasketItem> basketItems = ProductSelectionFilter.filterByProductRule(request.getBasketItems(), productSelectionRule);
			
			// A rule that selects none of the basket items adds no entry to the group.
			if(basketItems.size()>0) {
				ProductSelectionGroup.ProductSelectionItem productSelectionItem = new ProductSelectionGroup.ProductSelectionItem();
				productSelectionItem.setBasketItems(basketItems);
				productSelectionItem.setProductSelectionRule(productSelectionRule);
				ruleItemGroup.getItems().add(productSelectionItem);
			}
		}

		return ruleItemGroup;
	}

	/**
	 * 规则设定包含当前日期，且和当前销售状态符合，则可用
	 */
	private boolean isRuleApplicable(DiscountRequest request, ProductSelectionRule productSelectionRule) {
		// The request's discount date must pass the rule's cron expression and exclusion date
		// check before any of the conflict checks run.
		if (!TimeExpressionMatcher.isExcludedOrScheduled(request.getDiscountDate(), productSelectionRule.getCronExpression(),
				productSelectionRule.getExcludeDateTime())) {
			return false;
		}
		if(!isPromotionAllowed(request, productSelectionRule)) {	// 是否可以同时使用促销规则
			return false;
		}
		if(!isCouponAllowed(request, productSelectionRule))	{ 		// 是否可以同时使用储值券
			return false;
		}
		if(!isCustomerDiscountAllowed(request, productSelectionRule)) { // 是否可以同时使用等级折扣
			return false;
		}
		if(!isManualDiscountAllowed(request, productSelectionRule)) {  	// 是否可以同时使用手动折扣
			return false;
		}
		// All checks must pass; their order only decides which one short-circuits first.
		if(!isEntireDiscountAllowed(request, productSelectionRule)) {
			return false;
		}
		return true;
	}

	/**
	 * 是否允许当前优惠和会员折扣
	 * @param request 折扣要求
	 * @param productSelectionRule 购物规则
     * @return 【true 表示可以同等级优惠同时使用】
     */
	private boolean isCustomerDiscountAllowed(DiscountRequest request, ProductSelectionRule productSelectionRule) {
		Integer customerDiscountNotAllow = productSelectionRule.getCustomerDiscountNotAllow();
		// Null or 0 turns the restriction off; any other value, for example 1, enables it. The
		// rule is then rejected as soon as one configuration is a customer discount.
		if(customerDiscountNotAllow==null || customerDiscountNotAllow==0) {
			return true;
		}
		for (DiscountConfiguration discountConfiguration : request.getDiscountConfigurations()) {
			if (discountConfiguration.getDiscountModelType() == DiscountModelType.CUSTOMER_DISCOUNT) {
				return false;
			}
		}
		return true;
	}

    /**
     * 不能与手动折扣和手动送赠品同时使用
     *
     * @param request                条件参数
     * @param productSelectionRule 购物规则
     */
	private boolean isManualDiscountAllowed(DiscountRequest request, ProductSelectionRule productSelectionRule) {
		Integer manualDiscountNotAllow = productSelectionRule.getManualDiscountNotAllow();
		if (manualDiscountNotAllow == null || manualDiscountNotAllow == 0) {
			return true;
		}
		for (DiscountConfiguration discountConfiguration : request.getDiscountConfigurations()) {

			DiscountModelType type = discountConfiguration.getDiscountModelType();
			// Both a manual discount and a manual gift count as conflicts for this flag.
			if (type == DiscountModelType.MANUAL_DISCOUNT || type == DiscountModelType.MANUAL_GIFT) {
				return false;
			}
		}
		return true;
	}

	private boolean isEntireDiscountAllowed(DiscountRequest request, ProductSelectionRule productSelectionRule) {
		Integer entireDiscountNotAllow = productSelectionRule.getEntireDiscountNotAllow();
		if (entireDiscountNotAllow == null || entireDiscountNotAllow == 0) {
			return true;
		}
		for (DiscountConfiguration discountConfiguration : request.getDiscountConfigurations()) {

			DiscountModelType type = discountConfiguration.getDiscountModelType();
			if (type == DiscountModelType.ENTIRE_DISCOUNT) {
				return false;
			}
		}
		return true;
	}
	
	private boolean isCouponAllowed(DiscountRequest request, ProductSelectionRule productSelectionRule) {
		// Unlike the other checks, this one looks at payment method names rather than discount
		// configurations. With the flag set, any non-empty list rejects the rule, while a null or
		// empty list still allows it.
		boolean isCouponNotAllow = productSelectionRule.getCouponNotAllow() != null && productSelectionRule.getCouponNotAllow() != 0;
		if (isCouponNotAllow) {
			List<String> paymethodNames = request.getPaymethodNames();
			// 规则不允许同时使用储值券时，存在支付方式则不可用
			if(paymethodNames != null && !paymethodNames.isEmpty()) {
				return false;
			}
		}
		return true;
	}

	private boolean isPromotionAllowed(DiscountRequest request, ProductSelectionRule productSelectionRule) {
		Integer promotionNotAllow = productSelectionRule.getPromotionNotAllow();
		if(promotionNotAllow == null || promotionNotAllow == 0) {
			return true;
		}
		for (DiscountConfiguration discountConfiguration : request.getDiscountConfigurations()) {
			PromotionBundle setting = discountConfiguration.getConfiguration();
			// A configuration blocks the rule only when its bundle reports a promotion rule and
			// reports no promotion. A bundle reporting both does not block it.
			if (setting.hasPromotionRule() && !setting.hasAnyPromotion()) {
				return false;
			}
		}
		return true;
	}

}
