/*
 * Holds one customer's recorded usage counts for one card item, keyed by promotion rule uid, card
 * uid and card item id. It keeps a lifetime total plus counts for the current day, week and month.
 * CustomerPrivilegeCardItem.getEnableTimes reads the day, week or month count that matches its
 * usageLimitType; customerTotalTimes is not read there. All counts default to 0, which the same
 * method also assumes when it is given no limit object.
 */
package cn.garravan.valririo.checkout.vo;

public class CustomerPrivilegeLimit {

	private long promotionRuleUid;

	private long cardUid;

	private long cardItemId;
	/**
	 * 该优惠卡商品-客户已使用的总次数
	 */
	private int customerTotalTimes;
	/**
	 * 该优惠卡商品客户当日使用次数
	 */
	private int dayTotalTimes;
	/**
	 * 该优惠卡商品客户当周使用次数
	 */
	private int weekTotalTimes;
	/**
	 * 该优惠卡商品客户当月使用次数
	 */
	private int monthTotalTimes;

	public long getCardUid() {
		return cardUid;
	}

	public void setCardUid(long cardUid) {
		this.cardUid = cardUid;
	}

	public long getCardItemId() {
		return cardItemId;
	}

	public void setCardItemId(long cardItemId) {
		this.cardItemId = cardItemId;
	}

	public long getPromotionRuleUid() {
		return promotionRuleUid;
	}

	public void setPromotionRuleUid(long promotionRuleUid) {
		this.promotionRuleUid = promotionRuleUid;
	}

	public int getCustomerTotalTimes() {
		return customerTotalTimes;
	}

	public void setCustomerTotalTimes(int customerTotalTimes) {
		this.customerTotalTimes = customerTotalTimes;
	}

	/**
	 * Read when the card item's usageLimitType is 1 and subtracted from its usageLimitTimes.
	 */
	public int getDayTotalTimes() {
		return dayTotalTimes;
	}

	public void setDayTotalTimes(int dayTotalTimes) {
		this.dayTotalTimes = dayTotalTimes;
	}

	/**
	 * Read when the card item's usageLimitType is 2.
	 */
	public int getWeekTotalTimes() {
		return weekTotalTimes;
	}

	public void setWeekTotalTimes(int weekTotalTimes) {
		this.weekTotalTimes = weekTotalTimes;
	}

	/**
	 * Read when the card item's usageLimitType is 3.
	 */
	public int getMonthTotalTimes() {
		return monthTotalTimes;
	}

	public void setMonthTotalTimes(int monthTotalTimes) {
		this.monthTotalTimes = monthTotalTimes;
	}
}
