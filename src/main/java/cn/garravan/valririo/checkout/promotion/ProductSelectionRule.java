/*
 * Defines which products a rule covers and which discount kinds are barred for them. It holds a
 * schedule as raw strings, an include-all setting, and eight uid lists pairing include and except
 * for products, categories, tags and brands. It also holds five nullable "not allow" flags. The
 * class holds only data with getters and setters; it contains no matching logic of its own.
 */
package cn.garravan.valririo.checkout.promotion;

import java.util.ArrayList;
import java.util.List;

public class ProductSelectionRule {
    private long uid;
    private String cronExpression;
    /**
     * Kept as the raw string given; nothing here parses it.
     */
    private String excludeDateTime;

    /**
     * Primitive int, so an unset user reads as 0.
     */
    private int userId;

    // 是否包含所有商品
    private boolean includeAllFlag;
    private Integer isIncludeAll;

    /**
     * These flags are nullable Integers. Unboxing one that was never set throws
     * NullPointerException, so compare them with a null check.
     */
    private Integer couponNotAllow;
    private Integer promotionNotAllow;

    private Integer customerDiscountNotAllow;
    private Integer manualDiscountNotAllow;
    private Integer entireDiscountNotAllow;

    // 包含商品
    public List<Long> includeProductUids = new ArrayList<>();
    // 排除商品
    public List<Long> exceptProductUids = new ArrayList<>();
    // 包含分类
    public List<Long> includeCategoryUids = new ArrayList<>();
    // 排除分类
    public List<Long> exceptCategoryUids = new ArrayList<>();
    // 包含标签
    public List<Long> includeTagUids = new ArrayList<>();
    // 排除标签
    public List<Long> exceptTagUids = new ArrayList<>();
    // 包含品牌
    public List<Long> includeBrandUids = new ArrayList<>();
    // 排除品牌
    public List<Long> exceptBrandUids = new ArrayList<>();

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public String getCronExpression() {
        return cronExpression;
    }

    public void setCronExpression(String cronExpression) {
        this.cronExpression = cronExpression;
    }

    public String getExcludeDateTime() {
        return excludeDateTime;
    }

    public void setExcludeDateTime(String excludeDateTime) {
        this.excludeDateTime = excludeDateTime;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public Integer getIsIncludeAll() {
        return isIncludeAll;
    }

    public void setIsIncludeAll(Integer isIncludeAll) {
        this.isIncludeAll = isIncludeAll;
    }

    public Integer getCouponNotAllow() {
        return couponNotAllow;
    }

    public void setCouponNotAllow(Integer couponNotAllow) {
        this.couponNotAllow = couponNotAllow;
    }

    public Integer getPromotionNotAllow() {
        return promotionNotAllow;
    }

    public void setPromotionNotAllow(Integer promotionNotAllow) {
        this.promotionNotAllow = promotionNotAllow;
    }

    public boolean isIncludeAll() {
        return includeAllFlag;
    }

    public void setIncludeAllFlag(boolean includeAllFlag) {
        this.includeAllFlag = includeAllFlag;
    }

    public List<Long> getIncludeProductUids() {
        return includeProductUids;
    }

    public List<Long> getExceptProductUids() {
        return exceptProductUids;
    }

    public List<Long> getIncludeCategoryUids() {
        return includeCategoryUids;
    }

    public List<Long> getExceptCategoryUids() {
        return exceptCategoryUids;
    }

    public List<Long> getIncludeTagUids() {
        return includeTagUids;
    }

    public List<Long> getExceptTagUids() {
        return exceptTagUids;
    }

    public List<Long> getIncludeBrandUids() {
        return includeBrandUids;
    }

    public List<Long> getExceptBrandUids() {
        return exceptBrandUids;
    }

    public Integer getCustomerDiscountNotAllow() {
        return customerDiscountNotAllow;
    }

    public void setCustomerDiscountNotAllow(Integer customerDiscountNotAllow) {
        this.customerDiscountNotAllow = customerDiscountNotAllow;
    }

    public Integer getManualDiscountNotAllow() {
        return manualDiscountNotAllow;
    }

    public void setManualDiscountNotAllow(Integer manualDiscountNotAllow) {
        this.manualDiscountNotAllow = manualDiscountNotAllow;
    }

    public Integer getEntireDiscountNotAllow() {
        return entireDiscountNotAllow;
    }

    public void setEntireDiscountNotAllow(Integer entireDiscountNotAllow) {
        this.entireDiscountNotAllow = entireDiscountNotAllow;
    }
}
