// Stand-in for the FastBle SDK's com.clj.fastble.callback.BleWriteCallback (a Bluetooth LE device
// library), which no registry serves.
package com.clj.fastble.callback;

import com.clj.fastble.exception.BleException;

public abstract class BleWriteCallback {

    public abstract void onWriteSuccess(int current, int total, byte[] justWrite);

    public abstract void onWriteFailure(BleException exception);
}
