/*
 * Wraps a USB-to-serial adapter behind SerialPortInterface by doing all device setup in the
 * constructor: it finds the driver whose device name equals the given path, opens it and
 * configures its first port. If the app lacks permission, it only sends a permission request and
 * leaves the port unset. Reads and writes on the returned streams go straight to that port with a
 * fixed timeout.
 */
package android_serialport_api

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.hardware.usb.UsbDeviceConnection
import android.hardware.usb.UsbManager
import cn.valririo.www.app.ManagerApp
import com.hoho.android.usbserial.driver.UsbSerialDriver
import com.hoho.android.usbserial.driver.UsbSerialPort
import com.hoho.android.usbserial.driver.UsbSerialProber
import java.io.InputStream
import java.io.OutputStream

/**
 * USB串口封装，需要USB转串口适配器
 */
class UsbSerialPortWrap @JvmOverloads constructor(path: String, baudRate: Int, dataBits: Int = 8, stopBits: Int = 1, parity: Int = 0) : SerialPortInterface {

    /**
     * Stays null unless the constructor found the device and could open it, and so do both
     * streams.
     */
    private var port: UsbSerialPort? = null
    private var inputStream: InputStream? = null
    private var outputStream: OutputStream? = null

    init {
        val usbManager = ManagerApp.getInstance().getSystemService(Context.USB_SERVICE) as UsbManager
        val devices = UsbSerialProber.getDefaultProber().findAllDrivers(usbManager)
        if (!devices.isNullOrEmpty()) {
            // The path is compared with the USB device name, not a file path; if no driver
            // matches, nothing is opened.
            val driver = devices.firstOrNull { it.device.deviceName == path }
            if (driver != null) {
                val connection = usbManager.openDevice(driver.device)
                if (connection != null) {
                    initPort(driver, connection, baudRate, dataBits, stopBits, parity)
                } else {
                    // 无权限打开设备时申请USB权限
                    val permissionIntent = PendingIntent.getBroadcast(ManagerApp.getInstance(), 0, Intent("cn.valririo.www.action.USB_PERMISSION"), 0)
                    // After this request the instance stays unusable and does not retry, so both
                    // getters return null.
                    usbManager.requestPermission(driver.device, permissionIntent)
                }
            }
        }
    }

    private fun initPort(
        driver: UsbSerialDriver,
        connection: UsbDeviceConnection,
        baudRate: Int,
        dataBits: Int,
        stopBits: Int,
        parity: Int
    ) {
        // Only the first port of a multi-port adapter is used.
        port = driver.ports[0]
        port?.open(connection)
        port?.setParameters(baudRate, dataBits, stopBits, parity)
        inputStream = object : InputStream() {
            override fun read(): Int {
                TODO("Not yet implemented")
            }

            override fun read(bytes: ByteArray): Int {
                // Waits up to 1500 ms and returns the byte count from the port, or 0 if there is
                // no port.
                return port?.read(bytes, 1500) ?: 0
            }

            override fun available(): Int {
                return 128
            }
        }
        outputStream = object : OutputStream() {
            override fun write(oneByte: Int) {
                TODO("Not yet implemented")
            }

            override fun write(bytes: ByteArray) {
                // Sends the whole array with a 1500 ms timeout and does nothing when the port is
                // null.
                port?.write(bytes, 1500)
            }
        }
    }

    override fun getInputStream(): InputStream? {
        return inputStream
    }

    override fun getOutputStream(): OutputStream? {
        return outputStream
    }

    override fun close() {
        port?.close()
    }
}
