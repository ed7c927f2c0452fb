package cn.valririo.www.vo.labelPrint;

import java.io.Serializable;

public class ReceiptLabelPrintItem implements Serializable {
    /**
     * Null until setShowText is called or the object is deserialized.
     */
    private String showText;

    public String getShowText() {
        return showText;
    }

    public void setShowText(String showText) {
        this.showText = showText;
    }
}
