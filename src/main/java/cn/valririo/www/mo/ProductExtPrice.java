/*
 * Carries four original-price amounts for a product as a serializable bean; each accessor reads or
 * writes one field with no arithmetic.
 */
package cn.valririo.www.mo;

import java.io.Serializable;
import java.math.BigDecimal;

public class ProductExtPrice implements Serializable {
    //原价(含税)
    private BigDecimal originalSellPrice;
    //原价总金额(不含税)
    private BigDecimal totalOriginalPriceWithoutTax;
    //原价总金额(含税)
    private BigDecimal totalOriginalPriceWithTax;

    /**
     * Nothing in the class derives this amount from the with-tax and without-tax totals or checks
     * it against them, and the same is true of every field, so callers must set all four
     * consistently; all four start as null.
     */
    private BigDecimal totalOriginalTaxPrice;

    public BigDecimal getTotalOriginalTaxPrice() {
        return totalOriginalTaxPrice;
    }

    public void setTotalOriginalTaxPrice(BigDecimal totalOriginalTaxPrice) {
        this.totalOriginalTaxPrice = totalOriginalTaxPrice;
    }

    public BigDecimal getTotalOriginalPriceWithTax() {
        return totalOriginalPriceWithTax;
    }

    public void setTotalOriginalPriceWithTax(BigDecimal totalOriginalPriceWithTax) {
        this.totalOriginalPriceWithTax = totalOriginalPriceWithTax;
    }

    public BigDecimal getTotalOriginalPriceWithoutTax() {
        return totalOriginalPriceWithoutTax;
    }

    public void setTotalOriginalPriceWithoutTax(BigDecimal totalOriginalPriceWithoutTax) {
        this.totalOriginalPriceWithoutTax = totalOriginalPriceWithoutTax;
    }

    public BigDecimal getOriginalSellPrice() {
        return originalSellPrice;
    }

    public void setOriginalSellPrice(BigDecimal originalSellPrice) {
        this.originalSellPrice = originalSellPrice;
    }
}
