/*
 * Serializable bean that ties a key value on a scale device to one product. It carries the device
 * and product uids, the PLU code, the barcode, the name and a transfer flag, and every field has a
 * plain getter and setter with no validation.
 */
package cn.valririo.www.mo;

import java.io.Serializable;

public class ScaleDeviceHotKey implements Serializable {
    /**
     * A fixed serialVersionUID keeps stored instances readable while the field layout is
     * unchanged.
     */
    private static final long serialVersionUID = -3817005712637008611L;

    //秤的热键K值
    private int key;
    //秤的uid
    private long deviceUid;
    //商品uid
    private long productUid;
    //秤的pluCode
    private String pluCode;
    //条码
    private String barcode;
    //商品名称
    private String productName;
    //是否是调秤文件中的商品
    private int isTransfer;

    public int getKey() {
        return key;
    }

    public void setKey(int key) {
        this.key = key;
    }

    public long getDeviceUid() {
        return deviceUid;
    }

    public void setDeviceUid(long deviceUid) {
        this.deviceUid = deviceUid;
    }

    public long getProductUid() {
        return productUid;
    }

    public void setProductUid(long productUid) {
        this.productUid = productUid;
    }

    public String getPluCode() {
        return pluCode;
    }

    public void setPluCode(String pluCode) {
        this.pluCode = pluCode;
    }

    public String getBarcode() {
        return barcode;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public int getIsTransfer() {
        return isTransfer;
    }

    /**
     * isTransfer is an int flag rather than a boolean, and the setter stores any value it is
     * given.
     */
    public void setIsTransfer(int isTransfer) {
        this.isTransfer = isTransfer;
    }
}
