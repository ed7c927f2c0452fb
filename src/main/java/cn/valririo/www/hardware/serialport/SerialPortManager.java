/*
 * Opens one serial port on demand and caches it. A path containing "bus/usb" gets a USB wrapper,
 * and any other path is opened as a device file. Later openPort calls return the cached port and
 * ignore their arguments until closePort closes it and drops the reference.
 */
package cn.valririo.www.hardware.serialport;

import android_serialport_api.SerialPort;
import android_serialport_api.SerialPortInterface;
import android_serialport_api.UsbSerialPortWrap;

import java.io.File;
import java.io.IOException;
import java.security.InvalidParameterException;

public class SerialPortManager {
    private SerialPortInterface serialPort = null;

    public SerialPortManager() {
    }

    /**
     * Open serial port
     *
     * @return serial port expose interface
     * @throws IOException
     * @throws InvalidParameterException
     */
    public SerialPortInterface openPort(String path, int baudrate) throws IOException {
        if (serialPort == null) {
            /* Check parameters */
            if (path.length() == 0 || baudrate == -1) {
                // An empty path or a baud rate of -1 is rejected before any device is opened.
                throw new InvalidParameterException();
            }

            /* Open the serial port */
            if (path.contains("bus/usb")) {
                serialPort = new UsbSerialPortWrap(path, baudrate);
            } else {
                serialPort = new SerialPort(new File(path), baudrate, 0);
            }
        }

        return serialPort;
    }

    public void closePort() {
        if (serialPort != null) {
            serialPort.close();
            // Clearing the field lets the next openPort create a fresh port.
            serialPort = null;
        }
    }
}
