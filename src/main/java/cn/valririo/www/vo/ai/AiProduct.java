/*
 * Serializable candidate produced by recognition. It holds the current category, the matched
 * SdkProduct, a float confidence, a picture id, the category it started with and a per-instance
 * match key. Every field is a plain property.
 */
package cn.valririo.www.vo.ai;

import cn.valririo.www.util.DecimalUtil;
import cn.valririo.www.vo.SdkProduct;

import java.io.Serializable;

public class AiProduct implements Serializable {

    //当前匹配分类
    private String category;
    //匹配的商品
    private SdkProduct sdkProduct;

    private float confidence;
    private String pictureId;
    private String originalCategory;
    /**
     * Each new instance gets a key built from the random string that DecimalUtil.randomString(32)
     * returns, followed by the current time in milliseconds. Two products created in the same
     * millisecond therefore still differ whenever their random parts differ, and setMatchKey can
     * replace the key afterwards.
     */
    private String matchKey = DecimalUtil.randomString(32) + System.currentTimeMillis();

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public SdkProduct getSdkProduct() {
        return sdkProduct;
    }

    public void setSdkProduct(SdkProduct sdkProduct) {
        this.sdkProduct = sdkProduct;
    }

    public float getConfidence() {
        return confidence;
    }

    public void setConfidence(float confidence) {
        this.confidence = confidence;
    }

    public String getPictureId() {
        return pictureId;
    }

    public void setPictureId(String pictureId) {
        this.pictureId = pictureId;
    }

    public String getOriginalCategory() {
        return originalCategory;
    }

    public void setOriginalCategory(String originalCategory) {
        this.originalCategory = originalCategory;
    }

    public String getMatchKey() {
        return matchKey;
    }

    public void setMatchKey(String matchKey) {
        this.matchKey = matchKey;
    }

    @Override
    public String toString() {
        return "AiProduct{" +
                "category='" + category + '\'' +
                ", sdkProduct=" + sdkProduct +
                ", confidence=" + confidence +
                ", pictureId='" + pictureId + '\'' +
                ", originalCategory='" + originalCategory + '\'' +
                ", matchKey='" + matchKey + '\'' +
                '}';
    }
}
