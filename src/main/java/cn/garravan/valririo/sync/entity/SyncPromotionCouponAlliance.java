/*
 * Links a partner user id to a coupon commission uid together with an enable flag, as three
 * private fields with plain accessors and no logic of its own.
 */
package cn.garravan.valririo.sync.entity;

/**
* PromotionCouponAlliance实体类
* 
*/

public class SyncPromotionCouponAlliance extends Entity {

    /**
     * 用户Id
     */
    private int partnerUserId;
    
    /**
     * 联盟的优惠券uid
     */
    private long promotionCouponCommissionUid;
    
    /**
     * A nullable Integer, so an unset flag reads as null, unlike the int enable on
     * SyncPromotionCoupon, which reads as 0.
     */
    private Integer enable;
    
    public int getPartnerUserId() {
        return partnerUserId;
    }
    public void setPartnerUserId(int partnerUserId) {
        this.partnerUserId = partnerUserId;
    }
    public long getPromotionCouponCommissionUid() {
        return promotionCouponCommissionUid;
    }
    public void setPromotionCouponCommissionUid(long promotionCouponCommissionUid) {
        this.promotionCouponCommissionUid = promotionCouponCommissionUid;
    }
	public Integer getEnable() {
		return enable;
	}
	public void setEnable(Integer enable) {
		this.enable = enable;
	}
    
    
}
