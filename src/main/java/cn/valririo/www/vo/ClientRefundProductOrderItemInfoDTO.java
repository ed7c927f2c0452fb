/*
 * Describes one refunded product on a client after-sale order: product uid and name, the quantity
 * refunded and its total amount. It can be filled either by the four-argument constructor or by
 * the no-argument constructor followed by setters.
 */
package cn.valririo.www.vo;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 客户端售后订单退款商品详情
 */
public class ClientRefundProductOrderItemInfoDTO implements Serializable {

    private long productUid;

    private String productName;

    /**
     * A BigDecimal, so a partial quantity can be refunded; it is null when left unset.
     */
    private BigDecimal refundQuantity;

    /**
     * Taken as given. It is not computed from refundQuantity here.
     */
    private BigDecimal totalAmount;

    public long getProductUid() {
        return productUid;
    }

    public void setProductUid(long productUid) {
        this.productUid = productUid;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public BigDecimal getRefundQuantity() {
        return refundQuantity;
    }

    public void setRefundQuantity(BigDecimal refundQuantity) {
        this.refundQuantity = refundQuantity;
    }

    public BigDecimal getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(BigDecimal totalAmount) {
        this.totalAmount = totalAmount;
    }

    /**
     * Leaves productUid at 0 and the other three fields null.
     */
    public ClientRefundProductOrderItemInfoDTO() {
    }

    public ClientRefundProductOrderItemInfoDTO(long productUid, String productName, BigDecimal refundQuantity, BigDecimal totalAmount) {
        this.productUid = productUid;
        this.productName = productName;
        this.refundQuantity = refundQuantity;
        this.totalAmount = totalAmount;
    }
}
