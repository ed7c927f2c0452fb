/*
 * Runs a classic Bluetooth discovery and reports it through a callback of type h. getInstance
 * lazily builds one process-wide helper that holds the application context. startScan registers a
 * receiver and posts a timeout message. The receiver wraps each found device as a BleDevice with
 * its signal strength, adds it to a per-scan list and passes it to callback.f. Whichever comes
 * first, the discovery-finished broadcast or the timeout, clears the scanning flag, unregisters
 * the receiver and passes the list to callback.W. stopScan clears the flag and cancels discovery,
 * but leaves the receiver and the timeout in place.
 */
package cn.valririo.www.hardware.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import cn.valririo.www.app.ManagerApp;
import cn.valririo.www.hangorder.HangOrderLogger;

import com.clj.fastble.b.h;
import com.clj.fastble.data.BleDevice;

import java.util.ArrayList;
import java.util.List;

/**
 * 蓝牙扫描器（公用）
 *
 */
public class BluetoothHelper {
    /**
     * Created on the first getInstance call and kept for the life of the process.
     */
    private static BluetoothHelper instance;
    private Context context;

    /**
     * True from just before discovery starts until it finishes, times out or stopScan runs; while
     * it is set, a second startScan returns at once.
     */
    private boolean scanning = false;
    private boolean scanRequested = false;
    /**
     * Lets unregisterReceiver skip a receiver that is already unregistered, which the platform
     * would reject with an exception.
     */
    private boolean receiverRegistered = false;
    private BroadcastReceiver scanReceiver;

    private BluetoothHelper(Context context) {
        // Keeping the application context rather than the caller's means the static instance holds
        // no Activity that was passed in.
        this.context = context.getApplicationContext();
    }

    /**
     * Double-checked creation: only the first caller's context is used, and contexts passed later
     * are ignored.
     */
    public static BluetoothHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (BluetoothHelper.class) {
                if (instance == null) {
                    instance = new BluetoothHelper(context);
                }
            }
        }
        return instance;
    }


    /**
     * 开启搜索
     */
    public void startScan(int timeoutSec, final h callback) {
        try {
            // If no adapter can be obtained this is null, the next call throws, and the outer
            // catch logs it.
            final BluetoothAdapter adapter = getBluetoothAdapter();
            // With Bluetooth off the method returns without calling any callback method.
            if(!adapter.isEnabled()){
                return ;
            }
            if (scanning) {
                return;
            }
            // Non-positive timeouts fall back to 6 seconds, e.g. 0 becomes 6 and the timeout
            // message fires after 6000 ms.
            if(timeoutSec<=0){
                timeoutSec = 6;
            }
            // A new list for each scan, shared by the receiver that fills it and the timeout that
            // delivers it.
            final List<BleDevice> foundDevices = new ArrayList<>();

            // Built on the calling thread's Looper, so startScan must run on a thread that has
            // one; otherwise construction throws and the outer catch only logs it.
            final Handler handler = new Handler(new Handler.Callback() {
                @Override
                public boolean handleMessage(Message msg) {
                    try {
                        scanning = false;
                        unregisterReceiver();
                        callback.W(foundDevices);
                        // The receiver is removed before discovery is cancelled, so a finished
                        // broadcast from the cancel cannot deliver the list a second time.
                        adapter.cancelDiscovery();
                    } catch (Exception e) {
                        HangOrderLogger.logOperation4001("蓝牙关闭（findLEAndClassic）出错：" + e.getMessage());
                    }
                    return false;
                }
            });
            handler.sendEmptyMessageDelayed(0, timeoutSec * 1000);

            scanReceiver = new BroadcastReceiver() {

                @Override
                public void onReceive(Context context, Intent intent) {
                    try {
                        String action = intent.getAction();
                        if (action.equals(BluetoothDevice.ACTION_FOUND)) {
                            BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                            // A missing RSSI extra reads as 0.
                            short rssi = intent.getShortExtra(BluetoothDevice.EXTRA_RSSI, (short) 0);
                            BleDevice newDevice = new BleDevice(device);
                            newDevice.setRssi(rssi);
                            // There is no duplicate check: a device reported more than once
                            // appears that many times in the list.
                            foundDevices.add(newDevice);
                            callback.f(newDevice);
                        } else if (action.equals(BluetoothAdapter.ACTION_DISCOVERY_STARTED)) {
                            Log.d("BluetoothHelper", "started");
                        } else if (action.equals(BluetoothAdapter.ACTION_DISCOVERY_FINISHED)) {
                            Log.d("BluetoothHelper", "done");
                            scanning = false;
                            callback.W(foundDevices);
                            // Dropping the pending timeout keeps the handler from delivering the
                            // list again.
                            handler.removeMessages(0);
                            unregisterReceiver();
                        }
                    } catch (Throwable tr) {
                        Log.d("BluetoothHelper", tr.getMessage() + "", tr);
                    }
                }
            };
            IntentFilter filter = new IntentFilter();
            filter.addAction(BluetoothDevice.ACTION_FOUND);
            filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_STARTED);// 开始搜索
            filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);// 完成搜索
            // The receiver is registered and the flag set before discovery starts, so no early
            // broadcast is missed and no second scan can begin.
            context.registerReceiver(scanReceiver, filter);
            receiverRegistered = true;
            scanning = true;
            callback.J(true);
            // On failure only a log entry is written; the timeout still fires later, delivers the
            // empty list and unregisters the receiver.
            if (!adapter.startDiscovery()) {
                HangOrderLogger.logOperation4001("蓝牙开始扫描失败 startScan");
            }
        } catch (Throwable ex) {
            HangOrderLogger.logOperation4001("蓝牙扫描（startScan）出错：" + ex.getMessage());
        }
    }

    /**
     * 关闭搜索
     */
    public void stopScan() {
        try {
            scanning = false;
            BluetoothAdapter adapter = getBluetoothAdapter();
            // The receiver stays registered here, so the pending timeout or a later finished
            // broadcast still delivers the list and unregisters it.
            adapter.cancelDiscovery();
        } catch (Exception e) {
            HangOrderLogger.logOperation4001("蓝牙关闭出错：" + e.getMessage());
        }
    }

    /**
     * Does nothing once the receiver has been cleared, so the timeout and finish paths can both
     * call it.
     */
    public void unregisterReceiver() {
        try {
            if (scanReceiver != null && receiverRegistered) {
                context.unregisterReceiver(scanReceiver);
                receiverRegistered = false;
                scanReceiver = null;
            }
        } catch (Throwable tr) {
            Log.d("BluetoothHelper", "" + tr.getMessage(), tr);
        }
    }

    /**
     * On API 18 and above the adapter comes from the BluetoothManager service of the ManagerApp
     * instance, and below that from the default adapter; any throwable is logged and yields null.
     */
    private BluetoothAdapter getBluetoothAdapter() {
        BluetoothAdapter adapter = null;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                BluetoothManager bluetoothManager = (BluetoothManager) ManagerApp.getInstance().getSystemService(Context.BLUETOOTH_SERVICE);
                adapter = bluetoothManager.getAdapter();
            } else {
                adapter = BluetoothAdapter.getDefaultAdapter();
            }
        } catch (Throwable tr) {
            Log.d("BluetoothHelper", tr.getMessage() + "", tr);
        }
        return adapter;
    }
}
