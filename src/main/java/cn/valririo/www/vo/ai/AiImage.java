package cn.valririo.www.vo.ai;

import java.io.Serializable;

/**
 * AI 学习图片
 */
public class AiImage implements Serializable {
    private String imageId;
    private String barcode;
    private long updateDatetime;

    /**
     * The argument order is barcode, then imageId, which differs from the field order, so swapping
     * the two still compiles.
     */
    public AiImage(String barcode, String imageId, long updateDatetime) {
        this.barcode = barcode;
        this.imageId = imageId;
        this.updateDatetime = updateDatetime;
    }

    public String getImageId() {
        return imageId;
    }
}
