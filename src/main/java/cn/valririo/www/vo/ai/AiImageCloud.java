package cn.valririo.www.vo.ai;

import java.io.Serializable;

public class AiImageCloud implements Serializable {
    private String barcode;
    private String collectUserId;
    private String createdDatetime;
    private String feature;
    private String imageId;
    private int isDelete;
    private String updatedDatetime;
    private String userId;

    public String getBarcode() {
        return barcode;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    public String getCollectUserId() {
        return collectUserId;
    }

    public void setCollectUserId(String collectUserId) {
        this.collectUserId = collectUserId;
    }

    /**
     * Datetimes are kept as text, and no format is checked when they are set.
     */
    public String getCreatedDatetime() {
        return createdDatetime;
    }

    public void setCreatedDatetime(String createdDatetime) {
        this.createdDatetime = createdDatetime;
    }

    public String getFeature() {
        return feature;
    }

    public void setFeature(String feature) {
        this.feature = feature;
    }

    public String getImageId() {
        return imageId;
    }

    public void setImageId(String imageId) {
        this.imageId = imageId;
    }

    /**
     * isDelete has no setter, so it keeps its default 0 unless it is filled by deserialization.
     */
    public int getIsDelete() {
        return isDelete;
    }

    public String getUpdatedDatetime() {
        return updatedDatetime;
    }

    public void setUpdatedDatetime(String updatedDatetime) {
        this.updatedDatetime = updatedDatetime;
    }

    /**
     * userId is write-only here: there is no getter, so reading it needs reflection or
     * serialization.
     */
    public void setUserId(String userId) {
        this.userId = userId;
    }
}
