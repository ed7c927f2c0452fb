/*
 * Holds one product-discount promotion row as plain mutable state: ids tying it to a promotion
 * rule, a product selection rule and a product or a category, plus discount figures and a
 * minimum-spend condition. Getters return fields as stored and setters overwrite them with no
 * checks, so no call order is needed. The primitive fields (discountType, productUid, categoryUid,
 * userId, promotionRuleUid) read 0 when never set, while the Long, Integer and BigDecimal fields
 * read null.
 */
package cn.garravan.valririo.sync.entity;

import java.math.BigDecimal;

/**
 * @Description： 商品指定折扣规则（商品折扣）
 */
public class SyncPromotionProductDiscount extends Entity {

	/**
	 * 商品折扣主键
	 */
	private Long uid;

	/**
	 * promo_product_selection_rule 表 uid 促销商品选择规则
	 */
	private Long promotionProductSelectionRuleUid;
	/**
	 * 折扣类型 0：指定商品打折 1:分类商品打折
	 */
	private short discountType;
	/**
	 * @Field productUid
	 * 商品主键
	 */
	private long productUid;

	/**
	 * Returns 0 when no category was ever set, since the field is a primitive long, so 0 also
	 * stands for no category having been set.
	 */
	public long getCategoryUid() {
		return categoryUid;
	}

	public void setCategoryUid(long categoryUid) {
		this.categoryUid = categoryUid;
	}

	/**
	 * @Field categoryUid
	 * 分类主键
	 */
	private long categoryUid;
	/**
	 * @Field userId
	 * 云端用户ID
	 */
	private int userId;

	/**
	 * @Field promotionRuleUid
	 * 促销规则主键
	 */
	private long promotionRuleUid;


	/**
	 * @Field discountPrice
	 * 折扣商品价格
	 */
	private BigDecimal discountPrice;
	/**
	 * @Field discount
	 * 折扣力度
	 */
	private BigDecimal discount;
	/**
	 * 最低消费金额
	 */
	private BigDecimal requireAmount;
	/**
	 * 0：达到金额，单次折扣, 1:每达到单位金额，折扣，折扣叠加
	 */
	private Integer requireAmountCalcType;
	/**
	 * 最低消费金额（拓展：支持选择商品）
	 */
	private Long requireAmountSelectionRuleUid;

	/**
	 * uid is a boxed Long, so a row with no assigned key returns null here rather than 0.
	 */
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

	public long getProductUid() {
		return productUid;
	}

	public void setProductUid(long productUid) {
		this.productUid = productUid;
	}

	public BigDecimal getDiscount() {
		return discount;
	}

	public void setDiscount(BigDecimal discount) {
		this.discount = discount;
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

	public void setPromotionProductSelectionRuleUid(Long promotionProductSelectionRuleUid) {
		this.promotionProductSelectionRuleUid = promotionProductSelectionRuleUid;
	}

	/**
	 * discountPrice and discount are separate fields with no link kept between them, so setting
	 * one leaves the other unchanged.
	 */
	public BigDecimal getDiscountPrice() {
		return discountPrice;
	}

	public void setDiscountPrice(BigDecimal discountPrice) {
		this.discountPrice = discountPrice;
	}

	public short getDiscountType() {
		return discountType;
	}

	public void setDiscountType(short discountType) {
		this.discountType = discountType;
	}

	public BigDecimal getRequireAmount() {
		return requireAmount;
	}

	public void setRequireAmount(BigDecimal requireAmount) {
		this.requireAmount = requireAmount;
	}

	/**
	 * Returns null if never set, and auto-unboxing that null into an int throws
	 * NullPointerException.
	 */
	public Integer getRequireAmountCalcType() {
		return requireAmountCalcType;
	}

	public void setRequireAmountCalcType(Integer requireAmountCalcType) {
		this.requireAmountCalcType = requireAmountCalcType;
	}

	/**
	 * This is a separate selection rule id from promotionProductSelectionRuleUid, and it is null
	 * when unset.
	 */
	public Long getRequireAmountSelectionRuleUid() {
		return requireAmountSelectionRuleUid;
	}

	public void setRequireAmountSelectionRuleUid(Long requireAmountSelectionRuleUid) {
		this.requireAmountSelectionRuleUid = requireAmountSelectionRuleUid;
	}
}
