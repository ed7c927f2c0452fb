/*
 * Starts and stops the app's long-running background components as one group, chosen at creation
 * from the company, device mode and saved settings, and watches USB and Bluetooth printer
 * connections. onCreate builds the Lifecycle list and starts each entry in list order under a
 * shared lock. It then registers the USB receiver and, only when a Bluetooth or label printer is
 * configured, the Bluetooth receiver. onDestroy unregisters both receivers, stops the components
 * on a background executor while skipping any that a newer instance also holds, and posts an
 * InitEvent of type 6.
 */
package cn.valririo.www.service;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.os.IBinder;
import android.text.TextUtils;

import cn.valririo.www.app.AppSettings;
import cn.valririo.www.app.ManagerApp;
import cn.valririo.www.app.RamStatic;
import cn.valririo.www.http.ExecutorHolder;
import cn.valririo.www.host.client.HostClient2;
import cn.valririo.www.log.AppLog;
import cn.valririo.www.otto.BusProvider;
import cn.valririo.www.otto.DeviceEvent;
import cn.valririo.www.otto.InitEvent;
import cn.valririo.www.prefs.PrefsUtil;
import cn.valririo.www.printer.usb.UsbReceiver;
import cn.valririo.www.res.R;
import cn.valririo.www.service.hang.ContextServiceTask;
import cn.valririo.www.service.hang.DataUploader;
import cn.valririo.www.service.hang.HangSocketClient;
import cn.valririo.www.service.hang.HangSocketServer;
import cn.valririo.www.service.hang.Lifecycle;
import cn.valririo.www.service.hang.ErrorReporter;
import cn.valririo.www.service.hang.ContextServiceTaskThree;
import cn.valririo.www.service.hang.PrinterService;
import cn.valririo.www.service.hang.TvMarkFun;
import cn.valririo.www.service.notify.NotifyDomains;
import cn.valririo.www.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * 系统服务，用于启动系统必要的组件，包括：
 * <p>
 * 主副机通讯、数据上传器、打印机服务等
 *
 */
public class SystemService extends Service {
    /**
     * Components in the order they are started and later stopped; the list is emptied only after
     * onDestroy's background task has stopped them.
     */
    private List<Lifecycle> services = new ArrayList<>();
    private UsbReceiver usbReceiver;

    private boolean isRunning = true;
    private boolean btPrinterReady;
    private boolean labelPrinterReady;
    private String bluetoothPrinterName;
    private BtStateReceiver btStateReceiver;
    /**
     * Set at the end of onCreate and cleared only while it still points to this object, so
     * destroying an older instance never erases a newer one.
     */
    private static SystemService instance;
    /**
     * Guards starting in onCreate, stopping in onDestroy's background task and lastStarted, so
     * starts and stops of different instances never interleave.
     */
    private static final Object LIFECYCLE_LOCK = new Object();
    private static SystemService lastStarted;

    public static final SystemService getInstance() {
        return instance;
    }

    public List<Lifecycle> getServices() {
        return services;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        try {
            // The foreground notification is requested on every start command; a failure is only
            // reported, and the start still returns normally.
            ManagerApp.startForegroundNotification(this);
        } catch (Exception e) {
            ErrorReporter.getInstance().report("SystemService\u542f\u52a8notification\u5931\u8d25");
        }
        return Service.START_NOT_STICKY;
    }


    @Override
    public void onCreate() {
        AppLog.printLong("QQQQQQQQQ SystemService onCreate");
        // The third task manager is added for every company except the three listed.
        if (!AppSettings.company.equals("ValririoWk")
                && !AppSettings.company.equals("landiWk")
                && !AppSettings.company.equals("sunmiWk")) {
            ContextServiceTaskThree taskManagerThree = new ContextServiceTaskThree(this);
            services.add(taskManagerThree);
        }

        // Device mode 0 runs the task manager and the socket server, and modes 1 and 3 run the
        // socket client. Mode 6 or the host-client flag adds HostClient2, and that flag is the
        // only way one device gets more than one of these blocks.
        if (AppSettings.deviceMode == 0) {
            //任务管理者一
            ContextServiceTask taskManagerOne = new ContextServiceTask(this);
            services.add(taskManagerOne);
            //主副机通讯服务端
            HangSocketServer socketServer = new HangSocketServer(this);
            services.add(socketServer);
        }

        if (AppSettings.deviceMode == 1 || AppSettings.deviceMode == 3) {
            //主副机通讯客户端
            HangSocketClient socketClient = new HangSocketClient(this);
            services.add(socketClient);
        }

        if (AppSettings.deviceMode == 6
                || AppSettings.hostClientEnabled) {
            HostClient2 hostClient2 = HostClient2.getInstance();
            services.add(hostClient2);
        }

        services.add(NotifyDomains.getInstance());

        if (!AppSettings.isStockLabelOff()) {
            services.add(new DataUploader());
        }

        //打印机服务
        services.add(PrinterService.getInstance());
        //错误报告器
        services.add(ErrorReporter.getInstance());
        // TvMarkFun is added only when a TV IP is saved.
        if (!TextUtils.isEmpty(PrefsUtil.getBrightTvIpInfo())) {
            TvMarkFun instance = TvMarkFun.getInstance();
            services.add(instance);
        }

        // Starting and recording lastStarted in one locked block means a pending stop task of an
        // older instance runs either wholly before these starts or wholly after lastStarted names
        // this instance.
        synchronized (LIFECYCLE_LOCK) {
            for (Lifecycle service : services) {
                service.start();
            }
            lastStarted = this;
        }
        // The USB callback only logs the device; besides attach and detach, the receiver also
        // listens for the app's own USB permission action.
        Function1<UsbDevice, Unit> function = new Function1<UsbDevice, Unit>() {
            @Override
            public Unit invoke(UsbDevice usbDevice) {
                AppLog.printLong("usbusb usbReceiver usbDevice = " + usbDevice);
                return null;
            }
        };

        usbReceiver = new UsbReceiver(function, true);
        IntentFilter usbFilter = new IntentFilter();
        usbFilter.addAction("cn.valririo.www.action.USB_PERMISSION");
        usbFilter.addAction(UsbManager.ACTION_USB_DEVICE_ATTACHED);
        usbFilter.addAction(UsbManager.ACTION_USB_DEVICE_DETACHED);
        registerReceiver(usbReceiver, usbFilter);

        // Registered only when checkPrinters finds a printer that is enabled and has an address;
        // otherwise btStateReceiver stays null and onDestroy skips it.
        if (checkPrinters()) {
            registerBtStateReceiver();
        }

        AppLog.printLong("SystemService registerReceiver");

        isRunning = true;
        instance = this;

        AppLog.printLong("QQQQQQQQQ SystemService onCreate end");
        super.onCreate();
    }


    @Override
    public void onDestroy() {
        AppLog.printLong("QQQQQQQQQ SystemService onDestroy");
        if (usbReceiver != null) {
            unregisterReceiver(usbReceiver);
            usbReceiver = null;
        }
        if (btStateReceiver != null) {
            AppLog.printLong("unregisterBtStateReceiver");
            unregisterReceiver(btStateReceiver);
            btStateReceiver = null;
        }

        // Stopping runs on the shared executor, so onDestroy returns before the components have
        // stopped.
        ExecutorHolder.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                synchronized (LIFECYCLE_LOCK) {
                    // newer is the instance started after this one, if any. Example: this instance
                    // is destroyed, and a new one starts before this task runs. If its list holds
                    // the same PrinterService object, that service is left running, while a
                    // HangSocketServer this instance built with new is absent from the new list
                    // and gets stopped.
                    SystemService newer = lastStarted != SystemService.this ? lastStarted : null;
                    for (Lifecycle service : services) {
                        if (service != null && (newer == null || !newer.services.contains(service))) {
                            service.stop();
                        }
                    }
                }

                ErrorReporter.getInstance().report("SystemService onDestroy");

                // Cleared only after the locked loop has finished reading the list.
                services.clear();

                AppLog.printLong("QQQQQQQQQ SystemService onDestroy 222");

                isRunning = false;
                if (instance == SystemService.this) {
                    instance = null;
                }

                AppLog.printLong("QQQQQQQQQ SystemService onDestroy end");

                InitEvent initEvent = new InitEvent();
                initEvent.setType(6);
                BusProvider.getInstance().post(initEvent);
            }
        });

        super.onDestroy();
    }

    /**
     * Turns adapter state changes and ACL connect or disconnect broadcasts into a DeviceEvent for
     * device 0, named after the printer that checkPrinters picked.
     */
    class BtStateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            AppLog.printLong("BtStateReceiver onReceive action = " + action);
            if (action != null) {
                DeviceEvent deviceEvent = new DeviceEvent();
                deviceEvent.setDevice(0);
                deviceEvent.setDeviceName(bluetoothPrinterName);
                deviceEvent.setShowName(bluetoothPrinterName);

                // Connects and adapter state changes both map to type 1; a disconnect first resets
                // the printer service's connection and maps to type 4.
                if (action.equals(BluetoothDevice.ACTION_ACL_CONNECTED)) {
                    deviceEvent.setType(1);
                } else if (action.equals(BluetoothDevice.ACTION_ACL_DISCONNECTED)) {
                    PrinterService.getInstance().resetConnection();
                    deviceEvent.setType(4);
                } else {
                    deviceEvent.setType(1);
                }

                // The same event goes out both through RamStatic's broadcast and on the event bus.
                RamStatic.sendNetStatusBroadcast(deviceEvent);

                BusProvider.getInstance().post(deviceEvent);
            }
        }
    }

    private void registerBtStateReceiver() {
        AppLog.printLong("registerBtStateReceiver");
        btStateReceiver = new BtStateReceiver();

        // One receiver is registered under three filters; the single unregisterReceiver in
        // onDestroy removes all of its registrations.
        IntentFilter filter1 = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
        IntentFilter filter2 = new IntentFilter(BluetoothDevice.ACTION_ACL_CONNECTED);
        IntentFilter filter3 = new IntentFilter(BluetoothDevice.ACTION_ACL_DISCONNECTED);

        registerReceiver(btStateReceiver, filter1);
        registerReceiver(btStateReceiver, filter2);
        registerReceiver(btStateReceiver, filter3);
    }

    /**
     * A printer counts as ready only when it is enabled and its saved address passes
     * StringUtil.isStringNotNull. The receipt printer's name takes precedence over the label
     * printer's. If neither is ready, the name is left unchanged and false is returned.
     */
    private boolean checkPrinters() {
        boolean enabled = PrefsUtil.getBtEnable();
        String addr = PrefsUtil.getBtAddr();
        btPrinterReady = enabled && StringUtil.isStringNotNull(addr);

        enabled = PrefsUtil.isLabelBtEnable();
        addr = PrefsUtil.getLabelBtAddr();
        labelPrinterReady = enabled && StringUtil.isStringNotNull(addr);

        if (btPrinterReady) {
            bluetoothPrinterName = getResources().getString(R.string.printer_name_bluetooth);
        } else if (labelPrinterReady) {
            bluetoothPrinterName = getResources().getString(R.string.printer_name_bluetooth_label);
        }

        return btPrinterReady || labelPrinterReady;
    }

}
