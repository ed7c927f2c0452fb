/*
 * Splits prepaid card money across the basket items each card's rule covers, working through the
 * cards in list order. Each card gets two passes. The first allocates its full balance into
 * scratch maps, so the result ignores other cards and becomes canUseAmount. The second spreads the
 * part above the card's required amount into the PayFeeContext's shared item and card maps, so
 * amounts taken by earlier cards shrink what later cards can place. Both passes use
 * distributeToItems, which fills covered items in order, each up to its remaining amount.
 */
package cn.garravan.valririo.checkout.discount;

import cn.garravan.valririo.checkout.discount.filter.BasketItemFilter;
import cn.garravan.valririo.checkout.vo.BasketItem;
import cn.garravan.valririo.checkout.vo.DiscountContext;
import cn.garravan.valririo.checkout.vo.PayFeeContext;
import cn.garravan.valririo.checkout.vo.PrepaidCard;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 储值卡金额分摊器
 */
public class PrepaidCardAllocator
{
	private DiscountContext context;
	private DiscountSession result;

	public PrepaidCardAllocator(DiscountContext context,DiscountSession result)
	{
		this.context = context;
		this.result = result;
	}

	/**
	 * 计算每张储值卡的可用金额和实际使用金额
	 * @param context
	 */
	public void allocatePrepaidCards(PayFeeContext context)
	{
		List<PrepaidCard> prepaidCards = context.getPrepaidCards();
		if(prepaidCards.size() <= 0) return ;

		// Order matters: each card's second pass writes into shared maps that later cards read.
		for(PrepaidCard prepaidCard : prepaidCards)
		{
			// 计算储值卡可用余额
			calculateCanUseAmount(context,prepaidCard);

			// 分摊储值卡金额
			allocateCardAmount(context,prepaidCard);
		}
	}

	/**
	 * 为储值卡分摊金额，根据商品分摊金额计算实际使用金额
	 * @param context
	 * @param prepaidCard
	 */
	private void allocateCardAmount(PayFeeContext context,PrepaidCard prepaidCard)
	{
		BigDecimal useAmount = prepaidCard.getUseAmount();

		// With no positive requested amount, the whole balance is offered.
		if(useAmount==null || useAmount.compareTo(BigDecimal.ZERO)<=0)
		{
			useAmount = prepaidCard.getBalance();
		}

		// 必须支付金额
		BigDecimal mustAmount = context.getPrepaidCardMustAmount().get(prepaidCard);
		// A card with no required amount has a required amount of zero.
		if(mustAmount==null) mustAmount = BigDecimal.ZERO;

		// 补充金额
		BigDecimal deltaAmount = useAmount.subtract(mustAmount);

		// When the offer does not exceed the required amount, the required amount is used and
		// nothing is spread. Offer 50 with 80 required gives 80.
		if(deltaAmount.compareTo(BigDecimal.ZERO) <= 0)
		{
			// 当必须金额大于可使用的情况。
			prepaidCard.setRealUseAmount(mustAmount);
		}
		else
		{
				// 将补充金额分摊到某些商品时，商品的实际分摊金额
				Map<PrepaidCard,BigDecimal> prepaidCardAmount = context.getPrepaidCardAmount();
				Map<BasketItem,BigDecimal> itemAmount = context.getBasketItemAmount();

				// 正常分配，把余下的金额保存到将分配的商品金额中
				distributeToItems(context,prepaidCardAmount,itemAmount,prepaidCard,deltaAmount);

				// 记录当前商品卡的使用金额
				BigDecimal totalAmount = prepaidCardAmount.get(prepaidCard);
				if(totalAmount==null)
				{
					totalAmount = BigDecimal.ZERO;
				}
				// The real amount is the card's total in the shared map after spreading, which can
				// be below the extra amount when the covered items have less room.
				prepaidCard.setRealUseAmount(totalAmount);
		}
	}

	/**
	 * 计算储值卡可用金额，根据商品分摊计算可用余额
	 * @param prepaidCard
	 */
	private void calculateCanUseAmount(PayFeeContext context,PrepaidCard prepaidCard)
	{
		BigDecimal balance = prepaidCard.getBalance();

		// A balance of zero or less can pay nothing.
		if(balance.compareTo(BigDecimal.ZERO)<=0)
		{
			// 如果余额小于等于0，则表示使用金额只能为0
			prepaidCard.setCanUseAmount(BigDecimal.ZERO);
		}
		else
		{
			// Fresh maps mean only this card's own allocation is counted: a balance of 200 over
			// covered items with 120 remaining gives 120.
			Map<PrepaidCard,BigDecimal> prepaidCardAmount = new HashMap<PrepaidCard,BigDecimal>();
			Map<BasketItem,BigDecimal> itemAmount = new HashMap<BasketItem,BigDecimal>();

			// 正常分配，把余下的金额保存到将分配的商品金额中
			distributeToItems(context,prepaidCardAmount,itemAmount,prepaidCard,balance);

			// 记录当前商品卡的使用金额
			BigDecimal totalAmount = prepaidCardAmount.get(prepaidCard);
			if(totalAmount==null)
			{
				totalAmount = BigDecimal.ZERO;
			}
			prepaidCard.setCanUseAmount(totalAmount);
		}
	}

	/**
	 * 分摊指定金额
	 * @param prepaidCardAmount
	 * @param itemAmount
	 * @param prepaidCard
	 * @param amount
	 */
	private void distributeToItems(PayFeeContext context,Map<PrepaidCard,BigDecimal> prepaidCardAmount,Map<BasketItem,BigDecimal> itemAmount,PrepaidCard prepaidCard,BigDecimal amount)
	{
		List<BasketItem> orderBasketItems = context.getBasketItems();
		
		// 将储值卡规则适用的商品逐个分配
		for(BasketItem orderBasketItem : BasketItemFilter.filterByScope(orderBasketItems,prepaidCard.getPrepaidCardRule()))
		{
			BigDecimal totalItemAmount = getRemainingItemAmount(context.getBasketItemExt(),itemAmount,orderBasketItem);

			// Items with nothing left to take are skipped.
			if(totalItemAmount.compareTo(BigDecimal.ZERO)<=0) continue;

			BigDecimal deltaAmount = BigDecimal.ZERO;

			// Each item takes the smaller of what is left to spread and its remaining amount. With
			// 70 to spread over items with 50 and 40 remaining, the first takes 50 and the second
			// 20.
			if(amount.compareTo(totalItemAmount) > 0)
			{
				deltaAmount = totalItemAmount;
			}
			else
			{
				deltaAmount = amount;
			}

			// 设置商品优惠金额
			addItemAmount(itemAmount,orderBasketItem,deltaAmount);

			// 商品卡优惠统计
			addCardAmount(prepaidCardAmount,prepaidCard,deltaAmount);

			// 更新商品可分摊金额
			totalItemAmount = totalItemAmount.subtract(deltaAmount);

			// 更新需要分摊金额
			amount = amount.subtract(deltaAmount);

			// 如果需要分摊金额小于等于0，那么所有金额都分摊完了
			if(amount.compareTo(BigDecimal.ZERO)<=0)
			{
				// Stops once everything is placed, leaving later items untouched.
				break;
			}
		}
	}

	/**
	 * 添加商品的分摊额
	 * @param itemAmount
	 * @param orderBasketItem
	 * @param deltaAmount
	 */
	private void addItemAmount(Map<BasketItem,BigDecimal> itemAmount,BasketItem orderBasketItem,BigDecimal deltaAmount)
	{
		BigDecimal data = itemAmount.get(orderBasketItem);
		if(data==null) data = BigDecimal.ZERO;

		data = data.add(deltaAmount);
		itemAmount.put(orderBasketItem,data);
	}

	/**
	 * 更新储值卡分摊金额
	 * @param prepaidCardAmount
	 * @param orderBasketItemCard
	 * @param deltaAmount
	 */
	private void addCardAmount(Map<PrepaidCard,BigDecimal> prepaidCardAmount,PrepaidCard orderBasketItemCard,BigDecimal deltaAmount)
	{
		BigDecimal data = prepaidCardAmount.get(orderBasketItemCard);
		if(data==null) data = BigDecimal.ZERO;

		data = data.add(deltaAmount);
		prepaidCardAmount.put(orderBasketItemCard,data);
	}

	/**
	 * 获取商品可被分摊的金额
	 * @param basketExtAmount，商品行的附加分摊金额
	 * @param itemAmount，已分摊的商品金额
	 * @param orderBasketItem，被分摊商品
	 * @return
	 */
	private BigDecimal getRemainingItemAmount(Map<BasketItem,BigDecimal> basketExtAmount,Map<BasketItem,BigDecimal> itemAmount, BasketItem orderBasketItem)
	{
		BigDecimal allocatedAmount = itemAmount.get(orderBasketItem);
		if(allocatedAmount == null)
		{
			allocatedAmount = BigDecimal.ZERO;
		}
		
		BigDecimal extAmount = basketExtAmount.get(orderBasketItem);
		if(extAmount==null) extAmount = BigDecimal.ZERO;
		
		// 优惠商品金额 - 已经被分摊的金额  + 商品行的分摊金额
		return orderBasketItem.getTotalMoney(null,null,null).subtract(allocatedAmount).add(extAmount);
	}
}
