/*
 * Holds one privilege-card item as plain mutable state, with a getter and setter per field and no
 * checks. Primitive ids, type and enable read 0 when unset. Boxed fields, namely id,
 * cardRuleItemId, the target rule pair, the two dates and avaliableTimes, start null. Null must
 * therefore be treated as its own state rather than as zero.
 */
package cn.valririo.www.vo;

import java.io.Serializable;
import java.util.Date;

/**
 * With no serialVersionUID declared, any change to fields or non-private methods alters the
 * derived value and breaks reading earlier serialized data.
 */
public class SdkCustomerPrivilegeCardItem implements Serializable {
    private Long id;
    private int customerUserId;
    private long cardUid;
    /**
     * cardRuleItemId is a nullable Long, unlike the primitive cardRuleUid beside it.
     */
    private Long cardRuleItemId;
    private long uid;
    private int cardRuleUserId;
    private long cardRuleUid;
    /**
     * The target rule pair is boxed, so both may be null together or separately. Nothing here
     * keeps them consistent with each other.
     */
    private Integer targetRuleUserId;
    private Long targetRuleUid;
    private int type;
    /**
     * enable is an int, not a boolean, so any integer is stored unchanged.
     */
    private int enable;
    private Date avaliableStartTime;
    private Date avaliableEndTime;
    /**
     * avaliableTimes is a nullable Integer, so null and 0 are distinct states a caller can tell
     * apart. Unboxing a null value throws NullPointerException.
     */
    private Integer avaliableTimes;

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getCustomerUserId() {
        return this.customerUserId;
    }

    public void setCustomerUserId(int customerUserId) {
        this.customerUserId = customerUserId;
    }

    public long getCardUid() {
        return this.cardUid;
    }

    public void setCardUid(long cardUid) {
        this.cardUid = cardUid;
    }

    public Long getCardRuleItemId() {
        return this.cardRuleItemId;
    }

    public void setCardRuleItemId(Long cardRuleItemId) {
        this.cardRuleItemId = cardRuleItemId;
    }

    public long getUid() {
        return this.uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public int getCardRuleUserId() {
        return this.cardRuleUserId;
    }

    public void setCardRuleUserId(int cardRuleUserId) {
        this.cardRuleUserId = cardRuleUserId;
    }

    public long getCardRuleUid() {
        return this.cardRuleUid;
    }

    public void setCardRuleUid(long cardRuleUid) {
        this.cardRuleUid = cardRuleUid;
    }

    public Integer getTargetRuleUserId() {
        return this.targetRuleUserId;
    }

    public void setTargetRuleUserId(Integer targetRuleUserId) {
        this.targetRuleUserId = targetRuleUserId;
    }

    public Long getTargetRuleUid() {
        return this.targetRuleUid;
    }

    public void setTargetRuleUid(Long targetRuleUid) {
        this.targetRuleUid = targetRuleUid;
    }

    public int getType() {
        return this.type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getEnable() {
        return this.enable;
    }

    public void setEnable(int enable) {
        this.enable = enable;
    }

    public Date getAvaliableStartTime() {
        return this.avaliableStartTime;
    }

    public void setAvaliableStartTime(Date avaliableStartTime) {
        this.avaliableStartTime = avaliableStartTime;
    }

    public Date getAvaliableEndTime() {
        return this.avaliableEndTime;
    }

    public void setAvaliableEndTime(Date avaliableEndTime) {
        this.avaliableEndTime = avaliableEndTime;
    }

    public Integer getAvaliableTimes() {
        return this.avaliableTimes;
    }

    public void setAvaliableTimes(Integer avaliableTimes) {
        this.avaliableTimes = avaliableTimes;
    }
}
