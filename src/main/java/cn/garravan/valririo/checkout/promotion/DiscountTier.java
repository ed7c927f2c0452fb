/*
 * Holds one entry of TieredDiscountRule's tier list: a required value and the possible outcomes as
 * a discount, a deduct amount and a special amount, with a useSpecialPrice flag.
 */
package cn.garravan.valririo.checkout.promotion;

import java.math.BigDecimal;

public class DiscountTier {
    private BigDecimal requireValue;
    private BigDecimal discount;
    // 减钱
    private BigDecimal deductAmount;

    /**
     * specialAmount and useSpecialPrice are set independently, and the flag defaults to false;
     * nothing in this class checks that they agree.
     */
    private BigDecimal specialAmount;
    private boolean useSpecialPrice;

    public BigDecimal getRequireValue() {
        return requireValue;
    }

    public void setRequireValue(BigDecimal requireValue) {
        this.requireValue = requireValue;
    }

    public BigDecimal getDiscount() {
        return discount;
    }

    public void setDiscount(BigDecimal discount) {
        this.discount = discount;
    }

    public BigDecimal getDeductAmount() {
        return deductAmount;
    }

    public void setDeductAmount(BigDecimal deductAmount) {
        this.deductAmount = deductAmount;
    }

    public BigDecimal getSpecialAmount() {
        return specialAmount;
    }

    public void setSpecialAmount(BigDecimal specialAmount) {
        this.specialAmount = specialAmount;
    }

    public boolean isUseSpecialPrice() {
        return useSpecialPrice;
    }

    public void setUseSpecialPrice(boolean useSpecialPrice) {
        this.useSpecialPrice = useSpecialPrice;
    }
}
