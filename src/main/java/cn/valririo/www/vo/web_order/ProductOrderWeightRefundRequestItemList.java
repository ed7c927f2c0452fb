/*
 * Holds one item of a weight refund request as posted. It links the request uid to the order, the
 * order user and the order line, and gives the quantity and amount to refund. It only stores
 * values through getters and setters and checks none of them.
 */
package cn.valririo.www.vo.web_order;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 退散货申请子表（对应post参数对象）
 */
public class ProductOrderWeightRefundRequestItemList implements Serializable {

    private static final long serialVersionUID = -4027755382167304962L;

    /**
     * The int and long ids default to 0 when absent, so a stored 0 cannot be told apart from an id
     * that was never set.
     */
    private int id;//退货子记录id
    private String productOrderWeightRefundRequestUid;//退单UID
    private long productOrderId;//订单ID
    private int productOrderUserId;//订单用户ID
    private long productOrderItemId;//订单子项ID
    /**
     * Both BigDecimal amounts stay null unless set, and nothing here ties refundTotalAmount to
     * refundQuantity times a price.
     */
    private BigDecimal refundQuantity;
    private BigDecimal refundTotalAmount;
    /**
     * Stored as a String, whereas ProductOrderItem keeps productUid as a Long, so matching the two
     * needs a conversion.
     */
    private String productUid;

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public void setProductOrderWeightRefundRequestUid(
            String productOrderWeightRefundRequestUid) {
        this.productOrderWeightRefundRequestUid = productOrderWeightRefundRequestUid;
    }

    public String getProductOrderWeightRefundRequestUid() {
        return productOrderWeightRefundRequestUid;
    }

    public void setProductOrderId(long productOrderId) {
        this.productOrderId = productOrderId;
    }

    public long getProductOrderId() {
        return productOrderId;
    }

    public void setProductOrderUserId(int productOrderUserId) {
        this.productOrderUserId = productOrderUserId;
    }

    public int getProductOrderUserId() {
        return productOrderUserId;
    }

    public void setProductOrderItemId(long productOrderItemId) {
        this.productOrderItemId = productOrderItemId;
    }

    public long getProductOrderItemId() {
        return productOrderItemId;
    }

    public void setRefundQuantity(BigDecimal refundQuantity) {
        this.refundQuantity = refundQuantity;
    }

    public BigDecimal getRefundQuantity() {
        return refundQuantity;
    }

    public void setRefundTotalAmount(BigDecimal refundTotalAmount) {
        this.refundTotalAmount = refundTotalAmount;
    }

    public BigDecimal getRefundTotalAmount() {
        return refundTotalAmount;
    }

    public void setProductUid(String productUid) {
        this.productUid = productUid;
    }

    public String getProductUid() {
        return productUid;
    }
}
