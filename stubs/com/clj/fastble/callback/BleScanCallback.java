// Stand-in for the FastBle SDK's com.clj.fastble.callback.BleScanCallback (a Bluetooth LE device
// library), which no registry serves: a scan listener (b.h) under readable names.
package com.clj.fastble.callback;

import com.clj.fastble.b.h;
import com.clj.fastble.data.BleDevice;

import java.util.List;

public abstract class BleScanCallback implements h {

    public abstract void onScanStarted(boolean success);

    public abstract void onScanning(BleDevice bleDevice);

    public abstract void onScanFinished(List<BleDevice> scanResultList);

    @Override
    public final void J(boolean success) {
        onScanStarted(success);
    }

    @Override
    public final void f(BleDevice bleDevice) {
        onScanning(bleDevice);
    }

    @Override
    public final void W(List<BleDevice> scanResultList) {
        onScanFinished(scanResultList);
    }
}
