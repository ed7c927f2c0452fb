/*
 * Carries the settings of one coupon: validity and making dates, usage and required amounts,
 * income fields, priority and use order, together with a transient PromotionRule. clone and copy
 * both produce a field-by-field copy through Object.clone. Three small predicates read the
 * usage-limit and income fields.
 */
package cn.garravan.valririo.checkout.promotion;

import java.math.BigDecimal;
import java.util.Date;

public class Coupon2 implements Cloneable {
    private long uid;
    private Integer stackingType;
    private Integer mergeRuleType;
    private Integer printable;
    private String couponTemplate;
    private Integer canUseJustInTime;
    private String description;
    private String name;
    private Integer couponType;
    private Date startDate;
    private Date endDate;
    private Date makeStartDate;
    private Date makeEndDate;
    private Integer priority;
    private Date avaliableBeginTime;
    private Date avaliableEndTime;
    /**
     * Primitive, so it defaults to 0, and hasUsageLimit sees no limit until it is set to 1.
     */
    private int usageLimitAmountType;
    private BigDecimal usageLimitAmount;
    private BigDecimal requiredAmount;
    private Integer countAmountInUse;
    private int enable;
    private BigDecimal couponIncomeValue;
    private Integer couponIncomeType;
    private String couponIncomeCustomPaymethod;
    private Integer useOrder;
    private BigDecimal sellingPrice;
    private boolean singleUse;
    private long printingProductSelectionRuleUid;
    /**
     * Each new instance starts with its own fresh PromotionRule, and transient keeps it out of
     * Java serialization. Copies made by copy share this same PromotionRule object with the
     * original.
     */
    private transient PromotionRule promotionRule = new PromotionRule();
    /**
     * Delegates to copy, so clone has the same shallow result and the same null return if cloning
     * fails.
     */
    @Override
    public Object clone() {
        return copy();
    }
    public long getUid() {
        return this.uid;
    }

    public void setUid(long param) {
        this.uid = param;
    }

    public void setCouponType(Integer param) {
        this.couponType = param;
    }

    public Integer getMergeRuleType() {
        return this.mergeRuleType;
    }

    public void setMergeRuleType(Integer param) {
        this.mergeRuleType = param;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String param) {
        this.name = param;
    }

    public void setStartDate(Date param) {
        this.startDate = param;
    }

    public void setEndDate(Date param) {
        this.endDate = param;
    }

    public void setAvaliableBeginTime(Date param) {
        this.avaliableBeginTime = param;
    }

    public void setAvaliableEndTime(Date param) {
        this.avaliableEndTime = param;
    }

    public String getDescription() {
        return this.description;
    }

    public void setDescription(String param) {
        this.description = param;
    }

    public void setStackingType(Integer param) {
        this.stackingType = param;
    }

    public String getCouponTemplate() {
        return this.couponTemplate;
    }

    public void setCouponTemplate(String param) {
        this.couponTemplate = param;
    }

    public void setCanUseJustInTime(Integer param) {
        this.canUseJustInTime = param;
    }

    public Integer getUseOrder() {
        return useOrder;
    }

    public void setUseOrder(Integer useOrder) {
        this.useOrder = useOrder;
    }

    public BigDecimal getRequiredAmount() {
        return this.requiredAmount;
    }

    public void setRequiredAmount(BigDecimal param) {
        this.requiredAmount = param;
    }

    public void setPrintable(Integer param) {
        this.printable = param;
    }

    public int getEnable() {
        return this.enable;
    }

    public void setEnable(int param) {
        this.enable = param;
    }

    public Integer getPriority() {
        return this.priority;
    }

    public void setPriority(Integer param) {
        this.priority = param;
    }

    public PromotionRule getPromotionRule() {
        return promotionRule;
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

    public void setCountAmountInUse(Integer countAmountInUse) {
        this.countAmountInUse = countAmountInUse;
    }

    public BigDecimal getCouponIncomeValue() {
        return couponIncomeValue;
    }

    public void setCouponIncomeValue(BigDecimal couponIncomeValue) {
        this.couponIncomeValue = couponIncomeValue;
    }

    public void setCouponIncomeCustomPaymethod(String couponIncomeCustomPaymethod) {
        this.couponIncomeCustomPaymethod = couponIncomeCustomPaymethod;
    }

    public void setCouponIncomeType(Integer couponIncomeType) {
        this.couponIncomeType = couponIncomeType;
    }

    public BigDecimal getSellingPrice() {
        return sellingPrice;
    }

    public void setSellingPrice(BigDecimal sellingPrice) {
        this.sellingPrice = sellingPrice;
    }

    public void setMakeStartDate(Date makeStartDate) {
        this.makeStartDate = makeStartDate;
    }

    public void setMakeEndDate(Date makeEndDate) {
        this.makeEndDate = makeEndDate;
    }

    public long getPrintingProductSelectionRuleUid() {
        return printingProductSelectionRuleUid;
    }

    public void setPrintingProductSelectionRuleUid(long printingProductSelectionRuleUid) {
        this.printingProductSelectionRuleUid = printingProductSelectionRuleUid;
    }

    public void setSingleUse(boolean singleUse) {
        this.singleUse = singleUse;
    }

    /**
     * Object.clone copies every field value as is: primitives are duplicated, while the Date,
     * BigDecimal and PromotionRule references are shared with the original. The class implements
     * Cloneable, so CloneNotSupportedException is not expected; if it were thrown, the stack trace
     * is printed and null is returned.
     */
    public Coupon2 copy(){
        Coupon2 coupon = null;
        try {
            coupon = (Coupon2) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return coupon;
    }
    /**
     * True only when all three hold: a positive uid, usageLimitAmountType equal to 1 and a
     * non-null usageLimitAmount. A coupon with uid 0 and type 1 returns false even with an amount
     * set.
     */
    public boolean hasUsageLimit() {
             return  (uid > 0 && usageLimitAmountType == 1 && usageLimitAmount != null);
    }

    public boolean isOpenIncome() {
        // The null check comes first because comparing a null Integer with 1 would unbox it and
        // throw NullPointerException. Only a value of exactly 1 counts as open.
        return countAmountInUse!=null&&countAmountInUse==1;
    }

    /**
     * Null and 0 both mean disabled; any other value, such as 2, returns false.
     */
    public boolean isIncomeDisabled() {
        return couponIncomeType == null || couponIncomeType == 0;
    }
}
