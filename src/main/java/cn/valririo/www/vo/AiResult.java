/*
 * Holds one detection outcome: the detected product, its confidence, a category string and where
 * the product was found. Fields have no defaults beyond Java's, so objects are null and confidence
 * is 0.
 */
package cn.valririo.www.vo;

import cn.valririo.www.vo.ai.AiLocation;

import java.io.Serializable;

public class AiResult implements Serializable {

    private SdkProduct sdkProduct;      //识别到的商品
    private float confidence;           //可信度
    /**
     * A free-form string; nothing here checks it against sdkProduct.
     */
    private String category;
    private AiLocation location;        //商品的位置信息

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

    public AiLocation getLocation() {
        return location;
    }

    public void setLocation(AiLocation location) {
        this.location = location;
    }

}
