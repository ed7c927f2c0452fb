/*
 * Holds point multiples for a customer category: a regular multiple, a birthday multiple and a
 * dayRange. All three are nullable boxed values read through getters, and categoryUid can be set
 * but is not read back here.
 */
package cn.garravan.valririo.checkout.promotion;

import java.math.BigDecimal;

public class PointMultipleRule {
    private long categoryUid;

    private java.math.BigDecimal nomalMultiple;

    private java.math.BigDecimal birthdayMultiple;

    /**
     * A boxed Integer, so it is null when not set, which is distinct from 0.
     */
    private Integer dayRange;

    public void setCategoryUid(long categoryUid) {
        this.categoryUid = categoryUid;
    }

    public BigDecimal getNomalMultiple() {
        return nomalMultiple;
    }

    public void setNomalMultiple(BigDecimal nomalMultiple) {
        this.nomalMultiple = nomalMultiple;
    }

    public BigDecimal getBirthdayMultiple() {
        return birthdayMultiple;
    }

    public void setBirthdayMultiple(BigDecimal birthdayMultiple) {
        this.birthdayMultiple = birthdayMultiple;
    }

    public Integer getDayRange() {
        return dayRange;
    }

    public void setDayRange(Integer dayRange) {
        this.dayRange = dayRange;
    }
}
