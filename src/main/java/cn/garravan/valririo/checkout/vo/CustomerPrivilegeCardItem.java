/*
 * Describes one entry on a privilege card: the rule it targets, its availability window and count,
 * its discount settings and a periodic usage limit. getEnableTimes combines the item's own count
 * cap with the limit for the period, using the customer's counts from a CustomerPrivilegeLimit.
 * promotionRule is transient, so it is dropped when the item is serialized. clone gives a shallow
 * copy.
 */
package cn.garravan.valririo.checkout.vo;

import cn.garravan.valririo.checkout.promotion.PromotionRule;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * The clone is shallow: the Date, BigDecimal and promotionRule references are shared between the
 * copy and the original.
 */
public class CustomerPrivilegeCardItem implements Serializable, Cloneable {

	private static final long serialVersionUID = 5269911884058370079L;

	private long id;
	private long uid;
	private long targetRuleUid;
	private int type;
	private Date avaliableStartTime;
	private Date avaliableEndTime;
	/**
	 * A boxed Integer, where null means no count cap; getEnableTimes reads null as
	 * Integer.MAX_VALUE.
	 */
	private Integer avaliableTimes;
	/**
	 * getEnableTimes does not consult this count; only avaliableTimes and the periodic limit shape
	 * its result.
	 */
	private int useTimes;
	private BigDecimal discountMoney;

	private long cardUid;
	/**
	 * 优惠卡优惠折扣类型
	 */
	private int discountType;
	/**
	 * 优惠卡商品优惠价格
	 */
	private BigDecimal discountPrice;

	/**
	 * 指定商品选择促销规则Uid
	 */
	private long promotionProductSelectionRuleUid;
	/**
	 * 优惠卡使用限制类型 0-不限制 1-每天 2-每周 3-每月
	 */
	private int usageLimitType;
	/**
	 * 优惠卡使用限制次数
	 */
	private int usageLimitTimes;

	/**
	 * 可以用于设置临时的验证对象，例如指定促销规则
	 */
	private transient PromotionRule promotionRule;

	/**
	 * 获取可用次数
	 * @param privilegeLimit 当前Customer已使用的次数
	 * @return 可用次数
	 */
	public int getEnableTimes(CustomerPrivilegeLimit privilegeLimit) {
		// Mapping null to Integer.MAX_VALUE lets the Math.min below fall through to the periodic
		// limit when there is no count cap.
		int avTimes = this.avaliableTimes == null ? Integer.MAX_VALUE : this.avaliableTimes;
		// Type 0 means unrestricted, so only the count cap applies. Any other non-zero type that
		// is not 1, 2 or 3 leaves currentTimes at 0, which grants the full usageLimitTimes.
		if (this.usageLimitType != 0) {
			int currentTimes = 0;
			if (this.usageLimitType == 1) {
				// A null privilegeLimit counts as zero uses in the period, in each of the three
				// branches.
				if (privilegeLimit != null) {
					currentTimes = privilegeLimit.getDayTotalTimes();
				}
			} else if (this.usageLimitType == 2) {
				if (privilegeLimit != null) {
					currentTimes = privilegeLimit.getWeekTotalTimes();
				}
			} else if (this.usageLimitType == 3) {
				if (privilegeLimit != null) {
					currentTimes = privilegeLimit.getMonthTotalTimes();
				}
			}
			// Example: type 1, usageLimitTimes 3, dayTotalTimes 1 and avaliableTimes 5 give times
			// = 2, so the method returns min(5, 2) = 2. If past use already exceeds the limit,
			// times goes negative and is returned as it is.
			int times = this.usageLimitTimes - currentTimes;
			return Math.min(avTimes, times);
		} else {
			return avTimes;
		}
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public long getUid() {
		return uid;
	}

	public void setUid(long uid) {
		this.uid = uid;
	}

	public long getTargetRuleUid() {
		return targetRuleUid;
	}

	public void setTargetRuleUid(long targetRuleUid) {
		this.targetRuleUid = targetRuleUid;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public Date getAvaliableStartTime() {
		return avaliableStartTime;
	}

	public void setAvaliableStartTime(Date avaliableStartTime) {
		this.avaliableStartTime = avaliableStartTime;
	}

	public Date getAvaliableEndTime() {
		return avaliableEndTime;
	}

	public void setAvaliableEndTime(Date avaliableEndTime) {
		this.avaliableEndTime = avaliableEndTime;
	}

	public Integer getAvaliableTimes() {
		return avaliableTimes;
	}

	public void setAvaliableTimes(Integer avaliableTimes) {
		this.avaliableTimes = avaliableTimes;
	}

	public PromotionRule getPromotionRule() {
		return promotionRule;
	}

	/**
	 * The rule is only kept in memory for checking; since the field is transient, it comes back
	 * null after deserialization.
	 */
	public void setPromotionRule(PromotionRule promotionRule) {
		this.promotionRule = promotionRule;
	}

	public int getUseTimes() {
		return useTimes;
	}

	public void setUseTimes(int useTimes) {
		this.useTimes = useTimes;
	}

	public BigDecimal getDiscountMoney() {
		return discountMoney;
	}

	public void setDiscountMoney(BigDecimal discountMoney) {
		this.discountMoney = discountMoney;
	}
	
	public int getDiscountType() {
		return discountType;
	}

	public void setDiscountType(int discountType) {
		this.discountType = discountType;
	}

	public BigDecimal getDiscountPrice() {
		return discountPrice;
	}

	public void setDiscountPrice(BigDecimal discountPrice) {
		this.discountPrice = discountPrice;
	}

	public long getCardUid() {
		return cardUid;
	}

	public void setCardUid(long cardUid) {
		this.cardUid = cardUid;
	}

	public long getPromotionProductSelectionRuleUid() {
		return promotionProductSelectionRuleUid;
	}

	public void setPromotionProductSelectionRuleUid(long promotionProductSelectionRuleUid) {
		this.promotionProductSelectionRuleUid = promotionProductSelectionRuleUid;
	}

	public int getUsageLimitType() {
		return usageLimitType;
	}

	public void setUsageLimitType(int usageLimitType) {
		this.usageLimitType = usageLimitType;
	}

	public int getUsageLimitTimes() {
		return usageLimitTimes;
	}

	public void setUsageLimitTimes(int usageLimitTimes) {
		this.usageLimitTimes = usageLimitTimes;
	}

	@Override
	public CustomerPrivilegeCardItem clone() {
		// The class implements Cloneable, so super.clone succeeds; only if it threw would the
		// stack trace be printed and null returned.
		CustomerPrivilegeCardItem copy = null;
		try {
			copy = (CustomerPrivilegeCardItem) super.clone();
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}
		return copy;
	}
}
