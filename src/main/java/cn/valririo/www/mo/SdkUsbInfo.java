package cn.valririo.www.mo;

import android.hardware.usb.UsbDevice;
import android.text.TextUtils;

import java.io.Serializable;

/**
 * USB 打印机型号/已登记的 USB 打印机：厂商与产品 id、名称、打印机类别与协议（extraType 0 为 USB 直连，
 * 其它为 USB 转串口；protocolType 0 为不带切刀）
 */
public class SdkUsbInfo implements Serializable {

    private int vendorId;
    private int productId;
    private String deviceName;
    private int protocolType;
    private int type;
    private int extraType;
    private String vendorName;
    private String productName;
    private String serialNumber;

    /**
     * Neither constructor sets serialNumber; only setSerialNumber fills it.
     */
    public SdkUsbInfo() {
    }

    public SdkUsbInfo(int vendorId, int productId, String deviceName, int protocolType, int type, int extraType,
                      String vendorName, String productName) {
        this.vendorId = vendorId;
        this.productId = productId;
        this.deviceName = deviceName;
        this.protocolType = protocolType;
        this.type = type;
        this.extraType = extraType;
        this.vendorName = vendorName;
        this.productName = productName;
    }

    /**
     * 同一型号：厂商 id 与产品 id 相同
     */
    public boolean isSameType(UsbDevice usbDevice) {
        // A null device never matches, so callers may pass a device without checking it first.
        return usbDevice != null && vendorId == usbDevice.getVendorId() && productId == usbDevice.getProductId();
    }

    /**
     * 同一型号，且登记了厂商名/产品名时名称也相同
     */
    public boolean isSameDeviceWithoutSerial(UsbDevice usbDevice) {
        // A null registered name works as a wildcard, but an empty one must match exactly. equals
        // is called on the registered name, so a null name from the device gives false instead of
        // throwing.
        return isSameType(usbDevice)
                && (vendorName == null || vendorName.equals(usbDevice.getManufacturerName()))
                && (productName == null || productName.equals(usbDevice.getProductName()));
    }

    /**
     * 同一台设备：型号相同，登记了序列号时序列号也相同
     */
    public boolean isSameDevice(UsbDevice usbDevice) {
        if (!isSameDeviceWithoutSerial(usbDevice)) {
            return false;
        }
        // With a null or empty serial, type and names alone decide the match.
        if (TextUtils.isEmpty(serialNumber)) {
            return true;
        }
        try {
            // Without USB permission, getSerialNumber can throw SecurityException on newer
            // Android. That case counts as no match, not as a pass.
            return serialNumber.equals(usbDevice.getSerialNumber());
        } catch (SecurityException e) {
            // 没有权限读序列号
            return false;
        }
    }

    public int getVendorId() {
        return vendorId;
    }

    public void setVendorId(int vendorId) {
        this.vendorId = vendorId;
    }

    public int getProductId() {
        return productId;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public int getProtocolType() {
        return protocolType;
    }

    public void setProtocolType(int protocolType) {
        this.protocolType = protocolType;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getExtraType() {
        return extraType;
    }

    public void setExtraType(int extraType) {
        this.extraType = extraType;
    }

    public String getVendorName() {
        return vendorName;
    }

    public void setVendorName(String vendorName) {
        this.vendorName = vendorName;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }
}
