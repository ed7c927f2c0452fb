/*
 * Tracks how one gift rule matched the basket. Basket items counted as required purchases are kept
 * apart from basket items counted as gifts, and both are summed again per item or per batch uid.
 * The constructor seeds the match count and the expected bind item tally, and addQuantity and
 * addExpectBindItem then grow them as more matches are found. Separate per-product-uid totals keep
 * fixed gifts and fixed required items apart from running totals for selectable ones. Every add
 * method merges into what is already stored, so repeated calls for the same key accumulate instead
 * of overwriting.
 */
package cn.garravan.valririo.checkout.vo;

import cn.garravan.valririo.checkout.promotion.BasketGiftRule;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;
import java.util.Map.Entry;

/**
 * 赠送优惠信息
 */
public class PromotionGiftMatch extends PromotionMatch {

	/**
	 * Number of times the rule has matched; it starts at the constructor's value and grows through
	 * addQuantity.
	 */
	private int quantity = 0;

	/*需要数据集合*/
	private Map<BasketItem, BigDecimal> requireDict = new HashMap<BasketItem, BigDecimal>();
    /*赠送数据集合*/
	private Map<BasketItem, BigDecimal> giftDict = new HashMap<BasketItem, BigDecimal>();

	/*期望匹配的绑定项及数量*/
	private Map<ExpectedMatchingBindItem, Integer> expectedItemDict=new HashMap<ExpectedMatchingBindItem, Integer>();
	/**
	 * Gift rule this match belongs to; held as given and never inspected here.
	 */
	private BasketGiftRule promotion;
	/**
	 * Plain int with no meaning assigned by this class; it is only stored and returned.
	 */
	private int type;

    /**
	 * 固定赠品赠送的商品及数量
	 */
	private Map<Long, BigDecimal> giftWithFixed=new HashMap<>();
    /**
     * 可选择赠送的商品数量
     */
    private BigDecimal giftQtyWithSelect=BigDecimal.ZERO;
    /**
	 * 固定赠品被消费的商品及数量
	 */
	private Map<Long, BigDecimal> requireWithFixed=new HashMap<>();
    /**
     * 可选择的被消费商品数量
     */
    private BigDecimal requireQtyWithSelect=BigDecimal.ZERO;



	/**
	 * A null expectedItem leaves expectedItemDict empty; otherwise that item is recorded against
	 * the same quantity as the match count.
	 */
	public PromotionGiftMatch(BasketGiftRule promotion, int quantity, ExpectedMatchingBindItem expectedItem) {
		this.promotion = promotion;
		this.quantity = quantity;

		if(expectedItem != null){
			expectedItemDict.put(expectedItem, quantity);
		}
	}

	/**
	 * Adds to the item's existing tally, treating a missing entry as 0; e.g. an existing 2 plus 3
	 * stores 5.
	 */
	public void addExpectBindItem(ExpectedMatchingBindItem expectedItem,int expectQuantity){
		Integer old=expectedItemDict.get(expectedItem);
		if(old==null)old=0;
		int newValue=expectQuantity;
		expectedItemDict.put(expectedItem, old+newValue);
	}
	
	public final void addQuantity(int quantity) {
		this.quantity += quantity;
	}

	/**
	 * 获取该商品在该赠送优惠中被匹配到的数量
	 */
	public final BigDecimal getMatchQuantity(BasketItem basketItem) {
		// An item can sit in both maps, and its required and gift quantities are added; e.g.
		// required 2 and gift 1 gives 3.
		return BigDecimal.ZERO.add(getRequireQuantity(basketItem)).add(getGiftQuantity(basketItem));
	}

	/**
	 * 获取同一批次的商品在该赠送优惠中被匹配到的数量
	 */
	public BigDecimal getMatchQuantity(long batchUid) {
		// Both batch lookups scan their whole map, so the cost grows with the number of distinct
		// items matched.
		return BigDecimal.ZERO.add(getRequireQuantity(batchUid)).add(getGiftQuantity(batchUid));
	}

	/**
	 * The first add for an item stores the given BigDecimal as it is, and later adds store the
	 * sum; addGift follows the same rule for gift items.
	 */
	public final void addRequire(BasketItem basketItem, BigDecimal quantity) {
		BigDecimal oldQuantity = requireDict.get(basketItem);
		if (oldQuantity != null) {
			quantity = oldQuantity.add(quantity);
		}

		requireDict.put(basketItem, quantity);
	}

	public final void addGift(BasketItem giftBasketItem, BigDecimal quantity) {
		BigDecimal oldQuantity = giftDict.get(giftBasketItem);
		if (oldQuantity != null) {
			quantity = oldQuantity.add(quantity);
		}

		giftDict.put(giftBasketItem, quantity);
	}

	/**
	 * An item never added yields ZERO rather than null, so callers can add the result directly.
	 */
	public final BigDecimal getRequireQuantity(BasketItem basketItem) {
		BigDecimal quantity = requireDict.get(basketItem);
		return quantity == null ? BigDecimal.ZERO : quantity;
	}

	public final BigDecimal getGiftQuantity(BasketItem gitfBasketItem) {
		BigDecimal quantity = giftDict.get(gitfBasketItem);
		return quantity == null ? BigDecimal.ZERO : quantity;
	}

	/**
	 * 获取同一批次的商品在该赠送优惠中所选择的换赠商品数量
	 */
	public BigDecimal getRequireQuantity(long batchUid) {
		BigDecimal quantity = BigDecimal.ZERO;
		// Items are selected by comparing batch uid with ==, and their quantities are summed, so
		// several basket items sharing one batch add into one total.
		for (Entry<BasketItem, BigDecimal> requireItem : requireDict.entrySet()) {
			if (requireItem.getKey().getBatchUid() == batchUid)
				quantity = quantity.add(requireItem.getValue());
		}

		return quantity;
	}

	/**
	 * 获取同一批次的商品在该赠送优惠中所获赠的商品数量
	 */
	public BigDecimal getGiftQuantity(long batchUid) {
		BigDecimal quantity = BigDecimal.ZERO;
		for (Entry<BasketItem, BigDecimal> rawItem : giftDict.entrySet()) {
			if (rawItem.getKey().getBatchUid() == batchUid)
				quantity = quantity.add(rawItem.getValue());
		}

		return quantity;
	}

	/**
	 * Each setter replaces the whole map, and each getter returns the live map, so changes made
	 * through a returned map change this match.
	 */
	public final void setGiftDict(Map<BasketItem, BigDecimal> giftDict) {
		this.giftDict = giftDict;
	}
	public final Map<BasketItem, BigDecimal> getGiftDict() {
		return giftDict;
	}

	public final void setRequireDict(Map<BasketItem, BigDecimal> requireDict) {
		this.requireDict = requireDict;
	}
	public final Map<BasketItem, BigDecimal> getRequireDict() {
		return requireDict;
	}

	public final void setQuantity(int quantity) {
		this.quantity = quantity;
	}
	public final int getQuantity() {
		return quantity;
	}

	public final void setPromotion(BasketGiftRule promotion) {
		this.promotion = promotion;
	}
	public final BasketGiftRule getPromotion() {
		return promotion;
	}

	public Map<ExpectedMatchingBindItem, Integer> getExpectedItemDict() {
		return expectedItemDict;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public Map<Long, BigDecimal> getGiftWithFixed() {
		return giftWithFixed;
	}

	public void setGiftWithFixed(Map<Long, BigDecimal> giftWithFixed) {
		this.giftWithFixed = giftWithFixed;
	}

	public BigDecimal getGiftQtyWithSelect() {
		return giftQtyWithSelect;
	}

	public void setGiftQtyWithSelect(BigDecimal giftQtyWithSelect) {
		this.giftQtyWithSelect = giftQtyWithSelect;
	}

	public void setExpectedItemDict(Map<ExpectedMatchingBindItem, Integer> expectedItemDict) {
		this.expectedItemDict = expectedItemDict;
	}

	public void addGiftQtyWithSelect(BigDecimal giftQtyAdd) {
		this.giftQtyWithSelect = giftQtyWithSelect.add(giftQtyAdd);
	}

    public Map<Long, BigDecimal> getRequireWithFixed() {
        return requireWithFixed;
    }

    public void setRequireWithFixed(Map<Long, BigDecimal> requireWithFixed) {
        this.requireWithFixed = requireWithFixed;
    }

    public BigDecimal getRequireQtyWithSelect() {
        return requireQtyWithSelect;
    }

    public void setRequireQtyWithSelect(BigDecimal requireQtyWithSelect) {
        this.requireQtyWithSelect = requireQtyWithSelect;
    }

	/**
	 * Merges into the fixed-gift total for a product uid, treating a missing uid as ZERO; e.g. 1
	 * then 2 for the same uid leaves 3.
	 */
	public void addGiftWithFixed(long productUid, BigDecimal giftQty) {
		BigDecimal oldQty = this.giftWithFixed.get(productUid);
		if (null==oldQty){
			oldQty=BigDecimal.ZERO;
		}
		this.giftWithFixed.put(productUid,oldQty.add(giftQty));
	}

	/**
	 * Same merge as addGiftWithFixed, but into the fixed required totals; the giftQty argument is
	 * added to requireWithFixed.
	 */
	public void addRequireWithFixed(long productUid, BigDecimal giftQty) {
		BigDecimal oldQty = this.requireWithFixed.get(productUid);
		if (null==oldQty){
			oldQty=BigDecimal.ZERO;
		}
		this.requireWithFixed.put(productUid,oldQty.add(giftQty));
	}
}
