package cn.valririo.www.printer.usb

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbManager
import cn.valririo.www.log.AppLog

/**
 * USB 设备插入、拔出和授权结果. With handlePrinters set, printers are added and removed through
 * onUsbEvent and registered once permission is granted; onDevice is told of every device.
 */
class UsbReceiver(private val onDevice: (UsbDevice?) -> Unit, private val handlePrinters: Boolean) : BroadcastReceiver() {

    /**
     * usbDevice is null when the intent carries no device, and it is passed on as is.
     */
    override fun onReceive(context: Context, intent: Intent) {
        val usbDevice: UsbDevice? = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE)
        AppLog.printLong("UsbReceiver ${intent.action} usbDevice = $usbDevice")
        when (intent.action) {
            UsbManager.ACTION_USB_DEVICE_ATTACHED -> if (handlePrinters) onUsbEvent(usbDevice, 11)
            UsbManager.ACTION_USB_DEVICE_DETACHED -> if (handlePrinters) onUsbEvent(usbDevice, 12)
            ACTION_USB_PERMISSION -> {
                val granted = intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false)
                // A denied request or a device that is not a printer registers nothing.
                if (handlePrinters && granted && usbDevice != null && usbDevice.isPrinter()) {
                    registerInsertPrinter(context, usbDevice)
                }
            }
        }
        // Runs for every received action, after any printer handling, even when handlePrinters is
        // false.
        onDevice(usbDevice)
    }

    companion object {
        const val ACTION_USB_PERMISSION = "cn.valririo.www.action.USB_PERMISSION"
    }
}
