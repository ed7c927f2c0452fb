package cn.valririo.www.mo;

import java.io.Serializable;

public class LabelPrintProduct implements Serializable {
    /**
     * Dates and shelf life stay strings and are not parsed here. printNum is 0 when unset.
     */
    private String createdDatetime;
    private String effectiveTime;
    private int printNum;
    private String producerName;
    private Product product;
    private String shelfLife;

    public String getCreatedDatetime() {
        return createdDatetime;
    }

    public String getEffectiveTime() {
        return effectiveTime;
    }

    public int getPrintNum() {
        return printNum;
    }

    public String getProducerName() {
        return producerName;
    }

    public Product getProduct() {
        return product;
    }

    public String getShelfLife() {
        return shelfLife;
    }
}
