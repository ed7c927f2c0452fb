/*
 * Offline cash income or expense entry recorded by a cashier. It holds the amount, the payment
 * method code, the time as text, a remark and a type uid. The only constructor takes all six
 * values, but setters allow each field to be changed afterwards.
 */
package cn.valririo.www.vo;

import java.math.BigDecimal;

/**
 * 收银员离线现金收支类
 *
 */
public class CashIncomeExpenseRecord {

    /**
     * 收银员Uid
     */
    private long cashierUid;

    /**
     * 操作金额
     */
    private BigDecimal amount;

    /**
     * 支付方式Code
     */
    private int payMethodCode;

    /**
     * 操作时间
     */
    private String datetime;

    /**
     * 备注
     */
    private String remark;

    /**
     * 类型Uid
     */
    private long typeUid;

    /**
     * Arguments are stored as given, with no validation or null checks. Because this is the only
     * constructor, Java supplies no no-arg one.
     */
    public CashIncomeExpenseRecord(long cashierUid, BigDecimal amount, int payMethodCode, String datetime, String remark, long typeUid) {
        this.cashierUid = cashierUid;
        this.amount = amount;
        this.payMethodCode = payMethodCode;
        this.datetime = datetime;
        this.remark = remark;
        this.typeUid = typeUid;
    }

    public long getCashierUid() {
        return cashierUid;
    }

    public void setCashierUid(long cashierUid) {
        this.cashierUid = cashierUid;
    }

    public BigDecimal getAmount() {
        return amount;
    }

    public void setAmount(BigDecimal amount) {
        this.amount = amount;
    }

    public int getPayMethodCode() {
        return payMethodCode;
    }

    public void setPayMethodCode(int payMethodCode) {
        this.payMethodCode = payMethodCode;
    }

    /**
     * datetime is a free-form String; no format is parsed or checked here.
     */
    public String getDatetime() {
        return datetime;
    }

    public void setDatetime(String datetime) {
        this.datetime = datetime;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public long getTypeUid() {
        return typeUid;
    }

    public void setTypeUid(long typeUid) {
        this.typeUid = typeUid;
    }
}
