/*
 * Reacts to USB printer attach and detach events, ignoring devices that have no printer-class
 * interface. On insert, the first matching case wins: cancel a pending unplug, the exclusion list,
 * ignoredDevices, an entry already in RamStatic.usbInfos, a KNOWN_PRINTERS preset, a database
 * record, or else asking the UI for a type. Known printers go to checkUsbPermission, which calls
 * registerInsertPrinter when permission is held and requests permission otherwise. Unplugs are
 * delayed 2000 ms per device through mainHandler and pendingPulls, and recentlyPulled shows
 * whether any unplug is still pending.
 */
@file:JvmName("UsbPrinterManager")

package cn.valririo.www.printer.usb

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbManager
import android.os.Build
import android.os.Handler
import android.os.Parcelable
import android.os.SystemClock

import cn.valririo.www.app.ManagerApp
import cn.valririo.www.app.RamStatic
import cn.valririo.www.db.PrinterDao
import cn.valririo.www.hardware.profile.DeviceProfile
import cn.valririo.www.printer.BasePrinter
import cn.valririo.www.printer.SerialCutPrinter
import cn.valririo.www.printer.UsbCutPrinter
import cn.valririo.www.printer.UsbPrinter
import cn.valririo.www.printer.UsbSerialPrinter
import cn.valririo.www.log.AppLog
import cn.valririo.www.mo.SdkUsbInfo
import cn.valririo.www.otto.BusProvider
import cn.valririo.www.otto.DeviceEvent
import cn.valririo.www.otto.ToastEvent
import cn.valririo.www.resource.R
import cn.valririo.www.service.hang.ErrorReporter
import cn.valririo.www.service.hang.PrinterService
import cn.valririo.www.util.ListUtil

/**
 * 用来防止拔出usb打印机后立马又插入时依次执行拔出及插入的逻辑。
 * 拔出的处理延迟2秒执行，期间若再次插入，则取消拔出的处理，也不执行插入的逻辑。
 */
var recentlyPulled = false

/**
 * Devices listed here are skipped on insert. A device's entry is dropped when its delayed unplug
 * runs.
 */
val ignoredDevices: MutableList<UsbDevice> = mutableListOf()

/**
 * 处理usb打印机插入(11)或拔出(12)事件
 */
@Synchronized
fun onUsbEvent(usbDevice: UsbDevice?, type: Int) {
    // Interface class 7 is the USB printer class, which isPrinter checks. Null and non-printer
    // devices are ignored for both event types.
    if (usbDevice == null || !usbDevice.isPrinter()) {
        return
    }

    // The Handler is created on the first event with the no-argument constructor, so it binds to
    // that calling thread's Looper, and the delayed unplug work runs there.
    if (mainHandler == null) {
        mainHandler = Handler()
    }

    if (type == 11) {
        ErrorReporter.getInstance().log("usb打印机 插入：$usbDevice")
        // An insert within 2000 ms of a pull of the same model cancels that pending removal and
        // returns early, so the printer keeps its registration and no insert steps run.
        val pulledDevice = pendingPulls.keys.find { it.vendorId == usbDevice.vendorId && it.productId == usbDevice.productId }
        // Matching uses only vendor and product IDs, so any device of the same model cancels the
        // first such pending pull. For example, a pull at 0 ms followed by an insert at 1500 ms
        // skips both the removal and all insert steps.
        if (recentlyPulled && pulledDevice != null) {
            mainHandler?.removeCallbacks(pendingPulls.remove(pulledDevice))
            // recentlyPulled stays true while other devices still have pending pulls.
            recentlyPulled = pendingPulls.isNotEmpty()
            ErrorReporter.getInstance().log("usb打印机拔出后迅速插入，不做任何处理")
            return
        }

        AppLog.printLong("usbusb checkInsertUsb")
        val excludePrinters = ManagerApp.perfMonitor.excludePrinters
        // Excluded models are matched without the serial number, so every unit of that model is
        // skipped.
        val defaultIni: SdkUsbInfo? = excludePrinters.find { item -> item.isSameDeviceWithoutSerial(usbDevice) }

        if (defaultIni != null) {
            AppLog.printLong("usbusb excludePrinters")
            ErrorReporter.getInstance().log("排除在外的usb打印机 ManagerApp.perfMonitor.excludePrinters")
            return
        }

        if (ignoredDevices.contains(usbDevice)) {
            ErrorReporter.getInstance().log("排除在外的usb打印机 ignoreUsbDevices")
            AppLog.printLong("usbusb ignoreUsbDevices")
            return
        }

        var alreadyAdd = false

        // 检测是否存在相同的打印机
        if (!RamStatic.usbInfos.isNullOrEmpty()) {
            // The scan keeps going after a match and only sets the flag.
            RamStatic.usbInfos.forEach { dev ->
                if (dev != null) {
                    if (dev.isSameDeviceWithoutSerial(usbDevice)) {
                        alreadyAdd = true
                    }
                }
            }
        }

        // A printer already held in memory skips the preset and database lookups and only goes
        // through the permission check.
        if (alreadyAdd) {
            checkUsbPermission(usbDevice)
            return
        }


        if (DeviceProfile.KNOWN_PRINTERS != null) {
            // The return inside this forEach lambda leaves onUsbEvent, because forEach is inline.
            // Only the first matching preset is saved to the database and added to
            // RamStatic.usbInfos.
            DeviceProfile.KNOWN_PRINTERS.forEach { dev ->
                if (dev != null) {
                    if (dev.isSameDeviceWithoutSerial(usbDevice)) {
                        PrinterDao.getInstance().insertPrinter(dev)
                        RamStatic.usbInfos.add(dev)
                        checkUsbPermission(usbDevice)
                        return
                    }
                }
            }
        }


        // A saved record means the type was chosen earlier. The record is added to the in-memory
        // list only if it is not already there, which avoids duplicates.
        val insertPrinter = PrinterDao.getInstance().findPrinter(usbDevice)
        if (insertPrinter != null) {
            ErrorReporter.getInstance().log("已经选择过打印机类型不再弹窗提示")
            if (!RamStatic.usbInfos.contains(insertPrinter)) {
                RamStatic.usbInfos.add(insertPrinter)
            }
            checkUsbPermission(usbDevice)
            return
        }

        //由界面弹窗确认打印机类型并添加
        ErrorReporter.getInstance().log("由界面弹窗确认打印机类型并添加")
        // Type 10 with a null name hands the device to the UI, which picks the printer type.
        postDeviceEvent(null, usbDevice, 10)
    } else if (type == 12) {
        ErrorReporter.getInstance().log("usb打印机 拔出：$usbDevice")
        // Each unplugged device has its own pending removal; a second pull of the same device
        // replaces its earlier one and restarts the 2000 ms delay.
        mainHandler?.removeCallbacks(pendingPulls.remove(usbDevice))
        // The runnable captures this usbDevice. pullRunnable keeps only the most recent runnable,
        // while pendingPulls keeps one per device.
        pullRunnable = object : Runnable {
            override fun run() {
                ErrorReporter.getInstance().log("删除拔出的打印机")
                // The runnable removes its own entry first, so recentlyPulled turns false only
                // when no other unplug is still pending.
                pendingPulls.remove(usbDevice)
                recentlyPulled = pendingPulls.isNotEmpty()
                AppLog.printLong("checkPullUsb")
                ignoredDevices.remove(usbDevice)
                // Only the first entry that matchesPrinter accepts is removed, announced with a
                // toast and reported with type 4, and the return ends run().
                RamStatic.usbInfos.forEach { info ->
                    if (matchesPrinter(usbDevice, info)) {
                        BusProvider.getInstance().post(ToastEvent(ManagerApp.getInstance().getString(R.string.usb_printer_disconnect)))
                        AppLog.printLong("pullDevice = $info")
                        PrinterService.getInstance().removePrinter(info)
                        postDeviceEvent(resolveTypeName(info), usbDevice, 4)
                        return
                    }
                }
            }
        }
        // The 2000 ms delay is the window in which inserting the same model cancels this removal.
        // An insert at 2500 ms finds no pending pull and goes through the full insert path.
        mainHandler?.postDelayed(pullRunnable, 2000)
        // The runnable is recorded after posting, so the insert branch can find and cancel it by
        // device.
        pullRunnable?.let { pendingPulls[usbDevice] = it }
        recentlyPulled = true
    }
}

private var pullRunnable: Runnable? = null
/**
 * Maps each unplugged device to its removal that has not yet run. An entry is cleared either by
 * its own runnable or by a cancelling insert.
 */
private val pendingPulls = mutableMapOf<UsbDevice, Runnable>()
private var mainHandler: Handler? = null

//检测usb打印机权限，有权限时注册该打印机
@Synchronized
fun checkUsbPermission(insertDevice: UsbDevice): Boolean {
    AppLog.printLong("usb打印机 checkOutUsbPrinterPermission insertDevice = $insertDevice")
    val usbManager = ManagerApp.getInstance().getSystemService(Context.USB_SERVICE) as UsbManager
    // When permission is already held, the printer is built and started right away and the
    // function returns true.
    if (usbManager.hasPermission(insertDevice)) {
        AppLog.printLong("usb打印机 usbManager.hasPermission = true")
        registerInsertPrinter(ManagerApp.getInstance(), insertDevice)
    } else {
        AppLog.printLong("usb打印机 usbManager.hasPermission = false")

        // 稍等50毫秒后再请求权限
        SystemClock.sleep(50)
        // The grant or denial arrives later as a broadcast, so registration does not happen in
        // this branch.
        requestUsbPermission(insertDevice)

        // 发送设备事件
        val info = findPrinterInfo(insertDevice)
        if (info != null) {
            postDeviceEvent(resolveTypeName(info), insertDevice, 4)
        }

        return false
    }

    return true
}

/**
 * Returns the first RamStatic.usbInfos entry that matchesPrinter accepts, or null when the list is
 * empty or nothing matches.
 */
fun findPrinterInfo(usbDevice: UsbDevice): SdkUsbInfo? {
    if (ListUtil.isNotEmpty(RamStatic.usbInfos)) {
        RamStatic.usbInfos.forEach { info ->
            if (matchesPrinter(usbDevice, info)) {
                return info
            }

        }
    }

    return null
}

/**
 * The same string fills both deviceName and showName, and the device, when given, is carried as
 * the Intent extra myUsbDevice. The event is sent both as a broadcast and on the bus. The type
 * codes used in this file are 1 after registration, 4 after an unplug or missing permission, and
 * 10 when a type must be chosen.
 */
fun postDeviceEvent(str: String?, usbDevice: UsbDevice?, number: Int) {
    val deviceEvent = DeviceEvent()
    deviceEvent.device = 0
    deviceEvent.type = number
    deviceEvent.deviceName = str
    deviceEvent.showName = str
    if (usbDevice != null) {
        val intent = Intent()
        intent.putExtra("myUsbDevice", usbDevice as Parcelable?)
        deviceEvent.data = intent
    }

    // 发送广播
    RamStatic.sendNetStatusBroadcast(deviceEvent)
    BusProvider.getInstance().post(deviceEvent)
}

private fun resolveTypeName(info: SdkUsbInfo): String? {
    // Uses the same mapping as registerInsertPrinter and must stay in step with it. extraType 0
    // picks the USB classes and any other value the serial ones, while protocolType 0 picks the
    // plain class and any other value the cut one. For example, extraType 1 with protocolType 2
    // gives SerialCutPrinter.NAME.
    return if (info.extraType == 0) {
        if (info.protocolType == 0)
            UsbPrinter.NAME
        else
            UsbCutPrinter.NAME
    } else {
        if (info.protocolType == 0)
            UsbSerialPrinter.NAME
        else
            SerialCutPrinter.NAME
    }
}

fun UsbDevice.isPrinter(): Boolean {
    // Returns true as soon as any interface has class 7. A device with no interfaces returns
    // false.
    for (i in 0 until this.interfaceCount) {
        val usbInterface = this.getInterface(i)
        if (usbInterface != null && usbInterface.interfaceClass == 7) {
            return true
        }
    }
    return false
}

fun requestUsbPermission(usbDevice: UsbDevice) {
    AppLog.printLong("requestUsbPermission = $usbDevice")
    try {
        // The permission result comes back as a broadcast with this action. Any exception thrown
        // while building the intent or requesting permission is printed and not rethrown.
        val permissionIntent = PendingIntent.getBroadcast(ManagerApp.getInstance(), 0, Intent("cn.valririo.www.action.USB_PERMISSION"), 0)
        val usbManager = ManagerApp.getInstance().getSystemService(Context.USB_SERVICE) as UsbManager
        usbManager.requestPermission(usbDevice, permissionIntent)
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

/**
 * Vendor and product IDs must always match. Names are compared only when the stored name is
 * non-null and the SDK is at least Lollipop, where manufacturerName and productName are available.
 * For example, a stored null vendorName accepts any manufacturer.
 */
fun matchesPrinter(insertDevice: UsbDevice, printer: SdkUsbInfo) =
    printer.vendorId == insertDevice.vendorId
            && printer.productId == insertDevice.productId
            && (printer.vendorName == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP || printer.vendorName == insertDevice.manufacturerName)
            && (printer.productName == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP || printer.productName == insertDevice.productName)

fun registerInsertPrinter(context: Context, usbDevice: UsbDevice) {
    val info = findPrinterInfo(usbDevice)
    if (info != null) {
        // Uses the same extraType and protocolType mapping as resolveTypeName. For example,
        // extraType 0 with protocolType 0 builds a UsbPrinter.
        val printer: BasePrinter = if (info.extraType == 0) {
            if (info.protocolType == 0)
                UsbPrinter(context, usbDevice)
            else
                UsbCutPrinter(context, usbDevice)
        } else {
            if (info.protocolType == 0)
                UsbSerialPrinter(context, usbDevice)
            else
                SerialCutPrinter(context, usbDevice)
        }

        AppLog.printLong("usb打印机 registerInsertPrinter = $printer")
        // The printer is added before it is started, and the type 1 event that follows carries the
        // printer's own name.
        PrinterService.getInstance().addPrinter(printer, true)
        PrinterService.getInstance().startPrinter(printer)
        postDeviceEvent(printer.name, usbDevice, 1)
    } else {
        ErrorReporter.getInstance().log("usb打印机 注册失败，不在打印机列表：RamStatic.printers")
    }
}
