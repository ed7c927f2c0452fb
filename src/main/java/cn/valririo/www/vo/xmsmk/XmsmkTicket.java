/*
 * Describes one payment transaction as a response type that extends XmsmkCommResponse. It carries
 * the serial number, member id, payment result and time, settlement date, terminal and merchant
 * numbers, amount, business and pay types, channel, response code, a send state and a phone value.
 * Four int constants give named send-state values, but nothing in this class links them to
 * sentState. Every field goes through a plain accessor with no checks.
 */
package cn.valririo.www.vo.xmsmk;

import java.io.Serializable;

public class XmsmkTicket extends XmsmkCommResponse implements Serializable {
    /**
     * This equals the int default, so a new ticket's sentState already reads as this value until
     * something sets it.
     */
    public static final transient int SEND_NORMAL_OK = 0;

    public static final transient int SEND_NORMAL_CODE_OK = -100;

    public static final transient int SEND_NORMAL_ERROR = 1;

    public static final transient int SEND_NORMAL_RETRY = 3;

    /**
     * This is a primitive, so an unset ticket reports 0 rather than null, and txnAmt and sentState
     * behave the same way.
     */
    private long txnId;         //交易流水号
    private String userUid;     //用户ID（会员）
    private String payResult;
    private String payTime;
    private String settleDate;
    private String terminalNumber;
    private String terminalMerchants;
    /**
     * A plain int: the class fixes no unit and checks no range, so a negative amount is stored as
     * given.
     */
    private int txnAmt;
    private String bizType;
    private String payType;
    private String txnChannel;
    private String respCode;
    private int sentState;
    private String phoneMd5;

    public long getTxnId() {
        return txnId;
    }

    public void setTxnId(long txnId) {
        this.txnId = txnId;
    }

    public String getUserUid() {
        return userUid;
    }

    public void setUserUid(String userUid) {
        this.userUid = userUid;
    }

    public String getBizType() {
        return bizType;
    }

    public void setBizType(String bizType) {
        this.bizType = bizType;
    }

    public int getTxnAmt() {
        return txnAmt;
    }

    public void setTxnAmt(int txnAmt) {
        this.txnAmt = txnAmt;
    }

    public String getPayTime() {
        return payTime;
    }

    public void setPayTime(String payTime) {
        this.payTime = payTime;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public String getTxnChannel() {
        return txnChannel;
    }

    public void setTxnChannel(String txnChannel) {
        this.txnChannel = txnChannel;
    }

    public int getSentState() {
        return sentState;
    }

    public void setSentState(int sentState) {
        this.sentState = sentState;
    }

    public String getPhoneMd5() {
        return phoneMd5;
    }

    public void setPhoneMd5(String phoneMd5) {
        this.phoneMd5 = phoneMd5;
    }

    /**
     * Overrides the inherited getter and setter so that they read and write this class's own
     * respCode field, and a value set here is read back from here.
     */
    @Override
    public String getRespCode() {
        return respCode;
    }

    @Override
    public void setRespCode(String respCode) {
        this.respCode = respCode;
    }

    public String getPayResult() {
        return payResult;
    }

    public void setPayResult(String payResult) {
        this.payResult = payResult;
    }

    public String getSettleDate() {
        return settleDate;
    }

    public void setSettleDate(String settleDate) {
        this.settleDate = settleDate;
    }

    public String getTerminalMerchants() {
        return terminalMerchants;
    }

    public void setTerminalMerchants(String terminalMerchants) {
        this.terminalMerchants = terminalMerchants;
    }

    public String getTerminalNumber() {
        return terminalNumber;
    }

    public void setTerminalNumber(String terminalNumber) {
        this.terminalNumber = terminalNumber;
    }
}
