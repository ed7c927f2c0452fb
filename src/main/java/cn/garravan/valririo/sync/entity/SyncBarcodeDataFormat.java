package cn.garravan.valririo.sync.entity;

import java.util.Date;

/**
 * 同步实体，对应本地表 barcodedataformat
 */
public class SyncBarcodeDataFormat extends Entity {

    private long id;
    private int userId;
    private short codeType;
    private short weightAccuracy;
    private short amountAccuracy;
    private int priceType;
    private String codeFormat;
    private short enable;
    private Date updateDateTime;
    private Date createDateTime;

    public void setId(long id) {
        this.id = id;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    /**
     * This getter returns a primitive short, unlike the boxed getters for the two accuracy fields.
     */
    public short getCodeType() {
        return codeType;
    }

    public void setCodeType(short codeType) {
        this.codeType = codeType;
    }

    public void setWeightAccuracy(short weightAccuracy) {
        this.weightAccuracy = weightAccuracy;
    }

    public void setAmountAccuracy(short amountAccuracy) {
        this.amountAccuracy = amountAccuracy;
    }

    public void setPriceType(int priceType) {
        this.priceType = priceType;
    }

    public void setCodeFormat(String codeFormat) {
        this.codeFormat = codeFormat;
    }

    public void setEnable(short enable) {
        this.enable = enable;
    }

    /**
     * The setter keeps the caller's Date reference, so later changes to that Date show through
     * here.
     */
    public void setUpdateDateTime(Date updateDateTime) {
        this.updateDateTime = updateDateTime;
    }

    public void setCreateDateTime(Date createDateTime) {
        this.createDateTime = createDateTime;
    }

    /**
     * This returns a boxed Short from the primitive field, so it is never null and an unset value
     * reads as 0.
     */
    public Short getWeightAccuracy() {
        return weightAccuracy;
    }

    public Short getAmountAccuracy() {
        return amountAccuracy;
    }

    public String getCodeFormat() {
        return codeFormat;
    }
}
