package cn.garravan.valririo.sync.entity;

import java.math.BigDecimal;

/**
 * Reward given by a scene marketing rule. The gift user id and gift uid are boxed and may be null
 * together, while giftType is a primitive short defaulting to zero.
 */
public class SyncSceneMarketingRewardRule extends Entity {

    /**
     * ID
     */
    private Integer id;

    /**
     * UID
     */
    private long uid;

    /**
     * 用户ID
     */
    private int ruleUserId;

    /**
     * 营销场景规则UID
     */
    private long ruleUid;

    /**
     * 赠品类型
     */
    private short giftType;

    /**
     * 赠品用户ID
     */
    private Integer giftUserId;

    /**
     * 赠品UID
     */
    private Long giftUid;

    /**
     * 赠品数量
     */
    private BigDecimal giftQuantity;

    /**
     * 获取 ID
     *
     * @return id ID
     */
    public Integer getId() {
        return id;
    }

    /**
     * 设置 ID
     *
     * @param id
     *            ID
     */
    public void setId(Integer id) {
        this.id = id;
    }

    /**
     * 获取 UID
     *
     * @return uid UID
     */
    public long getUid() {
        return uid;
    }

    /**
     * 设置 UID
     *
     * @param uid
     *            UID
     */
    public void setUid(long uid) {
        this.uid = uid;
    }

    /**
     * 获取 用户ID
     *
     * @return ruleUserId 用户ID
     */
    public int getRuleUserId() {
        return ruleUserId;
    }

    /**
     * 设置 用户ID
     *
     * @param ruleUserId
     *            用户ID
     */
    public void setRuleUserId(int ruleUserId) {
        this.ruleUserId = ruleUserId;
    }

    /**
     * 获取 营销场景规则UID
     *
     * @return ruleUid 营销场景规则UID
     */
    public long getRuleUid() {
        return ruleUid;
    }

    /**
     * 设置 营销场景规则UID
     *
     * @param ruleUid
     *            营销场景规则UID
     */
    public void setRuleUid(long ruleUid) {
        this.ruleUid = ruleUid;
    }

    /**
     * 获取 赠品类型
     *
     * @return giftType 赠品类型
     */
    public short getGiftType() {
        // Returns a short type code with no range check; it reads zero when unset.
        return giftType;
    }

    /**
     * 设置 赠品类型
     *
     * @param giftType
     *            赠品类型
     */
    public void setGiftType(short giftType) {
        this.giftType = giftType;
    }

    /**
     * 获取 赠品用户ID
     *
     * @return giftUserId 赠品用户ID
     */
    public Integer getGiftUserId() {
        return giftUserId;
    }

    /**
     * 设置 赠品用户ID
     *
     * @param giftUserId
     *            赠品用户ID
     */
    public void setGiftUserId(Integer giftUserId) {
        this.giftUserId = giftUserId;
    }

    /**
     * 获取 赠品UID
     *
     * @return giftUid 赠品UID
     */
    public Long getGiftUid() {
        // May be null, so callers must check before unboxing it to a long.
        return giftUid;
    }

    /**
     * 设置 赠品UID
     *
     * @param giftUid
     *            赠品UID
     */
    public void setGiftUid(Long giftUid) {
        this.giftUid = giftUid;
    }

    /**
     * 获取 赠品数量
     *
     * @return giftQuantity 赠品数量
     */
    public BigDecimal getGiftQuantity() {
        // May be null. BigDecimal keeps fractional quantities without floating point rounding.
        return giftQuantity;
    }

    /**
     * 设置 赠品数量
     *
     * @param giftQuantity
     *            赠品数量
     */
    public void setGiftQuantity(BigDecimal giftQuantity) {
        this.giftQuantity = giftQuantity;
    }
}
