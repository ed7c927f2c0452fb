/*
 * Drives a receipt printer over Bluetooth Low Energy through the manager held by ManagerApp. open
 * starts an asynchronous connect. On success it requests a 512-byte MTU and, however that ends,
 * searches the GATT services for a writable characteristic, setting status to 0 only once one is
 * found. Bytes written to the stream from createOutputStream collect in an in-memory buffer until
 * startPrint sends the whole buffer in one write and blocks on lock until writeCallback reports.
 * The connect, write and disconnect callbacks all share the status field, and a disconnect clears
 * the device and write target so a later open connects again.
 */
package cn.valririo.www.printer

import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattService
import android.os.SystemClock
import cn.valririo.www.app.ManagerApp
import cn.valririo.www.app.RamStatic
import cn.valririo.www.print.receipt.OrderReceiptPrinter
import cn.valririo.www.print.receipt.PrintTemplate
import cn.valririo.www.print.receipt.TableReceiptRouter
import cn.valririo.www.log.AppLog
import cn.valririo.www.res.R
import cn.valririo.www.util.ResourceUtil
import com.clj.fastble.callback.BleGattCallback
import com.clj.fastble.callback.BleMtuChangedCallback
import com.clj.fastble.callback.BleWriteCallback
import com.clj.fastble.data.BleDevice
import com.clj.fastble.exception.BleException
import java.io.ByteArrayOutputStream
import java.io.InputStream
import java.io.OutputStream

/**
 * mac is the device address used to connect. type and index choose the display name, and type also
 * chooses the supported jobs.
 */
class BlePrinter(
    private val mac: String,
    index: Long,
    type: Int,
) : ReceiptPrinter() {
    /**
     * While this is non-null, connectDevice does nothing. It is set on connect success and cleared
     * on disconnect.
     */
    private var device: BleDevice? = null
    /**
     * Chosen by findWriter together with writeCharacteristic. startPrint dereferences both with
     * !!.
     */
    private var writeService: BluetoothGattService? = null
    private var writeCharacteristic: BluetoothGattCharacteristic? = null

    /**
     * Values used here: -1 while connecting, 0 when ready or after a successful write, 2 after a
     * disconnect, 3 after a connect, lookup or write failure.
     */
    private var status = -1
    /**
     * Holds one job's bytes. It is reset after each send, or discarded when startPrint finds no
     * device.
     */
    private val buffer = ByteArrayOutputStream(8 * 1024)
    private var printerName: String
    /**
     * One callback serves every write. The waiting startPrint is released only when current equals
     * total, or on failure.
     */
    private val writeCallback = object : BleWriteCallback() {
        override fun onWriteSuccess(current: Int, total: Int, justWrite: ByteArray) {
            AppLog.printLong("PrintByBle onWriteSuccess")
            if (current == total) {
                AppLog.printLong("PrintByBle onWriteSuccess all")
                // status is set before the notify so that the woken thread reads the final result.
                status = 0
                synchronized(lock) {
                    writeDone = true
                    lock.notify()
                }
            }
        }

        // Any failure sets status 3 and releases the waiter, so startPrint returns false.
        override fun onWriteFailure(exception: BleException) {
            AppLog.printLong("PrintByBle onWriteFailure")
            status = 3
            synchronized(lock) {
                writeDone = true
                lock.notify()
            }
        }
    }
    private val singleByte = ByteArray(1)
    /**
     * Guards writeDone, which startPrint clears before each write and the callbacks set when it
     * finishes.
     */
    private val lock = Object()
    private var writeDone = false

    /**
     * type and index are assigned before buildPrinterName runs, because it reads both.
     */
    init {
        connectionType = 4
        this.type = type
        this.index = index

        setPrintType(type)
        printerName = buildPrinterName()
    }

    fun getMac(): String {
        return mac
    }

    /**
     * Examples: type 0 gives the BLE name, and index 2 gives NAME + "2". Index 57 matching a user
     * printer uid 57 gives NAME + " - " + its name. An index with no match gives an empty string.
     */
    private fun buildPrinterName(): String {
        if (type == 0) {
            return ResourceUtil.getString(R.string.printer_name_ble)!!
        }
        return when (index) {
            0L -> kitchenAllName
            1L -> NAME + "1"
            2L -> NAME + "2"
            3L -> NAME + "3"
            else -> {
                // The first printer with a matching uid wins.
                for (one in RamStatic.userPrinters) {
                    if (one.syncUserPrinter.uid == index) {
                        return NAME + " - " + one.syncUserPrinter.name
                    }
                }
                ""
            }
        }
    }

    /**
     * Returns without connecting when a device is already held, when there is no manager, or when
     * MP or MO is false.
     */
    private fun connectDevice() {
        if (device != null || ManagerApp.bleManager == null) {
            return
        }

        val bleManager = ManagerApp.bleManager
        if (!bleManager.MP() || !bleManager.MO()) {
            return
        }

        AppLog.printLong("PrintByBle connect mac = $mac")
        bleManager.bc(10_000)
        bleManager.connect(mac, object : BleGattCallback() {

            override fun onStartConnect() {
                // Resetting to -1 keeps isReady and isConnected false for the whole connect
                // attempt.
                status = -1
                reportStatusCode(0)

                AppLog.printLong("PrintByBle onStartConnect")
            }

            override fun onConnectFail(bleDevice: BleDevice, exception: BleException) {
                status = 3
                reportStatusCode(4)
                AppLog.printLong("PrintByBle onConnectFail")
            }

            override fun onConnectSuccess(bleDevice: BleDevice, gatt: BluetoothGatt, status: Int) {
                AppLog.printLong("000 PrintByBle onConnectSuccess bleDevice = $bleDevice")
                // The device is stored before a write target exists. status stays -1 until
                // findWriter finishes.
                this@BlePrinter.device = bleDevice

                SystemClock.sleep(100)
                // Both MTU outcomes continue to findWriter, so a refused MTU request does not stop
                // setup.
                ManagerApp.bleManager.setMtu(bleDevice, 512, object : BleMtuChangedCallback() {
                    override fun onSetMTUFailure(exception: BleException?) {
                        AppLog.printLong("PrintByBle onSetMTUFailure exception = $exception")
                        SystemClock.sleep(100)
                        findWriter(gatt)
                    }

                    override fun onMtuChanged(mtu: Int) {
                        AppLog.printLong("PrintByBle onMtuChanged mtu = $mtu")
                        SystemClock.sleep(100)
                        findWriter(gatt)
                    }
                })



                AppLog.printLong("111 PrintByBle onConnectSuccess bleDevice = $bleDevice")
            }

            override fun onDisConnected(
                isActiveDisConnected: Boolean,
                device: BleDevice,
                gatt: BluetoothGatt,
                status: Int
            ) {
                // The GATT is closed and the fields cleared before onDisconnect. Because device is
                // already null by then, the body of shutdown is skipped.
                gatt.disconnect()
                gatt.close()
                writeCharacteristic?.run {
                    ManagerApp.bleManager.a(this@BlePrinter.device, uuid.toString())
                }
                ManagerApp.bleManager.m(this@BlePrinter.device)
                ManagerApp.bleManager.n(this@BlePrinter.device)
                ManagerApp.bleManager.l(this@BlePrinter.device)
                writeCharacteristic = null
                writeService = null
                this@BlePrinter.device = null
                onDisconnect()
                AppLog.printLong("PrintByBle onDisConnected")
            }
        })
        AppLog.printLong("PrintByBle connect end")
    }

    /**
     * Services are visited in reverse order, and within each service PROPERTY_WRITE is preferred.
     * Example: with services [A, B], where A has a write characteristic and B has only
     * write-without-response, B is visited first and chosen.
     */
    private fun findWriter(gatt: BluetoothGatt) {
        var services = gatt.services
        if (!services.isNullOrEmpty()) {
            AppLog.printLong("PrintByBle getWriter 111")
            for (s in gatt.services.reversed()) {
                // Prefer a characteristic with write-with-response, else one with write-without-response
                writeCharacteristic = s.characteristics?.find {
                    it.properties and BluetoothGattCharacteristic.PROPERTY_WRITE > 0
                } ?: s.characteristics?.find {
                    it.properties and BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE > 0
                }
                if (writeCharacteristic != null) {
                    AppLog.printLong("PrintByBle getWriter 222")
                    writeService = s
                    break
                }
            }
        }

        val service = writeService
        val characteristic = writeCharacteristic
        // No writable characteristic in any service counts as a failure, with status 3.
        if (characteristic == null || service == null) {
            status = 3
            reportStatusCode(4)
        } else {
            AppLog.printLong("PPPPP PrintByBle2 service = ${service.uuid} writeCharacteristic = ${characteristic.uuid}")
            // Status 0 is what isConnected, isReady and startPrint's success check all rely on, so
            // it is set only after a write target is known.
            status = 0
            reportStatusCode(1)
        }
    }

    private fun onDisconnect() {
        // Setting status 2 makes isReady and isConnected false until a new connection finds a
        // writer.
        status = 2
        reportStatusCode(3)
        shutdown()
    }

    /**
     * Always returns true. The real outcome arrives later through status and reportStatusCode.
     */
    override fun open(): Boolean {
        super.open()
        connectDevice()
        return true
    }

    override fun isReady(): Boolean {
        AppLog.printLong("PrintByBle isInitedOK = ${status == 0}")
        return status == 0
    }

    /**
     * Uses the same test as isReady.
     */
    override fun isConnected(): Boolean {
        return status == 0
    }

    override fun getName(): String {
        return printerName
    }

    override fun resetState() {

    }

    override fun createOutputStream(): OutputStream {
        return BleOutputStream()
    }

    /**
     * The printer has no read channel here.
     */
    override fun createInputStream(): InputStream? {
        return null
    }

    override fun startPrint(template: PrintTemplate): Boolean {
        // With no device, the buffered job is dropped so that it cannot be prepended to the next
        // one.
        var device = device
        if (device == null) {
            buffer.reset()
            return false
        }
        if (ManagerApp.bleManager == null) return false

        val bleManager = ManagerApp.bleManager
        // writeDone is cleared before the write starts so that a leftover true cannot skip the
        // wait.
        synchronized(lock) { writeDone = false }
        bleManager.write(
            device, writeService!!.uuid.toString(), writeCharacteristic!!.uuid.toString(),
            buffer.toByteArray(), writeCallback
        )

        // toByteArray has already copied the bytes, so the buffer can be reused at once.
        buffer.reset()

        // Block until the write callback reports the result
        synchronized(lock) {
            // There is no timeout: the thread stays here until one of the writeCallback methods
            // runs. The loop covers spurious wakeups.
            while (!writeDone) lock.wait()
        }

        AppLog.printLong("PrintByBle completePrint, printerStatus = $status")
        // Only status 0 counts as success. traceJob receives 3 for success and 4 otherwise.
        val result = status == 0
        traceJob(
            template,
            if (result) 3 else 4
        )

        return result
    }

    override fun shutdown() {
        val device = device
        val writeCharacteristic = writeCharacteristic
        // Does nothing unless a device, the manager and a write characteristic are all present.
        if (device != null && ManagerApp.bleManager != null && writeCharacteristic != null) {
            val bleManager = ManagerApp.bleManager
            bleManager.a(device, writeCharacteristic.uuid.toString())
            bleManager.m(device)
            bleManager.o(device)
        }
    }

    /**
     * type 1 supports only OrderReceiptPrinter, and type 2 supports only TableReceiptRouter. Type
     * 3 leaves the list unchanged, and any other type calls resetTemplates.
     */
    override fun refreshSupportedJobs() {
        AppLog.printLong("PrintByBle initSupportPrintTypes: $type")
        when (type) {
            1 -> {
                supportedJobs.clear()
                supportedJobs.add(
                    PrintTypeKey(
                        OrderReceiptPrinter::class.java,
                        0L
                    )
                )
            }

            2 -> {
                supportedJobs.clear()
                supportedJobs.add(PrintTypeKey(TableReceiptRouter::class.java, 0L))
            }

            3 -> {
            }

            else ->
                resetTemplates()
        }
    }

    override fun getStatus(): Int {
        return status
    }

    /**
     * Writes only collect bytes in buffer. Nothing is sent until startPrint runs.
     */
    inner class BleOutputStream : OutputStream() {
        /**
         * Per the OutputStream contract, only the low 8 bits of b are kept.
         */
        override fun write(b: Int) {
            buffer.write(b)
        }

        /**
         * The offset/length write is not overridden. OutputStream's default loops over write(Int),
         * so every path ends in buffer.
         */
        override fun write(b: ByteArray?) {
            buffer.write(b)
        }
    }

    /**
     * These strings are read once, on first use of the class, so the ManagerApp instance must
     * already exist by then.
     */
    companion object {
        private val kitchenAllName = ManagerApp.getInstance().getString(R.string.kichen_all)
        private val NAME = ManagerApp.getInstance().getString(R.string.printer_name_kitchen)
    }
}
