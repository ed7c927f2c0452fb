/*
 * Represents a product request sheet: its uid, request id, creation time, delivery and arrival
 * times, remarks, user, a sent flag and its list of item rows. Gson maps the JSON keys
 * createdDatetime and items onto datetime and sdkProductRequestItems. Two requests count as equal
 * when their uids match, and clone gives a shallow copy that shares the item list.
 */
package cn.valririo.www.vo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 商品请货单对象
 */
public class SdkProductRequest implements Serializable, Cloneable {
    public static final int STATE_SAVE = 0;
    public static final int STATE_SENT = 1;

    private static final long serialVersionUID = -5343136138743141737L;
    private long uid;
    private long productRequestId;
    /**
     * Read from and written to the JSON key createdDatetime, not datetime.
     */
    @SerializedName("createdDatetime")
    private String datetime;
    private String specifiedDeliveryTime;
    private String specifiedArriveTime;
    private String remarks;
    private long userId;
    private int isSent;
    @SerializedName("items")
    private List<SdkProductRequestItem> sdkProductRequestItems;

    /**
     * Sets five fields; productRequestId, userId and the two specified times stay at 0 or null
     * until their setters run. The item list is stored by reference, so later changes to the
     * caller's list show up here.
     */
    public SdkProductRequest(long uid, String datetime, String remarks, List<SdkProductRequestItem> sdkProductRequestItems, int isSent) {
        this.uid = uid;
        this.datetime = datetime;
        this.remarks = remarks;
        this.sdkProductRequestItems = sdkProductRequestItems;
        this.isSent = isSent;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public String getDatetime() {
        return datetime;
    }

    public void setDatetime(String datetime) {
        this.datetime = datetime;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public List<SdkProductRequestItem> getSdkProductRequestItems() {
        return sdkProductRequestItems;
    }

    public void setSdkProductRequestItems(List<SdkProductRequestItem> sdkProductRequestItems) {
        this.sdkProductRequestItems = sdkProductRequestItems;
    }

    public int getIsSent() {
        return isSent;
    }

    public void setIsSent(int isSent) {
        this.isSent = isSent;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getSpecifiedDeliveryTime() {
        return specifiedDeliveryTime;
    }

    public void setSpecifiedDeliveryTime(String specifiedDeliveryTime) {
        this.specifiedDeliveryTime = specifiedDeliveryTime;
    }

    public String getSpecifiedArriveTime() {
        return specifiedArriveTime;
    }

    public void setSpecifiedArriveTime(String specifiedArriveTime) {
        this.specifiedArriveTime = specifiedArriveTime;
    }

    public long getProductRequestId() {
        return productRequestId;
    }

    public void setProductRequestId(long productRequestId) {
        this.productRequestId = productRequestId;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (obj == null || !(obj instanceof SdkProductRequest)) {
            return false;
        }

        SdkProductRequest sdkProductRequest = (SdkProductRequest) obj;

        // Equality rests on uid alone, so two requests with the same uid but different items or
        // remarks are equal.
        return uid == sdkProductRequest.uid;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // Object.clone copies the fields shallowly, so the clone and the original share one item
        // list, and adding or removing items through one shows in the other. Because the class
        // implements Cloneable, Object.clone does not throw here.
        return super.clone();
    }
}
