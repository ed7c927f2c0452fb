package cn.garravan.valririo.checkout.vo;

import java.math.BigDecimal;

/**
 * 按比例收取的附加费（如surcharge），rate为百分比
 */
public class AdditionalRatePriceItem {
    private String name;
    /**
     * Rate is a percentage. For example, 5 on a base of 200.00 gives a charge of 10.00.
     */
    private BigDecimal rate;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public BigDecimal getRate() {
        return rate;
    }

    public void setRate(BigDecimal rate) {
        this.rate = rate;
    }
}
