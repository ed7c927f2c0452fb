/*
 * Works out which discount rules the customer's credentials can trigger, and then runs the
 * session's discount steps against only those rules. Rules are gathered from coupons, cash
 * coupons, shopping cards and privilege cards, in that order, and each is checked against the
 * context's expected-rule list. A rule missing from that list is added as a new selected item, and
 * a listed rule is added only while it is selected. calculate passes that list to
 * calculateWithRules. That method swaps in a fresh chain, rebuilt basket items and an empty
 * applied-promotion map, offers each step its allowed rule by a type-plus-uid key, and builds a
 * DiscountTally; its finally block puts the session's own state back.
 */
package cn.garravan.valririo.checkout.discount;

import cn.garravan.valririo.checkout.discount.applied.AppliedDiscount;
import cn.garravan.valririo.checkout.discount.applied.MultiPromotionDiscount;
import cn.garravan.valririo.checkout.discount.applied.RuleOnlyDiscount;
import cn.garravan.valririo.checkout.discount.applied.SinglePromotionDiscount;
import cn.garravan.valririo.checkout.discount.chain.DiscountChain;
import cn.garravan.valririo.checkout.discount.chain.DiscountTally;
import cn.garravan.valririo.checkout.discount2.DiscountStrategy;
import cn.garravan.valririo.checkout.discount2.ShoppingCardStrategy;
import cn.garravan.valririo.checkout.promotion.CashCouponRule;
import cn.garravan.valririo.checkout.promotion.PromotionBundle;
import cn.garravan.valririo.checkout.promotion.PromotionRule;
import cn.garravan.valririo.checkout.promotion.ShoppingCardRule;
import cn.garravan.valririo.checkout.util.BasketCalculator;
import cn.garravan.valririo.checkout.util.DiscountEligibility;
import cn.garravan.valririo.checkout.vo.BasketCompositeGroup;
import cn.garravan.valririo.checkout.vo.BasketItem;
import cn.garravan.valririo.checkout.vo.CashCoupon;
import cn.garravan.valririo.checkout.vo.Coupon;
import cn.garravan.valririo.checkout.vo.CustomerPrivilegeCard;
import cn.garravan.valririo.checkout.vo.CustomerPrivilegeCardItem;
import cn.garravan.valririo.checkout.vo.DiscountCompositeGroup;
import cn.garravan.valririo.checkout.vo.DiscountContext;
import cn.garravan.valririo.checkout.vo.DiscountModelType;
import cn.garravan.valririo.checkout.vo.ExpectedMatchedRuleItem;
import cn.garravan.valririo.checkout.vo.ExpectedMatchingRule;
import cn.garravan.valririo.checkout.vo.ExpectedMatchingRuleItem;
import cn.garravan.valririo.checkout.vo.PromotionReason;
import cn.garravan.valririo.checkout.vo.ShoppingCard;
import cn.garravan.valririo.checkout.vo.StopCalculateException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DiscountRuleMatcher
{
	// 单例创建
	private static DiscountRuleMatcher instance = new DiscountRuleMatcher();
	
	// private for singleton
	private DiscountRuleMatcher()
	{

	}

	/**
	 * Returns the eagerly created instance; the class has no instance fields, so one instance can
	 * serve every calculation.
	 */
	public static DiscountRuleMatcher getInstance()
	{
		return instance;
	}
	
	/**
	 * 按顺序收集优惠券、代金券、购物卡、客户特权卡中的优惠规则
	 * @param discountContext，结算上下文
	 * @param items，保存收集结果。
	 */
	final public void collectMatchedRules(DiscountContext discountContext,List<ExpectedMatchingRuleItem> items)
	{	
		// 收集优惠券规则
		collectCouponRules(discountContext,items);
		
		// 收集代金券规则
		collectCashCouponRules(discountContext, items);
		
		// 收集购物卡规则
		collectShoppingCardRules(discountContext, items);
		
		// 收集客户特权卡规则
		collectPrivilegeCardRules(discountContext,items);
	}
	
	/**
	 * 收集客户特权卡中的优惠规则
	 * @param discountContext，优惠上下文
	 * @param items，保存收集结果。
	 */
	public void collectPrivilegeCardRules(DiscountContext discountContext,List<ExpectedMatchingRuleItem> items)
	{		
		List<CustomerPrivilegeCard> privilegeCards = discountContext.getDiscountCredential().getCustomerPrivilegeCards();
		if(privilegeCards.size() <= 0) return;
		
		// Two separate dedupe lists: card rule uids stop a second card with the same card rule
		// from being read at all, while promotion rule uids stop the same promotion rule being
		// added twice across different cards.
		List<Long> privilegeRuleUids = new ArrayList<>();
		List<Long> promotionRuleUids = new ArrayList<>();
		for(CustomerPrivilegeCard privilegeCard : privilegeCards)
		{
			long privilegeRuleUid = privilegeCard.getCardRuleUid();
			
			if(privilegeRuleUids.contains(privilegeRuleUid)) continue;
			privilegeRuleUids.add(privilegeRuleUid);
			
			List<CustomerPrivilegeCardItem> privilegeCardItems = privilegeCard.getItems();
			for(CustomerPrivilegeCardItem privilegeCardItem : privilegeCardItems)
			{
				PromotionRule promotionRule = privilegeCardItem.getPromotionRule();
				long promotionRuleUid = promotionRule.getUid();				
				// Privilege card items with no positive promotion rule uid add nothing, unlike
				// shopping cards, which fall back to the SHOPPING_CARD model.
				if(promotionRuleUid <= 0) continue;
				if(promotionRuleUids.contains(promotionRuleUid)) continue;
				
				promotionRuleUids.add(promotionRuleUid);
				
				// 获取优惠模型
				DiscountModelType discountType = DiscountEligibility.fromTypeName(promotionRule.getType());
				
				// 在允许的优惠规则列表中查询该优惠券规则
				ExpectedMatchingRuleItem item = discountContext.getExpectedRule().matchRuleItem(discountType,promotionRuleUid);
				
				// Not in the expected list, so a new item is built and selected by default.
				if(item == null)
				{
					// 允许的优惠规则列表中无此优惠券规则,直接添加到结果中
					item = new ExpectedMatchingRuleItem();
					item.setSelected(true);
					item.setDiscountType(discountType);
					item.setRuleUid(promotionRuleUid);
					item.setRuleName(promotionRule.getName());
				}
				else
				{
					// Listed but deselected, so the rule is left out; when it is selected, the
					// object returned by matchRuleItem is itself added to the result.
					if(item.getSelected()==false) continue;
				}
				
				// 添加到结果中。
				items.add(item);
			}	
		}
	}
	
	
	/**
	 * 收集购物卡中的优惠规则
	 * @param discountContext，优惠上下文
	 * @param items，保存收集结果。
	 */
	public void collectShoppingCardRules(DiscountContext discountContext,List<ExpectedMatchingRuleItem> items)
	{
		// Shopping cards count only when the credential allows them; coupons and privilege cards
		// have no such flag here.
		if(discountContext.getDiscountCredential().isApplyShoppingCard()==false) return;
		
		List<Long> cardRuleUids = new ArrayList<>();
		List<ShoppingCard> shoppingCards = discountContext.getDiscountCredential().getShoppingCards();
		for(ShoppingCard shoppingCard : shoppingCards)
		{
			ShoppingCardRule shoppingCardRule = shoppingCard.getShoppingCardRule();
			
			// Dedupe is by shopping card rule uid, not by the linked promotion rule uid.
			if(cardRuleUids.contains(shoppingCardRule.getUid())) continue;
			
			cardRuleUids.add(shoppingCardRule.getUid());
			
			PromotionRule promotionRule = shoppingCardRule.getPromotionRule();
			
			// A card whose rule links a promotion rule with a positive uid is matched by that
			// rule's own model type and uid; otherwise the card is matched as a plain
			// SHOPPING_CARD entry with uid 0.
			if(promotionRule.getUid()>0)
			{
				DiscountModelType type = DiscountEligibility.fromTypeName(promotionRule.getType());
				ExpectedMatchingRuleItem item = discountContext.getExpectedRule().matchRuleItem(type,promotionRule.getUid());
				if(item==null)
				{
					// 允许的优惠规则列表中无此规则,直接添加到结果中
					item = new ExpectedMatchingRuleItem();
					item.setSelected(true);
					item.setDiscountType(DiscountEligibility.fromTypeName(promotionRule.getType()));
					item.setRuleUid(promotionRule.getUid());
					item.setRuleName(promotionRule.getName());
				}
				else
				{
					if(item.getSelected()==false) continue;
				}
				
				items.add(item);
			}
			else
			{
				// 无关联优惠规则的购物卡，按购物卡模型匹配
				ExpectedMatchingRuleItem item = discountContext.getExpectedRule().matchRuleItem(DiscountModelType.SHOPPING_CARD, 0);
				// The SHOPPING_CARD entry with uid 0 is what applyRuleStep later finds under the
				// key for that type followed by 0.
				if(item==null)
				{
					// 允许的优惠规则列表中无此规则,直接添加到结果中
					item = new ExpectedMatchingRuleItem();
					item.setSelected(true);
					item.setDiscountType(DiscountModelType.SHOPPING_CARD);
					item.setRuleName(shoppingCardRule.getName());
				}
				else
				{
					if(item.getSelected()==false) continue;
				}
				
				items.add(item);
			}
		}	
	}
	
	/**
	 * 收集代金券中的优惠规则
	 * @param discountContext，优惠上下文
	 * @param items，保存收集结果。
	 */
	public void collectCashCouponRules(DiscountContext discountContext,List<ExpectedMatchingRuleItem> items)
	{
		// Cash coupons count only when the credential allows them.
		if(discountContext.getDiscountCredential().isApplyCashCoupon()==false) return;
		
		List<Long> cardRuleUids = new ArrayList<>();
		List<CashCoupon> cashCoupons = discountContext.getDiscountCredential().getCashCoupons();
		for(CashCoupon cashCoupon : cashCoupons)
		{
			CashCouponRule cashCouponRule = cashCoupon.getCashCouponRule();
			// Distinct cash coupon rules all look up the same PROMOTION_CASH_BACK entry with uid
			// 0. With coupons on rules 5 and 6 and that entry listed and selected, the same item
			// is added twice.
			if(cardRuleUids.contains(cashCouponRule.getUid())) continue;
			
			cardRuleUids.add(cashCouponRule.getUid());

			// 在允许的优惠规则列表中查询该优惠券规则
			ExpectedMatchingRuleItem item = discountContext.getExpectedRule().matchRuleItem(DiscountModelType.PROMOTION_CASH_BACK,0);
			if(item == null)
			{
				// 允许的优惠规则列表中无此优惠券规则,直接添加到结果中
				item = new ExpectedMatchingRuleItem();
				item.setSelected(true);
				item.setDiscountType(DiscountModelType.PROMOTION_CASH_BACK);
				// Uid 0 makes the key match the lookup made for RuleOnlyDiscount steps in
				// applyRuleStep.
				item.setRuleUid(0);
				item.setRuleName(cashCouponRule.getName());
			}
			else
			{
				if(item.getSelected()==false) continue;
			}
			
			// 添加到结果中。
			items.add(item);
		}	
	}
	
	/**
	 * 收集优惠券的优惠规则
	 * @param discountContext，优惠上下文
	 * @param items，保存收集结果。
	 */
	public void collectCouponRules(DiscountContext discountContext,List<ExpectedMatchingRuleItem> items)
	{
		List<Long> couponRuleUids = new ArrayList<>();
		List<Coupon> coupons = discountContext.getDiscountCredential().getCoupons();
		for(Coupon coupon : coupons)
		{
			// 取到 优惠券模板
			PromotionRule couponRule = coupon.getPromotionCoupon().getPromotionRule();
			if(couponRuleUids.contains(couponRule.getUid())) continue;
			
			// The uid is recorded before the positive check, so a coupon rule with uid 0 or less
			// is skipped every time it appears.
			couponRuleUids.add(couponRule.getUid());

			// Coupons whose rule has no positive uid add nothing.
			if(couponRule.getUid() > 0)
			{
				
				// 获取优惠模型
				DiscountModelType discountType = DiscountEligibility.fromTypeName(couponRule.getType());
				
				// 在允许的优惠规则列表中查询该优惠券规则
				ExpectedMatchingRuleItem item = discountContext.getExpectedRule().matchRuleItem(discountType,couponRule.getUid());
				if(item == null)
				{				
					// 允许的优惠规则列表中无此优惠券规则,直接添加到结果中
					item = new ExpectedMatchingRuleItem();
					item.setSelected(true);
					item.setDiscountType(DiscountEligibility.fromTypeName(couponRule.getType()));
					item.setRuleUid(couponRule.getUid());
					item.setRuleName(couponRule.getName());					
				}
				else
				{
					if(item.getSelected() == false) continue;
				}
				
				// 添加到结果中。
				items.add(item);
			}
		}	
	}
	
	/**
	 * 收集可适用的规则，并按这些规则计算应用优惠
	 * @param discountContext，结算上下文
	 * @param discountResult
	 * @return，计算结果
	 */
	public DiscountTally calculate(DiscountContext discountContext,DiscountSession discountResult)
	{
		List<ExpectedMatchingRuleItem> matched = new ArrayList<>();
		collectMatchedRules(discountContext,matched);
		
		// With no rules, an empty tally is returned and the session is never touched.
		if(matched.size() <= 0) return new DiscountTally();
		
		return calculateWithRules(discountContext,discountResult,matched);
	}
	
	/**
	 * 按给定的可适用规则计算应用优惠，计算完成后恢复原有状态
	 * @param discountContext，结算上下文
	 * @param discountResult
	 * @param matched 可适用的规则
	 * @return，计算结果
	 */
	public DiscountTally calculateWithRules(DiscountContext discountContext,DiscountSession discountResult,List<ExpectedMatchingRuleItem> matched)
	{
		// 优惠模型链
		DiscountChain chain = discountResult.getDetailsHolder();
		
		// The original items and groups are kept here so the finally block can restore them after
		// the rebuild below replaces them.
		List<BasketItem> basketItems = discountResult.getBasketItems();		
		List<DiscountCompositeGroup> compositeGroups = discountResult.getDiscountCompositeGroups();
		
		// 初始化 链表
		discountResult.setDetailsHolder(new DiscountChain(discountResult));
		
		// 初始化 商品行，会根据当前商品状态重建聚合记录。
		BasketCompositeGroup compositeGroup = BasketCalculator.buildCompositeGroup(basketItems);
		// Steps run against items rebuilt from the current basket, not against the session's
		// existing aggregates.
		discountResult.setBasketItems(compositeGroup.getBasketItems(), compositeGroup.getDiscountCompositeGroups());

		// The applied promotions so far are swapped out for an empty map and kept for restoring.
		Map<String,PromotionReason> previousMatching = discountResult.getDiscountResult().swapAppliedPromotions(new HashMap<>());
		
		// 规则和商品关联记录
		Map<String,ExpectedMatchingRuleItem> itemsMap = new HashMap<>();
		for(ExpectedMatchingRuleItem item : matched)
		{
			// The key is the type's string form followed by the uid, the same pattern the apply
			// steps use. If two matched items share a key, the later one wins.
			itemsMap.put(""+item.getDiscountType()+item.getRuleUid(),item);
		}
		
		DiscountTally result;
		try
		{
			// 计算
			for(AppliedDiscount discount : discountResult.getDiscountResult().getItemDiscounts())
			{
				// The stop flag is checked before every step; the exception leaves through the
				// finally block, so the session is restored but no tally is returned.
				if(discountContext.isStopCalculate())
				{
					throw new StopCalculateException();
				}
			
				// Steps that are none of these three kinds are passed over.
				if(discount instanceof RuleOnlyDiscount)
				{
					RuleOnlyDiscount handler = (RuleOnlyDiscount)discount;
					applyRuleStep(discountContext,discountResult,itemsMap,handler);
				}
				else if(discount instanceof SinglePromotionDiscount)
				{
					SinglePromotionDiscount handler = (SinglePromotionDiscount)discount;
					applyPromotionStep(discountContext,discountResult,itemsMap,handler);
				}
				else if(discount instanceof MultiPromotionDiscount)
				{
					MultiPromotionDiscount handler = (MultiPromotionDiscount)discount;
					applyPromotionListStep(discountContext,discountResult,itemsMap,handler);
				}
			}
		
			ExpectedMatchingRule expectedRule = new ExpectedMatchingRule();
			expectedRule.setExpectedRuleItems(matched);

			// 组织 结果
			result = buildResult(discountContext,discountResult);
		}
		finally
		{
			// 恢复
			discountResult.setDetailsHolder(chain);
			// Restoring in finally means a failed or stopped calculation leaves the session as it
			// was before the call.
			discountResult.setBasketItems(basketItems, compositeGroups);
			discountResult.getDiscountResult().swapAppliedPromotions(previousMatching);
		}
		
		return result;
	}
	
	/**
	 * 对含多个优惠项的步骤，逐个按允许的规则进行匹配
	 * @param itemsMap，允许的规则
	 */
	private void applyPromotionListStep(DiscountContext discountContext,DiscountSession discountResult,Map<String,ExpectedMatchingRuleItem> itemsMap,MultiPromotionDiscount handler)
	{
		// A step with no promotions has nothing to match.
		if(handler.getPromotions().isEmpty()) return ;
		
		// 获取当前优惠模板的模型类型，这个类型也是 商品关联的规则类型.
		DiscountModelType modelType = handler.getDiscountRule().getDiscountModelType();
		
		for(PromotionBundle bundle: handler.getPromotions())
		{
			// 获取优惠项
			
			long ruleUid = bundle.getPromotionRule().getUid();
			
			// The key uses the step's model type with each bundle's rule uid. For a model type T
			// and a rule uid 12, it is T followed by 12.
			ExpectedMatchingRuleItem item = itemsMap.get(""+modelType+ruleUid);
			
			// A bundle with no allowed rule is skipped, and matchesPromotion is not called for it.
			if(item==null) continue;
			
			// 对照是否允许
			handler.matchesPromotion(discountResult,bundle,item);
		}
	}

	/**
	 * 对含单个优惠项的步骤，按允许的规则进行匹配
	 * @param itemsMap，允许的规则
	 */
	private void applyPromotionStep(DiscountContext discountContext,DiscountSession discountResult,Map<String,ExpectedMatchingRuleItem> itemsMap,SinglePromotionDiscount handler)
	{
		// 获取优惠项
		PromotionBundle bundle = handler.getPromotion();
		// No bundle means nothing to match.
		if(bundle==null) return ;
		
		// 获取当前优惠模板的模型类型，这个类型也是 商品关联的规则类型.
		DiscountModelType modelType = handler.getDiscountRule().getDiscountModelType();
		
		long ruleUid = bundle.getPromotionRule().getUid();
		ExpectedMatchingRuleItem item = itemsMap.get(""+modelType+ruleUid);
		// A step whose rule is not allowed is left without a call to matchesWithItem.
		if(item==null) return ;
		
		// 对照是否允许
		handler.matchesWithItem(discountResult,item);
	}
	
	/**
	 * 对只有优惠模型的步骤，按模型类型匹配允许的规则；购物卡策略无匹配项时也参与计算
	 * @param itemsMap，允许的规则
	 */
	private void applyRuleStep(DiscountContext discountContext,DiscountSession discountResult,Map<String,ExpectedMatchingRuleItem> itemsMap,RuleOnlyDiscount handler)
	{
		// The cast assumes the step's rule is a DiscountStrategy.
		DiscountStrategy rule = (DiscountStrategy)handler.getDiscountRule();
		// Rule-only steps look up uid 0, which matches the cash coupon items and the shopping card
		// items without a linked promotion rule.
		ExpectedMatchingRuleItem item = itemsMap.get(""+rule.getDiscountModelType()+0);
		if(item==null)
		{
			// A shopping card strategy is still run with a null item when no entry is allowed; any
			// other strategy is skipped.
			if(rule instanceof ShoppingCardStrategy) handler.matchesWithItem(discountResult,null);
			return ;
		}
		handler.matchesWithItem(discountResult,item);
	}
	
	/**
	 * 构建计算结果
	 * @param discountContext，结算上下文
	 * @param discountResult，上下文底层计算结果
	 * @return，返回结果
	 */
	public DiscountTally buildResult(DiscountContext discountContext,DiscountSession discountResult)
	{
		DiscountTally tally = new DiscountTally();

		// Called from calculateWithRules before the restore, so these are the rebuilt items.
		tally.setSelectedItems(discountResult.getBasketItems());

		// 整单优惠，每个规则具体参与的项
		Map<ExpectedMatchingRuleItem,ExpectedMatchedRuleItem> matchedRules = buildExpectedCounts(discountResult);
		tally.setMatchedRules(matchedRules);

		// 单项优惠金额统计
		tally.setItemMoney(new ShoppingCardAllocator(discountContext,discountResult).getBasketItemAmounts());

		return tally;
	}
	
	/**
	 * 对命中的商品项进行规则分组
	 * @param discountResult，底层计算结果
	 * @return，单项命中规则
	 */
	private Map<ExpectedMatchingRuleItem,ExpectedMatchedRuleItem> buildExpectedCounts(DiscountSession discountResult)
	{
		// 规则和商品关联记录
		Map<ExpectedMatchingRuleItem,ExpectedMatchedRuleItem> itemsMap = new HashMap<>();
		
		// Totals each expected rule across all composite groups, keyed by the
		// ExpectedMatchingRuleItem object itself.
		for(DiscountCompositeGroup group : discountResult.getDiscountCompositeGroups())
		{			
			for(ExpectedMatchedRuleItem item : group.getExpectedRuleItems())
			{
				ExpectedMatchingRuleItem expectedItem = item.getExpectedRuleItem();
				ExpectedMatchedRuleItem existsItem = itemsMap.get(expectedItem);
				if(existsItem == null)
				{
					// The first sighting of a rule starts its total at 0 before adding.
					existsItem = new ExpectedMatchedRuleItem(expectedItem,0);
					itemsMap.put(expectedItem,existsItem);
				}
				
				// Counts add up across groups: a rule matched 2 times in one group and 3 in
				// another ends at 5.
				existsItem.setExpectedCount(existsItem.getExpectedCount() + item.getExpectedCount());
				// Bound items from every group are merged into the one entry.
				existsItem.addBindItem(item.getBindItemDict());
			}
		}
		
		return itemsMap;
	}
}
