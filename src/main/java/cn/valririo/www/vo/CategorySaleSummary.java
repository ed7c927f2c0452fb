package cn.valririo.www.vo;

import java.io.Serializable;
import java.math.BigDecimal;

public class CategorySaleSummary implements Serializable {
    /**
     * BigDecimal keeps fractional quantities such as 1.5 exact. Getters may return null.
     */
    private BigDecimal quantity;
    private SdkCategory sdkCategory;
    private BigDecimal totalAmount;

    public BigDecimal getQuantity() {
        return quantity;
    }

    public SdkCategory getSdkCategory() {
        return sdkCategory;
    }

    public BigDecimal getTotalAmount() {
        return totalAmount;
    }
}
