/*
 * Extends VerificationOrderDetial with a reserve date kept as plain text and an int meal type
 * code, defaulting to null and 0.
 */
package cn.valririo.www.vo;

/**
 * 预约售卖单信息.
 */

public class ResverveVerficationOrderDetial extends VerificationOrderDetial {
    /**
     * 预约日期
     */
    private String reserveDate;

    /**
     * 时段
     */
    private int mealType;

    public String getReserveDate() {
        return reserveDate;
    }

    public void setReserveDate(String reserveDate) {
        this.reserveDate = reserveDate;
    }

    public int getMealType() {
        return mealType;
    }

    public void setMealType(int mealType) {
        this.mealType = mealType;
    }
}
