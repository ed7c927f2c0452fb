/*
 * A customer coupon tied to its SdkPromotionCoupon, with a flag for coupons added by hand and
 * support for grouping identical coupons. Instances are built through the nested Builder. The
 * Builder either takes a code and promotion coupon, reading the uid from the promotion coupon, or
 * copies fields from an existing CustomerCoupon. mergeCoupons holds the grouped coupons, and
 * selectedCounts says how many from the front of that list are selected. getSelectedCoupons and
 * getLastSelectedCoupon both read the list through that count.
 */
package cn.valririo.www.vo;

import cn.valririo.www.mo.CustomerCoupon;
import cn.valririo.www.util.ListUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class CustomerPromotionCoupon extends CustomerCoupon {

    private boolean isManualAdd = false;

    private SdkPromotionCoupon promotionCoupon;

    // 如果存在多张相同优惠券，此列表缓存的是这些优惠券
    private List<CustomerPromotionCoupon> mergeCoupons = new ArrayList<>();

    /**
     * Counts from the front of mergeCoupons. For example, a value of 2 means entries 0 and 1 are
     * selected.
     */
    private int selectedCounts = 0;

    // 缓存原始的code
    protected String originalCode;

    public boolean isManualAdd() {
        return isManualAdd;
    }

    public SdkPromotionCoupon getPromotionCoupon() {
        return promotionCoupon;
    }

    public List<CustomerPromotionCoupon> getMergeCoupons() {
        return mergeCoupons;
    }

    public void setMergeCoupons(List<CustomerPromotionCoupon> mergeCoupons) {
        this.mergeCoupons = mergeCoupons;
    }

    public int getSelectedCounts() {
        return selectedCounts;
    }

    public void setSelectedCounts(int selectedCounts) {
        this.selectedCounts = selectedCounts;
    }

    /**
     * Stays null unless setOriginalCode is called; the Builder never fills it.
     */
    public String getOriginalCode() {
        return originalCode;
    }

    public void setOriginalCode(String originalCode) {
        this.originalCode = originalCode;
    }

    public List<CustomerPromotionCoupon> getSelectedCoupons() {
        // For example, with three merged coupons and selectedCounts 2, this returns entries 0 and
        // 1 in a new list. A count of 0 or less gives an empty list. The count must not exceed the
        // list size, or get throws IndexOutOfBoundsException.
        List<CustomerPromotionCoupon> coupons = new ArrayList<>();
        if (selectedCounts > 0) {
            for (int i = 0; i < selectedCounts; i++) {
                coupons.add(mergeCoupons.get(i));
            }
        }
        return coupons;
    }

    public CustomerPromotionCoupon getLastSelectedCoupon() {
        // Returns null when there are no merged coupons or when selectedCounts is 0 or less. With
        // selectedCounts 3, it returns entry 2.
        if (ListUtil.isNotEmpty(mergeCoupons) && selectedCounts - 1 >= 0) {
            return mergeCoupons.get(selectedCounts - 1);
        }
        return null;
    }

    public static class Builder {
        /**
         * Mirrors the coupon's fields. Any field no constructor or setter fills stays at its
         * default of false, null or 0.
         */
        private boolean isManualAdd = false;
        private String code;
        private long promotionCouponUid;
        private String createdDateTime;
        private String startDate;
        private String expiredDate;
        private SdkPromotionCoupon promotionCoupon;
        private int type;
        private int sourceType;

        public Builder(String code, SdkPromotionCoupon promotionCoupon) {
            // Delegates with isManualAdd set to false.
            this(false, code, promotionCoupon);
        }

        public Builder(boolean isManualAdd, String code, SdkPromotionCoupon promotionCoupon) {
            this.isManualAdd = isManualAdd;
            this.code = code;
            this.promotionCoupon = promotionCoupon;
            // promotionCoupon must not be null, since its uid is read at once.
            this.promotionCouponUid = promotionCoupon.getUid();
        }

        /**
         * This path leaves isManualAdd false and carries over type and sourceType from the
         * existing coupon.
         */
        public Builder(CustomerCoupon coupon, SdkPromotionCoupon promotionCoupon) {
            this.code = coupon.getCode();
            this.promotionCouponUid = coupon.getPromotionCouponUid();
            this.createdDateTime = coupon.getCreatedDateTime();
            this.startDate = coupon.getStartDate();
            this.expiredDate = coupon.getExpiredDate();
            this.promotionCoupon = promotionCoupon;
            this.type = coupon.getType();
            this.sourceType = coupon.getSourceType();
        }

        public Builder setCreatedDateTime(String createdDateTime) {
            this.createdDateTime = createdDateTime;
            return this;
        }

        public Builder setExpiredDate(String expiredDate) {
            this.expiredDate = expiredDate;
            return this;
        }

        public Builder setType(int type) {
            this.type = type;
            return this;
        }

        public CustomerPromotionCoupon create() {
            return new CustomerPromotionCoupon(this);
        }

        @Override
        public boolean equals(Object obj) {
            // Two builders are equal when their code and promotionCoupon are equal; all other
            // fields are ignored. hashCode hashes the same two fields, so the two methods agree.
            // code must be non-null on this side.
            if (this == obj) {
                return true;
            }

            if (obj == null || getClass() != obj.getClass()) {
                return false;
            }

            Builder coupon = (Builder) obj;
            return code.equals(coupon.code)
                    && promotionCoupon.equals(coupon.promotionCoupon);
        }

        @Override
        public int hashCode() {
            return Objects.hash(code, promotionCoupon);
        }
    }

    /**
     * Being private, outside code can only create an instance by passing a Builder to the public
     * constructor.
     */
    private CustomerPromotionCoupon() {
    }

    /**
     * Copies every builder field into the inherited coupon fields. mergeCoupons starts as a new
     * empty list and selectedCounts starts at 0.
     */
    public CustomerPromotionCoupon(Builder builder) {
        this.isManualAdd = builder.isManualAdd;
        this.code = builder.code;
        this.promotionCouponUid = builder.promotionCouponUid;
        this.createdDateTime = builder.createdDateTime;
        this.startDate = builder.startDate;
        this.expiredDate = builder.expiredDate;
        this.promotionCoupon = builder.promotionCoupon;
        this.type = builder.type;
        this.sourceType = builder.sourceType;
    }
}
