/*
 * Wraps an SdkProduct together with the values kept for one color/size entry. These are whether it
 * is the last entry, its default barcode, whether that barcode repeats or already exists, and its
 * color and size numbers. All of it is plain state with getters and setters. Nothing in this class
 * sets the flags itself.
 */
package cn.valririo.www.vo;

import java.io.Serializable;

public class ColorSizeProduct implements Serializable {

    private static final long serialVersionUID = -963044410546590122L;

    private SdkProduct sdkProduct;

    /**
     * Named isLast, but its accessors are isLast() and setLast(). Bean-style tools therefore see
     * this property as "last".
     */
    private boolean isLast;

    private String defaultBarcode;

    /**
     * Both barcode flags start false until a caller sets them.
     */
    private boolean barcodeRepeat;

    private boolean barcodeExist;

    private String colorNumber;

    private String sizeNumber;

    public void setSdkProduct(SdkProduct sdkProduct) {
        this.sdkProduct = sdkProduct;
    }

    public SdkProduct getSdkProduct() {
        return sdkProduct;
    }

    public boolean isLast() {
        return isLast;
    }

    public void setLast(boolean last) {
        isLast = last;
    }

    public String getDefaultBarcode() {
        return defaultBarcode;
    }

    public void setDefaultBarcode(String defaultBarcode) {
        this.defaultBarcode = defaultBarcode;
    }

    public boolean isBarcodeRepeat() {
        return barcodeRepeat;
    }

    public void setBarcodeRepeat(boolean barcodeRepeat) {
        this.barcodeRepeat = barcodeRepeat;
    }

    public boolean isBarcodeExist() {
        return barcodeExist;
    }

    public void setBarcodeExist(boolean barcodeExist) {
        this.barcodeExist = barcodeExist;
    }

    public String getColorNumber() {
        return colorNumber;
    }

    public void setColorNumber(String colorNumber) {
        this.colorNumber = colorNumber;
    }

    public String getSizeNumber() {
        return sizeNumber;
    }

    public void setSizeNumber(String sizeNumber) {
        this.sizeNumber = sizeNumber;
    }
}
