/*
 * Carries one promotion rule. It holds the rule's kind as a String code, an enabled flag, a date
 * window, and the schedule and excluded dates as raw strings. It also records the channels and
 * customers it applies to, linked coupon and shopping-card ids, and limits on quantity,
 * per-customer use and tickets. Every getter returns its field as stored and every setter replaces
 * it without checks or parsing. The flags enable, forRShop, forEShop and forCustomer are primitive
 * ints that default to 0, while the Integer, Long, String, Date and BigDecimal fields start as
 * null.
 */
package cn.garravan.valririo.sync.entity;

import java.math.BigDecimal;
import java.util.Date;

/**
 * @Description：促销规则
 */
public class SyncPromotionRule extends Entity {

	/**
	 * 云端用户ID
	 */
	private int userId;
	/**
	 * 促销类型 0：按单,1：满赠,2：满折,3：满减,4：第n件减,5：套餐,7：优惠券,8：单品折扣（商品折扣）,10：商品选择,11：第二件商品减半
	 */
	private String type;
	/**
	 * 是否启动(0, 1)
	 */
	private int enable;
	/**
	 * 促销规则名
	 */
	private String name;
	/**
	 * 开始日期
	 */
	private Date startDatetime;
	/**
	 * 结束日期
	 */
	private Date endDatetime;
	/**
	 * 主键
	 */
	private Long uid;
	/**
	 * 门店本地系统是否适用(0, 1)
	 */
	private int forRShop;
	/**
	 * 电商系统是否适用(0, 1)
	 */
	private int forEShop;
	/**
	 * 是否适用会员(0, 1)
	 */
	private int forCustomer;
	/**
	 * 促销券（赠券, 折券, 减券 ）对应主表主键
	 */
	private Long promotionCouponUid;

	/**
	 *  可以多个时间,间隔的 cron表达式，生成字符串。规则是周(1~7 7是周日)+","+月日程表+","+
	 *  逗点时分秒-逗点时分秒； （例如：1~2,1~10,1-12:00:00）表示周一到周二1号到10号中午12点可以用
	 *  已asc码排序ASC
	 */
	private String cronExpression;

	/**
	 * 是否享有会员折扣。到时微信小程序会显示折扣后价格，本地系统计算正常 0：不享有；1：享有
	 */
	private Integer enjoyCustomerDiscount;

	/**
	 * 多个日期间隔的，多个日期放在一个字符串里。年月日,间隔的形式。例如20200129,20200130,20200131【object】。到时service接口处理一下变成Date[] Date
	 */
	private String excludeDateTime;

	/**
	 * 限制商品最大数量
	 */
	private BigDecimal maxDiscountableQuantity;

	/**
	 * Returns null when the flag was never set, which is distinct from 0. Its setter sits further
	 * down with the other setters.
	 */
	public Integer getDiscountHighPriceProductFirst() {
		return discountHighPriceProductFirst;
	}

	/**
	 * 是否优先处理高价商品，0否，1是
	 */
	private Integer discountHighPriceProductFirst;

	/**
	 * Returns null when unset, so callers reading it as 0 or 1 must handle null first.
	 */
	public Integer getUseType() {
		return useType;
	}

	public void setUseType(Integer useType) {
		this.useType = useType;
	}

	/**
	 * 叠加会员卡折扣 0,否；1，是
	 */
	private Integer useType;

	/**
	 * 收款账户
	 */
	private Integer shoppingCardRuleUserId;

	/**
	 * shoppingCardRuleUserId and shoppingCardRuleUid are independent nullable fields, and nothing
	 * here requires them to be set together.
	 */
	public Integer getShoppingCardRuleUserId() {
		return shoppingCardRuleUserId;
	}

	public void setShoppingCardRuleUserId(Integer shoppingCardRuleUserId) {
		this.shoppingCardRuleUserId = shoppingCardRuleUserId;
	}

	public Long getShoppingCardRuleUid() {
		return shoppingCardRuleUid;
	}

	public void setShoppingCardRuleUid(Long shoppingCardRuleUid) {
		this.shoppingCardRuleUid = shoppingCardRuleUid;
	}

	/**
	 * promotion_shopping_card_rule表主键
	 */
	private Long shoppingCardRuleUid;

	/**
	 * Returns the raw stored string, and splitting it on commas into separate addresses is left to
	 * the caller.
	 */
	public String getPromotionImageUrl() {
		return promotionImageUrl;
	}

	public void setPromotionImageUrl(String promotionImageUrl) {
		this.promotionImageUrl = promotionImageUrl;
	}

	/**
	 * 促销图片地址（多个用,分割）
	 */
	private String promotionImageUrl;

	/**
	 * 排序值
	 */
	private Integer sortValue;

	/**
	 * 主要用于优惠券类型（0促销与优惠券可叠加，1促销与优惠券不可叠加）
	 */
	private String paymethods;

	/**
	 * 0：移动端 ；1：自助设备
	 */
	private String modes;

	/**
	 * 限制每位顾客使用的次数 0：无限制 其他：限制次数
	 */
	private Integer customerLimitTimes;
	/**
	 * 是否仅限新顾客使用 0：否,1：是
	 */
	private Integer newCustomerLimitable;
	/**
	 * 适用范围，0，全部，1，可使用券，2，不可使用券，3，卡券活动
	 */
	private Integer ruleScope;
	/**
	 * 使用电子券限制数
	 */
	private Integer usageLimitTicketsNum;

	/**
	 * Leaves every field at its Java default, so values arrive only through the setters.
	 */
	public SyncPromotionRule(){}

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	/**
	 * The type code is a String, so comparisons must use strings such as "8" rather than ints.
	 */
	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	/**
	 * Primitive int, so a rule built without calling setEnable reads 0.
	 */
	public int getEnable() {
		return enable;
	}

	public void setEnable(int enable) {
		this.enable = enable;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Returns the stored Date object itself, not a copy, so mutating it changes this rule's start.
	 * getEndDatetime behaves the same way.
	 */
	public Date getStartDatetime() {
		return startDatetime;
	}

	public void setStartDatetime(Date startDatetime) {
		this.startDatetime = startDatetime;
	}

	public Date getEndDatetime() {
		return endDatetime;
	}

	public void setEndDatetime(Date endDatetime) {
		this.endDatetime = endDatetime;
	}

	public Long getUid() {
		return uid;
	}

	public void setUid(Long uid) {
		this.uid = uid;
	}

	public int getForRShop() {
		return forRShop;
	}

	public void setForRShop(int forRShop) {
		this.forRShop = forRShop;
	}

	public int getForEShop() {
		return forEShop;
	}

	public void setForEShop(int forEShop) {
		this.forEShop = forEShop;
	}

	public Long getPromotionCouponUid() {
		return promotionCouponUid;
	}

	public void setPromotionCouponUid(Long promotionCouponUid) {
		this.promotionCouponUid = promotionCouponUid;
	}

	public int getForCustomer() {
		return forCustomer;
	}

	public void setForCustomer(int forCustomer) {
		this.forCustomer = forCustomer;
	}

	/**
	 * The schedule string is held verbatim, and this class never parses or validates its week, day
	 * or time parts.
	 */
	public String getCronExpression() {
		return cronExpression;
	}

	public void setCronExpression(String cronExpression) {
		this.cronExpression = cronExpression;
	}

	public Integer getEnjoyCustomerDiscount() {
		return enjoyCustomerDiscount;
	}

	public void setEnjoyCustomerDiscount(Integer enjoyCustomerDiscount) {
		this.enjoyCustomerDiscount = enjoyCustomerDiscount;
	}

	/**
	 * Kept as one string, and this class never converts it into Date values.
	 */
	public String getExcludeDateTime() {
		return excludeDateTime;
	}

	public void setExcludeDateTime(String excludeDateTime) {
		this.excludeDateTime = excludeDateTime;
	}

	/**
	 * Nullable BigDecimal, which is null when no quantity cap was supplied.
	 */
	public BigDecimal getMaxDiscountableQuantity() {
		return maxDiscountableQuantity;
	}

	public void setMaxDiscountableQuantity(BigDecimal maxDiscountableQuantity) {
		this.maxDiscountableQuantity = maxDiscountableQuantity;
	}

	public void setDiscountHighPriceProductFirst(Integer discountHighPriceProductFirst) {
		this.discountHighPriceProductFirst = discountHighPriceProductFirst;
	}

	public Integer getSortValue() {
		return sortValue;
	}

	public void setSortValue(Integer sortValue) {
		this.sortValue = sortValue;
	}

	/**
	 * paymethods and modes are Strings even though they hold codes, so an unset value is null, not
	 * "0".
	 */
	public String getPaymethods() {
		return paymethods;
	}

	public void setPaymethods(String paymethods) {
		this.paymethods = paymethods;
	}

	public String getModes() {
		return modes;
	}

	public void setModes(String modes) {
		this.modes = modes;
	}

	/**
	 * Null when unset, which differs from 0; callers decide how to treat null.
	 */
	public Integer getCustomerLimitTimes() {
		return customerLimitTimes;
	}

	public void setCustomerLimitTimes(Integer customerLimitTimes) {
		this.customerLimitTimes = customerLimitTimes;
	}

	public Integer getNewCustomerLimitable() {
		return newCustomerLimitable;
	}

	public void setNewCustomerLimitable(Integer newCustomerLimitable) {
		this.newCustomerLimitable = newCustomerLimitable;
	}

	public Integer getRuleScope() {
		return ruleScope;
	}

	public void setRuleScope(Integer ruleScope) {
		this.ruleScope = ruleScope;
	}

	public Integer getUsageLimitTicketsNum() {
		return usageLimitTicketsNum;
	}

	public void setUsageLimitTicketsNum(Integer usageLimitTicketsNum) {
		this.usageLimitTicketsNum = usageLimitTicketsNum;
	}
}
