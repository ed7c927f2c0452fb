// Stand-in for the FastBle SDK's com.clj.fastble.exception.BleException (a Bluetooth LE device
// library), which no registry serves: the error handed to the BLE callbacks.
package com.clj.fastble.exception;

import java.io.Serializable;

public class BleException implements Serializable {

    private final int code;
    private final String description;

    public BleException(int code, String description) {
        this.code = code;
        this.description = description;
    }

    @Override
    public String toString() {
        return "BleException { code=" + code + ", description='" + description + "'}";
    }
}
