/*
 * Builds one mutable payload whose int type selects one of the TYPE_ codes from 0 to 18. The same
 * object can carry a customer, QR code data, grouped products, payment data, a total amount and
 * two free-form strings. Nothing in the class ties a type to the fields it needs. Senders fill
 * only the setters that matter for that type, and every other reference stays null. The RESULT_
 * codes 0, 1 and -1 are declared beside the type codes but sit in a separate range.
 */
package cn.valririo.www.otto;

import cn.valririo.www.otto.data.CDCustomer;
import cn.valririo.www.otto.data.CDGroupProduct;
import cn.valririo.www.otto.data.CDPaymentData;
import cn.valririo.www.otto.data.CDQrCodeData;

import java.math.BigDecimal;
import java.util.List;

public class ClientDisplayEvent {
    /**
     * The result codes overlap the type codes in value (0 and 1 appear in both), so a number alone
     * does not show which set it belongs to.
     */
    public static final int RESULT_FAIL = 1;
    public static final int RESULT_SUCCESS = 0;
    public static final int RESULT_SYSTEM_VERSION_LOW = -1;
    public static final int TYPE_AD = 3;
    public static final int TYPE_CHECKOUT = 9;
    public static final int TYPE_CHECKOUT_EXT = 17;
    public static final int TYPE_CHECKOUT_FAIL = 18;
    public static final int TYPE_CLEAR = 4;
    public static final int TYPE_COUPON_LOTTERY = 12;
    public static final int TYPE_COUPON_VIEW_SHOW = 11;
    public static final int TYPE_CUSTOMER = 1;
    public static final int TYPE_PAY = 2;
    public static final int TYPE_PAY_WAITING = 16;
    public static final int TYPE_PRODUCT_IMG = 7;
    public static final int TYPE_QRCODE_CLEAR = 10;
    public static final int TYPE_QRCODE_PAY_FAIL = 6;
    public static final int TYPE_QRCODE_PAY_SUCCESS = 5;
    public static final int TYPE_QRCODE_SHOW = 8;
    public static final int TYPE_REFRESH_STORE_INFO = 15;
    /**
     * TYPE_SALE is 0, the default value of an int, so an event whose type was never set reads as a
     * sale.
     */
    public static final int TYPE_SALE = 0;
    public static final int TYPE_WX_CUSTOMER_QRCODE_CLEAR = 14;
    public static final int TYPE_WX_CUSTOMER_QRCODE_SHOW = 13;
    private CDCustomer CDCustomer;
    private CDQrCodeData CDQrCodeData;
    /**
     * The setter stores the caller's list object itself, so later changes to that list show
     * through getCdGroupProducts.
     */
    private List<CDGroupProduct> cdGroupProducts;
    private CDPaymentData payData;
    /**
     * reverse1 and reverse2 are plain strings that this class only stores. Their meaning depends
     * on the type chosen by the sender.
     */
    private String reverse1;
    private String reverse2;
    private BigDecimal totalAmount;
    private int type;

    public ClientDisplayEvent(int type) {
        this.type = type;
    }

    /**
     * With this constructor, type stays 0, which equals TYPE_SALE, until setType is called.
     */
    public ClientDisplayEvent() {
    }

    public int getType() {
        return this.type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public List<CDGroupProduct> getCdGroupProducts() {
        return this.cdGroupProducts;
    }

    public void setCdGroupProducts(List<CDGroupProduct> cdGroupProducts) {
        this.cdGroupProducts = cdGroupProducts;
    }

    /**
     * getPaymentData and setPayData read and write the same payData field despite their different
     * names.
     */
    public CDPaymentData getPaymentData() {
        return this.payData;
    }

    public void setPayData(CDPaymentData payData) {
        this.payData = payData;
    }

    public CDCustomer getCDCustomer() {
        return this.CDCustomer;
    }

    public void setCDCustomer(CDCustomer customer) {
        this.CDCustomer = customer;
    }

    public BigDecimal getTotalAmount() {
        return this.totalAmount;
    }

    public void setTotalAmount(BigDecimal totalAmount) {
        this.totalAmount = totalAmount;
    }

    public CDQrCodeData getCDQrCodeData() {
        return this.CDQrCodeData;
    }

    public void setCDQrCodeData(CDQrCodeData data) {
        this.CDQrCodeData = data;
    }

    public String getReverse1() {
        return this.reverse1;
    }

    public void setReverse1(String reverse1) {
        this.reverse1 = reverse1;
    }

    public String getReverse2() {
        return this.reverse2;
    }

    public void setReverse2(String reverse2) {
        this.reverse2 = reverse2;
    }
}
