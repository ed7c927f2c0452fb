/*
 * Links a promotion rule, identified by its own user id and uid, to one cashier. It also holds the
 * project id, a record uid and a last-update time.
 */
package cn.garravan.valririo.sync.entity;

import java.util.Date;

/**
 * 促销规则指定收银员实体
 * <p/>
 */
public class SyncPromotionAssignCashier extends Entity {

    /**
     * Java serialization compares this value when reading back a stored instance, so changing it
     * makes instances written earlier unreadable.
     */
    private static final long serialVersionUID = 7049004596209946170L;
    /**
     * 入账项目ID
     */
    private int userId;
    /**
     * 编号
     */
    private Long uid;
    /**
     * 收银员编号
     */
    private long cashierUid;
    /**
     * 促销规则用户编号
     */
    private int promotionRuleUserId;
    /**
     * 促销规则编号
     */
    private long promotionRuleUid;

    /**
     * 数据最后更新时间
     */
    private Date datetime;

    public int getUserId() {
        return userId;
    }

    public void setUserId(final int userId) {
        this.userId = userId;
    }

    /**
     * uid is a Long and starts as null, unlike the primitive id fields here, which start at 0.
     */
    public Long getUid() {
        return uid;
    }

    public void setUid(final Long uid) {
        this.uid = uid;
    }

    public long getCashierUid() {
        return cashierUid;
    }

    public void setCashierUid(final long cashierUid) {
        this.cashierUid = cashierUid;
    }

    public int getPromotionRuleUserId() {
        return promotionRuleUserId;
    }

    public void setPromotionRuleUserId(final int promotionRuleUserId) {
        this.promotionRuleUserId = promotionRuleUserId;
    }

    public long getPromotionRuleUid() {
        return promotionRuleUid;
    }

    public void setPromotionRuleUid(final long promotionRuleUid) {
        this.promotionRuleUid = promotionRuleUid;
    }

    /**
     * Returns the stored Date itself, so changes made through it show up in this entity.
     */
    public Date getDatetime() {
        return datetime;
    }

    public void setDatetime(final Date datetime) {
        this.datetime = datetime;
    }
}
