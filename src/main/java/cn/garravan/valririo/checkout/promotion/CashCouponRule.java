package cn.garravan.valririo.checkout.promotion;

import java.math.BigDecimal;
import java.util.Date;

/**
 * 代金券规则（cashcouponrule）
 */
public class CashCouponRule implements Cloneable {
    private long uid;
    private String name;
    private String description;
    private int enable;
    private BigDecimal cashAmount;
    private Date startDatetime;
    private Date endDatetime;
    /**
     * The avaliable times are read through getRuleStartDateTime and getRuleEndDateTime, not
     * through getters named after the fields.
     */
    private Date avaliableBeginTime;
    private Date avaliableEndTime;
    private Long promotionProductSelectionRuleUid;
    private Integer stackableQuantity;

    /**
     * Delegates to copy, so clone and copy always return the same kind of shallow copy.
     */
    @Override
    public Object clone() {
        return copy();
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getEnable() {
        return enable;
    }

    public void setEnable(int enable) {
        this.enable = enable;
    }

    public BigDecimal getCashAmount() {
        return cashAmount;
    }

    public void setCashAmount(BigDecimal cashAmount) {
        this.cashAmount = cashAmount;
    }

    public Date getStartDatetime() {
        return startDatetime;
    }

    public void setStartDatetime(Date startDatetime) {
        this.startDatetime = startDatetime;
    }

    public Date getEndDatetime() {
        return endDatetime;
    }

    public void setEndDatetime(Date endDatetime) {
        this.endDatetime = endDatetime;
    }

    /**
     * 规则可用的开始时间（avaliableBeginTime）
     */
    public Date getRuleStartDateTime() {
        return avaliableBeginTime;
    }

    public void setAvaliableBeginTime(Date avaliableBeginTime) {
        this.avaliableBeginTime = avaliableBeginTime;
    }

    /**
     * 规则可用的结束时间（avaliableEndTime）
     */
    public Date getRuleEndDateTime() {
        return avaliableEndTime;
    }

    public void setAvaliableEndTime(Date avaliableEndTime) {
        this.avaliableEndTime = avaliableEndTime;
    }

    public Long getPromotionProductSelectionRuleUid() {
        return promotionProductSelectionRuleUid;
    }

    public void setPromotionProductSelectionRuleUid(Long promotionProductSelectionRuleUid) {
        this.promotionProductSelectionRuleUid = promotionProductSelectionRuleUid;
    }

    public Integer getStackableQuantity() {
        return stackableQuantity;
    }

    public void setStackableQuantity(Integer stackableQuantity) {
        this.stackableQuantity = stackableQuantity;
    }

    /**
     * Shallow copy: the Date and BigDecimal fields are shared with the original, so changing a
     * shared Date through the copy also changes it in the original.
     */
    public CashCouponRule copy() {
        CashCouponRule rule = null;
        try {
            // The class implements Cloneable, so Object.clone does not throw here and the catch is
            // not reached.
            rule = (CashCouponRule) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return rule;
    }
}
