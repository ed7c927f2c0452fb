/*
 * Holds one record of prepaid card balance being used, as a plain mutable bean: the id, account,
 * card and ticket identifiers, the amount taken, the balance left after it, two timestamps and an
 * operation type. Every accessor reads or writes its one field directly, with no checks,
 * conversion or derived values, so any consistency between the amounts and the times depends on
 * whoever fills the object in.
 */
package cn.valririo.www.mo;

import java.math.BigDecimal;

/**
 * Fields start at Java defaults until a setter runs: zero for the numeric ids and the operation
 * type, and null for the two amounts and the two time strings.
 */
public class PrepaidCardUseLog {
    /**
     * 日志ID
     */
    private int id;
    /**
     * 用户ID
     */
    private int userId;
    /**
     * 卡的用户账号ID
     */
    private int cardUserId;
    /**
     * 记录的卡UID
     */
    private long cardUid;
    /**
     * 消耗储值的单
     */
    private long ticketUid;
    /**
     * 消耗储值金额
     */
    private BigDecimal usedBalance;
    /**
     * 当前操作后的账户剩余金额
     */
    private BigDecimal afterUsedBalance;
    /**
     * 日志所在时间
     */
    private String datetime;
    /**
     * 实际扣减额度时间
     */
    private String realSubstractUsedBalanceDatetime;
    /**
     * 操作类型
     */
    private int operateType;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getCardUserId() {
        return cardUserId;
    }

    public void setCardUserId(int cardUserId) {
        this.cardUserId = cardUserId;
    }

    public long getCardUid() {
        return cardUid;
    }

    public void setCardUid(long cardUid) {
        this.cardUid = cardUid;
    }

    public long getTicketUid() {
        return ticketUid;
    }

    public void setTicketUid(long ticketUid) {
        this.ticketUid = ticketUid;
    }

    public BigDecimal getUsedBalance() {
        return usedBalance;
    }

    /**
     * Stores the reference as given, so the scale and sign are whatever the caller passes, and
     * null is accepted.
     */
    public void setUsedBalance(BigDecimal usedBalance) {
        this.usedBalance = usedBalance;
    }

    public String getDatetime() {
        return datetime;
    }

    /**
     * The time is kept as free text, so no format is parsed or checked here; the same holds for
     * the other time string.
     */
    public void setDatetime(String datetime) {
        this.datetime = datetime;
    }

    public int getOperateType() {
        return operateType;
    }

    public void setOperateType(int operateType) {
        this.operateType = operateType;
    }

    public BigDecimal getAfterUsedBalance() {
        return afterUsedBalance;
    }

    /**
     * Nothing here recomputes this value from usedBalance, so setting one leaves the other
     * unchanged.
     */
    public void setAfterUsedBalance(BigDecimal afterUsedBalance) {
        this.afterUsedBalance = afterUsedBalance;
    }

    public String getRealSubstractUsedBalanceDatetime() {
        return realSubstractUsedBalanceDatetime;
    }

    public void setRealSubstractUsedBalanceDatetime(String realSubstractUsedBalanceDatetime) {
        this.realSubstractUsedBalanceDatetime = realSubstractUsedBalanceDatetime;
    }
}
