/*
 * Bundles a customer's promotion options: coupons to apply, points to pay with, two int options
 * for points and pass products, and the uids of the pass products the customer expects to use. It
 * has getters and setters only.
 */
package cn.valririo.www.vo;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class CustomerPromotionInfo implements Serializable {
    private static final long serialVersionUID = 835344001866529805L;

    private List<CustomerPromotionCoupon> promotionCoupons;

    /**
     * Starts at BigDecimal.ZERO rather than null, so reading it before any set gives 0.
     */
    private BigDecimal payPoint = BigDecimal.ZERO;

    /**
     * Both int options start at 0.
     */
    private int usePointEx = 0;

    private int usePassProductOption = 0;

    /**
     * Both lists start null, not empty, until set.
     */
    private List<Long> expectedCustomerPassProductUids;

    public BigDecimal getPayPoint() {
        return payPoint;
    }

    public void setPayPoint(BigDecimal payPoint) {
        this.payPoint = payPoint;
    }

    public int getUsePointEx() {
        return usePointEx;
    }

    public void setUsePointEx(int usePointEx) {
        this.usePointEx = usePointEx;
    }

    public int getUsePassProductOption() {
        return usePassProductOption;
    }

    public void setUsePassProductOption(int usePassProductOption) {
        this.usePassProductOption = usePassProductOption;
    }

    public List<Long> getExpectedCustomerPassProductUids() {
        return expectedCustomerPassProductUids;
    }

    public void setExpectedCustomerPassProductUids(List<Long> expectedCustomerPassProductUids) {
        this.expectedCustomerPassProductUids = expectedCustomerPassProductUids;
    }

    public List<CustomerPromotionCoupon> getPromotionCoupons() {
        return promotionCoupons;
    }

    public void setPromotionCoupons(List<CustomerPromotionCoupon> promotionCoupons) {
        this.promotionCoupons = promotionCoupons;
    }
}
