package cn.valririo.www.mo.kdsV2Valririo;

import java.io.Serializable;
import java.math.BigDecimal;

public class KitchenProductAttribute implements Serializable {
    private String attributeName;
    /**
     * quantity stays null until assigned; getQuantity returns it unchanged.
     */
    private BigDecimal quantity;

    public String getAttributeName() {
        return attributeName;
    }

    public BigDecimal getQuantity() {
        return quantity;
    }
}
