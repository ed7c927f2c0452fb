/*
 * Keeps one lazily built serial printer whose port path is read from app settings when it is
 * constructed. close() shuts it down and drops the shared instance, so the next getInstance()
 * builds a fresh one.
 */
package app.printer.inner;

import cn.valririo.www.hangorder.AppSettings;
import cn.valririo.www.log.AppLog;
import cn.valririo.www.printer.BasePrinter;
import cn.valririo.www.hardware.printer.SerialPrinter;

public class InnerPrinter extends SerialPrinter {
    private static InnerPrinter innerPrinter;

    private InnerPrinter() {
        super();

        String serialPrinterPort = AppSettings.getSerialPrinterPort();
        this.serialPath = serialPrinterPort;
        AppLog.printLong("InnerPrinter serialPath = " + serialPath);
    }

    public static final BasePrinter getInstance() {
        AppLog.printLong("InnerPrinter getInstance = " + innerPrinter);
        if (InnerPrinter.innerPrinter == null) {
            InnerPrinter.innerPrinter = new InnerPrinter();
        }

        return InnerPrinter.innerPrinter;
    }

    /**
     * super.close() runs first and the static is cleared after it, so a later getInstance() builds
     * a new printer that re-reads the port setting.
     */
    @Override
    public void close() {
        AppLog.printLong("InnerPrinter closePrinter");
        super.close();
        InnerPrinter.innerPrinter = null;
    }
}
