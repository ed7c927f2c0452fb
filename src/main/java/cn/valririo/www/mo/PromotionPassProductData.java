/*
 * Accumulates a total quantity and a total amount in public fields, both starting at zero.
 */
package cn.valririo.www.mo;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 活动效果
 */
public class PromotionPassProductData implements Serializable {
    private static final long serialVersionUID = 2302336424051080426L;
    /**
     * 总数量
     */
    public BigDecimal totalQty;
    /**
     * 总金额
     */
    public BigDecimal totalAmount;

    /**
     * Starting at zero rather than null lets callers add to the totals straight away.
     */
    public PromotionPassProductData() {
        totalQty = BigDecimal.ZERO;
        totalAmount = BigDecimal.ZERO;
    }
}
