/*
 * Sends receipt output to a USB printer that is driven as a CDC serial device. The constructor
 * only stores the device and the UsbManager. connect() opens the device, claims interface 0, sends
 * two class control requests and only then creates the inner stream and sets the connected flag.
 * The inherited printing code writes through getOutputStream(), and the inner stream turns each
 * write into a bulk transfer on the first bulk OUT endpoint of interface 0, which it looks up on
 * first use and then keeps. close() closes the stream, releases interface 0 and closes the
 * connection, so connect must succeed before any write.
 */
package cn.valririo.www.printer;

import android.content.Context;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.os.Build;

import cn.valririo.www.app.ManagerApp;
import cn.valririo.www.log.AppLog;
import cn.valririo.www.resource.R;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class UsbSerialPrinter extends ReceiptPrinter {

    public static final String NAME = ManagerApp.getInstance().getString(R.string.printer_name_usb_serial_receipt);
    /**
     * Timeout in milliseconds for every bulk transfer made by both write overloads.
     */
    private final int timeoutMillis = 2000;
    private UsbDevice usbDevice;
    private UsbOutputStream outputStream;
    /**
     * Set true only at the very end of a successful connect and false in close; isReady and
     * isConnected both report just this flag.
     */
    private boolean connected = false;
    private UsbManager usbManager;
    private UsbDeviceConnection connection;

    public UsbSerialPrinter(Context context, UsbDevice device) {
        // priority and lineWidth are fields inherited from ReceiptPrinter.
        priority = 2;
        usbManager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
        this.usbDevice = device;
        this.lineWidth = PrinterUtil.getPaperWidth();
    }

    public boolean hasDevice() {
        return usbDevice != null;
    }

    @Override
    public boolean connect() {
        // With no device, connect fails before UsbManager is touched.
        if (!hasDevice()) {
            return false;
        }

        AppLog.printLong("XXXXX initPrinter start");

        // openDevice returns null when the device cannot be opened, and connect then fails.
        connection = usbManager.openDevice(usbDevice);
        if (connection == null) {
            return false;
        }

        AppLog.printLong("XXXXX initPrinter start 111");

        // Every later step uses interface 0, so a device with no interfaces cannot be used.
        int count = usbDevice.getInterfaceCount();
        if (count == 0) {
            return false;
        }

        UsbInterface printerInterface = usbDevice.getInterface(0);

        // Passing true lets Android detach any kernel driver that holds the interface.
        if (!connection.claimInterface(printerInterface, true)) {
            return false;
        }

        // CDC SET_CONTROL_LINE_STATE, retried up to 10 times
        int lineCodingRetries = 10;
        int lineStateRetries;
        // The loop body is empty: each test sends the request, and the loop stops once a call
        // returns 0 or after 10 attempts.
        for (lineStateRetries = 10; lineStateRetries > 0
                && connection.controlTransfer(33, 34, 0, 0, null, 0, 200) != 0; lineStateRetries--) {
        }
        if (lineStateRetries < 0) {
            return false;
        }

        // CDC SET_LINE_CODING: 9600 baud, 1 stop bit, no parity, 8 data bits
        byte[] lineCoding = {-128, 37, 0, 0, 0, 0, 8};
        // Same retry pattern as above, sending the 7-byte lineCoding array as the data stage; the
        // loop repeats while the call returns anything other than 0.
        for (; lineCodingRetries > 0
                && connection.controlTransfer(33, 32, 0, 0, lineCoding, 7, 200) != 0; lineCodingRetries--) {
        }
        if (lineCodingRetries < 0) {
            return false;
        }

        AppLog.printLong("XXXXX initPrinter start 444");

        // Until this point outputStream is null, so any write made before a successful connect has
        // no stream.
        outputStream = new UsbOutputStream();
        connected = true;
        AppLog.printLong("XXXXX initPrinter end");
        return true;
    }

    @Override
    protected void appendCut() {
        try {
            // The listed device models get partialCutCmd and all others get cutCmd; an IOException
            // is only printed, never rethrown.
            if ("F24A".equals(Build.MODEL)
                    || "F32A".equals(Build.MODEL)
                    || "B15S".equals(Build.MODEL)
                    || "F15A".equals(Build.MODEL)) {
                outputStream.write(partialCutCmd);
            }else if ("SED".equals(Build.MODEL)) {
                AppLog.printLong("MODEL_SED_RK3288.......PrintEscByUsb2Serial");
                outputStream.write(partialCutCmd);
            } else {
                outputStream.write(cutCmd);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean isReady() {
        return connected;
    }

    @Override
    public boolean isConnected() {
        return connected;
    }

    @Override
    public String getName() {
        return NAME;
    }

    @Override
    public void close() {
        try {

            // The stream is closed, then the interface and the device connection are released.
            if (outputStream != null) {
                outputStream.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The flag is cleared even when closing the stream throws.
        connected = false;
        if (connection != null) {
            // Releases interface 0, matching the claim made in connect.
            if (usbDevice.getInterfaceCount() > 0) {
                connection.releaseInterface(usbDevice.getInterface(0));
            }
            connection.close();
        }
    }

    @Override
    protected OutputStream getOutputStream() {
        return outputStream;
    }

    @Override
    protected InputStream getInputStream() {
        // There is no read path from this printer.
        return null;
    }


    @Override
    public void refreshSupportedJobs() {
        resetTemplates();
    }

    public UsbDevice getUsbDevice() {
        return usbDevice;
    }


    class UsbOutputStream extends OutputStream {

        /**
         * Stays null until a lookup finds an endpoint, so a failed lookup is repeated on the next
         * write.
         */
        UsbEndpoint outEndpoint = null;

        private UsbEndpoint findOutEndpoint() {
            if (outEndpoint == null) {
                int count = usbDevice.getInterfaceCount();
                if (count == 0) {
                    return null;
                }

                UsbInterface printerInterface = usbDevice.getInterface(0);

                // Only the first bulk endpoint with direction OUT is taken; if the claim fails,
                // null is returned.
                if (connection.claimInterface(printerInterface, true)) {
                    for (int i = 0; i < printerInterface.getEndpointCount(); ++i) {
                        UsbEndpoint endpoint = printerInterface.getEndpoint(i);
                        if (endpoint.getType() == UsbConstants.USB_ENDPOINT_XFER_BULK
                                && endpoint.getDirection() == UsbConstants.USB_DIR_OUT) {
                            outEndpoint = endpoint;
                            break;
                        }
                    }
                }
            }
            return outEndpoint;
        }

        @Override
        public void write(int oneByte) {
            // do nothing
        }

        @Override
        public void write(byte[] buffer) throws IOException {
            AppLog.printLong("XXXXX PrintEscByUsb2Serial write byte[]");

            // When no endpoint is found, the data is dropped without an exception.
            UsbEndpoint endOut = findOutEndpoint();
            AppLog.printLong("XXXXX PrintEscByUsb2Serial endOut = " + endOut);

            if (endOut != null) {
                connection.bulkTransfer(endOut, buffer, buffer.length, timeoutMillis);
            }
        }

        @Override
        public void write(byte[] buffer, int offset, int count) throws IOException {
            AppLog.printLong("XXXXX PrintEscByUsb2Serial write byte[] count");
            // Example: with length 10, offset 4 and count 6, the check passes because 4+6=10,
            // while count 7 throws; offset equal to the length throws even when count is 0.
            if (buffer.length <= offset || buffer.length < count || buffer.length < offset + count) {
                throw new IOException("打印长度出错");
            }

            // The slice is copied into its own array because the bulkTransfer call used here
            // always sends from index 0.
            byte[] buf = new byte[count];
            for (int i = offset; i < offset + count; ++i) {
                buf[i - offset] = buffer[i];
            }

            UsbEndpoint endOut = findOutEndpoint();
            AppLog.printLong("XXXXX PrintEscByUsb2Serial endOut = " + endOut);
            if (endOut != null) {
                connection.bulkTransfer(endOut, buf, buf.length, timeoutMillis);
            }
        }
    }
}
