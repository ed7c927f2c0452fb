/*
 * Carries one coupon definition as a flat set of private fields, each read and written through its
 * own getter and setter, with no logic beyond what Entity supplies. Nothing here checks ranges,
 * defaults or relations between fields, so a rule such as usedQuantity not exceeding
 * createdQuantity has to be kept by whoever fills the object. Primitive fields read as 0 until set
 * and cannot hold null. Wrapper, BigDecimal, String and date fields read as null until set, and
 * several fields rely on that null to mean no value was given.
 */
package cn.garravan.valririo.sync.entity;

import java.math.BigDecimal;
import java.sql.Timestamp;
import java.util.Date;

public class SyncPromotionCoupon extends Entity {
	/**
	 * A primitive long, so an object that was never given a uid reports 0 rather than null.
	 */
	private long uid;
	/**
	 * Declared long here, while the other shown entities that carry a userId hold it as int, so a
	 * value above 2147483647 fits this object but would not fit theirs.
	 */
	private long userId;
	/**
	 * Kept as int, so it is 0 when never set and can never be null; the alliance entity keeps its
	 * enable flag as a nullable Integer instead.
	 */
	private int enable;
	private String name;
	/**
	 * Stored as java.sql.Timestamp, and the setters for both start and end keep the caller's
	 * instance; Timestamp is mutable, so changing that object afterwards changes this coupon's
	 * date too.
	 */
	private Timestamp startDate;
	private Timestamp endDate;
	/**
	 * A second time pair separate from startDate and endDate; nothing here checks that the begin
	 * time comes before the end time.
	 */
	private Timestamp avaliableBeginTime;
	private Timestamp avaliableEndTime;
	private String description;
	/**
	 * Primitive int, so 0 is both the unset value and a real quantity of zero.
	 */
	private int avaliableQuantity;
	private int printingRequireCustomer; // 是否必须有客户才打印
	private int printingRequireAmount; // 是否必须有金额才打印

	/**
	 * Reads as 0 until set; nothing here bounds it to a positive length.
	 */
	private int codeLength;
	/**
	 * BigDecimal equals also compares scale, so 10.0 and 10.00 are unequal under equals while
	 * compareTo returns 0 for them; compare amounts with compareTo.
	 */
	private BigDecimal requiredAmount;
	/**
	 * Held as Integer, so it can be null; unboxing getSalable() into an int when it is null throws
	 * NullPointerException.
	 */
	private Integer salable; //优惠券是是否允许打印带售价的客显. true 是 false 否
	private BigDecimal sellingPrice; //优惠券的售价
	
	private Integer clientSalable; //优惠券在客显是否允许购买. true是, false否
	private Integer assignCashier; //是否指定收银员才能用
	private String couponTemplate;
	/**
	 * createdQuantity and usedQuantity are independent ints; nothing here keeps usedQuantity at or
	 * below createdQuantity.
	 */
	private int createdQuantity;
	private int usedQuantity;
	private Integer canUseJustInTime; //是否赠送当时可用
	
	/**
	 * A nullable Integer, unlike avaliableQuantity, so an unset day count reads as null rather
	 * than 0.
	 */
	private Integer avaliableDays;
	private Integer printable;
	/**
	 * The three meanings in the note rely on null staying distinct from 0: if this became an int,
	 * an unset value would read as 0 and mean not printable instead of unlimited.
	 */
	private Integer sellQuantity;//限额, null 为不限制, 0 为不允许打印, 1和1以上为可打印出来的总量
	private Integer soldQuantity; //已售出的张数
	
	private Integer sellPersonLimit; //是否限购 null 表示不限, 1表示限制
	/**
	 * getable through getPersonLimit are all nullable Integers, and no relation between
	 * getQuantity and gotQuantity is enforced here.
	 */
	private Integer getable;
	private Integer getQuantity;
	private Integer gotQuantity;
	private Integer getPersonLimit;
	private String defaultImagePath;
	
	private Integer enableCustomCode;
	private String customCode;
	
	private Integer ruleAssignedUserCanUse;
	
	/**
	 * A primitive int, while the limit amount beside it is a nullable BigDecimal, so the type
	 * reads 0 when unset even if no amount was given.
	 */
	private int usageLimitAmountType;
	
	private BigDecimal usageLimitAmount;
	
	private Integer countAmountInUse;
	
	private BigDecimal couponIncomeValue;
	
	private String couponIncomeCustomPaymethod;
	
	private Integer couponIncomeType;//0收入 1不收入 2收入并按照收入计算提成
	
	/**
	 * makeStartDate and makeEndDate are java.util.Date, not Timestamp like the other date fields,
	 * so they hold milliseconds without Timestamp's separate nanosecond part.
	 */
	private Date makeStartDate; //可制券开始日期
	private Date makeEndDate;  //可制券结束日期
	/**
	 * A primitive long, so a coupon without this link can only hold a number such as 0 here,
	 * unlike customCodeCategoryUid below, which can be null.
	 */
	private long printingProductSelectionRuleUid; //打印指定商品规则uid
	private Long customCodeCategoryUid;
	private Long customCodeCategoryUserId;
	private Integer customCodeCategoryOrderIndex;//扫码时热敏券和微信卡券参照的排序
 
	private Integer isWechatMerchantCode; //是否使用微信的代金券方式
	private String wechatMerchantCouponBatchId; //微信商家券的批次id
	
	
	private String payMethodLimit; //支付方式的限定
	private Integer usageLimitType; //有没有使用上限，0不限制，1限制使用次数，2限制使用天数
	private Integer usageLimitTimes; //使用次数上限
	private Integer giftAble; //搜索优惠券中是单张赠券还是所有赠券
	private Integer beginDays;
	private Integer couponType; //0:打印优惠券,1:客显优惠券
	
	
	public long getUserId() {
		return userId;
	}

	public void setUserId(long userId) {
		this.userId = userId;
	}

	public Integer getCouponType() {
		return couponType;
	}

	public void setCouponType(Integer couponType) {
		this.couponType = couponType;
	}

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
	 * Returns the stored Timestamp itself, so a caller that modifies the returned object changes
	 * this coupon's start date.
	 */
	public Timestamp getStartDate() {
		return startDate;
	}

	public void setStartDate(Timestamp startDate) {
		this.startDate = startDate;
	}

	public Timestamp getEndDate() {
		return endDate;
	}

	public void setEndDate(Timestamp endDate) {
		this.endDate = endDate;
	}

	public Timestamp getAvaliableBeginTime() {
		return avaliableBeginTime;
	}

	public void setAvaliableBeginTime(Timestamp avaliableBeginTime) {
		this.avaliableBeginTime = avaliableBeginTime;
	}

	public Timestamp getAvaliableEndTime() {
		return avaliableEndTime;
	}

	public void setAvaliableEndTime(Timestamp avaliableEndTime) {
		this.avaliableEndTime = avaliableEndTime;
	}

	public long getUid() {
		return uid;
	}

	public void setUid(long uid) {
		this.uid = uid;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public int getAvaliableQuantity() {
		return avaliableQuantity;
	}

	public void setAvaliableQuantity(int avaliableQuantity) {
		this.avaliableQuantity = avaliableQuantity;
	}

	public int getPrintingRequireCustomer() {
		return printingRequireCustomer;
	}

	public void setPrintingRequireCustomer(int printingRequireCustomer) {
		this.printingRequireCustomer = printingRequireCustomer;
	}

	public int getPrintingRequireAmount() {
		return printingRequireAmount;
	}

	public void setPrintingRequireAmount(int printingRequireAmount) {
		this.printingRequireAmount = printingRequireAmount;
	}

	public int getCodeLength() {
		return codeLength;
	}

	public void setCodeLength(int codeLength) {
		this.codeLength = codeLength;
	}

	public BigDecimal getRequiredAmount() {
		return requiredAmount;
	}

	public void setRequiredAmount(BigDecimal requiredAmount) {
		this.requiredAmount = requiredAmount;
	}

	public String getCouponTemplate() {
		return couponTemplate;
	}

	public void setCouponTemplate(String couponTemplate) {
		this.couponTemplate = couponTemplate;
	}

	public int getCreatedQuantity() {
		return createdQuantity;
	}

	public void setCreatedQuantity(int createdQuantity) {
		this.createdQuantity = createdQuantity;
	}

	public int getUsedQuantity() {
		return usedQuantity;
	}

	public void setUsedQuantity(int usedQuantity) {
		this.usedQuantity = usedQuantity;
	}

	public Integer getCanUseJustInTime() {
		return canUseJustInTime;
	}

	public void setCanUseJustInTime(Integer canUseJustInTime) {
		this.canUseJustInTime = canUseJustInTime;
	}

	public Integer getAvaliableDays() {
		return avaliableDays;
	}

	public void setAvaliableDays(Integer avaliableDays) {
		this.avaliableDays = avaliableDays;
	}

	public Integer getPrintable() {
		return printable;
	}

	public void setPrintable(Integer printable) {
		this.printable = printable;
	}

	public Integer getSalable() {
		return salable;
	}

	public void setSalable(Integer salable) {
		this.salable = salable;
	}

	public Integer getClientSalable() {
		return clientSalable;
	}

	public void setClientSalable(Integer clientSalable) {
		this.clientSalable = clientSalable;
	}

	public BigDecimal getSellingPrice() {
		return sellingPrice;
	}

	public void setSellingPrice(BigDecimal sellingPrice) {
		this.sellingPrice = sellingPrice;
	}

	/**
	 * Returns null when the quantity was never set, so test for null before unboxing it or
	 * comparing it with getSoldQuantity().
	 */
	public Integer getSellQuantity() {
		return sellQuantity;
	}

	public void setSellQuantity(Integer sellQuantity) {
		this.sellQuantity = sellQuantity;
	}

	public Integer getSoldQuantity() {
		return soldQuantity;
	}

	public void setSoldQuantity(Integer soldQuantity) {
		this.soldQuantity = soldQuantity;
	}

	public Integer getSellPersonLimit() {
		return sellPersonLimit;
	}

	public void setSellPersonLimit(Integer sellPersonLimit) {
		this.sellPersonLimit = sellPersonLimit;
	}

	public Integer getGetable() {
		return getable;
	}

	public void setGetable(Integer getable) {
		this.getable = getable;
	}

	public Integer getGetQuantity() {
		return getQuantity;
	}

	public void setGetQuantity(Integer getQuantity) {
		this.getQuantity = getQuantity;
	}

	public Integer getGotQuantity() {
		return gotQuantity;
	}

	public void setGotQuantity(Integer gotQuantity) {
		this.gotQuantity = gotQuantity;
	}

	public Integer getGetPersonLimit() {
		return getPersonLimit;
	}

	public void setGetPersonLimit(Integer getPersonLimit) {
		this.getPersonLimit = getPersonLimit;
	}

	public String getDefaultImagePath() {
		return defaultImagePath;
	}

	public void setDefaultImagePath(String defaultImagePath) {
		this.defaultImagePath = defaultImagePath;
	}

	public Integer getEnableCustomCode() {
		return enableCustomCode;
	}

	public void setEnableCustomCode(Integer enableCustomCode) {
		this.enableCustomCode = enableCustomCode;
	}

	public String getCustomCode() {
		return customCode;
	}

	public void setCustomCode(String customCode) {
		this.customCode = customCode;
	}

	public Integer getRuleAssignedUserCanUse() {
		return ruleAssignedUserCanUse;
	}

	public void setRuleAssignedUserCanUse(Integer ruleAssignedUserCanUse) {
		this.ruleAssignedUserCanUse = ruleAssignedUserCanUse;
	}

	public int getUsageLimitAmountType() {
		return usageLimitAmountType;
	}

	public void setUsageLimitAmountType(int usageLimitAmountType) {
		this.usageLimitAmountType = usageLimitAmountType;
	}

	public BigDecimal getUsageLimitAmount() {
		return usageLimitAmount;
	}

	public void setUsageLimitAmount(BigDecimal usageLimitAmount) {
		this.usageLimitAmount = usageLimitAmount;
	}

	public Integer getCountAmountInUse() {
		return countAmountInUse;
	}

	public void setCountAmountInUse(Integer countAmountInUse) {
		this.countAmountInUse = countAmountInUse;
	}

	public BigDecimal getCouponIncomeValue() {
		return couponIncomeValue;
	}

	public void setCouponIncomeValue(BigDecimal couponIncomeValue) {
		this.couponIncomeValue = couponIncomeValue;
	}

	public String getCouponIncomeCustomPaymethod() {
		return couponIncomeCustomPaymethod;
	}

	public void setCouponIncomeCustomPaymethod(String couponIncomeCustomPaymethod) {
		this.couponIncomeCustomPaymethod = couponIncomeCustomPaymethod;
	}

	public Date getMakeStartDate() {
		return makeStartDate;
	}

	public void setMakeStartDate(Date makeStartDate) {
		this.makeStartDate = makeStartDate;
	}

	public Date getMakeEndDate() {
		return makeEndDate;
	}

	public void setMakeEndDate(Date makeEndDate) {
		this.makeEndDate = makeEndDate;
	}

	public long getPrintingProductSelectionRuleUid() {
		return printingProductSelectionRuleUid;
	}

	/**
	 * Takes a primitive long, so passing a Long that is null fails with NullPointerException when
	 * it is unboxed at the call.
	 */
	public void setPrintingProductSelectionRuleUid(
			long printingProductSelectionRuleUid) {
		this.printingProductSelectionRuleUid = printingProductSelectionRuleUid;
	}

	/**
	 * Returns a Long that is null until set; assigning it to a long unboxes it and throws
	 * NullPointerException when it is null.
	 */
	public Long getCustomCodeCategoryUid() {
		return customCodeCategoryUid;
	}

	public void setCustomCodeCategoryUid(Long customCodeCategoryUid) {
		this.customCodeCategoryUid = customCodeCategoryUid;
	}

	public Long getCustomCodeCategoryUserId() {
		return customCodeCategoryUserId;
	}

	public void setCustomCodeCategoryUserId(Long customCodeCategoryUserId) {
		this.customCodeCategoryUserId = customCodeCategoryUserId;
	}

	public Integer getCustomCodeCategoryOrderIndex() {
		return customCodeCategoryOrderIndex;
	}

	public void setCustomCodeCategoryOrderIndex(
			Integer customCodeCategoryOrderIndex) {
		this.customCodeCategoryOrderIndex = customCodeCategoryOrderIndex;
	}

	public Integer getIsWechatMerchantCode() {
		return isWechatMerchantCode;
	}

	public void setIsWechatMerchantCode(Integer isWechatMerchantCode) {
		this.isWechatMerchantCode = isWechatMerchantCode;
	}

	public String getWechatMerchantCouponBatchId() {
		return wechatMerchantCouponBatchId;
	}

	public void setWechatMerchantCouponBatchId(String wechatMerchantCouponBatchId) {
		this.wechatMerchantCouponBatchId = wechatMerchantCouponBatchId;
	}

	public String getPayMethodLimit() {
		return payMethodLimit;
	}

	public void setPayMethodLimit(String payMethodLimit) {
		this.payMethodLimit = payMethodLimit;
	}

	/**
	 * Null when unset, a case apart from the 0 that the field's note gives for no limit, so a
	 * caller that wants null treated as 0 must do that explicitly.
	 */
	public Integer getUsageLimitType() {
		return usageLimitType;
	}

	public void setUsageLimitType(Integer usageLimitType) {
		this.usageLimitType = usageLimitType;
	}

	public Integer getUsageLimitTimes() {
		return usageLimitTimes;
	}

	public void setUsageLimitTimes(Integer usageLimitTimes) {
		this.usageLimitTimes = usageLimitTimes;
	}

	public Integer getGiftAble() {
		return giftAble;
	}

	public void setGiftAble(Integer giftAble) {
		this.giftAble = giftAble;
	}

	public Integer getBeginDays() {
		return beginDays;
	}

	public void setBeginDays(Integer beginDays) {
		this.beginDays = beginDays;
	}

	public Integer getAssignCashier() {
		return assignCashier;
	}

	public void setAssignCashier(Integer assignCashier) {
		this.assignCashier = assignCashier;
	}

	/**
	 * Returns the stored Integer unchanged; a null result means no income type was set, a case
	 * outside the three codes listed on the field.
	 */
	public Integer getCouponIncomeType() {
		return couponIncomeType;
	}

	public void setCouponIncomeType(Integer couponIncomeType) {
		this.couponIncomeType = couponIncomeType;
	}

}
