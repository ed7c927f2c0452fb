/*
 * Reports device connection states to the server in one batch: one entry for this phone and one
 * for each known printer. reportState builds the entries, stamping each with the same account user
 * id, reportVersion and date-time. It then passes them to uploadStateReportLogs, which adds a
 * request to the app's request queue. Nothing is sent unless IndustryChecks.isTqModeSix() returns
 * true.
 */
package cn.valririo.www.terminal

import cn.valririo.www.app.ManagerApp
import cn.valririo.www.app.RamStatic
import cn.valririo.www.printer.BasePrinter
import cn.valririo.www.printer.IpPrinter
import cn.valririo.www.http.ApiRequest2
import cn.valririo.www.http.ApiUrls
import cn.valririo.www.log.AppLog
import cn.valririo.www.host.client.HostClient2 as HostClientExtension
import cn.valririo.www.service.hang.PrinterService as PrinterFun
import cn.valririo.www.util.DateUtil
import cn.valririo.www.util.DeviceUtil
import cn.valririo.www.util.IndustryChecks
import cn.valririo.www.vo.chinesefood.UserTerminalDeviceStateReportLog

object TerminalDeviceReporter {

    @JvmStatic
    private fun uploadStateReportLogs(logs: List<UserTerminalDeviceStateReportLog>) {
        val url = ApiUrls.joinUrl(ApiUrls.apiUrl2, "pos/v1/TerminalDevice/addStateReportLog")
        // Copies paramCache into a new map, so adding the logs key does not change the shared
        // cache.
        val httpParamMap: HashMap<String, Any> = HashMap(ApiUrls.paramCache)
        httpParamMap["logs"] = logs

        val request = ApiRequest2<Any>(url, httpParamMap, null, "pos/v1/TerminalDevice/addStateReportLog")
        // The request is only added to the queue here; this method does not wait for a response.
        ManagerApp.getRequestQueue().add(request)
    }

    @JvmStatic
    fun reportState(reportVersion: Long) {
        AppLog.printLong("chllll addStateReportLog!!!!");
        if (!IndustryChecks.isTqModeSix()) {
            return
        }
        // One date-time is taken once and shared by every entry in the batch.
        val dateTime = DateUtil.getDateTime()

        val logList = mutableListOf<UserTerminalDeviceStateReportLog>()

        val hostPrinterProduct = UserTerminalDeviceStateReportLog()
        hostPrinterProduct.userId = RamStatic.valririoAccount.userId
        hostPrinterProduct.reportVersion = reportVersion
        hostPrinterProduct.deviceType = DeviceType.Phone_Client.value
        hostPrinterProduct.deviceDesc = DeviceUtil.getDeviceDesc()
        hostPrinterProduct.deviceIp = DeviceUtil.getDeviceIp()
        // connectState is 1 while the host client reports it is connected, and 0 otherwise.
        hostPrinterProduct.connectState = if (HostClientExtension.getInstance().isConnected) 1 else 0
        hostPrinterProduct.reportDateTime = dateTime
        //设备唯一码，设备标识+上报的设备类型+设备描述，下划线间隔
        hostPrinterProduct.deviceUid = DeviceUtil.getDeviceId() + "_" + hostPrinterProduct.deviceType + "_" + hostPrinterProduct.deviceDesc

        logList.add(hostPrinterProduct)


        //添加打印机的信息
        val pm = PrinterFun.getInstance()
        val printers: List<BasePrinter>? = pm.printers
        // A null or empty printer list is skipped, so only the phone entry is sent.
        if (printers?.isNotEmpty() == true) {
            for (printer in printers) {
                val printerEngineLog = UserTerminalDeviceStateReportLog()
                printerEngineLog.userId = RamStatic.valririoAccount.userId
                printerEngineLog.reportVersion = reportVersion
                // Printer priority selects the reported type: 0 maps to network (301), 1 or 2 to
                // USB (303), 3 or 4 to Bluetooth (305), and 5 to cloud (304); any other value
                // falls back to network. For example, priority 4 reports 305.
                printerEngineLog.deviceType = when(printer.priority) {
                    0 -> DeviceType.NetworkPrinter.value
                    1, 2 -> DeviceType.USBPrinter.value
                    3, 4 -> DeviceType.BlueToothPrinter.value
                    5 -> DeviceType.CloudPrinter.value
                    else -> DeviceType.NetworkPrinter.value
                }

                printerEngineLog.deviceDesc = printer.name
                // Only IpPrinter instances supply an address; other printers report a null
                // deviceIp.
                val ipPrinterShort = if (printer is IpPrinter) {
                    printer.getIpAddress()
                } else {
                    null
                }

                printerEngineLog.deviceIp = ipPrinterShort
                // Only statusCode 1 counts as connected; every other code reports 0.
                printerEngineLog.connectState = if (printer.statusCode == 1) 1 else 0
                printerEngineLog.reportDateTime = dateTime
                //设备唯一码，设备标识+上报的设备类型+设备描述，下划线间隔
                printerEngineLog.deviceUid = DeviceUtil.getDeviceId() + "_" + printerEngineLog.deviceType + "_" + printerEngineLog.deviceDesc

                logList.add(printerEngineLog)
            }
        }

        uploadStateReportLogs(logList)
    }
}
