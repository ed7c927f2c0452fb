// Stand-in for the FastBle SDK's com.clj.fastble.data.BleDevice (a Bluetooth LE device library),
// which no registry serves: a found Bluetooth device and its signal strength.
package com.clj.fastble.data;

import android.bluetooth.BluetoothDevice;

public class BleDevice {

    private final BluetoothDevice device;
    private int rssi;

    public BleDevice(BluetoothDevice device) {
        this.device = device;
    }

    public BluetoothDevice getDevice() {
        return device;
    }

    public String getName() {
        return device != null ? device.getName() : null;
    }

    public String getMac() {
        return device != null ? device.getAddress() : null;
    }

    public int getRssi() {
        return rssi;
    }

    public void setRssi(int rssi) {
        this.rssi = rssi;
    }

    @Override
    public String toString() {
        return "BleDevice{name=" + getName() + ", mac=" + getMac() + ", rssi=" + rssi + "}";
    }
}
