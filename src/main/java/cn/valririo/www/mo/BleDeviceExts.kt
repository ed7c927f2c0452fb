package cn.valririo.www.mo

import cn.valririo.www.app.RamStatic
import cn.valririo.www.db.BleDeviceExtTable

/**
 * 解除绑定的蓝牙设备：删除 deviceType、targetUid 对应的记录（表和内存中的列表），然后回调 done
 */
fun disconnectDevice(ext: BleDeviceExt, deviceType: Int, targetUid: Long, done: () -> Unit) {
    BleDeviceExtTable.deleteDevice(ext)
    RamStatic.bleDevices.removeAll { it.deviceType == deviceType && it.targetUid == targetUid }
    done()
}
