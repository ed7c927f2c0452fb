/*
 * Holds the group-level settings of a second-product promotion: the discount for the second
 * product, a same-product limit flag, and a product selection rule. The group is keyed by uid and
 * linked to a promotion rule. Fields change only through setters, which perform no checks.
 */
package cn.garravan.valririo.sync.entity;

import java.math.BigDecimal;

public class SyncPromotionSecondProductHalfPriceGroup extends Entity{

		/**
		 * @Field userId
		 * 云端用户ID
		 */
		private int userId;

		/**
		 * @Field promotionRuleUid
		 * 促销规则表主键
		 */
		private long promotionRuleUid;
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

		public long getUid() {
			return uid;
		}

		public void setUid(long uid) {
			this.uid = uid;
		}

		/**
		 * 主键
		 */
		private long uid;
	    /**
	     * secondProductDiscount is a BigDecimal with no stated scale or range. It stays null until
	     * set, and nothing here rounds or bounds it.
	     */
	    private BigDecimal secondProductDiscount;

		public BigDecimal getSecondProductDiscount() {
			return secondProductDiscount;
		}

		public void setSecondProductDiscount(BigDecimal secondProductDiscount) {
			this.secondProductDiscount = secondProductDiscount;
		}

		public Integer getLimitSameProduct() {
			return limitSameProduct;
		}

		public void setLimitSameProduct(Integer limitSameProduct) {
			this.limitSameProduct = limitSameProduct;
		}

		public Long getPromotionProductSelectionRuleUid() {
			return promotionProductSelectionRuleUid;
		}

		public void setPromotionProductSelectionRuleUid(Long promotionProductSelectionRuleUid) {
			this.promotionProductSelectionRuleUid = promotionProductSelectionRuleUid;
		}

		/**
		 * 是否限制同款商品
		 */
		private Integer limitSameProduct;

		/**
		 * 促销商品选择规则表主键
		 */
		private Long promotionProductSelectionRuleUid;
}
