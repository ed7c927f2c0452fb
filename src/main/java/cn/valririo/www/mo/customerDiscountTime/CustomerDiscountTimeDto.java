/*
 * Extends CustomerDiscountTime with one extra nullable count, todayDiscountTicketNum, carried
 * alongside the inherited limits; it declares its own serialVersionUID for its serialized form.
 */
package cn.valririo.www.mo.customerDiscountTime;

import java.io.Serializable;

public class CustomerDiscountTimeDto extends CustomerDiscountTime implements Serializable {

    private static final long serialVersionUID = 677561922798845828L;

    //今日该条优惠可享优惠订单数
    private Integer todayDiscountTicketNum;

    public CustomerDiscountTimeDto() {
        super();
    }

    public Integer getTodayDiscountTicketNum() {
        return todayDiscountTicketNum;
    }

    public void setTodayDiscountTicketNum(Integer todayDiscountTicketNum) {
        this.todayDiscountTicketNum = todayDiscountTicketNum;
    }
}
