package cn.valririo.www.mo;

import java.io.Serializable;
import java.math.BigDecimal;

public class SdkHandover implements Serializable {
    /**
     * action and status are plain ints; this class defines no named constants for them.
     */
    private int action;
    private CashierData cashierData;
    private long cashierUid;
    /**
     * Start and end datetimes stay strings; nothing here checks their order.
     */
    private String endDatetime;
    private long id;
    private String jobNumber;
    private String password;
    /**
     * revolvingAmount may be null; check it before doing arithmetic.
     */
    private BigDecimal revolvingAmount;
    private String startDatetime;
    /**
     * status has a setter only, so it cannot be read back from this class.
     */
    private int status;

    public int getAction() {
        return action;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public CashierData getCashierData() {
        return cashierData;
    }

    public void setCashierData(CashierData cashierData) {
        this.cashierData = cashierData;
    }

    public long getCashierUid() {
        return cashierUid;
    }

    public void setCashierUid(long cashierUid) {
        this.cashierUid = cashierUid;
    }

    public String getEndDatetime() {
        return endDatetime;
    }

    public void setEndDatetime(String endDatetime) {
        this.endDatetime = endDatetime;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getJobNumber() {
        return jobNumber;
    }

    public void setJobNumber(String jobNumber) {
        this.jobNumber = jobNumber;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public BigDecimal getRevolvingAmount() {
        return revolvingAmount;
    }

    public void setRevolvingAmount(BigDecimal revolvingAmount) {
        this.revolvingAmount = revolvingAmount;
    }

    public String getStartDatetime() {
        return startDatetime;
    }

    public void setStartDatetime(String startDatetime) {
        this.startDatetime = startDatetime;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
