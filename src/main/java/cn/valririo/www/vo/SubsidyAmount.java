/*
 * Serializable record of a subsidy applied to a ticket. It holds the rule's uid, user id and int
 * type, the subsidy amount, and a date-time string. Every field is set independently; nothing here
 * computes the amount or checks the type.
 */
package cn.valririo.www.vo;

import java.io.Serializable;
import java.math.BigDecimal;

public class SubsidyAmount implements Serializable {
    /**
     * The rule is referenced by subsidyRuleUid together with subsidyRuleUserId, both zero until
     * set.
     */
    private long subsidyRuleUid;

    private BigDecimal subsidyAmount;

    /**
     * The rule type is a bare int with no allowed values defined or checked in this class.
     */
    private int subsidyRuleType;

    /**
     * The date-time is an unparsed string whose format is not checked here.
     */
    private String subsidyDateTime;

    private int subsidyRuleUserId;

    private long ticketUid;

    public long getTicketUid() {
        return ticketUid;
    }

    public void setTicketUid(long ticketUid) {
        this.ticketUid = ticketUid;
    }

    public int getSubsidyRuleUserId() {
        return subsidyRuleUserId;
    }

    public void setSubsidyRuleUserId(int subsidyRuleUserId) {
        this.subsidyRuleUserId = subsidyRuleUserId;
    }

    public long getSubsidyRuleUid() {
        return subsidyRuleUid;
    }

    public void setSubsidyRuleUid(long subsidyRuleUid) {
        this.subsidyRuleUid = subsidyRuleUid;
    }

    public BigDecimal getSubsidyAmount() {
        return subsidyAmount;
    }

    public void setSubsidyAmount(BigDecimal subsidyAmount) {
        this.subsidyAmount = subsidyAmount;
    }

    public int getSubsidyRuleType() {
        return subsidyRuleType;
    }

    public void setSubsidyRuleType(int subsidyRuleType) {
        this.subsidyRuleType = subsidyRuleType;
    }

    public String getSubsidyDateTime() {
        return subsidyDateTime;
    }

    public void setSubsidyDateTime(String subsidyDateTime) {
        this.subsidyDateTime = subsidyDateTime;
    }
}
