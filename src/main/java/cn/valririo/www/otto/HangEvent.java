/*
 * Holds the data of one hang-order event: an int type and versionType, a result code with a
 * message, a mark number, several uids and a hang payment info. No constants are declared here, so
 * the meaning of type, versionType and result comes from whoever builds the event. No constructor
 * is declared. Every field starts at its default except the two hang order uids, which start at
 * -1.
 */
package cn.valririo.www.otto;

import cn.valririo.www.vo.HangPaymentInfo;

import java.util.List;

public class HangEvent {
    /**
     * The setter stores the caller's list itself, so changes made to it later are seen by readers.
     * The field is null until it is set.
     */
    private List<Long> deleteReceiptUids;
    private long fromTableUid;
    private HangPaymentInfo hangPaymentInfo;
    /**
     * Starts at -1, not 0, so an event whose setter never ran reports -1 for the item uid.
     */
    private long hangOrderItemUid = -1;
    /**
     * Starts at -1 like hangOrderItemUid. The other long fields, sameId and the table uids, start
     * at 0 instead.
     */
    private long hangOrderUid = -1;
    private String markNO;
    private String msg;
    private int result;
    private long sameId;
    /**
     * fromTableUid and toTableUid are set separately, and each reads 0 until its setter is called.
     */
    private long toTableUid;
    private int type;
    private int versionType;

    public String getMarkNO() {
        return this.markNO;
    }

    public void setMarkNO(String markNO) {
        this.markNO = markNO;
    }

    public String getMsg() {
        return this.msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getResult() {
        return this.result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public int getType() {
        return this.type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getVersionType() {
        return this.versionType;
    }

    public void setVersionType(int versionType) {
        this.versionType = versionType;
    }

    public long getHangOrderUid() {
        return this.hangOrderUid;
    }

    public void setHangOrderUid(long hangOrderUid) {
        this.hangOrderUid = hangOrderUid;
    }

    public long getHangOrderItemUid() {
        return this.hangOrderItemUid;
    }

    public void setHangOrderItemUid(long hangOrderItemUid) {
        this.hangOrderItemUid = hangOrderItemUid;
    }

    public List<Long> getDeleteReceiptUids() {
        return this.deleteReceiptUids;
    }

    public void setDeleteReceiptUids(List<Long> deleteReceiptUids) {
        this.deleteReceiptUids = deleteReceiptUids;
    }

    public long getSameId() {
        return this.sameId;
    }

    public void setSameId(long sameId) {
        this.sameId = sameId;
    }

    public long getFromTableUid() {
        return this.fromTableUid;
    }

    public void setFromTableUid(long uid) {
        this.fromTableUid = uid;
    }

    public long getToTableUid() {
        return this.toTableUid;
    }

    public void setToTableUid(long uid) {
        this.toTableUid = uid;
    }

    public HangPaymentInfo getHangPaymentInfo() {
        return this.hangPaymentInfo;
    }

    public void setHangPaymentInfo(HangPaymentInfo hangPaymentInfo) {
        this.hangPaymentInfo = hangPaymentInfo;
    }
}
