package cn.valririo.www.printer;

import android.content.Context;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;

import cn.valririo.www.app.ManagerApp;
import cn.valririo.www.log.AppLog;
import cn.valririo.www.resource.R;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * USB 打印机 (USB 打印机类设备), 通过批量输出端点发送 ESC/POS 数据.
 */
public class UsbPrinter extends ReceiptPrinter {

    public static final String NAME = ManagerApp.getInstance().getString(R.string.printer_name_usb_receipt);
    private static final int TIMEOUT_MILLIS = 2000;

    private final UsbManager usbManager;
    private final UsbDevice usbDevice;
    private UsbDeviceConnection connection;
    private UsbInterface printerInterface;
    private UsbEndpoint outEndpoint;
    private UsbOutputStream outputStream;

    public UsbPrinter(Context context, UsbDevice device) {
        priority = 2;
        usbManager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
        this.usbDevice = device;
        // Paper width is read once here; a later settings change needs a new printer object.
        this.lineWidth = PrinterUtil.getPaperWidth();
    }

    public UsbDevice getUsbDevice() {
        return usbDevice;
    }

    /**
     * A non-null outputStream marks a finished connect, so repeat calls return true without
     * reopening the device.
     */
    @Override
    public synchronized boolean connect() {
        if (outputStream != null) {
            return true;
        }
        // Without USB permission nothing is opened; permission has to be granted first.
        if (usbDevice == null || usbManager == null || !usbManager.hasPermission(usbDevice)) {
            return false;
        }
        // 打印机类(7)的接口, 没有时用第一个接口
        for (int i = 0; i < usbDevice.getInterfaceCount(); i++) {
            UsbInterface usbInterface = usbDevice.getInterface(i);
            if (usbInterface.getInterfaceClass() == UsbConstants.USB_CLASS_PRINTER) {
                printerInterface = usbInterface;
                break;
            }
        }
        // Falls back to interface 0 for devices that don't report the printer class.
        if (printerInterface == null && usbDevice.getInterfaceCount() > 0) {
            printerInterface = usbDevice.getInterface(0);
        }
        if (printerInterface == null) {
            return false;
        }
        for (int i = 0; i < printerInterface.getEndpointCount(); i++) {
            UsbEndpoint endpoint = printerInterface.getEndpoint(i);
            if (endpoint.getType() == UsbConstants.USB_ENDPOINT_XFER_BULK
                    && endpoint.getDirection() == UsbConstants.USB_DIR_OUT) {
                outEndpoint = endpoint;
                break;
            }
        }
        if (outEndpoint == null) {
            return false;
        }
        connection = usbManager.openDevice(usbDevice);
        if (connection == null) {
            return false;
        }
        // Forcing the claim detaches any kernel driver; on failure the connection is closed so it
        // is not left open.
        if (!connection.claimInterface(printerInterface, true)) {
            connection.close();
            connection = null;
            return false;
        }
        // Created last, so isReady and isConnected turn true only after the interface is claimed.
        outputStream = new UsbOutputStream();
        AppLog.printLong("UsbPrinter connected " + usbDevice.getDeviceName());
        return true;
    }

    @Override
    protected boolean isReady() {
        return outputStream != null;
    }

    @Override
    protected boolean isConnected() {
        return outputStream != null;
    }

    @Override
    protected OutputStream getOutputStream() {
        return outputStream;
    }

    @Override
    protected InputStream getInputStream() {
        // There is no read channel, so status queries get null here.
        return null;
    }

    @Override
    public synchronized void close() {
        // Cleared first so isConnected is false before the interface is released; later writes
        // throw IOException.
        outputStream = null;
        if (connection != null) {
            if (printerInterface != null) {
                connection.releaseInterface(printerInterface);
            }
            connection.close();
            connection = null;
        }
    }

    @Override
    public String getName() {
        return NAME;
    }

    @Override
    public boolean equals(Object o) {
        // Two printers are equal only when both pass super.equals and wrap the same UsbDevice.
        return super.equals(o) && o instanceof UsbPrinter && ((UsbPrinter) o).usbDevice != null
                && ((UsbPrinter) o).usbDevice.equals(usbDevice);
    }

    class UsbOutputStream extends OutputStream {

        @Override
        public void write(int oneByte) throws IOException {
            write(new byte[]{(byte) oneByte});
        }

        @Override
        public void write(byte[] buffer) throws IOException {
            write(buffer, 0, buffer.length);
        }

        @Override
        public void write(byte[] buffer, int offset, int count) throws IOException {
            UsbDeviceConnection usbConnection = connection;
            if (usbConnection == null) {
                throw new IOException("USB打印机未连接");
            }
            byte[] data = buffer;
            // bulkTransfer here sends from index 0, so a slice is copied; e.g. offset 4 and count
            // 10 send a new 10-byte array.
            if (offset != 0 || count != buffer.length) {
                data = new byte[count];
                System.arraycopy(buffer, offset, data, 0, count);
            }
            // A negative result means failure, or a timeout after TIMEOUT_MILLIS (2 s).
            if (usbConnection.bulkTransfer(outEndpoint, data, data.length, TIMEOUT_MILLIS) < 0) {
                throw new IOException("USB打印机写入失败");
            }
        }
    }
}
