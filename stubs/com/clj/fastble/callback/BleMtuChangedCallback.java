// Stand-in for the FastBle SDK's com.clj.fastble.callback.BleMtuChangedCallback (a Bluetooth LE
// device library), which no registry serves.
package com.clj.fastble.callback;

import com.clj.fastble.exception.BleException;

public abstract class BleMtuChangedCallback {

    public abstract void onSetMTUFailure(BleException exception);

    public abstract void onMtuChanged(int mtu);
}
