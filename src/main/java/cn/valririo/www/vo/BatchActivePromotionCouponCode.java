/*
 * Bulk coupon-code activation for one order and member. The order-level fields carry the buyer,
 * payment method, total amount and guide, and the nested lists describe what is activated. Each
 * ActiveCodeGroups entry covers one promotion coupon and holds its original and actual sell price
 * plus the ActiveCouponCodes entries that are activated together as one group. Neither this class
 * nor its nested classes implement Serializable.
 */
package cn.valririo.www.vo;

import java.math.BigDecimal;
import java.util.List;

/**
 * 批量激活券码
 *
 */
public class BatchActivePromotionCouponCode {

    /**
     * 单据编号
     */
    private String buyOrderNo;

    /**
     * 会员id
     */
    private long customerUid;

    /**
     * Payment method code for the whole batch. As a primitive int, an unset value reads as 0.
     */
    private int payMethodCode;

    /**
     * 支付总金额
     */
    private BigDecimal totalAmount;

    /**
     * 导购员Uid
     * 说明： 导购员激活给会员发券时，传会员的消费导购
     */
    private long guiderUid;

    /**
     * 激活券码分组对象集合
     */
    private List<ActiveCodeGroups> activeCodeGroups;

    /**
     * 批量激活单张券码组成的分组对象
     */
    public static class ActiveCodeGroups {

        /**
         * 营销券码Uid
         */
        private long promotionCouponUid;

        /**
         * 营销券码的原价
         */
        private BigDecimal sellPrice;

        /**
         * 营销券码的实售价(实际交易成功的售价)
         */
        private BigDecimal realSellPrice;

        /**
         * 单张营销券里的券码（一组，一次激活）
         */
        private List<ActiveCouponCodes> activeCouponCodes;

        public long getPromotionCouponUid() {
            return promotionCouponUid;
        }

        public void setPromotionCouponUid(long promotionCouponUid) {
            this.promotionCouponUid = promotionCouponUid;
        }

        public BigDecimal getSellPrice() {
            return sellPrice;
        }

        public void setSellPrice(BigDecimal sellPrice) {
            this.sellPrice = sellPrice;
        }

        /**
         * realSellPrice is the price actually charged and can differ from sellPrice. For example,
         * a coupon with sellPrice 50 that sold for 40 has realSellPrice 40.
         */
        public BigDecimal getRealSellPrice() {
            return realSellPrice;
        }

        public void setRealSellPrice(BigDecimal realSellPrice) {
            this.realSellPrice = realSellPrice;
        }

        /**
         * Returns the stored list itself, so changes made by a caller affect this object. The
         * value is null when never set.
         */
        public List<ActiveCouponCodes> getActiveCouponCodes() {
            return activeCouponCodes;
        }

        public void setActiveCouponCodes(List<ActiveCouponCodes> activeCouponCodes) {
            this.activeCouponCodes = activeCouponCodes;
        }
    }

    /**
     * 单张券的券码类
     */
    public static class ActiveCouponCodes {

        /**
         * 券码
         */
        private String couponCode;
        /**
         * 自有ERP单张券id
         */
        private long couponCodeId;

        /**
         * couponCodeId is the own-ERP id of the single coupon, while couponCode is its code text.
         * The primitive id reads 0 when unset.
         */
        public long getCouponCodeId() {
            return couponCodeId;
        }

        public void setCouponCodeId(long couponCodeId) {
            this.couponCodeId = couponCodeId;
        }

        public String getCouponCode() {
            return couponCode;
        }

        public void setCouponCode(String couponCode) {
            this.couponCode = couponCode;
        }
    }

    public String getBuyOrderNo() {
        return buyOrderNo;
    }

    public void setBuyOrderNo(String buyOrderNo) {
        this.buyOrderNo = buyOrderNo;
    }

    public long getCustomerUid() {
        return customerUid;
    }

    public void setCustomerUid(long customerUid) {
        this.customerUid = customerUid;
    }

    public int getPayMethodCode() {
        return payMethodCode;
    }

    public void setPayMethodCode(int payMethodCode) {
        this.payMethodCode = payMethodCode;
    }

    public BigDecimal getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(BigDecimal totalAmount) {
        this.totalAmount = totalAmount;
    }

    /**
     * guiderUid is a primitive long, so 0 stands for a guide that was never set.
     */
    public long getGuiderUid() {
        return guiderUid;
    }

    public void setGuiderUid(long guiderUid) {
        this.guiderUid = guiderUid;
    }

    /**
     * Returns the live list. Nothing in this class checks that the group prices add up to
     * totalAmount.
     */
    public List<ActiveCodeGroups> getActiveCodeGroups() {
        return activeCodeGroups;
    }

    public void setActiveCodeGroups(List<ActiveCodeGroups> activeCodeGroups) {
        this.activeCodeGroups = activeCodeGroups;
    }

}
