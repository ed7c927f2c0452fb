/*
 * Drives a label printer over Bluetooth Low Energy through the fastble manager held by ManagerApp.
 * open() starts an asynchronous connect. On success an MTU request follows, and either outcome of
 * that request leads to findWriter, which picks a writable characteristic and sets status to 0 or
 * 3. Print bytes collect in a shared buffer through the stream from createOutputStream. printJob
 * then sends the whole buffer in one write and blocks on lock until writeCallback reports the
 * result. A disconnect clears the device and writer references and sets status to 2, so the next
 * open() reconnects from scratch.
 */
package cn.valririo.www.printer

import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattService
import android.os.SystemClock
import cn.valririo.www.app.ManagerApp
import cn.valririo.www.log.AppLog
import cn.valririo.www.service.hang.ErrorReporter
import com.clj.fastble.callback.BleGattCallback
import com.clj.fastble.callback.BleMtuChangedCallback
import com.clj.fastble.callback.BleWriteCallback
import com.clj.fastble.data.BleDevice
import com.clj.fastble.exception.BleException
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream

class BleLabelPrinter(val mac: String, index: Long, type: Int) : BasePrinter2() {

    /**
     * Set only in onConnectSuccess and cleared in onDisConnected. A non-null value makes
     * connectDevice return early and lets printJob go ahead with a write.
     */
    private var bleDevice: BleDevice? = null
    private var writeService: BluetoothGattService? = null
    private var writeCharacteristic: BluetoothGattCharacteristic? = null

    /**
     * Starts at -1, meaning connecting. isReady and isConnected both report true only when it is
     * 0. It is written both by BLE callbacks and by the print thread.
     */
    private var status: Int = -1
    /**
     * Collects bytes from BufferOutputStream. printJob sends it whole and then resets it, and it
     * also empties it when no device is connected.
     */
    private val buffer = ByteArrayOutputStream(8192)

    override fun getName(): String = "低功耗蓝牙标签机"

    init {
        // labelType is fixed at 4 for this printer, and lineWidth takes the paper width from
        // PrinterUtil.
        this.labelType = 4
        this.index = index
        lineWidth = PrinterUtil.getPaperWidth()
    }

    private fun connectDevice() {
        if (bleDevice != null || ManagerApp.bleManager == null || !ManagerApp.bleManager.MP() || !ManagerApp.bleManager.MO()) {
            return
        }
        AppLog.printLong("PrintLabelByBle connect mac = $mac")
        // Gives each connect attempt 10 seconds before fastble reports a failure.
        ManagerApp.bleManager.setConnectOverTime(10000)
        ManagerApp.bleManager.connect(mac, object : BleGattCallback() {
            override fun onStartConnect() {
                // status codes used here: -1 connecting, 0 ready, 2 disconnected, 3 failed.
                // reportStatusCode gets its own codes: 0 start, 1 ready, 3 disconnected, 4 failed.
                status = -1
                reportStatusCode(0)
                AppLog.printLong("PrintLabelByBle onStartConnect")
            }

            override fun onConnectFail(bleDevice: BleDevice, exception: BleException) {
                status = 3
                reportStatusCode(4)
                ErrorReporter.getInstance().report("PrintLabelByBle onConnectFail: $exception")
            }

            override fun onConnectSuccess(bleDevice: BleDevice, gatt: BluetoothGatt, status: Int) {
                AppLog.printLong("000 PrintLabelByBle onConnectSuccess bleDevice = $bleDevice")
                // Once the device is stored here, a further open() call returns early instead of
                // reconnecting.
                this@BleLabelPrinter.bleDevice = bleDevice
                SystemClock.sleep(100)

                // Asks for a 512-byte MTU so that more data fits in each packet. The success and
                // failure callbacks both continue to findWriter, so a refused MTU still leaves the
                // printer usable at the default size.
                ManagerApp.bleManager.setMtu(bleDevice, 512, object : BleMtuChangedCallback() {
                    override fun onSetMTUFailure(exception: BleException?) {
                        AppLog.printLong("PrintLabelByBle onSetMTUFailure exception = $exception")
                        SystemClock.sleep(100)
                        findWriter(gatt)
                    }

                    override fun onMtuChanged(mtu: Int) {
                        AppLog.printLong("PrintLabelByBle onMtuChanged mtu = $mtu")
                        SystemClock.sleep(100)
                        findWriter(gatt)
                    }
                })
                AppLog.printLong("111 PrintLabelByBle onConnectSuccess bleDevice = $bleDevice")
            }

            override fun onDisConnected(isActiveDisConnected: Boolean, device: BleDevice, gatt: BluetoothGatt, status: Int) {
                // Closes the GATT and clears every reference so that the next connectDevice() passes its
                // bleDevice == null check and reconnects from scratch.
                gatt.disconnect()
                gatt.close()
                writeCharacteristic?.let { writeCharacteristic ->
                    ManagerApp.bleManager.a(bleDevice, writeCharacteristic.uuid.toString())
                }
                ManagerApp.bleManager.m(bleDevice)
                ManagerApp.bleManager.n(bleDevice)
                ManagerApp.bleManager.l(bleDevice)
                writeCharacteristic = null
                writeService = null
                bleDevice = null
                handleDisconnect()
                ErrorReporter.getInstance().report("PrintLabelByBle onDisConnected")
            }

        })
        AppLog.printLong("PrintLabelByBle connect end")
    }

    /**
     * Walks the services from last to first. Within each service it prefers a characteristic with
     * PROPERTY_WRITE and falls back to PROPERTY_WRITE_NO_RESPONSE, and the first service that
     * yields either one is used. Example: if the last service has only a write-no-response
     * characteristic, that one is chosen even when an earlier service has a plain write
     * characteristic.
     */
    private fun findWriter(gatt: BluetoothGatt) {
        if (!gatt.services.isNullOrEmpty()) {
            AppLog.printLong("PrintLabelByBle getWriter 111")
            for (service in gatt.services.reversed()) {
                // This is overwritten on every pass of the loop, so a loop that finds no match
                // leaves it null.
                writeCharacteristic = service.characteristics?.find {
                    (it.properties and BluetoothGattCharacteristic.PROPERTY_WRITE) > 0
                }
                if (writeCharacteristic == null) {
                    writeCharacteristic = service.characteristics?.find {
                        (it.properties and BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE) > 0
                    }
                }
                if (writeCharacteristic != null) {
                    AppLog.printLong("PrintLabelByBle getWriter 222")
                    writeService = service
                    break
                }
            }
        }
        // Local copies let the null checks smart-cast these mutable properties. A missing writer
        // ends in status 3 and report code 4, the same as a connect failure.
        val service = writeService
        val writeCharacteristic = writeCharacteristic
        if (writeCharacteristic != null && service != null) {
            val serviceUUID = service.uuid.toString()
            AppLog.printLong("PPPPP PrintLabelByBle2 service = $serviceUUID writeCharacteristic = ${writeCharacteristic.uuid}")
            status = 0
            reportStatusCode(1)
        } else {
            status = 3
            reportStatusCode(4)
        }
    }

    private fun handleDisconnect() {
        status = 2
        reportStatusCode(3)
    }

    /**
     * The connection happens asynchronously, so true only means an attempt was started or was not
     * needed. Callers learn the outcome from isReady.
     */
    override fun open(): Boolean {
        super.open()
        connectDevice()
        return true
    }

    override fun release() {}

    override fun isReady(): Boolean {
        AppLog.printLong("PrintLabelByBle isInitedOK = ${status == 0}")
        return status == 0
    }

    override fun isConnected(): Boolean {
        return status == 0
    }

    override fun createInputStream(): InputStream? {
        return null
    }

    override fun createOutputStream(): OutputStream? {
        return BufferOutputStream()
    }

    /**
     * Returns false without sending when no device is connected. Otherwise the whole buffer goes
     * out as one write, which the manager may split into packets, and the result is read from
     * status after writeCallback signals.
     */
    override fun printJob(): Boolean {
        if (bleDevice == null) {
            buffer.reset()
            return false
        }
        if (ManagerApp.bleManager == null) {
            return false
        }
        val service = writeService!!
        val writeCharacteristic = writeCharacteristic!!
        val serviceUUID = service.uuid.toString()
        // This is cleared before the write starts, so a callback that arrives before the wait
        // below is not lost.
        writeDone = false
        ManagerApp.bleManager.write(
            bleDevice!!,
            serviceUUID,
            writeCharacteristic.uuid.toString(),
            buffer.toByteArray(),
            writeCallback
        )
        // Resetting right after the bytes are handed over keeps data written for the next job
        // separate from this one.
        buffer.reset()

        // 等待写入回调通知结果
        synchronized(lock) {
            // Blocks the print thread until writeCallback sets writeDone and calls notify. A
            // callback that fired before the wait has already set writeDone, so no wait happens;
            // there is no timeout, so a callback that never comes leaves this thread waiting.
            while (!writeDone) {
                lock.wait()
            }
        }
        AppLog.printLong("PrintLabelByBle completePrint, printerStatus = $status")
        var success = false
        // status is 0 after onWriteSuccess and 3 after onWriteFailure, so it carries the write
        // result. traceJob records 3 for success and 4 for failure.
        if (status == 0) {
            success = true
        }
        traceJob(currentJob, if (success) 3 else 4)
        return success
    }

    /**
     * Acts only while a device is held. It does not clear bleDevice or status itself.
     */
    override fun shutdown() {
        if (bleDevice != null && ManagerApp.bleManager != null) {
            ManagerApp.bleManager.o(bleDevice)
            ErrorReporter.getInstance().report("PrintLabelByBle shutdown")
        }
    }

    override fun getStatus(): Int {
        return status
    }

    /**
     * onWriteSuccess fires once per packet with current and total counts, and only the last call,
     * where current equals total, wakes printJob. Example: a write split into 5 packets signals on
     * its fifth call.
     */
    private val writeCallback = object : BleWriteCallback() {
        override fun onWriteSuccess(current: Int, total: Int, justWrite: ByteArray) {
            AppLog.printLong("PrintLabelByBle onWriteSuccess")
            if (current == total) {
                AppLog.printLong("PrintLabelByBle onWriteSuccess all")
                status = 0
                synchronized(lock) {
                    writeDone = true
                    lock.notify()
                }
            }
        }

        // Any failed packet ends the wait at once with status 3. That makes printJob return false,
        // and isReady reports false until status is set back to 0.
        override fun onWriteFailure(exception: BleException) {
            ErrorReporter.getInstance().report("PrintLabelByBle onWriteFailure,data:$buffer")
            ErrorReporter.getInstance().report("PrintLabelByBle onWriteFailure: $exception")
            status = 3
            synchronized(lock) {
                writeDone = true
                lock.notify()
            }
        }
    }

    private val singleByte = ByteArray(1)

    /**
     * Pauses for 2000 ms when the current job's printType is 1 and 500 ms for other types. There
     * is no pause when no job is set.
     */
    override fun delayBetweenJobs(commands: MutableList<String>?, index: Int, delayNextCommand: Boolean) {
        val currentJob = currentJob
        if (currentJob != null) {
            if (currentJob.printType == 1) {
                SystemClock.sleep(2000)
            } else {
                SystemClock.sleep(500)
            }
        }
    }

    /**
     * Monitor shared by printJob and writeCallback. The callbacks set writeDone to true only while
     * holding it.
     */
    private val lock = Object()

    private var writeDone = false

    /**
     * Every byte written through this stream lands in the shared buffer, and nothing reaches the
     * device until printJob runs.
     */
    inner class BufferOutputStream : OutputStream() {
        override fun write(b: Int) {
            buffer.write(b)
        }

        @Throws(IOException::class)
        override fun write(data: ByteArray) {
            buffer.write(data)
        }
    }
}
