package cn.valririo.www.mo;

import cn.garravan.valririo.sync.entity.SyncUserPrinter;
import cn.valririo.www.app.RamStatic;

import java.io.Serializable;

/**
 * 云端的厨房打印机设置加上本机对它的配置（IP、设备类型、厨打用小票机、KDS 选项）
 */
public class LocalUserPrinter implements Serializable {

    /**
     * 通用厨房打印机的 uid
     */
    public static final long GENERAL_PRINTER_UID = 10000;

    private SyncUserPrinter syncUserPrinter;
    private String ip;
    /**
     * In the general printer, deviceType, kitchenUseReceiptPrinter and kdsShowMaterial stay 0 and
     * bakeKds stays null.
     */
    private int deviceType;
    private int kitchenUseReceiptPrinter;
    private int kdsShowMaterial;
    private String bakeKds;

    /**
     * 没有云端打印机时本机使用的通用厨房打印机
     */
    public static LocalUserPrinter createGeneralKitchenPrinter() {
        SyncUserPrinter syncUserPrinter = new SyncUserPrinter();
        // Uses user id 0 when RamStatic.valririoAccount is null, so creating the printer never
        // fails for lack of an account.
        syncUserPrinter.setUserId(RamStatic.valririoAccount == null ? 0 : RamStatic.valririoAccount.getUserId());
        // The same fixed uid is used for every general printer; compare against
        // GENERAL_PRINTER_UID to recognise one.
        syncUserPrinter.setUid(GENERAL_PRINTER_UID);
        syncUserPrinter.setName("通用厨房打印机");
        LocalUserPrinter printer = new LocalUserPrinter();
        printer.setSyncUserPrinter(syncUserPrinter);
        // For this printer getIp() returns an empty string, not null, until setIp changes it.
        printer.setIp("");
        return printer;
    }

    public SyncUserPrinter getSyncUserPrinter() {
        return syncUserPrinter;
    }

    public void setSyncUserPrinter(SyncUserPrinter syncUserPrinter) {
        this.syncUserPrinter = syncUserPrinter;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public int getKitchenUseReceiptPrinter() {
        return kitchenUseReceiptPrinter;
    }

    public void setKitchenUseReceiptPrinter(int kitchenUseReceiptPrinter) {
        this.kitchenUseReceiptPrinter = kitchenUseReceiptPrinter;
    }

    public int getKdsShowMaterial() {
        return kdsShowMaterial;
    }

    public void setKdsShowMaterial(int kdsShowMaterial) {
        this.kdsShowMaterial = kdsShowMaterial;
    }

    public String getBakeKds() {
        return bakeKds;
    }

    public void setBakeKds(String bakeKds) {
        this.bakeKds = bakeKds;
    }
}
