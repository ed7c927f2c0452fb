/*
 * Builds a product-promotion query from the session and its context, and passes it to
 * DiscountRuleMatcher2. An empty ProductSelectionGroup comes back when promotions are switched off
 * or only customer discounts are allowed.
 */
package cn.garravan.valririo.checkout.discount;

import cn.garravan.valririo.checkout.promotion.DiscountRequest;
import cn.garravan.valririo.checkout.promotion.ProductSelectionGroup;
import cn.garravan.valririo.checkout.vo.DiscountContext;

public class PromotionRequestBuilder
{
	private DiscountContext discountContext;
	private DiscountSession discountResult;
	
	public PromotionRequestBuilder(DiscountSession discountResult)
	{
		this.discountResult = discountResult;
		// The context is read from the session, so both describe the same checkout.
		this.discountContext = discountResult.getDiscountContext();		
	}
	
	public ProductSelectionGroup queryPromotions()
	{
		// 查询规则
		// 当配置中允许获取商品规则，且配置中不限定为客户优惠时，获取商品优惠规则
        if (discountContext.isUsePromotion() && !discountContext.isOnlyCustomer())
        {
            // 构造查询参数，开始查询商品优惠
            DiscountRequest request = new DiscountRequest();
            request.setUserId(discountContext.getUserId());
            request.setDiscountDate(discountContext.getDiscountDate());
            request.setBasketItems(discountContext.getBasket().getBasketItems());
            // The used coupon codes from the session are sent as the pay-method names.
            request.setPaymethodNames(discountResult.getUsedCouponCodes());
            request.setPaymethods(discountContext.getPaymethods());
            request.setDiscountConfigurations(discountResult.getDiscountConfigurations());
            return DiscountRuleMatcher2.getInstance().computeApplicableDiscounts(request);            
        }
		
		// No query is made here, and callers get an empty group rather than null.
		return new ProductSelectionGroup();
	}
}
