package cn.valririo.www.service.hang;

import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.os.ParcelUuid;
import android.text.TextUtils;

import cn.valririo.www.app.RamStatic;
import cn.valririo.www.hangorder.AppSettings;
import cn.valririo.www.log.AppLog;
import cn.valririo.www.mo.BleDeviceExt;
import cn.valririo.www.mo.KitchenOrder;
import cn.valririo.www.mo.LocalUserPrinter;
import cn.valririo.www.mo.SdkUsbInfo;
import cn.valririo.www.print.receipt.PrintTemplate;
import cn.valririo.www.print.receipt.TableTransferPrintTemplate;
import cn.valririo.www.print.receipt.TicketPrinterSelector;
import cn.valririo.www.printer.BasePrinter;
import cn.valririo.www.printer.BlePrinter;
import cn.valririo.www.printer.BluetoothPrinter;
import cn.valririo.www.printer.KitchenPrinter;
import cn.valririo.www.printer.LanPrinter;
import cn.valririo.www.printer.PrintTypeKey;
import cn.valririo.www.printer.UsbPrinter;
import cn.valririo.www.printer.UsbSerialPrinter;
import cn.valririo.www.printer.XpNetPrinter;
import cn.valririo.www.printer.usb.UsbPrinterManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 打印服务: 管理打印机, 把任务分给支持该任务的打印机, 每台打印机一个线程依次打印其队列.
 * <p>
 * A job goes to every printer whose supported jobs hold (job class, index); see
 * BasePrinter.submitJob. Printers come from UsbPrinterRegistrar (built-in and USB printers) and
 * from refreshPrinters (Bluetooth printers saved in print settings, LAN printers from the
 * kitchen/table IP options, RamStatic.userPrinter and RamStatic.userPrinters).
 */
public class PrinterService implements Lifecycle {
    private static final String TAG = "PrinterService";
    /**
     * 蓝牙串口服务 (SPP)
     */
    private static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
    /**
     * 蓝牙设备类: 打印机(成像类打印机)与未分类设备
     */
    private static final int[] PRINTER_DEVICE_CLASSES = {0x680, 0x1f00};
    /**
     * 队列为空或打印机未就绪时的等待时间
     */
    private static final long IDLE_MILLIS = 300;
    /**
     * 蓝牙打印机在打印设置中的目标 uid
     */
    private static final long RECEIPT_PRINTER_TARGET_UID = 1L;

    private static PrinterService instance;

    /**
     * Copy-on-write, so the loops below can remove printers mid-iteration without error.
     */
    private final List<BasePrinter> printers = new CopyOnWriteArrayList<>();
    /**
     * refreshPrinters 按设置创建的打印机, 下次刷新时替换
     */
    private final List<BasePrinter> configuredPrinters = new CopyOnWriteArrayList<>();
    /**
     * Keyed by printer, so equals decides which worker belongs to which printer.
     */
    private final Map<BasePrinter, PrintWorker> workers = new ConcurrentHashMap<>();
    private volatile boolean running;

    private PrinterService() {
    }

    public static synchronized PrinterService getInstance() {
        if (instance == null) {
            instance = new PrinterService();
        }
        return instance;
    }

    @Override
    public void start() {
        running = true;
        refreshPrinters();
        startPrinters();
    }

    @Override
    public void stop() {
        running = false;
        // Workers end first so none prints on a printer being disconnected; the printers stay
        // listed for the next start.
        for (PrintWorker worker : workers.values()) {
            worker.quit();
        }
        workers.clear();
        for (BasePrinter printer : printers) {
            printer.disconnect();
            printer.shutdown();
        }
    }

    public List<BasePrinter> getPrinters() {
        return printers;
    }

    public void addPrinter(BasePrinter printer) {
        addPrinter(printer, false);
    }

    /**
     * @param replace 已有同名打印机时替换它, 否则保留原来的
     */
    public void addPrinter(BasePrinter printer, boolean replace) {
        if (printer == null) {
            return;
        }
        // Matches by identity or equals; a UsbPrinter for the same device counts as a duplicate.
        BasePrinter existing = findPrinter(printer);
        if (existing != null) {
            if (!replace) {
                return;
            }
            removePrinter(existing);
        }
        // Jobs are computed before the printer becomes visible to addPrintJob.
        printer.refreshSupportedJobs();
        printers.add(printer);
        AppLog.printLong(TAG + " addPrinter " + printer.getName() + " jobs = " + printer.getSupportedJobs());
    }

    private BasePrinter findPrinter(BasePrinter printer) {
        for (BasePrinter one : printers) {
            if (one == printer || one.equals(printer)) {
                return one;
            }
        }
        return null;
    }

    public void removePrinter(BasePrinter printer) {
        // The worker stops before the printer is disconnected and shut down.
        PrintWorker worker = workers.remove(printer);
        if (worker != null) {
            worker.quit();
        }
        printers.remove(printer);
        configuredPrinters.remove(printer);
        printer.disconnect();
        printer.shutdown();
    }

    /**
     * 移除拔出的 USB 打印机
     */
    public void removePrinter(SdkUsbInfo info) {
        // Removes every matching USB or USB-serial printer, not just the first.
        for (BasePrinter printer : printers) {
            if (printer instanceof UsbPrinter && ((UsbPrinter) printer).getUsbDevice() != null
                    && UsbPrinterManager.matchesPrinter(((UsbPrinter) printer).getUsbDevice(), info)) {
                removePrinter(printer);
            } else if (printer instanceof UsbSerialPrinter && ((UsbSerialPrinter) printer).getUsbDevice() != null
                    && UsbPrinterManager.matchesPrinter(((UsbSerialPrinter) printer).getUsbDevice(), info)) {
                removePrinter(printer);
            }
        }
    }

    /**
     * 按当前设置重建蓝牙和局域网打印机, 并刷新所有打印机支持的任务
     */
    public synchronized void refreshPrinters() {
        // Only printers made by the last refresh can be removed here; USB printers added elsewhere
        // stay.
        List<BasePrinter> previous = new ArrayList<>(configuredPrinters);
        configuredPrinters.clear();

        addConfiguredPrinter(createBluetoothPrinter(), previous);

        // 局域网厨房打印机: 0 为整单, 1~3 为标识位
        String[] kitchenIps = {AppSettings.getKitchenPrinterIpInfo(), AppSettings.getKitchenPrinterIpInfo1(),
                AppSettings.getKitchenPrinterIpInfo2(), AppSettings.getKitchenPrinterIpInfo3()};
        // The array index is the printer uid; e.g. if only getKitchenPrinterIpInfo2 is set, one
        // printer with uid 2 is made.
        for (int uid = 0; uid < kitchenIps.length; uid++) {
            if (!TextUtils.isEmpty(kitchenIps[uid])) {
                addConfiguredPrinter(createKitchenPrinter(uid, AppSettings.getKitchenPrinterDeviceType(uid)), previous);
            }
        }
        // 通用厨房打印机 (uid 10000)
        LocalUserPrinter generalPrinter = RamStatic.userPrinter;
        if (generalPrinter != null && generalPrinter.getSyncUserPrinter() != null && !TextUtils.isEmpty(generalPrinter.getIp())) {
            addConfiguredPrinter(createKitchenPrinter(generalPrinter.getSyncUserPrinter().getUid(), generalPrinter.getDeviceType()), previous);
        }
        if (RamStatic.userPrinters != null) {
            for (LocalUserPrinter userPrinter : RamStatic.userPrinters) {
                if (userPrinter.getSyncUserPrinter() != null && !TextUtils.isEmpty(userPrinter.getIp())) {
                    addConfiguredPrinter(createKitchenPrinter(userPrinter.getSyncUserPrinter().getUid(), userPrinter.getDeviceType()), previous);
                }
            }
        }

        // 局域网桌单打印机
        if (!TextUtils.isEmpty(AppSettings.getTablePrinterIpInfo3())) {
            addConfiguredPrinter(new LanPrinter(1), previous);
        }

        // 设置中已去掉的打印机移除, 仍在的保留(连同其队列)
        for (BasePrinter printer : previous) {
            // contains uses equals, so a rebuilt printer equal to an old one keeps the old object.
            if (!configuredPrinters.contains(printer)) {
                removePrinter(printer);
            }
        }

        // Recomputed for every printer, including those not rebuilt here.
        for (BasePrinter printer : printers) {
            printer.refreshSupportedJobs();
        }
        // Only new or dead workers are started; live ones keep running.
        if (running) {
            startPrinters();
        }
    }

    private void addConfiguredPrinter(BasePrinter printer, List<BasePrinter> previous) {
        if (printer == null) {
            return;
        }
        // An equal printer already listed is kept along with its queue; the new object is dropped.
        BasePrinter existing = findPrinter(printer);
        if (existing == null) {
            addPrinter(printer);
            configuredPrinters.add(printer);
        } else if (previous.contains(existing) && !configuredPrinters.contains(existing)) {
            configuredPrinters.add(existing);
        }
    }

    /**
     * 打印设置中保存的蓝牙小票打印机; 经典蓝牙用 BluetoothPrinter, 低功耗蓝牙用 BlePrinter
     */
    private BasePrinter createBluetoothPrinter() {
        if (RamStatic.bleDevices != null) {
            // The first matching entry wins; the AppSettings address is used only when no entry
            // matches.
            for (BleDeviceExt device : RamStatic.bleDevices) {
                if (device.getDeviceType() == 0 && device.getTargetUid() == RECEIPT_PRINTER_TARGET_UID
                        && !TextUtils.isEmpty(device.getMacAddress())) {
                    if (device.isVersion3()) {
                        return new BluetoothPrinter(device.getMacAddress(), 0L, 0);
                    }
                    return new BlePrinter(device.getMacAddress(), 0L, 0);
                }
            }
        }
        if (AppSettings.getBtEnable() && !TextUtils.isEmpty(AppSettings.getBtAddr())) {
            return new BluetoothPrinter(AppSettings.getBtAddr(), 0L, 0);
        }
        // With no printer returned, a Bluetooth printer from the last refresh is then removed.
        return null;
    }

    /**
     * 厨房打印机: 连接方式 1 为 KDS (接收厨房单), 2 为带状态查询的网络打印机, 其他为网络打印机
     */
    private BasePrinter createKitchenPrinter(long uid, int deviceType) {
        // deviceType 2 still gets the ticket and table-transfer jobs of the else branch.
        KitchenPrinter printer = deviceType == 2 ? new XpNetPrinter(uid) : new KitchenPrinter(uid);
        if (deviceType == 1) {
            printer.addSupportedJob(new PrintTypeKey(KitchenOrder.class, uid));
        } else {
            printer.addSupportedJob(new PrintTypeKey(TicketPrinterSelector.class, uid));
            printer.addSupportedJob(new PrintTypeKey(TableTransferPrintTemplate.class, uid));
        }
        return printer;
    }

    public void startPrinters() {
        for (BasePrinter printer : printers) {
            startPrinter(printer);
        }
    }

    public void startPrinter(BasePrinter printer) {
        if (!printers.contains(printer)) {
            addPrinter(printer);
        }
        // Sets running even if start was never called, so workers run from here on.
        running = true;
        PrintWorker worker = workers.get(printer);
        // A worker that has ended, for example on an Error, is replaced.
        if (worker == null || !worker.isAlive()) {
            worker = new PrintWorker(printer);
            workers.put(printer, worker);
            worker.start();
        }
    }

    /**
     * 是否有打印机支持该任务
     */
    public boolean hasPrinter(PrintTypeKey key) {
        for (BasePrinter printer : printers) {
            // Relies on PrintTypeKey equality of (class, index).
            if (printer.getSupportedJobs().contains(key)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 把任务交给支持 (任务类, index) 的打印机
     */
    public void addPrintJob(PrintTemplate job, long index) {
        if (job == null) {
            return;
        }
        AppLog.printLong(TAG + " addPrintJob " + job.getName() + " index = " + index);
        // 没有打印机接收该任务时, 按设置重新创建打印机
        if (!hasPrinter(new PrintTypeKey(job.getClass(), index))) {
            refreshPrinters();
        }
        for (BasePrinter printer : printers) {
            printer.submitJob(job, index);
        }
    }

    /**
     * These aliases all use index 0, except enqueueWithId and addJobToPrinter, which pass their id
     * as the index.
     */
    public void addPrintJob(PrintTemplate job) {
        addPrintJob(job, 0L);
    }

    public void addJob(PrintTemplate job) {
        addPrintJob(job, 0L);
    }

    public void print(PrintTemplate job) {
        addPrintJob(job, 0L);
    }

    public void enqueue(PrintTemplate job) {
        addPrintJob(job, 0L);
    }

    public void enqueueWithId(PrintTemplate job, long index) {
        addPrintJob(job, index);
    }

    public void submitPrintJob(PrintTemplate job) {
        addPrintJob(job, 0L);
    }

    public void addJobToPrinter(PrintTemplate job, long printerUid) {
        addPrintJob(job, printerUid);
    }

    /**
     * 蓝牙连接断开: 断开蓝牙打印机, 下一个任务时重新连接
     */
    public void resetConnection() {
        // Only BluetoothPrinter instances are disconnected; other printers keep their connections.
        for (BasePrinter printer : printers) {
            if (printer instanceof BluetoothPrinter) {
                printer.disconnect();
            }
        }
    }

    /**
     * 按蓝牙设备类判断是否为打印机
     */
    public static boolean isPrinter(BluetoothDevice device) {
        if (device == null) {
            return false;
        }
        BluetoothClass bluetoothClass = device.getBluetoothClass();
        if (bluetoothClass == null) {
            return false;
        }
        int deviceClass = bluetoothClass.getDeviceClass();
        for (int printerClass : PRINTER_DEVICE_CLASSES) {
            if (deviceClass == printerClass) {
                return true;
            }
        }
        // Any device in the imaging major class also counts, not only the exact classes above.
        return bluetoothClass.getMajorDeviceClass() == BluetoothClass.Device.Major.IMAGING;
    }

    /**
     * 连接用的 UUID: 设备提供串口服务或没有提供服务时用 SPP, 否则用设备的第一个服务
     */
    public static UUID getDeviceUuid(BluetoothDevice device) {
        // A null device, or one with no service list, gets SPP.
        ParcelUuid[] uuids = device == null ? null : device.getUuids();
        if (uuids == null || uuids.length == 0) {
            return SPP_UUID;
        }
        for (ParcelUuid uuid : uuids) {
            if (SPP_UUID.equals(uuid.getUuid())) {
                return SPP_UUID;
            }
        }
        return uuids[0].getUuid();
    }

    /**
     * 一台打印机的打印线程
     */
    private class PrintWorker extends Thread {
        private final BasePrinter printer;
        private volatile boolean quit;

        PrintWorker(BasePrinter printer) {
            super("printer-" + printer.getName());
            this.printer = printer;
        }

        void quit() {
            // The interrupt wakes an idle sleep, so the thread ends without waiting out
            // IDLE_MILLIS.
            quit = true;
            interrupt();
        }

        @Override
        public void run() {
            // Also ends when the service stops, since running is shared by all workers.
            while (!quit && running) {
                boolean printed = false;
                try {
                    // false (nothing printed) makes the worker sleep IDLE_MILLIS before trying
                    // again.
                    printed = printer.printNextJob();
                } catch (RuntimeException e) {
                    // Only RuntimeException is caught; an Error ends this thread until
                    // startPrinter replaces it.
                    AppLog.printLong(TAG + " " + printer.getName() + " error: " + e);
                    ErrorReporter.getInstance().log("打印出错：" + printer.getName() + " " + e);
                    // 出错的任务不再重试
                    printer.getJobQueue().poll();
                }
                // After an error printed stays false, so the worker also pauses before the next
                // job.
                if (!printed) {
                    try {
                        Thread.sleep(IDLE_MILLIS);
                    } catch (InterruptedException e) {
                        // An interrupt during sleep ends the worker whether or not quit was set.
                        return;
                    }
                }
            }
        }
    }
}
