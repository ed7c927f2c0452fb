/*
 * Terminal device kinds, each with a fixed integer code; the hundreds digit groups related kinds,
 * such as printers.
 */
package cn.valririo.www.terminal

/**
 * 终端设备类型
 */
enum class DeviceType(val value: Int) {
    //主机
    Host(100),

    //客户端
    Client_PC(201),

    //打印机引擎
    NetworkPrinter(301),

    DrivePrinter(302),

    USBPrinter(303),

    CloudPrinter(304),

    BlueToothPrinter(305),

    //设备
    KDS(401),

    ADS(402),

    //手机设备
    Phone_Client(502)
}
