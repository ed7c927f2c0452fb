/*
 * Describes one piece of input as a string, with an optional extra string and two int codes. The
 * type field is compared against the TYPE_ codes (0 to 12), and resultType against the
 * RESULT_TYPE_ codes (0 to 12). Both fields default to 0, so a fresh event reads as TYPE_SCANNER
 * with RESULT_TYPE_GEN.
 */
package cn.valririo.www.otto;

public class InputEvent {
    public static final int RESULT_TYPE_CHECKOUT = 2;
    public static final int RESULT_TYPE_COUPON = 3;
    public static final int RESULT_TYPE_COUPON_SALE = 8;
    public static final int RESULT_TYPE_CUSTOMER = 7;
    public static final int RESULT_TYPE_GEN = 0;
    public static final int RESULT_TYPE_HANG_RECEIPT = 1;
    public static final int RESULT_TYPE_HEXIAO = 5;
    public static final int RESULT_TYPE_LABEL_PRINT = 6;
    /**
     * RESULT_TYPE_ORDER_COUPON and TYPE_CUSTOMER_POINT are both 12, so which set a value belongs
     * to follows from the field it sits in, not from the number.
     */
    public static final int RESULT_TYPE_ORDER_COUPON = 12;
    public static final int RESULT_TYPE_SN_SEARCH = 10;
    public static final int RESULT_TYPE_TRACE_CODE_SCAN = 11;
    public static final int RESULT_TYPE_WEBORDER = 4;
    public static final int RESULT_TYPE_WEIGHT_SEARCH = 9;
    public static final int TYPE_CUSTOMER_POINT = 12;
    public static final int TYPE_CUSTOMER_UID = 8;
    public static final int TYPE_DF_KEYBOARD = 4;
    public static final int TYPE_IC = 1;
    public static final int TYPE_ID = 2;
    public static final int TYPE_KEYBOARD = 3;
    public static final int TYPE_MAGCARD = 5;
    public static final int TYPE_PASSWORD_KEYBOARD = 6;
    public static final int TYPE_PHONE_MD5 = 10;
    public static final int TYPE_QRCODE = 7;
    public static final int TYPE_RFID = 9;
    public static final int TYPE_SCANNER = 0;
    public static final int TYPE_TUANGOU = 11;
    private String data;
    /**
     * extra is public, so it can be written directly as well as through setExtra. Both paths
     * change the same field.
     */
    public String extra;
    private int resultType = 0;
    private int type = 0;

    public int getType() {
        return this.type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getResultType() {
        return this.resultType;
    }

    public void setResultType(int resultType) {
        this.resultType = resultType;
    }

    public String getData() {
        return this.data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getExtra() {
        return this.extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    @Override
    public String toString() {
        // Leaves extra out and wraps data in single quotes. For example, type 7, resultType 2 and
        // data "abc" give InputEvent{type=7, resultType=2, data='abc'}, and null data prints as
        // data='null'.
        return "InputEvent{type=" + this.type + ", resultType=" + this.resultType + ", data='" + this.data + '\'' + '}';
    }

    public InputEvent() {
    }

    /**
     * The queue keyboard posts its key code as the type.
     */
    public InputEvent(int type) {
        this.type = type;
    }
}
