/*
 * Record of one sync payload tied to a ticket by ticketUid: the outgoing JSON, a reverse JSON, two
 * stored responses, a send state, creation and update times as strings, a pay flag, a pay type and
 * a customer card number. It extends Entity and adds only fields with getters and setters, so
 * callers handle all state changes. Six constants name send outcomes for the normal and reverse
 * directions.
 */
package cn.valririo.www.vo;

import cn.garravan.valririo.sync.entity.Entity;

public class WanYouSyncData extends Entity {

    /**
     * The codes form a normal group (ok 0, normal error 1, error 2) and a reverse group in the
     * same order, so each reverse code is its normal code plus 3; for example SEND_NORMAL_ERROR 1
     * plus 3 is SEND_REVERSE_NORMAL_ERROR 4.
     */
    public final static transient int SEND_NORMAL_OK = 0;
    public final static transient int SEND_NORMAL_ERROR = 1;
    public final static transient int SEND_ERROR = 2;
    public final static transient int SEND_REVERSE_OK = 3;
    public final static transient int SEND_REVERSE_NORMAL_ERROR = 4;
    public final static transient int SEND_REVERSE_ERROR = 5;

    /**
     * uid identifies this record, while the separate ticketUid links it to a ticket.
     */
    private long uid;

    private String json;

    private int sentState;

    private String createdDatetime;

    private String updatedDatetime;

    /**
     * The pay flag is an int, not a boolean, and the pay type and card number are plain strings
     * stored without checks.
     */
    private int containWanYouPay;

    private String wanYouPayType;

    private String wanYouCustCardNo;

    private long ticketUid;

    private String remark;

    /**
     * reverseJson is its own string beside json, and neither is parsed or validated by this class.
     */
    private String reverseJson;

    /**
     * Two separate response strings stored as given; the class does not parse them or tie either
     * slot to json or reverseJson.
     */
    private String responseJson1;
    private String responseJson2;

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public long getTicketUid() {
        return ticketUid;
    }

    public void setTicketUid(long ticketUid) {
        this.ticketUid = ticketUid;
    }

    public String getJson() {
        return json;
    }

    public void setJson(String json) {
        this.json = json;
    }

    public int getSentState() {
        return sentState;
    }

    public void setSentState(int sentState) {
        this.sentState = sentState;
    }

    public String getCreatedDatetime() {
        return createdDatetime;
    }

    public void setCreatedDatetime(String createdDatetime) {
        this.createdDatetime = createdDatetime;
    }

    public String getUpdatedDatetime() {
        return updatedDatetime;
    }

    public void setUpdatedDatetime(String updatedDatetime) {
        this.updatedDatetime = updatedDatetime;
    }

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

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getRemark() {
        return remark;
    }

    public String getReverseJson() {
        return reverseJson;
    }

    public void setReverseJson(String reverseJson) {
        this.reverseJson = reverseJson;
    }

    public String getResponseJson1() {
        return responseJson1;
    }

    public String getResponseJson2() {
        return responseJson2;
    }

    public void setResponseJson1(String responseJson1) {
        this.responseJson1 = responseJson1;
    }

    public void setResponseJson2(String responseJson2) {
        this.responseJson2 = responseJson2;
    }
}
