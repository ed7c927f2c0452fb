package cn.garravan.valririo.sync.entity;

import java.math.BigDecimal;

/**
 * 同步实体，对应本地表 selfServiceOrderPayInfo
 */
public class SyncSelfServiceOrderPayInfo extends Entity {

    private int userId;
    /**
     * A long, matching the long id of SyncSelfServiceOrder.
     */
    private long productOrderId;
    private String orderNo;
    /**
     * Timestamp kept as a string, unlike the Date fields in some sibling entities.
     */
    private String datetime;
    /**
     * An int here; SyncSceneMarketingRule stores payMethodCode as a String.
     */
    private int payMethodCode;
    private String payMethodName;
    /**
     * Null until set; compare amounts with compareTo, since equals also checks scale.
     */
    private BigDecimal payAmount;
    private String extendOrderNo;
    private int state;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public long getProductOrderId() {
        return productOrderId;
    }

    public void setProductOrderId(long productOrderId) {
        this.productOrderId = productOrderId;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getDatetime() {
        return datetime;
    }

    public void setDatetime(String datetime) {
        this.datetime = datetime;
    }

    public int getPayMethodCode() {
        return payMethodCode;
    }

    public void setPayMethodCode(int payMethodCode) {
        this.payMethodCode = payMethodCode;
    }

    public String getPayMethodName() {
        return payMethodName;
    }

    public void setPayMethodName(String payMethodName) {
        this.payMethodName = payMethodName;
    }

    public BigDecimal getPayAmount() {
        return payAmount;
    }

    public void setPayAmount(BigDecimal payAmount) {
        this.payAmount = payAmount;
    }

    public String getExtendOrderNo() {
        return extendOrderNo;
    }

    public void setExtendOrderNo(String extendOrderNo) {
        this.extendOrderNo = extendOrderNo;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
