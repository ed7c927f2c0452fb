package cn.valririo.www.vo;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * sellPrice may be null, so check it before arithmetic.
 */
public class SdkGiftPackage implements Serializable {
    private String name;
    private BigDecimal sellPrice;

    public String getName() {
        return name;
    }

    public BigDecimal getSellPrice() {
        return sellPrice;
    }
}
