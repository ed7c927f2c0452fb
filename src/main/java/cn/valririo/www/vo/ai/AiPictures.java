/*
 * Serializable bundle for one barcode: its list of AiPictureDetail images, the matching SdkProduct
 * and a lastModified value stored as a long. The empty constructor lets it be built step by step
 * through setters, and the full constructor sets all four values at once.
 */
package cn.valririo.www.vo.ai;

import cn.valririo.www.mo.AiPictureDetail;
import cn.valririo.www.vo.SdkProduct;

import java.io.Serializable;
import java.util.List;

public class AiPictures implements Serializable {
    private String barcode;
    private List<AiPictureDetail> pictures;
    private SdkProduct sdkProduct;
    private long lastModified;

    public AiPictures() {
    }

    /**
     * Stores the list and the product by reference, without copying them or checking for null.
     */
    public AiPictures(String barcode, List<AiPictureDetail> pictures, SdkProduct sdkProduct, long lastModified) {
        this.barcode = barcode;
        this.pictures = pictures;
        this.sdkProduct = sdkProduct;
        this.lastModified = lastModified;
    }

    public String getBarcode() {
        return barcode;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    public List<AiPictureDetail> getPictures() {
        return pictures;
    }

    public void setPictures(List<AiPictureDetail> pictures) {
        this.pictures = pictures;
    }

    public SdkProduct getSdkProduct() {
        return sdkProduct;
    }

    public void setSdkProduct(SdkProduct sdkProduct) {
        this.sdkProduct = sdkProduct;
    }

    public long getLastModified() {
        return lastModified;
    }

    public void setLastModified(long lastModified) {
        this.lastModified = lastModified;
    }
}
