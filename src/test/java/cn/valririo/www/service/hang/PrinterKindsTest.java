/*
 * Prints through PrinterService on USB, classic Bluetooth, BLE and LAN printers, each created the
 * way the program creates it, then polls what reached the device until an expected piece of text
 * appears. The bytes are read back in different ways: the USB connection's and Bluetooth socket's
 * outgoing streams are copied into drained by a reader thread, the BLE manager keeps what it
 * received per address, and LanPrinterStandIn keeps what it accepted on IpPrinter.PORT. All of
 * them are decoded as GB18030. setUp and tearDown reset the service through PrintBench and fix the
 * shop name and 58mm paper, so every ticket has the same layout. The LAN tests also cover a
 * printer that is not yet listening and a status-reporting printer that answers busy and then
 * drops the connection.
 */
package cn.valririo.www.service.hang;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.usb.UsbConfiguration;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.IUsbSerialReader;
import android.hardware.usb.UsbManager;
import android.os.Parcelable;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothGatt;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.UUID;

import cn.valririo.www.android_phone_queue.QueueHost;
import cn.valririo.www.android_phone_queue.app.QueueApp;
import cn.valririo.www.android_phone_queue.utils.UsbPrinterRegistrar;
import cn.valririo.www.app.AppConfig;
import cn.valririo.www.app.ManagerApp;
import cn.valririo.www.app.RamStatic;
import cn.valririo.www.hangorder.AppSettings;
import cn.valririo.www.hangorder.OptionsStore;
import cn.valririo.www.mo.BleDeviceExt;
import cn.valririo.www.mo.CashierData;
import cn.valririo.www.print.receipt.PrintTemplate;
import cn.valririo.www.print.receipt.QueueNumberJob;
import cn.valririo.www.print.receipt.TableTransferPrintTemplate;
import cn.valririo.www.printer.BasePrinter;
import cn.valririo.www.printer.IpPrinter;
import cn.valririo.www.printer.UsbPrinter;
import cn.valririo.www.printer.XpNetPrinter;
import cn.valririo.www.queue.SyncQueueNumberRecord;
import cn.valririo.www.vo.SdkCashier;
import cn.valririo.www.vo.SdkRestaurantTable;
import standin.printer.LanPrinterStandIn;

import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The same ticket printed through PrinterService on each printer kind the code has, each
 * created the way the program creates it (start-up registrar, print settings, kitchen IP option).
 */
@RunWith(RobolectricTestRunner.class)
public class PrinterKindsTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Written by reader threads and read by drainedText; every access locks on it.
     */
    private final ByteArrayOutputStream drained = new ByteArrayOutputStream();

    @Before
    public void setUp() {
        PrintBench.resetService();
        AppConfig.industryCode = 1;
        AppSettings.setShopName("湖畔面馆");
        AppSettings.setSerialPrinterPort("");
        // the paper width as print settings set it (58mm, the default), whatever an earlier test chose
        AppConfig.paperWidth = "58mm";
        AppSettings.setTicketTempInfo("58mm");
    }

    @After
    public void tearDown() {
        PrintBench.resetService();
    }

    /**
     * One queue ticket, B12 for two people with nobody waiting; the tests take B12 in the printed
     * text as the sign it was printed.
     */
    private static QueueNumberJob ticket() {
        SyncQueueNumberRecord record = new SyncQueueNumberRecord();
        record.setQueueNumberPrefix("B");
        record.setQueueNumber(12);
        record.setCurrentPeopleNumber(2);
        record.setWaitingCount(0);
        return new QueueNumberJob(record);
    }

    /** The device pipe being drained: a printer that reopens its connection gets a new one. */
    private Object drainedFrom;

    /** Copies a device pipe into {@link #drained} (a pipe holds only 1 KB until it is read). */
    private void drain(InputStream in) {
        // Reads until read returns 0 or -1 or throws; each chunk is appended under the drained
        // lock, so drainedText never sees half a chunk.
        Thread reader = new Thread(() -> {
            byte[] buffer = new byte[1024];
            try {
                int n;
                while ((n = in.read(buffer)) > 0) {
                    synchronized (drained) {
                        drained.write(buffer, 0, n);
                    }
                }
            } catch (Exception ignored) {
            }
        });
        // A daemon thread, so a pipe left open does not keep the test JVM running.
        reader.setDaemon(true);
        reader.start();
    }

    /**
     * Decodes everything drained so far; a multi-byte character cut at a chunk edge reads wrongly
     * until the rest arrives, which the polling callers simply wait out.
     */
    private String drainedText() {
        synchronized (drained) {
            return new String(drained.toByteArray(), PrintBench.GB18030);
        }
    }

    @Test
    public void usbPrinterFromTheStartUpRegistrar() {
        // a printer of the model the device profile lists (vendor 1155, product 22304), plugged in
        UsbEndpoint bulkOut = new UsbEndpoint(0x01, UsbConstants.USB_ENDPOINT_XFER_BULK, 64, 0);
        // An interface of the USB printer class holding the single bulk endpoint above (address
        // 0x01, IN bit clear, so host to device), the path the printed bytes leave by.
        UsbInterface printerInterface = new UsbInterface(0, 0, "printer", UsbConstants.USB_CLASS_PRINTER, 1, 2);
        printerInterface.setEndpoints(new Parcelable[]{bulkOut});
        UsbConfiguration configuration = new UsbConfiguration(1, "config", 0, 50);
        configuration.setInterfaces(new Parcelable[]{printerInterface});
        UsbDevice device = new UsbDevice.Builder("/dev/bus/usb/001/002", 1155, 22304, 0, 0, 0,
                "GaoHui", "POS80", "1.0", new UsbConfiguration[]{configuration}, null,
                false, false, false, false, false).build(new IUsbSerialReader.Default());
        UsbManager usbManager = (UsbManager) RuntimeEnvironment.getApplication().getSystemService(Context.USB_SERVICE);
        // true grants permission for the device, so opening it needs no permission request.
        shadowOf(usbManager).addOrUpdateUsbDevice(device, true);

        QueueApp.perfMonitor.startSession();
        // The registrar puts a UsbPrinter into PrinterService for the attached device; the loop
        // keeps the last UsbPrinter it finds.
        UsbPrinterRegistrar.registerCustomerPrinters();
        UsbPrinter printer = null;
        for (BasePrinter one : PrinterService.getInstance().getPrinters()) {
            if (one instanceof UsbPrinter) {
                printer = (UsbPrinter) one;
            }
        }
        // Fails here if the registrar did not take up the device.
        assertTrue(printer != null);

        PrinterService.getInstance().print(ticket());
        // An effectively final copy for the lambda below.
        UsbPrinter usbPrinter = printer;
        // Each poll checks whether the printer holds a connection it has not drained yet, because
        // a reopened connection has its own outgoing stream; polling ends once the text contains
        // B12.
        PrintBench.waitForPrinted(() -> {
            // connect() holds the printer from openDevice until the interface (the shadow's pipe) is claimed
            synchronized (usbPrinter) {
                // connection is private, so it is read by reflection; it stays null until the
                // printer has connected.
                UsbDeviceConnection connection = ReflectionHelpers.getField(usbPrinter, "connection");
                if (connection != null && connection != drainedFrom) {
                    drainedFrom = connection;
                    drain(shadowOf(connection).getOutgoingDataStream());
                }
            }
            return drainedText();
        }, "B12");
        // The shop name from setUp is printed on the ticket as well.
        assertTrue(drainedText().contains("湖畔面馆"));
    }

    @Test
    public void classicBluetoothPrinterSavedInPrintSettings() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        String mac = "00:11:22:33:44:55";
        shadowOf(adapter.getRemoteDevice(mac)).setName("BT-58");
        // what BluetoothFinderActivityNew saves for a classic printer
        RamStatic.bleDevices.add(new BleDeviceExt("BT-58", mac, 0, 1L, true));

        // Started only after the device entry is in RamStatic.bleDevices, where print settings
        // keep it.
        PrinterService.getInstance().start();
        PrinterService.getInstance().print(ticket());

        PrintBench.waitForPrinted(() -> {
            // The open socket is read from RamStatic.bluetoothSocket; a new socket gets its own
            // drain, as a new USB connection does.
            BluetoothSocket socket = RamStatic.bluetoothSocket;
            if (socket != null && socket != drainedFrom) {
                drainedFrom = socket;
                drain(shadowOf(socket).getOutputStreamSink());
            }
            return drainedText();
        }, "B12");
        assertTrue(drainedText().contains("湖畔面馆"));
    }

    @Test
    public void blePrinterSavedInPrintSettings() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        // Reports the BLE feature as present on the device.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        String mac = "66:55:44:33:22:11";
        BluetoothDevice device = adapter.getRemoteDevice(mac);
        // a BLE printer in range, with a writable characteristic
        BluetoothGatt gatt = ShadowBluetoothGatt.newInstance(device);
        BluetoothGattService service = new BluetoothGattService(UUID.fromString("0000ff00-0000-1000-8000-00805f9b34fb"),
                BluetoothGattService.SERVICE_TYPE_PRIMARY);
        service.addCharacteristic(new BluetoothGattCharacteristic(UUID.fromString("0000ff02-0000-1000-8000-00805f9b34fb"),
                BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE));
        shadowOf(gatt).addDiscoverableService(service);
        // The service with its writable characteristic is made discoverable and found on this gatt
        // before the gatt is handed to bleManager.
        gatt.discoverServices();
        // Registers the gatt under the address; bleManager then keeps the bytes written to it,
        // which getReceived returns.
        ManagerApp.bleManager.addDevice(mac, gatt);
        // what BluetoothFinderActivityNew saves for a BLE printer
        RamStatic.bleDevices.add(new BleDeviceExt("BLE-58", mac, 0, 1L, false));

        PrinterService.getInstance().start();
        PrinterService.getInstance().print(ticket());

        // BLE output is read from bleManager rather than from a drain thread.
        String printed = PrintBench.waitForPrinted(
                () -> new String(ManagerApp.bleManager.getReceived(mac), PrintBench.GB18030), "B12");
        assertTrue(printed.contains("湖畔面馆"));
    }

    @Test
    public void lanKitchenPrinterOnPort9100() throws Exception {
        // Listens on IpPrinter.PORT before the service starts, so the first connection can
        // succeed.
        LanPrinterStandIn lanPrinter = new LanPrinterStandIn(IpPrinter.PORT);
        try {
            // Kitchen section 1's printer is on loopback, where the listener waits.
            AppSettings.setKitchenPrinterIpInfo1("127.0.0.1");
            SdkCashier cashier = new SdkCashier(1L);
            cashier.setName("小王");
            // The cashier whose name the table transfer slip prints.
            RamStatic.cashierData = new CashierData(cashier);
            SdkRestaurantTable from = new SdkRestaurantTable();
            from.setRestaurantAreaName("大厅");
            from.setName("3");
            SdkRestaurantTable to = new SdkRestaurantTable();
            to.setRestaurantAreaName("包间");
            to.setName("8");

            PrinterService.getInstance().start();
            // as ManagerHangReceipt does when a table moves: to kitchen section 1
            PrinterService.getInstance().enqueueWithId(new TableTransferPrintTemplate(from, to, null, 1L), 1L);

            // the move prints double-width, 16 columns a line on 58mm: its 18 columns wrap before "-8"
            String printed = PrintBench.waitForPrinted(
                    () -> new String(lanPrinter.received(), PrintBench.GB18030), "-8");
            // The source area and table and the target area fit before the wrap; the target table
            // follows it, which is why the wait is for "-8".
            assertTrue(printed.contains("大厅-3 换至 包间"));
            assertTrue(printed.contains("小王"));
        } finally {
            AppSettings.setKitchenPrinterIpInfo1("");
            // Closed in finally, so the port is free for the next LAN test.
            lanPrinter.close();
        }
    }

    @Test
    public void lanJobWaitsUntilThePrinterIsReachable() throws Exception {
        AppSettings.setKitchenPrinterIpInfo1("127.0.0.1");
        SdkCashier cashier = new SdkCashier(1L);
        cashier.setName("小王");
        RamStatic.cashierData = new CashierData(cashier);
        SdkRestaurantTable table = new SdkRestaurantTable();
        table.setRestaurantAreaName("大厅");
        table.setName("5");
        LanPrinterStandIn lanPrinter = null;
        try {
            PrinterService.getInstance().start();
            PrinterService.getInstance().enqueueWithId(new TableTransferPrintTemplate(table, table, null, 1L), 1L);
            // Gives the printer 1.5 s to try while nothing listens on the port.
            Thread.sleep(1500);
            // The first printer in the list, taken as the kitchen printer.
            BasePrinter kitchen = PrinterService.getInstance().getPrinters().get(0);
            // the printer is off: the job stays queued
            assertTrue(kitchen.getJobQueue().size() == 1);

            // The port opens only now; the job that stayed queued must then print, so the printer
            // keeps trying after failed connections.
            lanPrinter = new LanPrinterStandIn(IpPrinter.PORT);
            LanPrinterStandIn on = lanPrinter;
            PrintBench.waitForPrinted(() -> new String(on.received(), PrintBench.GB18030), "大厅-5");
            // The queue empties once the job has printed, rather than keeping it for another try.
            QueueHost.waitFor(() -> kitchen.getJobQueue().isEmpty());
        } finally {
            AppSettings.setKitchenPrinterIpInfo1("");
            if (lanPrinter != null) {
                lanPrinter.close();
            }
        }
    }

    @Test
    public void statusQueryingLanPrinterThatHangsUpWhileBusy() throws Exception {
        busyLanPrinterThatDrops(false);
    }

    @Test
    public void statusQueryingLanPrinterThatResetsWhileBusy() throws Exception {
        busyLanPrinterThatDrops(true);
    }

    /**
     * reset picks how each connection ends: false closes it normally after the status bytes, while
     * true waits 1.5 s and closes with linger 0, which sends a TCP reset instead of a normal
     * close.
     */
    private void busyLanPrinterThatDrops(boolean reset) throws Exception {
        // kitchen section 1 with connection kind 2, the network printer that reports its status
        OptionsStore.putOption("kitchen_printer_device_type_1", "2");
        AppSettings.setKitchenPrinterIpInfo1("127.0.0.1");
        SdkCashier cashier = new SdkCashier(1L);
        cashier.setName("小王");
        RamStatic.cashierData = new CashierData(cashier);
        SdkRestaurantTable table = new SdkRestaurantTable();
        table.setRestaurantAreaName("大厅");
        table.setName("5");
        // a printer that reports itself busy and not ready, then drops the connection (or resets it)
        ServerSocket printer = new ServerSocket();
        // Address reuse lets the port be bound again right after an earlier test closed it.
        printer.setReuseAddress(true);
        printer.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), IpPrinter.PORT));
        Thread acceptor = new Thread(() -> {
            // Serves connections one after another until the socket is closed; accept then throws
            // and the thread returns.
            while (!printer.isClosed()) {
                try (Socket one = printer.accept()) {
                    one.getOutputStream().write(new byte[]{0x20, 0, 0, 0x40});
                    if (reset) {
                        Thread.sleep(1500);
                        one.setSoLinger(true, 0);
                    }
                } catch (Exception e) {
                    return;
                }
            }
        });
        acceptor.setDaemon(true);
        acceptor.start();
        try {
            PrinterService.getInstance().start();
            PrinterService.getInstance().enqueueWithId(new TableTransferPrintTemplate(table, table, null, 1L), 1L);
            BasePrinter kitchen = PrinterService.getInstance().getPrinters().get(0);
            // The type option set above makes kitchen section 1 an XpNetPrinter.
            assertTrue(kitchen instanceof XpNetPrinter);
            // Holds the job itself, so its status and retry count can still be read after it
            // leaves the queue.
            PrintTemplate job = kitchen.getJobQueue().peek();

            // Waits until the job is either retried or printed; the next line requires the retry,
            // so a job marked printed by a busy printer fails the test.
            QueueHost.waitFor(() -> job.getRetryTime() > 0 || job.getStatus() == PrintTemplate.STATUS_PRINTED);
            assertNotEquals(PrintTemplate.STATUS_PRINTED, job.getStatus());
        } finally {
            // Restores the type option and empties the IP for the tests that follow.
            OptionsStore.putOption("kitchen_printer_device_type_1", "0");
            AppSettings.setKitchenPrinterIpInfo1("");
            printer.close();
        }
    }
}
