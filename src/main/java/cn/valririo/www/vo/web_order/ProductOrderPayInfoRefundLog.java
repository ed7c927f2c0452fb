package cn.valririo.www.vo.web_order;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Getters only: payMethodCode reads 0 and refundAmount null when absent.
 */
public class ProductOrderPayInfoRefundLog implements Serializable {
    private int payMethodCode;
    private BigDecimal refundAmount;

    public int getPayMethodCode() {
        return payMethodCode;
    }

    public BigDecimal getRefundAmount() {
        return refundAmount;
    }
}
