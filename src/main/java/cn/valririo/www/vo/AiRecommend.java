/*
 * Records that a detected product, known by name and barcode, was swapped for another barcode, and
 * how many times that happened. It can be built empty or from four values, and the update time is
 * set separately.
 */
package cn.valririo.www.vo;

import java.io.Serializable;

public class AiRecommend implements Serializable {

    private String name;                // 商品名称
    private String barcode;             // 条形码
    private String replaceBarcode;      // 替换建议商品条形码
    /**
     * An int count kept as given; this class does not increment or bound it.
     */
    private int replaceCount;           // 替换次数
    /**
     * Held as a string, so its date format is up to the caller.
     */
    private String updatedDatetime;     // 记录更新日期时间

    public AiRecommend() {
    }

    /**
     * Leaves updatedDatetime null until setUpdatedDatetime is called.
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
