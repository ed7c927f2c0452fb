/*
 * Holds settings for one cashier, keyed by user id and cashier uid: a lowest discount as a whole
 * number, a lowest discount price and an employee role uid. All of them are plain stored values.
 */
package cn.garravan.valririo.sync.entity;

import java.math.BigDecimal;

/**
 * 收银员拓展Entity
 */
public class SyncCashierExt extends Entity {

    private int userId;
    private long cashierUid;
    /**
     * lowestDiscount is an Integer and lowestDiscountPrice a BigDecimal. Both can be null, and
     * nothing here relates one to the other.
     */
    private Integer lowestDiscount;
    private BigDecimal lowestDiscountPrice;
    private Long employeeRoleUid;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public long getCashierUid() {
        return cashierUid;
    }

    public void setCashierUid(long cashierUid) {
        this.cashierUid = cashierUid;
    }

    public Integer getLowestDiscount() {
        return lowestDiscount;
    }

    public void setLowestDiscount(Integer lowestDiscount) {
        this.lowestDiscount = lowestDiscount;
    }

    public BigDecimal getLowestDiscountPrice() {
        return lowestDiscountPrice;
    }

    public void setLowestDiscountPrice(BigDecimal lowestDiscountPrice) {
        this.lowestDiscountPrice = lowestDiscountPrice;
    }

    public Long getEmployeeRoleUid() {
        return employeeRoleUid;
    }

    public void setEmployeeRoleUid(Long employeeRoleUid) {
        this.employeeRoleUid = employeeRoleUid;
    }
}
