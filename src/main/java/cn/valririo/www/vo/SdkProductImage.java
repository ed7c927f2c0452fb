/*
 * Describes one product image: its path, whether it is the cover and whether it passed review,
 * plus names and timestamps. The product appears twice, as a full SdkProduct reference and as a
 * bare productUid, and productName and barcode repeat values from the product. This class does not
 * keep these copies in step.
 */
package cn.valririo.www.vo;

import java.io.Serializable;

/**
 * @desc 商品图片实体
 */
public class SdkProductImage implements Serializable {

    private static final long serialVersionUID = 6918591897566984386L;
    private Long uid;
    /**
     * Set separately from productUid, so one can be filled while the other is still empty.
     */
    private SdkProduct sdkProduct;
    private String productName; // 冗余字段，商品名称
    private String barcode; // 冗余字段，条码
    private String path;//图片路径
    private int isCover;// 1--封面图；0--非封面图
    private int isReview;//1：审核通过；0：审核未通过
    /**
     * Both timestamps are kept as text and are not parsed here.
     */
    private String createdDatetime;
    private String updatedDatetime;
    /**
     * No constructor sets this, so it stays 0 until setProductUid is called.
     */
    private long productUid;

    public SdkProductImage() {
    }

    /**
     * Sets only uid, and every other field keeps its default.
     */
    public SdkProductImage(Long uid) {
        this.uid = uid;
    }

    /**
     * Sets every field except productUid, which stays 0.
     */
    public SdkProductImage(Long uid, SdkProduct sdkProduct, String productName, String barcode, String path, int isCover, int isReview, String createdDatetime, String updatedDatetime) {
        this.uid = uid;
        this.sdkProduct = sdkProduct;
        this.productName = productName;
        this.barcode = barcode;
        this.path = path;
        this.isCover = isCover;
        this.isReview = isReview;
        this.createdDatetime = createdDatetime;
        this.updatedDatetime = updatedDatetime;
    }

    public Long getUid() {
        return uid;
    }

    public void setUid(Long uid) {
        this.uid = uid;
    }

    public SdkProduct getSdkProduct() {
        return sdkProduct;
    }

    public void setSdkProduct(SdkProduct sdkProduct) {
        this.sdkProduct = sdkProduct;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getBarcode() {
        return barcode;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getIsCover() {
        return isCover;
    }

    public void setIsCover(int isCover) {
        this.isCover = isCover;
    }

    public int getIsReview() {
        return isReview;
    }

    public void setIsReview(int isReview) {
        this.isReview = isReview;
    }

    public String getCreatedDatetime() {
        return createdDatetime;
    }

    public void setCreatedDatetime(String createdDatetime) {
        this.createdDatetime = createdDatetime;
    }

    public String getUpdatedDatetime() {
        return updatedDatetime;
    }

    public void setUpdatedDatetime(String updatedDatetime) {
        this.updatedDatetime = updatedDatetime;
    }

    public long getProductUid() {
        return productUid;
    }

    public void setProductUid(long productUid) {
        this.productUid = productUid;
    }
}
