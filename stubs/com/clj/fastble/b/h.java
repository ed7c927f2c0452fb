// Stand-in for the scan listener of the FastBle SDK (com.clj.fastble.b.h, a Bluetooth LE device
// library), which no registry serves: J when a scan starts, f for each device found, W with all
// devices when the scan ends.
package com.clj.fastble.b;

import com.clj.fastble.data.BleDevice;

import java.util.List;

public interface h {

    void J(boolean success);

    void f(BleDevice bleDevice);

    void W(List<BleDevice> scanResultList);
}
