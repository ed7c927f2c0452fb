// Stand-in for the manager of the FastBle SDK (com.clj.fastble.a_2, a Bluetooth LE device
// library), which no registry serves. A plain stand-in: it keeps the settings it is given and
// reports whether the device has an enabled Bluetooth LE adapter. It opens no radio link: a device
// is in range when its GATT (with its services) has been put in with addDevice; connect reaches
// only those, and write keeps the bytes sent to each device (getReceived) and reports success a
// moment later on another thread, as the SDK reports writes asynchronously.
package com.clj.fastble;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.content.pm.PackageManager;

import com.clj.fastble.callback.BleGattCallback;
import com.clj.fastble.callback.BleMtuChangedCallback;
import com.clj.fastble.callback.BleWriteCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;

import java.io.ByteArrayOutputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class a_2 {

    private static final a_2 INSTANCE = new a_2();

    private Application context;
    private com.clj.fastble.d.a_2 scanRuleConfig;
    /**
     * The timeouts and reconnect settings are only stored here and never used. FastBle applies
     * them when connecting and when running operations.
     */
    private long connectOverTime = 10000L;
    private int operateTimeout = 5000;
    private int reconnectCount;
    private long reconnectInterval;
    private boolean logEnabled;
    private final Map<String, BluetoothGatt> devicesInRange = new ConcurrentHashMap<>();
    private final Map<String, ByteArrayOutputStream> received = new ConcurrentHashMap<>();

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

    /**
     * Puts a device in range: connect reaches it with this GATT.
     */
    public void addDevice(String mac, BluetoothGatt gatt) {
        devicesInRange.put(mac, gatt);
        received.put(mac, new ByteArrayOutputStream());
    }

    /**
     * The bytes written to a device so far.
     */
    public byte[] getReceived(String mac) {
        ByteArrayOutputStream out = received.get(mac);
        synchronized (this) {
            return out == null ? new byte[0] : out.toByteArray();
        }
    }

    public void connect(String mac, BleGattCallback callback) {
        callback.onStartConnect();
        BluetoothGatt gatt = devicesInRange.get(mac);
        if (gatt == null) {
            callback.onConnectFail(new BleDevice(remoteDevice(mac)), new BleException(100, "Device not in range: " + mac));
            return;
        }
        callback.onConnectSuccess(new BleDevice(remoteDevice(mac)), gatt, BluetoothGatt.GATT_SUCCESS);
    }

    public void setMtu(BleDevice bleDevice, int mtu, BleMtuChangedCallback callback) {
        if (bleDevice == null || !devicesInRange.containsKey(bleDevice.getMac())) {
            callback.onSetMTUFailure(new BleException(102, "Not connected: " + bleDevice));
            return;
        }
        callback.onMtuChanged(mtu);
    }

    public void write(BleDevice bleDevice, String serviceUuid, String characteristicUuid, final byte[] data,
                      final BleWriteCallback callback) {
        final ByteArrayOutputStream out = bleDevice == null ? null : received.get(bleDevice.getMac());
        new Thread(() -> {
            try {
                Thread.sleep(100);
            } catch (InterruptedException ignored) {
            }
            if (out == null) {
                callback.onWriteFailure(new BleException(102, "Not connected: " + bleDevice));
                return;
            }
            synchronized (a_2.this) {
                out.write(data, 0, data.length);
            }
            // Always reports part one of one. FastBle by default splits data longer than 20 bytes
            // and reports each part.
            callback.onWriteSuccess(1, 1, data);
        }).start();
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
