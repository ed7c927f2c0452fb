/*
 * Holds extra per-ticket data keyed by the ticket uid: invoice numbers of several kinds, the
 * details of one invoice record, payment markers for one payment channel, a carrier barcode and
 * two reserved strings. It is a plain serializable bean with a getter and setter for every field
 * and no logic, so values are only what callers put in. Unset strings stay null and unset int
 * fields stay 0.
 */
package cn.valririo.www.mo;

import java.io.Serializable;

/**
 * 小票扩展信息
 */
public class TicketExt implements Serializable {
    /**
     * Fixed so that serialized instances keep deserializing as the class changes; altering it
     * makes data serialized earlier unreadable.
     */
    private static final long serialVersionUID = 3115041378480627059L;

    /**
     * Links this extension record to its ticket; because it is a primitive, an unset value reads
     * as 0 rather than null.
     */
    private long ticketUid;
    /**
     * 发票号码(福建增值税发票)
     */
    private String fjInvoiceNo;

    /**
     * 台湾发票字轨号码
     */
    private String twInvoiceNo;
    /**
     * 台湾发票期别
     */
    private String twInvoicePeriod;
    /**
     * 台湾发票开立时间
     */
    private String twInvoiceDatetime;
    /**
     * 台湾发票序号
     */
    private int twInvoiceSequenceNumber;
    /**
     * 台湾发票随机码
     */
    private String twInvoiceRandomNumber;
    /**
     * 台湾发票encrypt data
     */
    private String twInvoiceEncryptData;
    /**
     * 台湾发票Buyer
     */
    private String twInvoiceBuyer;
    /**
     * 是否成功上传台湾发票
     */
    private int isTwInvoiceUploadSuccess;

    /**
     * 是否使用过万友支付
     */
    private int containWanYouPay;

    /**
     * 万友支付方式
     */
    private String wanYouPayType;
    /**
     * 万友会员卡号
     */
    private String wanYouCustCardNo;

    /**
     * 米乐发票号码
     */
    private String miRleInvoiceNo;

    /**
     * 台湾载具条码
     */
    private String twVehicleCode;

    /**
     * 预留字段1
     */
    private String reserve1;

    /**
     * 预留字段2
     */
    private String reserve2;

    public long getTicketUid() {
        return ticketUid;
    }

    public void setTicketUid(long ticketUid) {
        this.ticketUid = ticketUid;
    }

    public String getFjInvoiceNo() {
        return fjInvoiceNo;
    }

    public void setFjInvoiceNo(String fjInvoiceNo) {
        this.fjInvoiceNo = fjInvoiceNo;
    }

    public String getTwInvoiceNo() {
        return twInvoiceNo;
    }

    public void setTwInvoiceNo(String twInvoiceNo) {
        this.twInvoiceNo = twInvoiceNo;
    }

    public String getTwInvoicePeriod() {
        return twInvoicePeriod;
    }

    public void setTwInvoicePeriod(String twInvoicePeriod) {
        this.twInvoicePeriod = twInvoicePeriod;
    }

    /**
     * The issue time is kept as text; no format is parsed or checked here, so callers must agree
     * on it.
     */
    public String getTwInvoiceDatetime() {
        return twInvoiceDatetime;
    }

    public void setTwInvoiceDatetime(String twInvoiceDatetime) {
        this.twInvoiceDatetime = twInvoiceDatetime;
    }

    /**
     * The sequence number is a primitive int, so 0 is returned both when it was set to 0 and when
     * it was never set.
     */
    public int getTwInvoiceSequenceNumber() {
        return twInvoiceSequenceNumber;
    }

    public void setTwInvoiceSequenceNumber(int twInvoiceSequenceNumber) {
        this.twInvoiceSequenceNumber = twInvoiceSequenceNumber;
    }

    public String getTwInvoiceRandomNumber() {
        return twInvoiceRandomNumber;
    }

    public void setTwInvoiceRandomNumber(String twInvoiceRandomNumber) {
        this.twInvoiceRandomNumber = twInvoiceRandomNumber;
    }

    /**
     * The encrypt data is kept as an opaque string; nothing here encodes or decodes it.
     */
    public String getTwInvoiceEncryptData() {
        return twInvoiceEncryptData;
    }

    public void setTwInvoiceEncryptData(String twInvoiceEncryptData) {
        this.twInvoiceEncryptData = twInvoiceEncryptData;
    }

    public String getTwInvoiceBuyer() {
        return twInvoiceBuyer;
    }

    public void setTwInvoiceBuyer(String twInvoiceBuyer) {
        this.twInvoiceBuyer = twInvoiceBuyer;
    }

    /**
     * Upload success is held as an int rather than a boolean; it reads 0 until a setter call
     * changes it, and any int value is accepted.
     */
    public int getIsTwInvoiceUploadSuccess() {
        return isTwInvoiceUploadSuccess;
    }

    public void setIsTwInvoiceUploadSuccess(int isTwInvoiceUploadSuccess) {
        this.isTwInvoiceUploadSuccess = isTwInvoiceUploadSuccess;
    }

    /**
     * Like the upload marker, this int defaults to 0 and is not range-checked, so callers decide
     * which values they store.
     */
    public int getContainWanYouPay() {
        return containWanYouPay;
    }

    public void setContainWanYouPay(int containWanYouPay) {
        this.containWanYouPay = containWanYouPay;
    }

    public String getWanYouPayType() {
        return wanYouPayType;
    }

    public void setWanYouPayType(String wanYouPayType) {
        this.wanYouPayType = wanYouPayType;
    }

    public String getWanYouCustCardNo() {
        return wanYouCustCardNo;
    }

    public void setWanYouCustCardNo(String wanYouCustCardNo) {
        this.wanYouCustCardNo = wanYouCustCardNo;
    }

    public String getMiRleInvoiceNo() {
        return miRleInvoiceNo;
    }

    public void setMiRleInvoiceNo(String miRleInvoiceNo) {
        this.miRleInvoiceNo = miRleInvoiceNo;
    }

    public String getTwVehicleCode() {
        return twVehicleCode;
    }

    public void setTwVehicleCode(String twVehicleCode) {
        this.twVehicleCode = twVehicleCode;
    }

    public String getReserve1() {
        return reserve1;
    }

    public void setReserve1(String reserve1) {
        this.reserve1 = reserve1;
    }

    public String getReserve2() {
        return reserve2;
    }

    public void setReserve2(String reserve2) {
        this.reserve2 = reserve2;
    }

    /**
     * Static accessor for the serialization constant; it returns the same value on every call and
     * is not tied to any instance.
     */
    public static long getSerialVersionUID() {
        return serialVersionUID;
    }
}
