/*
 * Registers printers with PrinterService: first the built-in printer, then USB printers described
 * by the saved RamStatic.usbInfos, and only after that refreshes and starts the service's
 * printers. For each saved USB entry of type 1 or 2, the attached USB devices are scanned. A
 * device that exactly matches the entry and has permission becomes a printer whose class is chosen
 * by the entry's extraType and protocolType. Without a permitted exact match, a single attached
 * device of the same type is used instead, with its class chosen from its product id.
 */
package cn.valririo.www.android_phone_queue.utils;

import android.content.Context;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;

import cn.valririo.www.app.ManagerApp;
import cn.valririo.www.app.RamStatic;
import cn.valririo.www.printer.BasePrinter;
import cn.valririo.www.printer.PrinterUtil;
import cn.valririo.www.printer.SerialCutPrinter;
import cn.valririo.www.printer.UsbCutPrinter;
import cn.valririo.www.printer.UsbPrinter;
import cn.valririo.www.printer.UsbSerialPrinter;
import cn.valririo.www.log.AppLog;
import cn.valririo.www.mo.SdkUsbInfo;
import cn.valririo.www.service.hang.PrinterService;
import app.printer.inner.InnerPrinter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;


public class UsbPrinterRegistrar {
    public static void registerCustomerPrinters() {
        BasePrinter customerPrinter = InnerPrinter.getInstance();
        // The built-in printer is added only when it reports a name; one without a name is
        // disconnected instead.
        if (customerPrinter != null) {
            if (customerPrinter.getName() != null) {
                AppLog.printLong("XXXXXX registCustomerPrinters：" + customerPrinter.getName());
                PrinterService.getInstance().addPrinter(customerPrinter);
            } else {
                customerPrinter.disconnect();
            }
        }
        // Runs after the built-in printer and before refresh and start, so every printer added
        // here is already registered when refreshPrinters and startPrinters are called.
        registerUsbPrinters();
        PrinterService.getInstance().refreshPrinters();
        PrinterService.getInstance().startPrinters();
    }

    private static void registerUsbPrinters() {
        for (SdkUsbInfo saveUsbInfo : RamStatic.usbInfos) {
            AppLog.printLong("vid=" + saveUsbInfo.getVendorId() + ", pid = " + saveUsbInfo.getProductId());
            AppLog.printLong("ptype=" + saveUsbInfo.getProtocolType() + ", name = " + saveUsbInfo.getDeviceName());
            // Entries of any type other than 1 or 2 are logged but not registered.
            if (saveUsbInfo.getType() == 2 || saveUsbInfo.getType() == 1) {
                registerUsbDevice(saveUsbInfo);
            }
        }
    }

    private static void registerUsbDevice(SdkUsbInfo saveUsbInfo) {
        AppLog.printLong("XXXXXX saveUsbInfo.type = " + saveUsbInfo.getProtocolType());
        Context context = ManagerApp.getInstance();
        UsbManager usbManager = (UsbManager) context.getSystemService(Context.USB_SERVICE);

        HashMap<String, UsbDevice> devMap = usbManager.getDeviceList();
        Set<String> devKeys = devMap.keySet();
        List<UsbDevice> devs = new ArrayList<>();
        for (String key : devKeys) {
            devs.add(devMap.get(key));
        }
        AppLog.printLong("XXXXXX devs = " + devs);
        // Devices of the same type; used only when no exact match is found
        List<UsbDevice> sameTypeDevs = new ArrayList<>();
        for (UsbDevice usbDevice : devs) {
            AppLog.printLong("XXXXXX usbDevice = " + usbDevice.getDeviceName());
            if (saveUsbInfo.isSameDevice(usbDevice)) {
                // An exact match without permission is skipped and the scan goes on; because exact
                // matches never enter sameTypeDevs, the fallback cannot pick it either.
                if (!usbManager.hasPermission(usbDevice)) {
                    continue;
                }
                int devId = usbDevice.getProductId();

                // extraType 0 picks between UsbPrinter and UsbCutPrinter, and any other value
                // between UsbSerialPrinter and SerialCutPrinter; in both cases protocolType 0
                // picks the first class and any other value the second.
                if (saveUsbInfo.getExtraType() == 0) {
                    if (saveUsbInfo.getProtocolType() == 0) {
                        PrinterService.getInstance().addPrinter(new UsbPrinter(context, usbDevice));
                    } else {
                        PrinterService.getInstance().addPrinter(new UsbCutPrinter(context, usbDevice));
                    }
                } else {
                    if (saveUsbInfo.getProtocolType() == 0) {
                        PrinterService.getInstance().addPrinter(new UsbSerialPrinter(context, usbDevice));
                    } else {
                        PrinterService.getInstance().addPrinter(new SerialCutPrinter(context, usbDevice));
                    }
                }

                AppLog.printLong("XXXXXX devId = " + devId);

                // Null marks that an exact match was registered and turns off the same-type
                // fallback below; only the first permitted exact match is used.
                sameTypeDevs = null;
                break;
            } else if (saveUsbInfo.isSameType(usbDevice)) {
                sameTypeDevs.add(usbDevice);
            }
        }

        // The fallback runs only when exactly one same-type device was seen; with none, or with
        // two or more, nothing is registered for this entry.
        if (sameTypeDevs != null && sameTypeDevs.size() == 1) {
            UsbDevice usbDevice = sameTypeDevs.get(0);
            if (usbManager.hasPermission(usbDevice)) {
                int devId = usbDevice.getProductId();

                // Here the product id, not the saved extraType, decides between the plain USB and
                // serial classes; protocolType still selects within each pair.
                if (PrinterUtil.isControlCode(devId)) {
                    if (saveUsbInfo.getProtocolType() == 0) {
                        PrinterService.getInstance().addPrinter(new UsbPrinter(context, usbDevice));
                    } else {
                        PrinterService.getInstance().addPrinter(new UsbCutPrinter(context, usbDevice));
                    }
                } else {
                    if (saveUsbInfo.getProtocolType() == 0) {
                        PrinterService.getInstance().addPrinter(new UsbSerialPrinter(context, usbDevice));
                    } else {
                        PrinterService.getInstance().addPrinter(new SerialCutPrinter(context, usbDevice));
                    }
                }

                AppLog.printLong("XXXXXX devId = " + devId);
            }
        }
    }
}
