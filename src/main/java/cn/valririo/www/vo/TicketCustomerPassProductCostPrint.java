/*
 * Groups a pass product with how many times it was used and how many uses remain, so all three
 * travel together as one serializable value.
 */
package cn.valririo.www.vo;

import cn.garravan.valririo.checkout.promotion.PassProduct;

import java.io.Serializable;

public class TicketCustomerPassProductCostPrint implements Serializable {

    private PassProduct passProduct;

    private int useTimes;

    private int availableTimes;

    /**
     * There is no no-argument constructor, so every instance needs all three values up front; the
     * counts are stored as given, with no check that they are non-negative or that uses stay
     * within availability.
     */
    public TicketCustomerPassProductCostPrint(PassProduct passProduct, int useTimes, int availableTimes) {
        this.passProduct = passProduct;
        this.useTimes = useTimes;
        this.availableTimes = availableTimes;
    }

    public PassProduct getPassProduct() {
        return passProduct;
    }

    public void setPassProduct(PassProduct passProduct) {
        this.passProduct = passProduct;
    }

    public int getUseTimes() {
        return useTimes;
    }

    public void setUseTimes(int useTimes) {
        this.useTimes = useTimes;
    }

    public int getAvailableTimes() {
        return availableTimes;
    }

    public void setAvailableTimes(int availableTimes) {
        this.availableTimes = availableTimes;
    }


}
