/*
 * Mutable, serializable data holder for a promotion coupon and, optionally, one of its issued
 * codes. It carries definition data such as type, name, template and amounts, plus validity dates
 * and times kept as plain strings. It also holds printing and sale settings, usage limits, custom
 * code and merchant batch data, and code-level data such as the code string, id and state. A
 * nested SimpleCodeInfo records where a code came from. Equality and hashing depend only on uid,
 * so two instances with the same uid but different codes are equal. Most values have no defaults;
 * printable starts at 1, and usageLimitAmountType and countAmountInUse start explicitly at 0.
 */
package cn.valririo.www.vo;

import java.io.Serializable;
import java.math.BigDecimal;

public class SdkPromotionCoupon implements Serializable {
    /**
     * Fixed value, so streams written with this class keep deserializing after compatible changes
     * such as added fields. Changing a field's type can still break them.
     */
    private static final long serialVersionUID = -4810098114421117043L;

    /**
     * The only value that equals and hashCode look at. Being a primitive long, it reads 0 when
     * never set.
     */
    private long uid;

    /**
     * Boxed, so null means no type was set. Compare with equals, or unbox only after a null check.
     */
    private Integer couponType;

    private int codeLength;

    private String name;

    private String description;

    /**
     * Primitive ints such as this one and the flag-like values below read 0 when never set, so 0
     * cannot be told apart from an unset value.
     */
    private int avaliableQuantity;

    private String couponTemplate;

    private int printingRequireCustomer;

    private int printingRequireAmount;

    /**
     * requiredAmount is a BigDecimal while printingRequireAmount above is an int. They are
     * separate fields, and no link is kept between them.
     */
    private BigDecimal requiredAmount;

    private int enable;

    /**
     * Dates and times are stored as strings exactly as supplied. Nothing in this class parses
     * them, checks their format or checks that the start precedes the end.
     */
    private String startDate;

    private String endDate;

    private String avaliableBeginTime;

    private String avaliableEndTime;

    private int canUseJustInTime;

    private int clientSalable;

    /**
     * Starts at 1, so a coupon built without calling setPrintable reads as 1, not 0.
     */
    private int printable = 1;

    /**
     * Explicit 0, the same as the int default.
     */
    private int usageLimitAmountType = 0;

    private Integer giftAble;

    private BigDecimal usageLimitAmount;

    /**
     * promotionCouponCode, its id and its state describe a single issued code carried alongside
     * the coupon definition. equals ignores all three.
     */
    private String promotionCouponCode;

    private long promotionCouponCodeId;

    /**
     * Primitive int, so a coupon without an issued code reports state 0.
     */
    private int promotionCouponCodeState;

    /**
     * Primitive long, so an unset reference reads 0 rather than null, unlike the boxed
     * customCodeCategory values below.
     */
    private long printingProductSelectionRuleUid;

    private Long customCodeCategoryUid;

    private Long customCodeCategoryUserId;

    private Integer customCodeCategoryOrderIndex;

    /**
     * Kept as a nullable Integer rather than a boolean, so callers must decide how null and each
     * stored value are read.
     */
    private Integer isWechatMerchantCode;

    private String wechatMerchantCouponBatchId;

    private BigDecimal sellingPrice;

    private String makeStartDate;

    private String makeEndDate;

    /**
     * curPrice and sellingPrice are separate BigDecimal values, and no link is kept between them.
     */
    private BigDecimal curPrice;
    /**
     * Null until set; holds source data for a code through the nested type below.
     */
    private SimpleCodeInfo simpleCodeInfo;

    /**
     * Starts at 0 and changes only through its setter; nothing here increments it.
     */
    private int countAmountInUse = 0;

    private BigDecimal couponIncomeValue;

    private Integer couponIncomeType;

    /**
     * Boxed Long, so null is distinct from a count of 0.
     */
    private Long customerAlreadyUsedCodeCount;

    /**
     * Kept as one string; any structure inside it is not interpreted here.
     */
    private String payMethodLimit;

    /**
     * usageLimitType and usageLimitTimes are boxed and independent. Nothing here checks that a
     * times value accompanies a type.
     */
    private Integer usageLimitType;

    private Integer usageLimitTimes;

    private Integer beginDays;

    /**
     * enableCustomCode and customCode are separate fields, and setting the code does not switch
     * the flag.
     */
    private Integer enableCustomCode;
    private String customCode;

    private Integer assignCashier;

    private String couponOrderNo;

    private String reason;

    private String couponIncomeCustomPaymethod;

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public Integer getCouponType() {
        return couponType;
    }

    public void setCouponType(Integer couponType) {
        this.couponType = couponType;
    }

    public int getCodeLength() {
        return codeLength;
    }

    public void setCodeLength(int codeLength) {
        this.codeLength = codeLength;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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

    public String getCouponTemplate() {
        return couponTemplate;
    }

    public void setCouponTemplate(String couponTemplate) {
        this.couponTemplate = couponTemplate;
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

    public BigDecimal getRequiredAmount() {
        return requiredAmount;
    }

    public void setRequiredAmount(BigDecimal requiredAmount) {
        this.requiredAmount = requiredAmount;
    }

    public int getEnable() {
        return enable;
    }

    public void setEnable(int enable) {
        this.enable = enable;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getAvaliableBeginTime() {
        return avaliableBeginTime;
    }

    public void setAvaliableBeginTime(String avaliableBeginTime) {
        this.avaliableBeginTime = avaliableBeginTime;
    }

    public String getAvaliableEndTime() {
        return avaliableEndTime;
    }

    public void setAvaliableEndTime(String avaliableEndTime) {
        this.avaliableEndTime = avaliableEndTime;
    }

    public int getCanUseJustInTime() {
        return canUseJustInTime;
    }

    public void setCanUseJustInTime(int canUseJustInTime) {
        this.canUseJustInTime = canUseJustInTime;
    }

    public int getPrintable() {
        return printable;
    }

    public void setPrintable(int printable) {
        this.printable = printable;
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

    public String getPromotionCouponCode() {
        return promotionCouponCode;
    }

    public void setPromotionCouponCode(String promotionCouponCode) {
        this.promotionCouponCode = promotionCouponCode;
    }

    public long getPromotionCouponCodeId() {
        return promotionCouponCodeId;
    }

    public void setPromotionCouponCodeId(long promotionCouponCodeId) {
        this.promotionCouponCodeId = promotionCouponCodeId;
    }

    public int getPromotionCouponCodeState() {
        return promotionCouponCodeState;
    }

    public void setPromotionCouponCodeState(int promotionCouponCodeState) {
        this.promotionCouponCodeState = promotionCouponCodeState;
    }

    public BigDecimal getSellingPrice() {
        return sellingPrice;
    }

    public void setSellingPrice(BigDecimal sellingPrice) {
        this.sellingPrice = sellingPrice;
    }

    public int getClientSalable() {
        return clientSalable;
    }

    public void setClientSalable(int clientSalable) {
        this.clientSalable = clientSalable;
    }

    public BigDecimal getCurPrice() {
        return curPrice;
    }

    public void setCurPrice(BigDecimal curPrice) {
        this.curPrice = curPrice;
    }

    public SimpleCodeInfo getSimpleCodeInfo() {
        return simpleCodeInfo;
    }

    public void setSimpleCodeInfo(SimpleCodeInfo simpleCodeInfo) {
        this.simpleCodeInfo = simpleCodeInfo;
    }

    public int getCountAmountInUse() {
        return countAmountInUse;
    }

    public void setCountAmountInUse(int countAmountInUse) {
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

    public String getMakeStartDate() {
        return makeStartDate;
    }

    public void setMakeStartDate(String makeStartDate) {
        this.makeStartDate = makeStartDate;
    }

    public String getMakeEndDate() {
        return makeEndDate;
    }

    public void setMakeEndDate(String makeEndDate) {
        this.makeEndDate = makeEndDate;
    }

    public long getPrintingProductSelectionRuleUid() {
        return printingProductSelectionRuleUid;
    }

    public void setPrintingProductSelectionRuleUid(long printingProductSelectionRuleUid) {
        this.printingProductSelectionRuleUid = printingProductSelectionRuleUid;
    }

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

    public void setCustomCodeCategoryOrderIndex(Integer customCodeCategoryOrderIndex) {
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

    public Long getCustomerAlreadyUsedCodeCount() {
        return customerAlreadyUsedCodeCount;
    }

    public void setCustomerAlreadyUsedCodeCount(Long customerAlreadyUsedCodeCount) {
        this.customerAlreadyUsedCodeCount = customerAlreadyUsedCodeCount;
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

    public Integer getAssignCashier() {
        return assignCashier;
    }

    public void setAssignCashier(Integer assignCashier) {
        this.assignCashier = assignCashier;
    }

    public String getCouponOrderNo() {
        return couponOrderNo;
    }

    public void setCouponOrderNo(String couponOrderNo) {
        this.couponOrderNo = couponOrderNo;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public Integer getCouponIncomeType() {
        return couponIncomeType;
    }

    public void setCouponIncomeType(Integer couponIncomeType) {
        this.couponIncomeType = couponIncomeType;
    }

    @Override
    public boolean equals(Object obj) {
        // Requires the exact class, so a subclass instance never equals an SdkPromotionCoupon even
        // with the same uid. Null is rejected before the identity shortcut is tried.
        if (obj == null || obj.getClass() != SdkPromotionCoupon.class) {
            return false;
        } else if (obj == this) {
            return true;
        }
        // Only uid is compared; every other field, including the issued code, is ignored.
        return uid == ((SdkPromotionCoupon) obj).uid;
    }

    @Override
    public int hashCode() {
        // Folds the high 32 bits into the low 32, as Long.hashCode does. For uid 4294967298 (2^32
        // + 2), 1 XOR 4294967298 gives 4294967299, which truncates to 3. Equal uids always give
        // equal hashes, matching equals.
        return (int) (uid ^ (uid >>> 32));
    }

    /**
     * Static accessor that exposes the serialVersionUID constant above.
     */
    public static long getSerialversionuid() {
        return serialVersionUID;
    }

    /**
     * Must implement Serializable because the enclosing coupon serializes its simpleCodeInfo
     * field. Otherwise, writing a coupon with a non-null value would throw
     * NotSerializableException. Being static, it holds no reference to a coupon.
     */
    public static class SimpleCodeInfo implements Serializable{
        /**
         * Versioned independently of the enclosing class's serialVersionUID.
         */
        private static final long serialVersionUID = 2449800490868967491L;

        /**
         * Declared as int while sourceType is a boxed Integer. Comparing getSourceType() ==
         * SOURCE_TYPE_DOUYIN therefore unboxes and throws NullPointerException when sourceType is
         * null.
         */
        public static final int SOURCE_TYPE_DOUYIN = 6003;

        /**
         * All three fields are boxed or references and stay null until set.
         */
        private Long createdByCustomerUid;
        private Integer sourceType;
        private String sourceInfo;

        public Long getCreatedByCustomerUid() {
            return createdByCustomerUid;
        }

        public void setCreatedByCustomerUid(Long createdByCustomerUid) {
            this.createdByCustomerUid = createdByCustomerUid;
        }

        public Integer getSourceType() {
            return sourceType;
        }

        public void setSourceType(Integer sourceType) {
            this.sourceType = sourceType;
        }

        public String getSourceInfo() {
            return sourceInfo;
        }

        public void setSourceInfo(String sourceInfo) {
            this.sourceInfo = sourceInfo;
        }
    }
}
