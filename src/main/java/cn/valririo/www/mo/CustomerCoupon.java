package cn.valririo.www.mo;

import java.io.Serializable;

/**
 * 会员持有的优惠券
 */
public class CustomerCoupon implements Serializable {
    /**
     * Fields are protected so subclasses can set them, since there are no setters. Dates stay raw
     * strings and are not parsed here.
     */
    protected String code;
    protected String createdDateTime;
    protected String expiredDate;
    protected long promotionCouponUid;
    protected int sourceType;
    protected String startDate;
    protected int type;

    public String getCode() {
        return code;
    }

    public String getCreatedDateTime() {
        return createdDateTime;
    }

    public String getExpiredDate() {
        return expiredDate;
    }

    public long getPromotionCouponUid() {
        return promotionCouponUid;
    }

    public int getSourceType() {
        return sourceType;
    }

    public String getStartDate() {
        return startDate;
    }

    public int getType() {
        return type;
    }
}
