package cn.valririo.www.vo;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * This is a read-only member tier. isPoint is an Integer and may be null, so unboxing it to int
 * can throw.
 */
public class SdkCustomerCategory implements Serializable {
    private BigDecimal discount;
    private Integer isPoint;
    private String name;
    private BigDecimal purchaseAmount;
    private long uid;

    public BigDecimal getDiscount() {
        return discount;
    }

    public Integer getIsPoint() {
        return isPoint;
    }

    public String getName() {
        return name;
    }

    public BigDecimal getPurchaseAmount() {
        return purchaseAmount;
    }

    public long getUid() {
        return uid;
    }
}
