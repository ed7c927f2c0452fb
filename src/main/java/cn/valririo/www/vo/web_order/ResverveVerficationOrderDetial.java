/*
 * Extends ProductOrderAndItems with a reservation date kept as a String and an int meal type, both
 * plain stored values.
 */
package cn.valririo.www.vo.web_order;

public class ResverveVerficationOrderDetial extends ProductOrderAndItems {

    private String reserveDate;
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
