/*
 * Carries a note record's owner, cashier, customer, service amount, text and timestamps, read-only
 * through getters. With no setters or constructor, its fields are filled by deserialization;
 * otherwise numbers stay 0, strings and serviceAmount stay null, and Del stays false.
 */
package cn.valririo.www.order;

import java.io.Serializable;
import java.math.BigDecimal;

public class OrderNote implements Serializable {
    private static final long serialVersionUID = -6773700332821413978L;
    private long UserId;
    private String markNo;
    private String Title;
    private long cashierUid;
    private long customerUid;
    private BigDecimal serviceAmount;
    private String Remark;
    private String createDateTime;
    private String updateDateTime;
    /**
     * Read through isDel; false unless the incoming data sets it.
     */
    private boolean Del;

    public long getUserId() {
        return UserId;
    }

    public String getMarkNo() {
        return markNo;
    }

    public String getTitle() {
        return Title;
    }

    public long getCashierUid() {
        return cashierUid;
    }

    public long getCustomerUid() {
        return customerUid;
    }

    public BigDecimal getServiceAmount() {
        return serviceAmount;
    }

    public String getRemark() {
        return Remark;
    }

    public String getCreateDateTime() {
        return createDateTime;
    }

    public String getUpdateDateTime() {
        return updateDateTime;
    }

    public boolean isDel() {
        return Del;
    }
}
