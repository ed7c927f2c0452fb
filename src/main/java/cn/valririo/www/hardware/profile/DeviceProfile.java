/*
 * Base device profile: a fixed table of known USB printers, lists of pay methods and external USB
 * devices, and hook methods for init, session start, refresh, shutdown and exit. The two getters
 * return the profile's own lists. The other methods do nothing or return a fixed default: false,
 * null, "0", or an empty list or array. The exception is startSession, which reloads the USB infos
 * in RamStatic.
 */
package cn.valririo.www.hardware.profile;

import cn.garravan.valririo.sync.entity.Entity;
import cn.valririo.www.app.RamStatic;
import cn.valririo.www.constant.CommonConstants;
import cn.valririo.www.mo.SdkUsbInfo;
import cn.valririo.www.vo.SdkCustomerPayMethod;

import java.util.ArrayList;
import java.util.List;

public class DeviceProfile {

    /**
     * Several entries share the same first two numbers and differ only in their text fields, so a
     * lookup on those numbers alone can match more than one entry.
     */
    public static final SdkUsbInfo[] KNOWN_PRINTERS = new SdkUsbInfo[]{
            new SdkUsbInfo(0x0483, 0x5720, "JDD-0602-TL54U", 0x0, 2, 0, "Spirit", "SPRT Printer"),
            new SdkUsbInfo(0x0483, 0x5720, "SP-POS587U", 0x0, 2, 0, "Spirit", "SPRT Printer"),
            new SdkUsbInfo(0x0471, 0x0055, "GP-3150TIN", 0x1, 2, 0, "ZHU HAI SUNCSW Receipt Printer Co.,Ltd.", "Gprinter USB Printer"),
            new SdkUsbInfo(0x0471, 0x0055, "GP-3120TI", 0x1, 2, 0, "Zhuhai Howbest Label Printer Co.,Ltd.", "Gprinter USB Printer Printer Co.,Ltd."),

            new SdkUsbInfo(0x4348, 0x5584, "HTP58B", 0x0, 2, 0, null, "HTP58B Printer "),

            new SdkUsbInfo(0x0FE6, 0x811E, "Receipt Printer", 0x0, 2, 0, "GigaDevice", "GD32 USB Printer in FS Mode"),

            new SdkUsbInfo(0x0FE6, 0x811E, "RP80USE", 0x0, 2, 0, null, "\u001cNX"),
            new SdkUsbInfo(0x0471, 0x0050, "Elite", 0x0, 2, 0, null, null),
            new SdkUsbInfo(0x6969, 0x0004, "恒讯", 0x0, 2, 0, null, null),
            new SdkUsbInfo(0x0bda, 0x8152, "德沃", 0x0, 2, 0, null, null),
            new SdkUsbInfo(0x28e9, 0x0289, "微领地", 0x0, 2, 0, null, null),
            new SdkUsbInfo(0x6868, 0x0200, "恒讯", 0x0, 2, 0, null, null),
            new SdkUsbInfo(0x0519, 0x2013, "升腾", 0x0, 2, 0, null, null),
            new SdkUsbInfo(0x0416, 0x7540, "中科英泰", 0x0, 2, 0, null, null),
            new SdkUsbInfo(0x0483, 0x7540, "中科英泰2", 0x0, 2, 0, null, null),
    };

    protected String registerUrl = CommonConstants.NULL_VALUE;

    /**
     * Capacity 4 is only the initial size; the list grows as needed.
     */
    protected List<SdkCustomerPayMethod> payMethods = new ArrayList<>(4);

    protected List<SdkUsbInfo> usbDevices = new ArrayList<>();

    /**
     * Returns the live list rather than a copy, so changes made by callers change the profile.
     */
    public List<SdkCustomerPayMethod> getPayMethods() {
        return payMethods;
    }

    /**
     * Also the live list, not a copy.
     */
    public List<SdkUsbInfo> getExternalUsbInfos() {
        return usbDevices;
    }

    public void exit() {
    }

    public boolean isAvailable() {
        return false;
    }

    public void init() {
    }

    /**
     * Called on start, before the saved USB printers are checked: loads them into RamStatic.usbInfos.
     */
    public void startSession() {
        RamStatic.refreshUsbInfos();
    }

    public void onShutdown() {

    }

    public void onRefresh() {

    }

    /**
     * This base version returns null, so callers must handle null.
     */
    public List<Class<? extends Entity>> getEntityTypes() {
        return null;
    }

    public boolean isSerialDevice() {
        return false;
    }

    /**
     * "0" puts the profile's pay methods before the others, "1" after sorting.
     */
    public String getOemPayPosition() {
        return "0";
    }

    public String getProtocolVersion() {
        return "0";
    }

    public SdkUsbInfo[] getUsbInfosToSave() {
        // A new zero-length array on each call.
        return new SdkUsbInfo[0];
    }

    /**
     * 插入时不当作 USB 打印机处理的设备(本机自带的打印机等)
     */
    public List<SdkUsbInfo> getExcludePrinters() {
        // A new empty list on each call, so adding to it does not affect later calls.
        return new ArrayList<>();
    }
}
