/*
 * Holds a meal fee, a quantity and a total meal fee as BigDecimal fields with plain accessors. No
 * method derives totalMealFee from the other two, so callers must compute and set it themselves,
 * and every field stays null until set.
 */
package cn.valririo.www.vo;

import java.io.Serializable;
import java.math.BigDecimal;

public class SdkTicketMealFee implements Serializable {
    private static final long serialVersionUID = -4761191188416953010L;
    private BigDecimal mealfee;
    private BigDecimal quantity;
    private BigDecimal totalMealFee;

    public BigDecimal getMealfee() {
        return mealfee;
    }

    public void setMealfee(BigDecimal mealfee) {
        this.mealfee = mealfee;
    }

    public BigDecimal getQuantity() {
        return quantity;
    }

    public void setQuantity(BigDecimal quantity) {
        this.quantity = quantity;
    }

    public BigDecimal getTotalMealFee() {
        return totalMealFee;
    }

    public void setTotalMealFee(BigDecimal totalMealFee) {
        this.totalMealFee = totalMealFee;
    }
}
