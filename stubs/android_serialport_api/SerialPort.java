// Stand-in for android_serialport_api.SerialPort (the native serial-port library of Android
// terminals), which no registry serves. The device file is opened as a plain file; the baud rate
// and flags, which the native library sets through termios, are not applied.
// It is the project's android_serialport_api.SerialPortInterface (getInputStream, getOutputStream,
// close), which SerialPortManager assigns it to.
package android_serialport_api;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class SerialPort implements SerialPortInterface {

    private final FileInputStream inputStream;
    private final FileOutputStream outputStream;

    public SerialPort(File device, int baudrate, int flags) throws SecurityException, IOException {
        if (!device.exists()) {
            throw new FileNotFoundException(device.getPath());
        }
        // Throws at once; the public library first tries chmod 666 on the device through su before
        // it gives up.
        if (!device.canRead() || !device.canWrite()) {
            throw new SecurityException("No read/write access to " + device);
        }
        inputStream = new FileInputStream(device);
        outputStream = new FileOutputStream(device);
    }

    @Override
    public InputStream getInputStream() {
        return inputStream;
    }

    @Override
    public OutputStream getOutputStream() {
        return outputStream;
    }

    @Override
    public void close() {
        try {
            inputStream.close();
        } catch (IOException ignored) {
        }
        try {
            outputStream.close();
        } catch (IOException ignored) {
        }
    }
}
