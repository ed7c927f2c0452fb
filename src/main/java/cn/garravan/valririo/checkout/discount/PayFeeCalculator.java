/*
 * Works out what each basket item and card must pay and stores it in a PayFeeContext built from
 * the session's basket items and the credential's shopping and prepaid cards. computePayFeeContext
 * runs three fixed steps. First, the net of service fee minus rounding is spread over the items in
 * the context's basketItemExt map. Next, ShoppingCardAllocator computes the item amounts and a
 * copy of the item, shopping card and prepaid card maps is saved as the must amounts. Last, the
 * amounts are allocated to shopping cards and then to prepaid cards. getPayFeeContext returns null
 * until computePayFeeContext has run.
 */
package cn.garravan.valririo.checkout.discount;

import cn.garravan.valririo.checkout.util.BasketCalculator;
import cn.garravan.valririo.checkout.util.DecimalUtils;
import cn.garravan.valririo.checkout.vo.BasketItem;
import cn.garravan.valririo.checkout.vo.DiscountContext;
import cn.garravan.valririo.checkout.vo.DiscountCredential;
import cn.garravan.valririo.checkout.vo.PayFeeContext;
import cn.garravan.valririo.checkout.vo.SubjectType;

import java.math.BigDecimal;
import java.util.HashMap;

public class PayFeeCalculator {

    private PayFeeContext payFeeContext;

    private DiscountContext context;
    private DiscountSession result;

    private PrepaidCardAllocator itemAllocator;

    private ShoppingCardAllocator amountCalculator;

    public PayFeeCalculator(DiscountContext context, DiscountSession result) {
        this.context = context;
        this.result = result;

        // Both allocators share the same context and session as this calculator.
        itemAllocator = new PrepaidCardAllocator(context, result);
        amountCalculator = new ShoppingCardAllocator(context, result);
    }

    /**
     * Null until computePayFeeContext has run.
     */
    public PayFeeContext getPayFeeContext() { return payFeeContext; }

    public void computePayFeeContext() {

        DiscountCredential discountCredential = context.getDiscountCredential();
        payFeeContext = new PayFeeContext(result.getBasketItems(),
                discountCredential.getShoppingCards(),
                discountCredential.getPrepaidCards());

        // 抹零和服务费差额按商品金额分摊，余数放在最后一个商品上
        allocateRoundingDifference();

        // 计算应付金额
        computeMustAmounts();

        // 应付金额分摊在购物卡和预付卡中
        applyShareAdjustments();
    }

    /**
     * 计算应付金额，并保存一份副本
     */
    private void computeMustAmounts() {
        // 分摊商品的应付金额
        amountCalculator.allocateBasketItems(payFeeContext);

        // 初始化应付金额 返回给客户端

        payFeeContext.setBasketItemMustAmount(new HashMap<>(payFeeContext.getBasketItemAmount()));
        // New HashMaps hold the entries as they stand after item allocation, so later puts on the
        // live maps during card allocation do not show up in these copies.
        payFeeContext.setShoppingCardMustAmount(new HashMap<>(payFeeContext.getShoppingCardAmount()));
        payFeeContext.setPrepaidCardMustAmount(new HashMap<>(payFeeContext.getPrepaidCardAmount()));
    }

    private void applyShareAdjustments() {
        // 分摊到购物卡
        amountCalculator.allocateShoppingCards(payFeeContext);
        // 分摊到预付卡
        itemAllocator.allocatePrepaidCards(payFeeContext);
    }


	/**
	 * 抹零差额和服务费按商品原价金额比例分摊到各商品，最后一个商品承担剩余差额
	 */
	private void allocateRoundingDifference() {

		// 零抹掉差额 + 服务费
		BigDecimal rounding = result.getRounding();
		BigDecimal serviceFee = result.getServiceFee();
		// Net adjustment = service fee - rounding. Example: rounding 0.3 and service fee 2 give
		// 1.7, while equal values give 0 and nothing is recorded.
		BigDecimal roundingAdjust = new BigDecimal(-1).multiply(rounding).add(serviceFee);
		if (roundingAdjust.compareTo(BigDecimal.ZERO) == 0) {
			return;
		}

		// 计算订单的所有商品总额
		BigDecimal sumItemAmount = BasketCalculator.sumOriginalMoney(null, null, SubjectType.Goods, payFeeContext.getBasketItems());
		if (sumItemAmount.compareTo(BigDecimal.ZERO) != 0) {
			BigDecimal currRoundingAdjust = roundingAdjust;
			BigDecimal recentItemAmount = sumItemAmount;
			for (int i = 0; i < payFeeContext.getBasketItems().size(); i++) {
				BasketItem productItem = payFeeContext.getBasketItems().get(i);
				// 获取当前商品总额
				BigDecimal currItemAmount = productItem.getTotalOriginalMoney(null, null,SubjectType.Goods);
				recentItemAmount = recentItemAmount.subtract(currItemAmount);
				// The item that brings the remaining total to zero takes the unallocated rest, so
				// the parts add up exactly to the adjustment. Items after it get no entry.
				// Example: goods of 60 and 40 with 1.7 give the first item 1.7*0.6 = 1.02 before
				// roundMoneyByRule, and the second the remaining 0.68.
				if (recentItemAmount.compareTo(BigDecimal.ZERO) == 0) {
					// 当前为最后一项
					payFeeContext.getBasketItemExt().put(productItem, currRoundingAdjust);
					break;
				}
				// The ratio is divided at divisionScale with rounding mode 4 (ROUND_HALF_UP), then
				// rounded to eight decimals.
				BigDecimal divide = DecimalUtils.roundEightDecimals(currItemAmount.divide(sumItemAmount, DecimalUtils.divisionScale, 4));
				BigDecimal curr = roundingAdjust.multiply(divide);
				// 本次分摊的抹零
				BigDecimal rule = DecimalUtils.roundMoneyByRule(curr);
                currRoundingAdjust = currRoundingAdjust.subtract(rule);
				payFeeContext.getBasketItemExt().put(productItem, rule);
			}
		}
		else if (payFeeContext.getBasketItems().size() > 0) {
			// With a zero goods total there is no ratio to use, so the whole adjustment goes to
			// the first item. An empty basket records nothing.
			BasketItem basketItem = payFeeContext.getBasketItems().get(0);
			payFeeContext.getBasketItemExt().put(basketItem, roundingAdjust);
		}
	}


}
