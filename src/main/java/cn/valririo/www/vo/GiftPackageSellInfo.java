/*
 * Serializable record of one gift-package sale: the customer, the cashier, the payment method
 * code, the total amount, the time and the line items.
 */
package cn.valririo.www.vo;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class GiftPackageSellInfo implements Serializable {
    /**
     * A fixed serial version lets saved instances stay readable as long as the field layout stays
     * compatible.
     */
    private static final long serialVersionUID = -8706292145187482936L;
    private long uid;
    //顾客uid
    private long customerUid;
    //收银员uid
    private long cashierUid;
    //支付方式
    private int payMethodCode;
    //金额
    private BigDecimal totalAmount;

    private int userId;


    /**
     * The time is kept as text, and no format is enforced here.
     */
    private String dateTime;

    /**
     * Boxed, so it stays null until assigned, unlike the primitive fields, which default to 0.
     */
    private Long id;

    private int operateType;
    private int customerUserId;



    /**
     * Line items of the sale; null until set.
     */
    private List<GiftPackageSellInfoItem> items;

    public GiftPackageSellInfo() {
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public long getCustomerUid() {
        return customerUid;
    }

    public void setCustomerUid(long customerUid) {
        this.customerUid = customerUid;
    }

    public long getCashierUid() {
        return cashierUid;
    }

    public void setCashierUid(long cashierUid) {
        this.cashierUid = cashierUid;
    }

    public int getPayMethodCode() {
        return payMethodCode;
    }

    public void setPayMethodCode(int payMethodCode) {
        this.payMethodCode = payMethodCode;
    }

    public BigDecimal getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(BigDecimal totalAmount) {
        this.totalAmount = totalAmount;
    }

    public String getDateTime() {
        return dateTime;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public List<GiftPackageSellInfoItem> getItems() {
        return items;
    }

    public void setItems(List<GiftPackageSellInfoItem> items) {
        this.items = items;
    }
}
