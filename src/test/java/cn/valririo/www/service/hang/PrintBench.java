package cn.valririo.www.service.hang;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.function.Supplier;

import cn.valririo.www.android_phone_queue.QueueHost;
import cn.valririo.www.app.RamStatic;
import cn.valririo.www.hangorder.AppSettings;
import cn.valririo.www.printer.BasePrinter;

/**
 * The printing tests' bench: a clean PrinterService (its singleton outlives a test) and the inner
 * serial printer's port, a plain file whose bytes a test reads.
 */
final class PrintBench {

    static final Charset GB18030 = Charset.forName("GB18030");

    private PrintBench() {
    }

    /** Stops the service and drops the printers and Bluetooth state an earlier test left. */
    static void resetService() {
        // The singleton outlives a test, so its printers and run state carry over unless removed
        // here.
        PrinterService service = PrinterService.getInstance();
        service.stop();
        // Removes every printer, so the next test sees only the printers it registers.
        for (BasePrinter printer : service.getPrinters()) {
            service.removePrinter(printer);
        }
        RamStatic.bleDevices.clear();
        RamStatic.bluetoothSocket = null;
        AppSettings.saveBtEnable(false);
    }

    /** Points the inner serial printer's port setting at a new file. */
    static File innerSerialPort(File dir) throws IOException {
        // The serial printer writes to this path as it would to a device, and the test reads the
        // file back.
        File port = new File(dir, "ttyS-printer");
        port.createNewFile();
        AppSettings.setSerialPrinterPort(port.getPath());
        return port;
    }

    static String read(File file) {
        try {
            // Decoded in GB18030, the encoding the printers write text in.
            return new String(Files.readAllBytes(file.toPath()), GB18030);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the main looper until the printed text holds the expected part; returns the text. */
    static String waitForPrinted(Supplier<String> printed, String expected) {
        // The text is read again after the wait, so the caller gets all that was printed by then.
        QueueHost.waitFor(() -> printed.get().contains(expected));
        return printed.get();
    }
}
