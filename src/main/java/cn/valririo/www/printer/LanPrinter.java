/*
 * Connects to the table printer over the network, using an IP read from settings. It advertises
 * table-receipt jobs and compares printers by their IP.
 */
package cn.valririo.www.printer;

import cn.valririo.www.app.ManagerApp;
import cn.valririo.www.constant.ResourceIds;
import cn.valririo.www.hangorder.AppSettings;
import cn.valririo.www.print.receipt.TableReceiptRouter;
import cn.valririo.www.log.AppLog;
import cn.valririo.www.util.DeviceUtil;

public class LanPrinter extends IpPrinter
{
    public LanPrinter(int printerId) {
        super(printerId);
    }

    /**
     * Resolved once, when the class is loaded, from the application instance's string resources.
     */
    private static final String NAME = ManagerApp.getInstance().getString(ResourceIds.StringIds.printer_name_table);

    @Override
    public boolean connect() {
        printerIp = AppSettings.getTablePrinterIpInfo3();
        AppLog.printLong("DDDDD printerIpStr = " + printerIp);

        //如果IP地址合法,则打开打印机
        boolean opened = false;
        // An empty or invalid address skips the socket attempt and leaves opened false.
        if (!printerIp.equals("") && DeviceUtil.isValidIp(printerIp)) {
            opened = connect(printerIp);
        }

        // The pause runs whether or not a connection was tried. An interruption is only printed
        // and does not change the returned result.
        try {
            Thread.sleep(retryDelayMs);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        // Success is reported only when a valid IP was given and its socket opened.
        return opened;
    }

    @Override
    public String getName() {
        return NAME;
    }

    @Override
    public void refreshSupportedJobs() {
        supportedJobs.add(new PrintTypeKey(TableReceiptRouter.class, 0L));
    }

    @Override
    public boolean equals(Object obj) {
        // Both super.equals and matching IPs are required. A null IP on the other printer gives
        // false, even when this printer's IP is also null.
        if (super.equals(obj)) {
            LanPrinter otherPrinter = (LanPrinter) obj;
            if (otherPrinter.printerIp != null) {
                return otherPrinter.printerIp.equals(printerIp);
            }
        }

        return false;
    }
}
