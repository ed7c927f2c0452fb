/*
 * Pairs an order type code with a print type code. Both are ints defaulting to 0, and the class
 * applies no rule itself.
 */
package cn.valririo.www.vo;

import java.io.Serializable;

public class OrderPrintTypeRule implements Serializable {
    private static final long serialVersionUID = 5260153621875658544L;

    private int orderType;

    private int printType;

    public int getOrderType() {
        return orderType;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public int getPrintType() {
        return printType;
    }

    public void setPrintType(int printType) {
        this.printType = printType;
    }
}
