/*
 * Launch screen that decides how the app starts. On every resume it checks the storage and
 * phone-state permissions. If any is missing, it opens the permission screen once. Once all are
 * granted, it runs one-time setup: config paths, a performance session and a USB printer check.
 * The check compares attached USB devices with the saved printers in RamStatic.usbInfos and asks
 * for USB permission for the first match that lacks it. The inner receiver handles the answer.
 * Startup then ends in goToMain, which opens cashier login for a valid cached account and account
 * login otherwise, then closes this screen.
 */
package cn.valririo.www.android_phone_queue.activity;

import android.Manifest;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.os.Build;
import android.os.Bundle;

import cn.valririo.www.android_phone_queue.app.QueueApp;
import cn.valririo.www.android_phone_queue.base.BaseActivity;
import cn.valririo.www.android_phone_queue.valririo.R;
import cn.valririo.www.android_phone_queue.utils.Navigator;
import cn.valririo.www.app.ManagerApp;
import cn.valririo.www.app.PermissionUtil;
import cn.valririo.www.app.RamStatic;
import cn.valririo.www.hangorder.ConfigPaths;
import cn.valririo.www.log.AppLog;
import cn.valririo.www.mo.SdkUsbInfo;
import cn.valririo.www.service.sync.SyncHelper;
import cn.valririo.www.util.DeviceUtil;

import com.analytics.agent.AnalyticsAgent;
import com.tencent.bugly.crashreport.CrashReport;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

/**
 * 启动屏
 */
public class WelcomeActivity extends BaseActivity {

    /**
     * Created on the first USB permission request and unregistered in onDestroy, so one receiver
     * serves any later requests made after a grant.
     */
    private UsbPermissionReceiver usbReceiver;
    /**
     * The saved printer whose permission request is pending; the receiver compares the reported
     * device's vendor and product ids against it.
     */
    private SdkUsbInfo usbInfo;
    /**
     * Set when the permission screen is launched so that further resumes with permissions still
     * missing don't launch it again. Once permissions are granted it selects the path that
     * refreshes app data and prepares the data directory.
     */
    private boolean permissionRequested = false;
    /**
     * Guards initSdk, the performance session and the USB check, so they run once even though
     * onResume fires each time this screen comes back to the front.
     */
    private boolean dataInitialized = false;

    /**
     * Runtime permissions checked on each resume and handed to PermissionsActivity when any of
     * them is missing.
     */
    static final String[] permissions = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getWindow().setBackgroundDrawable(null);
        super.onCreate(savedInstanceState);

        // only continue when this activity is the root of its task
        if (!WelcomeActivity.this.isTaskRoot()) {
            // A second instance that isn't the task root closes before any setup, leaving the
            // existing task as it is.
            finish();
            return;
        }

        DeviceUtil.setup(this);
        QueueApp.perfMonitor.init();

        setContentView(R.layout.activity_welcome);
        // Static sync timings: poll every 15 000 ms and confirm every 30 000 ms; any later reader
        // of these SyncHelper fields sees these values.
        SyncHelper.syncPollIntervalMs = 15_000;
        SyncHelper.syncConfirmIntervalMs = 30_000;
    }


    @Override
    protected void onResume() {
        super.onResume();

        AppLog.printLong("xxx onResume");

        // Runs on each resume, including the return from PermissionsActivity, so the grant result
        // is picked up here and not in a callback.
        if (PermissionUtil.isAnyPermissionMissing(permissions)) {
            AppLog.printLong("lacksPermissions");
            if (!permissionRequested) {
                permissionRequested = true;
                PermissionsActivity.start(this, getString(R.string.request_permission_msg), permissions);
            }
        } else {
            AppLog.printLong("hasPermissions");
            // Permissions were granted through the permission screen, so app data is reloaded and
            // the data directory is created before setup.
            if (permissionRequested) {
                ManagerApp.getInstance().refreshAppData();
                permissionRequested = false;

                File dataF = new File(ConfigPaths.dataPath);
                dataF.deleteOnExit();
                if (!dataF.exists()) {
                    dataF.mkdirs();
                }
                // If the data directory still can't be ensured, an alarm relaunches this activity
                // about 100 ms later and the process exits, so startup begins again in a fresh
                // process.
                if (!ConfigPaths.ensureDirectory(ConfigPaths.dataPath)) {
                    Intent intent = new Intent(WelcomeActivity.this, WelcomeActivity.class);
                    PendingIntent restartIntent = PendingIntent.getActivity(WelcomeActivity.this, 123456,
                            intent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                    AlarmManager mgr = (AlarmManager) WelcomeActivity.this.getSystemService(Context.ALARM_SERVICE);
                    mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 100L, restartIntent); // 0.1秒后重启应用
                    System.exit(0);
                    return;
                }

                if (!dataInitialized) {
                    initSdk();
                    QueueApp.perfMonitor.startSession();
                    dataInitialized = true;
                    checkUsbPrinters();
                }
            } else {
                // Permissions were already present, so setup runs directly without refreshing app
                // data.
                if (!dataInitialized) {
                    initSdk();
                    QueueApp.perfMonitor.startSession();
                    checkUsbPrinters();
                    dataInitialized = true;
                }
            }
        }
    }

    /**
     * Any exception from path setup is printed and swallowed, so startup goes on to the USB check
     * either way.
     */
    private void initSdk() {
        try {
            ConfigPaths.initPaths(ManagerApp.getInstance());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        AppLog.printLong("xxx onPause");
    }

    /**
     * 检测有没有需要请求权限的USB设备，有则请求USB权限
     */
    private void checkUsbPrinters() {
        // Copies the saved printer list so that a null RamStatic.usbInfos behaves like an empty
        // one.
        List<SdkUsbInfo> sdkUsbInfos = new ArrayList<>();

        if (RamStatic.usbInfos != null) {
            sdkUsbInfos.addAll(RamStatic.usbInfos);
        }

        UsbManager mUsbManager = (UsbManager) getSystemService(Context.USB_SERVICE);
        HashMap<String, UsbDevice> usbList = mUsbManager.getDeviceList();
        Set<String> keys = usbList.keySet();
        // Only logs each attached device's product and vendor ids; the flow doesn't depend on this
        // loop.
        for (String key : keys) {
            UsbDevice usbDevice = usbList.get(key);
            AppLog.infoLog("usbDevice......", usbDevice.getProductId() + "...VendorId...." + usbDevice.getVendorId() + "..");
        }

        // With no saved printers there is nothing to authorize, so navigation happens at once.
        if (sdkUsbInfos.size() == 0) {
            goToMain();
            return;
        }

        // Stops at the first saved printer whose vendor and product ids match an attached device
        // without permission; matches that already have permission are passed over. After a grant
        // the receiver runs this scan again, so several printers are asked for one at a time.
        for (SdkUsbInfo sdkUsbInfo : sdkUsbInfos) {
            for (String key : keys) {
                UsbDevice usbDevice = usbList.get(key);
                if (sdkUsbInfo.getVendorId() == usbDevice.getVendorId() && sdkUsbInfo.getProductId() == usbDevice.getProductId()) {
                    if (!mUsbManager.hasPermission(usbDevice)) {
                        //请求USB权限
                        usbInfo = sdkUsbInfo;
                        if (usbReceiver == null) {
                            usbReceiver = new UsbPermissionReceiver();
                            IntentFilter filter = new IntentFilter("cn.valririo.www.action.USB_PERMISSION");
                            // From API 33 the receiver is registered with the not-exported flag.
                            if (Build.VERSION.SDK_INT >= 33) {
                                registerReceiver(usbReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
                            } else {
                                registerReceiver(usbReceiver, filter);
                            }
                        }

                        // The broadcast action has to match the receiver's filter, or the result
                        // is never delivered. The system fills in the device and the grant, so the
                        // intent is mutable and, being mutable, names this package.
                        mUsbManager.requestPermission(usbDevice, PendingIntent.getBroadcast(this, 0,
                                new Intent("cn.valririo.www.action.USB_PERMISSION").setPackage(getPackageName()), PendingIntent.FLAG_MUTABLE));

                        // Returns without navigating; goToMain is reached later from the receiver.
                        return;
                    }
                }
            }
        }

        // Reached when no saved printer is attached or every match already has permission.
        goToMain();
    }

    /**
     * Picks the login screen from the account cached in RamStatic; a valid account also tags crash
     * reports and analytics with its account name.
     */
    public void goToMain() {
        if (RamStatic.valririoAccount != null && RamStatic.valririoAccount.isCorrect()) {
            CrashReport.setUserId(RamStatic.valririoAccount.getAccount());
            AnalyticsAgent.setUserAccount(RamStatic.valririoAccount.getAccount());
            Navigator.openCashierLogin(instance);
        } else {
            Navigator.openAccountLogin(this);
        }

        // Closes the launch screen so Back doesn't return to it.
        finish();
    }

    /**
     * Handles the USB permission answer; most outcomes end in another scan or in goToMain.
     */
    class UsbPermissionReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("cn.valririo.www.action.USB_PERMISSION".equals(action)) {
                synchronized (this) {
                    if (usbInfo != null) {
                        UsbDevice usbDevice = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
                        AppLog.infoLog("btnBar......", usbDevice.getProductId() + "...VendorId...." + usbDevice.getVendorId() + "..");
                        // On a grant for the pending printer, the scan runs again so the next
                        // unauthorized printer is asked for. A grant for a different device shows
                        // a not-found toast and goes on to login.
                        if (intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false)) {
                            if (usbDevice != null) {
                                //赋予权限
                                if (usbDevice.getVendorId() == usbInfo.getVendorId() && usbDevice.getProductId() == usbInfo.getProductId()) {
                                    showToastRes(R.string.printer_permise_success);
                                    checkUsbPrinters();
                                } else {
                                    showToastRes(R.string.printer_not_found);
                                    goToMain();
                                }
                            }
                        } else {
                            //不允许权限
                            UsbManager mUsbManager = (UsbManager) getSystemService(Context.USB_SERVICE);
                            // On denial the device's permission is checked again; if it is still
                            // missing, the user is told and startup goes on without the printer.
                            if (!mUsbManager.hasPermission(usbDevice)) {
                                showToastRes(R.string.printer_permise_fail);
                                goToMain();
                            }
                        }
                    } else {
                        // A broadcast with no pending printer goes straight on to login.
                        goToMain();
                    }
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result code of 1 closes this screen and exits the app through ManagerApp; other codes
        // leave the flow to onResume.
        if (resultCode == 1) {
            WelcomeActivity.this.finish();
            ManagerApp.exitApp();
        }
    }

    @Override
    protected void onDestroy() {
        // The receiver exists only if a USB request was made, hence the null check; it is cleared
        // so it can't be unregistered twice.
        if (usbReceiver != null) {
            unregisterReceiver(usbReceiver);
            usbReceiver = null;
        }

        super.onDestroy();
    }
}
