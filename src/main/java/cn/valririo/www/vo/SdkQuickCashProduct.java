package cn.valririo.www.vo;

import java.io.Serializable;

/**
 * barcode and order have setters but no getters, so they are write-only here.
 */
public class SdkQuickCashProduct implements Serializable {
    private String barcode;
    private int order;

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    public void setOrder(int order) {
        this.order = order;
    }
}
