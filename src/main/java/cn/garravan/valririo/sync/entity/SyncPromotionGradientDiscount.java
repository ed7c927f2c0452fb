/*
 * Holds one gradient discount's settings as private fields, built either empty or through one of
 * two constructors that fill only the identifying fields and the discount type. Fields a
 * constructor does not set keep Java defaults: 0 for the int and long ones, and null for id, the
 * product selection rule uid and preferentialType.
 */
package cn.garravan.valririo.sync.entity;

public class SyncPromotionGradientDiscount extends Entity {
	private Integer id;
	private long uid;
	private int userId;
	private long promotionRuleUid;
	private Long promotionProductSelectionRuleUid;
	private short discountType;
	private Integer preferentialType;
	private int limitSameProduct;
	private int openCountScope;
	/**
	 * A primitive long, so with no scope rule set it reads 0; openCountScope is likewise 0 unless
	 * set.
	 */
	private long countScopeSelectionRuleUid;

	public SyncPromotionGradientDiscount() {
	}

	/**
	 * Leaves promotionProductSelectionRuleUid null; discountType is a short, so an int argument
	 * needs a cast, as in new SyncPromotionGradientDiscount(1L, 2, 3L, (short) 1).
	 */
	public SyncPromotionGradientDiscount(long uid, int userId,
			long promotionRuleUid, short discountType) {
		this.uid = uid;
		this.userId = userId;
		this.promotionRuleUid = promotionRuleUid;
		this.discountType = discountType;
	}

	/**
	 * Same as the four-argument form but also sets the selection rule uid, which may be passed as
	 * null since it is a Long.
	 */
	public SyncPromotionGradientDiscount(long uid, int userId,
			long promotionRuleUid, Long promotionProductSelectionRuleUid,
			short discountType) {
		this.uid = uid;
		this.userId = userId;
		this.promotionRuleUid = promotionRuleUid;
		this.promotionProductSelectionRuleUid = promotionProductSelectionRuleUid;
		this.discountType = discountType;
	}

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public long getUid() {
		return uid;
	}

	public void setUid(long uid) {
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

	public Long getPromotionProductSelectionRuleUid() {
		return promotionProductSelectionRuleUid;
	}

	public void setPromotionProductSelectionRuleUid(
			Long promotionProductSelectionRuleUid) {
		this.promotionProductSelectionRuleUid = promotionProductSelectionRuleUid;
	}

	public short getDiscountType() {
		return discountType;
	}

	public void setDiscountType(short discountType) {
		this.discountType = discountType;
	}

	public Integer getPreferentialType() {
		return preferentialType;
	}

	public void setPreferentialType(Integer preferentialType) {
		this.preferentialType = preferentialType;
	}

	public int getLimitSameProduct() {
		return limitSameProduct;
	}

	public void setLimitSameProduct(int limitSameProduct) {
		this.limitSameProduct = limitSameProduct;
	}

	public int getOpenCountScope() {
		return openCountScope;
	}

	public void setOpenCountScope(int openCountScope) {
		this.openCountScope = openCountScope;
	}

	public long getCountScopeSelectionRuleUid() {
		return countScopeSelectionRuleUid;
	}

	public void setCountScopeSelectionRuleUid(long countScopeSelectionRuleUid) {
		this.countScopeSelectionRuleUid = countScopeSelectionRuleUid;
	}

}
