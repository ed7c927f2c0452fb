/*
 * Holds one merchant's customer-management settings as a mutable bean keyed by userId. It covers
 * default category UIDs for client and fresher, a membership card image path, and coupon UIDs for
 * fresher, for ticket comment and for referrer. It also holds point rewards for fresher and
 * referrer, and the customer-day settings (customerDay, customerDayType, customerDays and a point
 * multiple). Apart from userId, every field is a wrapper or a String and so is null until set,
 * which keeps null separate from 0.
 */
package cn.garravan.valririo.sync.entity;

import java.math.BigDecimal;

public class SyncCustomerManagement extends Entity {
    /**
     * The only primitive field, so it starts at 0 rather than null.
     */
    private int userId;

    private Long defaultCategoryUidForClient;

    private String membershipCardImagePath;

    private Long promotionCouponUidForFresher;

    private Long promotionCouponUidForTicketComment;

    /**
     * These point counts are Integer, so unboxing a null into int arithmetic throws
     * NullPointerException, and a null check must come before any sum.
     */
    private Integer rewardPointForFresher;

    private Long defaultCategoryUidForFresher;

    private Integer rewardPointForReferrer;

    private Long rewardCouponUidForReferrer;

    private Integer customerDay;

    /**
     * Multiplying points by this with BigDecimal.multiply keeps full precision, and the result's
     * scale is the sum of the two scales; for example, 100 times 1.5 gives 150.0. A null value
     * must be checked before the call.
     */
    private BigDecimal customerDayPointMultiple;

    private Integer customerDayType;

    /**
     * The customer days are held as one String; the class neither defines nor checks its format.
     */
    private String customerDays;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getMembershipCardImagePath() {
        return membershipCardImagePath;
    }

    public void setMembershipCardImagePath(String membershipCardImagePath) {
        this.membershipCardImagePath = membershipCardImagePath;
    }

    public Long getPromotionCouponUidForFresher() {
        return promotionCouponUidForFresher;
    }

    public void setPromotionCouponUidForFresher(Long promotionCouponUidForFresher) {
        this.promotionCouponUidForFresher = promotionCouponUidForFresher;
    }

    public Long getPromotionCouponUidForTicketComment() {
        return promotionCouponUidForTicketComment;
    }

    public void setPromotionCouponUidForTicketComment(Long promotionCouponUidForTicketComment) {
        this.promotionCouponUidForTicketComment = promotionCouponUidForTicketComment;
    }

    public Integer getRewardPointForFresher() {
        return rewardPointForFresher;
    }

    public void setRewardPointForFresher(Integer rewardPointForFresher) {
        this.rewardPointForFresher = rewardPointForFresher;
    }

    public Long getDefaultCategoryUidForFresher() {
        return defaultCategoryUidForFresher;
    }

    public void setDefaultCategoryUidForFresher(Long defaultCategoryUidForFresher) {
        this.defaultCategoryUidForFresher = defaultCategoryUidForFresher;
    }

    public Integer getRewardPointForReferrer() {
        return rewardPointForReferrer;
    }

    public void setRewardPointForReferrer(Integer rewardPointForReferrer) {
        this.rewardPointForReferrer = rewardPointForReferrer;
    }

    public Long getRewardCouponUidForReferrer() {
        return rewardCouponUidForReferrer;
    }

    public void setRewardCouponUidForReferrer(Long rewardCouponUidForReferrer) {
        this.rewardCouponUidForReferrer = rewardCouponUidForReferrer;
    }

    public Integer getCustomerDay() {
        return customerDay;
    }

    public void setCustomerDay(Integer customerDay) {
        this.customerDay = customerDay;
    }

    public BigDecimal getCustomerDayPointMultiple() {
        return customerDayPointMultiple;
    }

    public void setCustomerDayPointMultiple(BigDecimal customerDayPointMultiple) {
        this.customerDayPointMultiple = customerDayPointMultiple;
    }

    public Long getDefaultCategoryUidForClient() {
        return defaultCategoryUidForClient;
    }

    public void setDefaultCategoryUidForClient(Long defaultCategoryUidForClient) {
        this.defaultCategoryUidForClient = defaultCategoryUidForClient;
    }

    public Integer getCustomerDayType() {
        return customerDayType;
    }

    public void setCustomerDayType(Integer customerDayType) {
        this.customerDayType = customerDayType;
    }

    public String getCustomerDays() {
        return customerDays;
    }

    public void setCustomerDays(String customerDays) {
        this.customerDays = customerDays;
    }
}
