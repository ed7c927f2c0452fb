/*
 * Holds one sort-delivery record: its identifiers, the linked stock-flow id, a delivery number,
 * the target user, the related product request and split, the creation time and the list of its
 * line items. Fields are exposed through plain getters and setters. The items list is stored and
 * returned as the same reference, so a change made through either side is seen by both.
 */
package cn.valririo.www.vo;

import java.io.Serializable;
import java.util.List;

public class SdkSortDelivery implements Serializable{
    /**
     * Boxed Integer, so it stays null until assigned, unlike the primitive userId, uid and
     * stockflowId, which default to 0.
     */
    private Integer id;

    private int userId;

    private long uid;

    /**
     * Nullable; targetUserId, productRequestId and productRequestSplitId below are also boxed and
     * start as null, so unboxing any of them needs a null check first.
     */
    private Long cashierUid;

    private int stockflowId;

    private String deliveryNo;

    private Integer targetUserId;

    private Integer productRequestId;

    private Integer productRequestSplitId;

    /**
     * Timestamp kept as a string; nothing here parses it or checks its format.
     */
    private String createdDateTime;

    /**
     * Null until setItems is called, so callers that iterate the list must check for null first.
     */
    private List<SdkSortDeliveryItem> items;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public Long getCashierUid() {
        return cashierUid;
    }

    public void setCashierUid(Long cashierUid) {
        this.cashierUid = cashierUid;
    }

    public int getStockflowId() {
        return stockflowId;
    }

    public void setStockflowId(int stockflowId) {
        this.stockflowId = stockflowId;
    }

    public String getDeliveryNo() {
        return deliveryNo;
    }

    public void setDeliveryNo(String deliveryNo) {
        this.deliveryNo = deliveryNo;
    }

    public Integer getTargetUserId() {
        return targetUserId;
    }

    public void setTargetUserId(Integer targetUserId) {
        this.targetUserId = targetUserId;
    }

    public Integer getProductRequestId() {
        return productRequestId;
    }

    public void setProductRequestId(Integer productRequestId) {
        this.productRequestId = productRequestId;
    }

    public Integer getProductRequestSplitId() {
        return productRequestSplitId;
    }

    public void setProductRequestSplitId(Integer productRequestSplitId) {
        this.productRequestSplitId = productRequestSplitId;
    }

    public String getCreatedDateTime() {
        return createdDateTime;
    }

    public void setCreatedDateTime(String createdDateTime) {
        this.createdDateTime = createdDateTime;
    }

    public List<SdkSortDeliveryItem> getItems() {
        return items;
    }

    public void setItems(List<SdkSortDeliveryItem> items) {
        this.items = items;
    }
}
