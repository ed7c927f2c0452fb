/*
 * Records one match of a second-item discount bundle. Each basket item's usage is split into
 * full-price units and discounted units. The match count and the expected bind item tally are
 * seeded by the constructor and then grown by the add methods. Match quantities add the two splits
 * together, either for one basket item or across all items of one batch uid.
 */
package cn.garravan.valririo.checkout.vo;

import cn.garravan.valririo.checkout.promotion.SecondProductDiscountBundle;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;
import java.util.Map.Entry;

/**
 * 第二件半价优惠信息
 */
public class PromotionSecondHalfPriceMatch {

	/**
	 * Bundle whose match this is; only stored and returned here.
	 */
	private SecondProductDiscountBundle promotion;

	/**
	 * 匹配到的数量
	 */
	private int quantity = 0;

	/**
	 * Counts per expected bind item; the constructor adds an entry only when one is given.
	 */
	private Map<ExpectedMatchingBindItem, Integer> expectedItemDict=new HashMap<ExpectedMatchingBindItem, Integer>();

	/**
	 * 正价商品的使用数量列表【第一个】
	 */
	private Map<BasketItem, BigDecimal> normalProducts = new HashMap<BasketItem, BigDecimal>();

	/**
	 * 半价商品的使用数量列表【第二件半价】
	 */
	private Map<BasketItem, BigDecimal> secondHalfProducts = new HashMap<BasketItem, BigDecimal>();

	/**
	 * A null expectedItem leaves the expected tally empty, while the match count is still set.
	 */
	public PromotionSecondHalfPriceMatch(SecondProductDiscountBundle promotion, int quantity, ExpectedMatchingBindItem expectedItem) {
		this.promotion = promotion;
		this.quantity = quantity;
		if(expectedItem != null){
			expectedItemDict.put(expectedItem, quantity);
		}
	}

	/**
	 * Adds to the item's current tally, and a missing entry counts as 0; e.g. 1 plus 1 stores 2.
	 */
	public void addExpectBindItem(ExpectedMatchingBindItem expectedItem,int expectQuantity){
		Integer old=expectedItemDict.get(expectedItem);
		if(old==null)old=0;
		int newValue=expectQuantity;
		expectedItemDict.put(expectedItem, old+newValue);
	}

	/**
	 * Adds to the match count without touching either product map.
	 */
	public final void addQuantity(int quantity) {
		this.quantity += quantity;
	}
	
	/**
	 * 获取该商品在本第二件半价优惠下的消耗数量
	 */
	public BigDecimal getMatchQuantity(BasketItem basketItem) {
		// An item can appear in both maps; e.g. 1 full-price unit plus 1 discounted unit gives 2.
		return BigDecimal.ZERO.add(getSecondHalfProductUseQuantity(basketItem)).add(getNormalProductUseQuantity(basketItem));
	}

	/**
	 * 获取同一批次的商品在该第二件半价优惠中被匹配到的数量
	 */
	public BigDecimal getMatchQuantity(long batchUid) {
		// Each part scans its whole map, so both lookups run in time linear in the items recorded.
		return BigDecimal.ZERO.add(getSecondHalfProductUseQuantity(batchUid))
				.add(getNormalProductUseQuantity(batchUid));
	}

	/**
	 * 获取第二件半价商品使用数量
	 */
	public BigDecimal getSecondHalfProductUseQuantity(BasketItem basketItem){
		// Returns ZERO for an item never recorded as discounted.
		BigDecimal quantity = secondHalfProducts.get(basketItem);
		return quantity==null?BigDecimal.ZERO:quantity;
	}

	/**
	 * 获取同一批次的商品在该第二件半价中作为半价商品的数量
	 */
	public BigDecimal getSecondHalfProductUseQuantity(long batchUid){
		BigDecimal quantity = BigDecimal.ZERO;
		// Sums the discounted quantities of every item whose batch uid equals the argument,
		// compared with ==.
		for (Entry<BasketItem, BigDecimal> rawItem : secondHalfProducts.entrySet()) {
			if (rawItem.getKey().getBatchUid() == batchUid)
				quantity = quantity.add(rawItem.getValue());
		}

		return quantity;
	}

	/**
	 * 获取该商品在第二件半价优惠中的正价商品数量
	 */
	public BigDecimal getNormalProductUseQuantity(BasketItem basketItem){
		// Returns ZERO for an item never recorded at full price.
		BigDecimal quantity = normalProducts.get(basketItem);
		return quantity==null?BigDecimal.ZERO:quantity;
	}

	/**
	 * 获取同一批次的商品在该第二件半价优惠中的正价商品数量
	 */
	public BigDecimal getNormalProductUseQuantity(long batchUid){
		BigDecimal quantity = BigDecimal.ZERO;
		// Same per-batch sum as for discounted units, taken over the full-price map.
		for (Entry<BasketItem, BigDecimal> rawItem : normalProducts.entrySet()) {
			if (rawItem.getKey().getBatchUid() == batchUid)
				quantity = quantity.add(rawItem.getValue());
		}

		return quantity;
	}

	/**
	 * The first call stores the given BigDecimal unchanged, and later calls store the running sum
	 * for that item.
	 */
	public void addSecondHalfProduct(BasketItem basketItem, BigDecimal quantity) {
		BigDecimal oldQuantity = secondHalfProducts.get(basketItem);
		if (oldQuantity != null) {
			quantity = oldQuantity.add(quantity);
		}

		secondHalfProducts.put(basketItem, quantity);
	}

	/**
	 * Merges full-price units in the same way, keeping them apart from the discounted ones.
	 */
	public void addNormalProduct(BasketItem basketItem, BigDecimal quantity) {
		BigDecimal oldQuantity = normalProducts.get(basketItem);
		if (oldQuantity != null) {
			quantity = oldQuantity.add(quantity);
		}

		normalProducts.put(basketItem, quantity);
	}

	public SecondProductDiscountBundle getPromotion() {
		return promotion;
	}

	public void setPromotion(SecondProductDiscountBundle promotion) {
		this.promotion = promotion;
	}

	public int getQuantity() {
		return quantity;
	}

	public void setQuantity(int quantity) {
		this.quantity = quantity;
	}

	/**
	 * Getters return the live maps, and setters replace them whole, which also replaces any totals
	 * built up so far.
	 */
	public Map<BasketItem, BigDecimal> getNormalProducts() {
		return normalProducts;
	}

	public void setNormalProducts(Map<BasketItem, BigDecimal> normalProducts) {
		this.normalProducts = normalProducts;
	}

	public Map<BasketItem, BigDecimal> getSecondHalfProducts() {
		return secondHalfProducts;
	}

	public void setSecondHalfProducts(Map<BasketItem, BigDecimal> secondHalfProducts) {
		this.secondHalfProducts = secondHalfProducts;
	}

	public Map<ExpectedMatchingBindItem, Integer> getExpectedItemDict() {
		return expectedItemDict;
	}

	public void setExpectedItemDict(Map<ExpectedMatchingBindItem, Integer> expectedItemDict) {
		this.expectedItemDict = expectedItemDict;
	}
}
