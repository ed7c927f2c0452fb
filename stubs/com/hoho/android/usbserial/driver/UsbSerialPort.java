// Stand-in for the usb-serial-for-android library's
// com.hoho.android.usbserial.driver.UsbSerialPort, which no registry serves here. A serial port
// over android.hardware.usb: bytes go through the bulk endpoints of the data interface, and the
// line settings are sent as a CDC SET_LINE_CODING request when the device has a communication
// interface (vendor-specific adapters keep their own settings).
package com.hoho.android.usbserial.driver;

import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;

import java.io.IOException;

public class UsbSerialPort {

    private static final int SET_LINE_CODING = 0x20;
    private static final int REQUEST_TYPE_CLASS_INTERFACE_OUT = 0x21;

    private final UsbInterface controlInterface;
    private final UsbInterface dataInterface;
    private final UsbEndpoint readEndpoint;
    private final UsbEndpoint writeEndpoint;
    private UsbDeviceConnection connection;

    UsbSerialPort(UsbInterface controlInterface, UsbInterface dataInterface, UsbEndpoint readEndpoint,
                  UsbEndpoint writeEndpoint) {
        this.controlInterface = controlInterface;
        this.dataInterface = dataInterface;
        this.readEndpoint = readEndpoint;
        this.writeEndpoint = writeEndpoint;
    }

    public void open(UsbDeviceConnection connection) throws IOException {
        if (!connection.claimInterface(dataInterface, true)) {
            throw new IOException("Could not claim the data interface");
        }
        this.connection = connection;
    }

    /**
     * stopBits is 1 or 2; parity 0 none, 1 odd, 2 even, 3 mark, 4 space.
     */
    public void setParameters(int baudRate, int dataBits, int stopBits, int parity) throws IOException {
        // Without a CDC communication interface nothing is sent; the library's FTDI, CP21xx and
        // CH34x drivers use vendor requests instead.
        if (controlInterface == null) {
            return;
        }
        // The library's 1.5 stop bits (3) goes out as one; the library sends CDC code 1.
        byte[] lineCoding = {
                (byte) baudRate, (byte) (baudRate >> 8), (byte) (baudRate >> 16), (byte) (baudRate >> 24),
                (byte) (stopBits == 2 ? 2 : 0), (byte) parity, (byte) dataBits};
        int sent = checkOpen().controlTransfer(REQUEST_TYPE_CLASS_INTERFACE_OUT, SET_LINE_CODING, 0,
                controlInterface.getId(), lineCoding, lineCoding.length, 5000);
        if (sent < 0) {
            throw new IOException("SET_LINE_CODING failed");
        }
    }

    /**
     * Waits up to timeout ms and returns the number of bytes read, 0 when none came.
     */
    public int read(byte[] dest, int timeout) throws IOException {
        int n = checkOpen().bulkTransfer(readEndpoint, dest, dest.length, timeout);
        return Math.max(n, 0);
    }

    /**
     * Writes all of src, each transfer waiting up to timeout ms, and returns its length.
     */
    public int write(byte[] src, int timeout) throws IOException {
        UsbDeviceConnection connection = checkOpen();
        int offset = 0;
        while (offset < src.length) {
            int n = connection.bulkTransfer(writeEndpoint, src, offset, src.length - offset, timeout);
            if (n <= 0) {
                throw new IOException("Wrote " + offset + " of " + src.length + " bytes");
            }
            offset += n;
        }
        return offset;
    }

    public void close() throws IOException {
        UsbDeviceConnection connection = this.connection;
        this.connection = null;
        if (connection != null) {
            connection.releaseInterface(dataInterface);
            connection.close();
        }
    }

    private UsbDeviceConnection checkOpen() throws IOException {
        if (connection == null) {
            throw new IOException("Port not open");
        }
        return connection;
    }
}
