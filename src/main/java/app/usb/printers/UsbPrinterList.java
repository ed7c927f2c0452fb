/*
 * Supplies the USB devices the device profile should recognise as printers. Each entry is matched
 * by vendor id and product id.
 */
package app.usb.printers;

import cn.valririo.www.hardware.profile.DeviceProfile;
import cn.valririo.www.mo.SdkUsbInfo;

import java.util.ArrayList;
import java.util.List;

public class UsbPrinterList extends DeviceProfile {
    /**
     * Builds a new list on every call with two entries, both of type 1. Only the second entry also
     * sets a product name and a vendor name.
     */
    @Override
    public List<SdkUsbInfo> getExternalUsbInfos() {
        List<SdkUsbInfo> sdkUsbInfos = new ArrayList<>();
        SdkUsbInfo gaoHuiInfo = new SdkUsbInfo();
        gaoHuiInfo.setVendorId(1155);
        gaoHuiInfo.setProductId(22304);
        gaoHuiInfo.setDeviceName("GaoHuiPrinter");
        gaoHuiInfo.setType(1);
        sdkUsbInfos.add(gaoHuiInfo);

        SdkUsbInfo sdkUsbInfo = new SdkUsbInfo();
        sdkUsbInfo.setVendorId(10473);
        sdkUsbInfo.setProductId(653);
        sdkUsbInfo.setDeviceName("GD32 USB Printer in FS");
        sdkUsbInfo.setType(1);
        sdkUsbInfo.setProductName("GD32 USB Printer in FS Mode");
        sdkUsbInfo.setVendorName("GigaDevice");
        sdkUsbInfos.add(sdkUsbInfo);

        return sdkUsbInfos;
    }
}
