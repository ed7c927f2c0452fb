/*
 * Serializable line of a gift-package sale: the quantity, unit price and total, the package it
 * refers to, and the guiders credited with it. The SdkGuider overload of setGuiders builds the
 * guider list from a single guide, using the inner Guider class to carry the copied fields.
 */
package cn.valririo.www.vo;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class GiftPackageSellInfoItem implements Serializable {

    /**
     * Links this line back to its sale record.
     */
    private long giftPackageSellInfoUid;
    private int giftPackageUserId;
    //礼包交易数量
    private BigDecimal giftPackageSellQuantity;


    //礼包交易单价
    private BigDecimal giftPackageSellPrice;

    //总价
    private BigDecimal totalAmount;

    private long giftPackageUid;


    /**
     * Null until one of the setGuiders overloads runs.
     */
    private List<Guider> guiders;


    public long getGiftPackageSellInfoUid() {
        return giftPackageSellInfoUid;
    }

    public void setGiftPackageSellInfoUid(long giftPackageSellInfoUid) {
        this.giftPackageSellInfoUid = giftPackageSellInfoUid;
    }

    public int getGiftPackageUserId() {
        return giftPackageUserId;
    }

    public void setGiftPackageUserId(int giftPackageUserId) {
        this.giftPackageUserId = giftPackageUserId;
    }

    public long getGiftPackageUid() {
        return giftPackageUid;
    }

    public void setGiftPackageUid(long giftPackageUid) {
        this.giftPackageUid = giftPackageUid;
    }

    public BigDecimal getGiftPackageSellQuantity() {
        return giftPackageSellQuantity;
    }

    public void setGiftPackageSellQuantity(BigDecimal giftPackageSellQuantity) {
        this.giftPackageSellQuantity = giftPackageSellQuantity;
    }

    public BigDecimal getGiftPackageSellPrice() {
        return giftPackageSellPrice;
    }

    public void setGiftPackageSellPrice(BigDecimal giftPackageSellPrice) {
        this.giftPackageSellPrice = giftPackageSellPrice;
    }

    /**
     * Returns the total exactly as it was set; nothing here derives it from the quantity and
     * price.
     */
    public BigDecimal getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(BigDecimal totalAmount) {
        this.totalAmount = totalAmount;
    }

    public List<Guider> getGuiders() {
        return guiders;
    }

    public void setGuiders(List<Guider> guiders) {
        this.guiders = guiders;
    }

    /**
     * Replaces any existing list with a new one-element list built from the given guide, with
     * append mode 0 and type "RANDOM" fixed here. A null argument leaves the current list
     * unchanged rather than clearing it.
     */
    public void setGuiders(SdkGuider sdkGuider) {
        if (sdkGuider != null) {
            Guider guider = new Guider();

            guider.setGuiderJobNumber(sdkGuider.getJobNumber());
            guider.setGuiderName(sdkGuider.getName());
            guider.setGuiderUid(sdkGuider.getUid());
            guider.setAppendMode(0);
            guider.setGuiderType("RANDOM");

            // Capacity 1, since exactly one entry is added.
            List<Guider> guiders = new ArrayList<>(1);
            guiders.add(guider);

            this.guiders = guiders;

        }
    }

    /**
     * A non-static inner class, so each instance holds a reference to its enclosing item, and Java
     * serialization of a Guider also writes that item. Being package-private, the type cannot be
     * named by code outside this package.
     */
    class Guider implements Serializable {
        private static final long serialVersionUID = -8941793866030356702L;

        private String guiderJobNumber;
        private String guiderName;
        private long guiderUid;
        private String guiderType;
        private int appendMode;

        public Guider() {
        }

        public int getAppendMode() {
            return appendMode;
        }

        public void setAppendMode(int appendMode) {
            this.appendMode = appendMode;
        }

        public String getGuiderJobNumber() {
            return guiderJobNumber;
        }

        public void setGuiderJobNumber(String guiderJobNumber) {
            this.guiderJobNumber = guiderJobNumber;
        }

        public String getGuiderName() {
            return guiderName;
        }

        public void setGuiderName(String guiderName) {
            this.guiderName = guiderName;
        }

        public String getGuiderType() {
            return guiderType;
        }

        public void setGuiderType(String guiderType) {
            this.guiderType = guiderType;
        }

        public long getGuiderUid() {
            return guiderUid;
        }

        public void setGuiderUid(long guiderUid) {
            this.guiderUid = guiderUid;
        }


    }
}
