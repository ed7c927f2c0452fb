// Stand-in for the manager of the FastBle SDK (com.clj.fastble.a_2, a Bluetooth LE device
// library), which no registry serves. A plain stand-in: it keeps the settings it is given and
// reports whether the device has an enabled Bluetooth LE adapter, but it opens no GATT
// connection: connect, setMtu and write report failure to their callbacks.
package com.clj.fastble;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.pm.PackageManager;

import com.clj.fastble.callback.BleGattCallback;
import com.clj.fastble.callback.BleMtuChangedCallback;
import com.clj.fastble.callback.BleWriteCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;

public class a_2 {

    private static final a_2 INSTANCE = new a_2();

    private Application context;
    private com.clj.fastble.d.a_2 scanRuleConfig;
    private long connectOverTime = 10000L;
    private int operateTimeout = 5000;
    private int reconnectCount;
    private long reconnectInterval;
    private boolean logEnabled;

    public static a_2 MF() {
        return INSTANCE;
    }

    public void a(Application app) {
        context = app;
    }

    public void a(com.clj.fastble.d.a_2 config) {
        scanRuleConfig = config;
    }

    /**
     * Sets the connect timeout in milliseconds.
     */
    public a_2 bc(long time) {
        connectOverTime = time;
        return this;
    }

    public a_2 setConnectOverTime(long time) {
        return bc(time);
    }

    /**
     * Sets the operation timeout in milliseconds.
     */
    public a_2 cv(int timeout) {
        operateTimeout = timeout;
        return this;
    }

    /**
     * Sets how many times and at what interval (ms) a lost connection is retried.
     */
    public a_2 c(int count, long interval) {
        reconnectCount = count;
        reconnectInterval = interval;
        return this;
    }

    public a_2 cW(boolean enable) {
        logEnabled = enable;
        return this;
    }

    /**
     * Whether the device supports Bluetooth LE.
     */
    public boolean MP() {
        return context != null && context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);
    }

    /**
     * Whether the Bluetooth adapter is switched on.
     */
    public boolean MO() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter != null && adapter.isEnabled();
    }

    public void connect(String mac, BleGattCallback callback) {
        callback.onStartConnect();
        callback.onConnectFail(new BleDevice(remoteDevice(mac)), new BleException(100, "No GATT connection in this BLE stand-in"));
    }

    public void setMtu(BleDevice bleDevice, int mtu, BleMtuChangedCallback callback) {
        callback.onSetMTUFailure(new BleException(102, "Not connected: " + bleDevice));
    }

    public void write(BleDevice bleDevice, String serviceUuid, String characteristicUuid, byte[] data,
                      BleWriteCallback callback) {
        callback.onWriteFailure(new BleException(102, "Not connected: " + bleDevice));
    }

    /**
     * Drops the notify callback of a characteristic.
     */
    public void a(BleDevice bleDevice, String characteristicUuid) {
    }

    /**
     * Drops the RSSI callback of a device.
     */
    public void l(BleDevice bleDevice) {
    }

    /**
     * Drops the MTU callback of a device.
     */
    public void m(BleDevice bleDevice) {
    }

    /**
     * Drops the connection callback of a device.
     */
    public void n(BleDevice bleDevice) {
    }

    /**
     * Disconnects a device.
     */
    public void o(BleDevice bleDevice) {
    }

    public void destroy() {
        scanRuleConfig = null;
    }

    private static BluetoothDevice remoteDevice(String mac) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null || !BluetoothAdapter.checkBluetoothAddress(mac)) {
            return null;
        }
        return adapter.getRemoteDevice(mac);
    }
}
