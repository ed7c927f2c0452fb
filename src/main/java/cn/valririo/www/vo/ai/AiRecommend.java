/*
 * Serializable record of a replacement suggestion: a product name and barcode, the barcode that
 * replaces it, a replacement count and an update-time string.
 */
package cn.valririo.www.vo.ai;

import java.io.Serializable;

public class AiRecommend implements Serializable {
    private String name;
    private String barcode;
    private String replaceBarcode;
    private int replaceCount;
    private String updatedDatetime;

    public AiRecommend() {
    }

    /**
     * The four-argument constructor leaves updatedDatetime null, and only setUpdatedDatetime fills
     * it in. The empty constructor leaves every string null and replaceCount at 0, so all values
     * must then come through setters.
     */
    public AiRecommend(String name, String barcode, String replaceBarcode, int replaceCount) {
        this.name = name;
        this.barcode = barcode;
        this.replaceBarcode = replaceBarcode;
        this.replaceCount = replaceCount;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBarcode() {
        return barcode;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    public String getReplaceBarcode() {
        return replaceBarcode;
    }

    public void setReplaceBarcode(String replaceBarcode) {
        this.replaceBarcode = replaceBarcode;
    }

    public int getReplaceCount() {
        return replaceCount;
    }

    public void setReplaceCount(int replaceCount) {
        this.replaceCount = replaceCount;
    }

    public String getUpdatedDatetime() {
        return updatedDatetime;
    }

    public void setUpdatedDatetime(String updatedDatetime) {
        this.updatedDatetime = updatedDatetime;
    }
}
