// Stand-in for the usb-serial-for-android library's
// com.hoho.android.usbserial.driver.UsbSerialDriver, which no registry serves here: a USB device
// found by UsbSerialProber and its serial port.
package com.hoho.android.usbserial.driver;

import android.hardware.usb.UsbDevice;

import java.util.Collections;
import java.util.List;

public class UsbSerialDriver {

    private final UsbDevice device;
    private final List<UsbSerialPort> ports;

    UsbSerialDriver(UsbDevice device, UsbSerialPort port) {
        this.device = device;
        // Always one port; library drivers may list several.
        this.ports = Collections.singletonList(port);
    }

    public UsbDevice getDevice() {
        return device;
    }

    public List<UsbSerialPort> getPorts() {
        return ports;
    }
}
