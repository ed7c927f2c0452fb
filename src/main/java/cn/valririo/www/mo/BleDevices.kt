package cn.valririo.www.mo

import cn.valririo.www.app.RamStatic
import cn.valririo.www.db.BleDeviceExtTable
import cn.valririo.www.service.hang.PrinterService

/**
 * Unbinds a saved Bluetooth device: its row and its entry of that deviceType and targetUid in
 * RamStatic.bleDevices go, and the printers are rebuilt without it. done runs on the caller's
 * thread once the list has changed.
 */
fun disconnectDevice(ext: BleDeviceExt, deviceType: Int, targetUid: Long, done: () -> Unit) {
    BleDeviceExtTable.deleteDevice(ext)
    // Matches on all three keys, so an entry with the same MAC under another deviceType or
    // targetUid stays in the list.
    RamStatic.bleDevices.removeAll { it.deviceType == deviceType && it.targetUid == targetUid && it.macAddress == ext.macAddress }
    PrinterService.getInstance().refreshPrinters()
    done()
}
