/*
 * Holds one gift rule's settings as private fields with plain getters and setters, adding no logic
 * of its own. The basket and gift product and selection data are kept as raw Strings, so any
 * format inside them is read and written elsewhere; this class neither parses nor validates them.
 */
package cn.garravan.valririo.sync.entity;

public class SyncPromotionGift extends Entity{
	
	/**
	 * A nullable Long, unlike the primitive long uid of the other shown entities that carry one,
	 * so a gift not yet given an id reads as null.
	 */
	private Long   uid;
	private int userId;
	private long promotionRuleUid;
	private String basketProductsAndCount;
	private String giftProductsAndCount;
	private Integer basketProductOptionQuantity;
	private Integer giftProductOptionQuantity;
	private String basketSelectionAndCount;
	private String giftSelectionAndCount;
	/**
	 * A nullable Integer, so an unset limit reads as null, and unboxing it into an int throws
	 * NullPointerException.
	 */
	private Integer limitTimes;
	/**
	 * Public, unlike the other fields, so it can be read or written directly as well as through
	 * getPromotionType and setPromotionType; both routes touch the same field.
	 */
	public Integer promotionType;
	
	public Long getUid() {
		return uid;
	}
	public void setUid(Long uid) {
		this.uid = uid;
	}
	public int getUserId() {
		return userId;
	}
	public void setUserId(int userId) {
		this.userId = userId;
	}
	public long getPromotionRuleUid() {
		return promotionRuleUid;
	}
	public void setPromotionRuleUid(long promotionRuleUid) {
		this.promotionRuleUid = promotionRuleUid;
	}
	public String getBasketProductsAndCount() {
		return basketProductsAndCount;
	}
	public void setBasketProductsAndCount(String basketProductsAndCount) {
		this.basketProductsAndCount = basketProductsAndCount;
	}
	public String getGiftProductsAndCount() {
		return giftProductsAndCount;
	}
	public void setGiftProductsAndCount(String giftProductsAndCount) {
		this.giftProductsAndCount = giftProductsAndCount;
	}
	public Integer getBasketProductOptionQuantity() {
		return basketProductOptionQuantity;
	}
	public void setBasketProductOptionQuantity(Integer basketProductOptionQuantity) {
		this.basketProductOptionQuantity = basketProductOptionQuantity;
	}
	public Integer getGiftProductOptionQuantity() {
		return giftProductOptionQuantity;
	}
	public void setGiftProductOptionQuantity(Integer giftProductOptionQuantity) {
		this.giftProductOptionQuantity = giftProductOptionQuantity;
	}
	public String getBasketSelectionAndCount() {
		return basketSelectionAndCount;
	}
	public void setBasketSelectionAndCount(String basketSelectionAndCount) {
		this.basketSelectionAndCount = basketSelectionAndCount;
	}
	public String getGiftSelectionAndCount() {
		return giftSelectionAndCount;
	}
	public void setGiftSelectionAndCount(String giftSelectionAndCount) {
		this.giftSelectionAndCount = giftSelectionAndCount;
	}
	public Integer getLimitTimes() {
		return limitTimes;
	}
	public void setLimitTimes(Integer limitTimes) {
		this.limitTimes = limitTimes;
	}
	public Integer getPromotionType() {
		return promotionType;
	}
	public void setPromotionType(Integer promotionType) {
		this.promotionType = promotionType;
	}
	
	
}
