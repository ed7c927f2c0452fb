/*
 * Holds two values for a ticket item: a short cycle-product flag and the next consumption time as
 * an unparsed string. The ticket line stores it under the JSON key "cycleProduct".
 */
package cn.valririo.www.vo;

import java.io.Serializable;

/**
 * <p>
 *  周期购商品的下一次消费时间提醒对象
 * </p>
 */
public class SdkTicketCycleProduct implements Serializable {
    private static final long serialVersionUID = 6833969772383418229L;

    private short isCycleProduct;

    private String nextConsumptionTime;


    public short getIsCycleProduct() {
        return isCycleProduct;
    }

    public void setIsCycleProduct(short isCycleProduct) {
        this.isCycleProduct = isCycleProduct;
    }

    public String getNextConsumptionTime() {
        return nextConsumptionTime;
    }

    public void setNextConsumptionTime(String nextConsumptionTime) {
        this.nextConsumptionTime = nextConsumptionTime;
    }
}
