/*
 * Holds one privilege-card record as plain mutable state, with a getter and setter per field and
 * no validation or cross-field rules. Core fields use primitives, which read 0 when unset.
 * Optional fields use boxed Long, Integer, Date, BigDecimal or String types, which start null.
 * Callers therefore have to handle null on the refund, source and linked-card fields before
 * unboxing or comparing them.
 */
package cn.valririo.www.vo;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * No serialVersionUID is declared, so the value Java derives changes whenever fields or
 * non-private methods change. Data serialized before such a change then cannot be read back.
 */
public class SdkCustomerPrivilegeCard implements Serializable {
    /**
     * Unlike most ids in this package, id is a boxed Long, so an unsaved card can hold null here
     * instead of 0.
     */
    private Long id;
    private int customerUserId;
    private long customerUid;
    private int cardRuleUserId;
    private long cardRuleUid;
    private int createUserId;
    private long uid;
    private String number;
    /**
     * Date is mutable, and the setters and getters pass the same object through without copying
     * it. A caller that later modifies a Date it passed in, or one it read out, changes this
     * card's stored value too.
     */
    private Date avaliableStartTime;
    private Date avaliableEndTime;
    /**
     * status accepts any int; allowed values are not defined or checked here.
     */
    private int status;
    /**
     * Both prices are independent BigDecimal fields, null until set. Nothing here requires
     * buyPrice to relate to originalPrice in any way.
     */
    private BigDecimal originalPrice;
    private BigDecimal buyPrice;
    private Date createTime;
    private Date activeTime;
    private Date sysUpdateTime;
    /**
     * cashierUid is a boxed Long and may be null. Unboxing it, for example long x =
     * getCashierUid(), throws NullPointerException when it was never set.
     */
    private Long cashierUid;
    private Date refundDate;
    /**
     * refundDate, refundUserId, redundCashierUid and refundRemark all start null and are set
     * independently. Assigning getRefundUserId() to an int while it is null throws
     * NullPointerException.
     */
    private Integer refundUserId;
    private Long redundCashierUid;
    private String refundRemark;
    /**
     * newCardUid and originalCardUid are separate nullable references. Setting one does not update
     * the other, on this card or on the card it names.
     */
    private Long newCardUid;
    private Long originalCardUid;
    /**
     * The source fields are free-form and nullable, and they are stored as given with no check
     * that they describe a consistent source.
     */
    private String sourceFrom;
    private String sourceOrderType;
    private Integer sourceOrderUserId;
    private String sourceOrderKey;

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

    public long getCustomerUid() {
        return this.customerUid;
    }

    public void setCustomerUid(long customerUid) {
        this.customerUid = customerUid;
    }

    public int getCreateUserId() {
        return this.createUserId;
    }

    public void setCreateUserId(int createUserId) {
        this.createUserId = createUserId;
    }

    public long getUid() {
        return this.uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public String getNumber() {
        return this.number;
    }

    public void setNumber(String number) {
        this.number = number;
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

    public int getStatus() {
        return this.status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public BigDecimal getOriginalPrice() {
        return this.originalPrice;
    }

    public void setOriginalPrice(BigDecimal originalPrice) {
        this.originalPrice = originalPrice;
    }

    public BigDecimal getBuyPrice() {
        return this.buyPrice;
    }

    public void setBuyPrice(BigDecimal buyPrice) {
        this.buyPrice = buyPrice;
    }

    public Date getCreateTime() {
        return this.createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public Date getActiveTime() {
        return this.activeTime;
    }

    public void setActiveTime(Date activeTime) {
        this.activeTime = activeTime;
    }

    public Date getSysUpdateTime() {
        return this.sysUpdateTime;
    }

    public void setSysUpdateTime(Date sysUpdateTime) {
        this.sysUpdateTime = sysUpdateTime;
    }

    public Long getCashierUid() {
        return this.cashierUid;
    }

    public void setCashierUid(Long cashierUid) {
        this.cashierUid = cashierUid;
    }

    public Date getRefundDate() {
        return this.refundDate;
    }

    public void setRefundDate(Date refundDate) {
        this.refundDate = refundDate;
    }

    public Integer getRefundUserId() {
        return this.refundUserId;
    }

    public void setRefundUserId(Integer refundUserId) {
        this.refundUserId = refundUserId;
    }

    public Long getRedundCashierUid() {
        return this.redundCashierUid;
    }

    public void setRedundCashierUid(Long redundCashierUid) {
        this.redundCashierUid = redundCashierUid;
    }

    public String getRefundRemark() {
        return this.refundRemark;
    }

    public void setRefundRemark(String refundRemark) {
        this.refundRemark = refundRemark;
    }

    public Long getNewCardUid() {
        return this.newCardUid;
    }

    public void setNewCardUid(Long newCardUid) {
        this.newCardUid = newCardUid;
    }

    public Long getOriginalCardUid() {
        return this.originalCardUid;
    }

    public void setOriginalCardUid(Long originalCardUid) {
        this.originalCardUid = originalCardUid;
    }

    public String getSourceFrom() {
        return this.sourceFrom;
    }

    public void setSourceFrom(String sourceFrom) {
        this.sourceFrom = sourceFrom;
    }

    public String getSourceOrderType() {
        return this.sourceOrderType;
    }

    public void setSourceOrderType(String sourceOrderType) {
        this.sourceOrderType = sourceOrderType;
    }

    public Integer getSourceOrderUserId() {
        return this.sourceOrderUserId;
    }

    public void setSourceOrderUserId(Integer sourceOrderUserId) {
        this.sourceOrderUserId = sourceOrderUserId;
    }

    public String getSourceOrderKey() {
        return this.sourceOrderKey;
    }

    public void setSourceOrderKey(String sourceOrderKey) {
        this.sourceOrderKey = sourceOrderKey;
    }
}
