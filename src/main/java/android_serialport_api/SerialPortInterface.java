package android_serialport_api;

import java.io.InputStream;
import java.io.OutputStream;

/**
 * 串口: 设备串口 (SerialPort) 或 USB 转串口 (UsbSerialPortWrap)
 */
public interface SerialPortInterface {
    /**
     * Device serial ports and USB-to-serial wrappers are both read and written through these two
     * streams.
     */
    InputStream getInputStream();

    OutputStream getOutputStream();

    void close();
}
