/*
 * Drives a Bluetooth receipt printer over an RFCOMM socket stored in the static
 * RamStatic.bluetoothSocket, so every instance shares one connection. connect creates a socket for
 * the stored address when none exists, and starts a background connect whenever the socket is not
 * yet connected. Readiness is judged later by whether that socket reports connected and yields an
 * output stream. The type given to the constructor decides which receipt templates
 * refreshSupportedJobs accepts.
 */
package cn.valririo.www.printer;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.os.SystemClock;

import cn.valririo.www.app.ManagerApp;
import cn.valririo.www.app.RamStatic;
import cn.valririo.www.print.receipt.OrderReceiptPrinter;
import cn.valririo.www.print.receipt.TableReceiptRouter;
import cn.valririo.www.log.AppLog;
import cn.valririo.www.res.R;
import cn.valririo.www.service.hang.PrinterService;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.UUID;

public class BluetoothPrinter extends ReceiptPrinter {
    /**
     * Read from resources once, when the class loads; every instance reports this same name, so
     * BasePrinter.equals treats them all as one printer.
     */
    private static final String NAME = ManagerApp.getInstance().getString(R.string.printer_name_bluetooth);
    private static final int[] deviceClassCodes = {0x680, 0x1f00};
    private int deviceClassValue = 0;
    private String address;
    /**
     * Cached together with the socket it came from; getOutputStream reuses the stream only while
     * the shared socket is still that same object.
     */
    private OutputStream socketOutput;
    private BluetoothSocket outputSocket;
    private BluetoothDevice bluetoothDevice;

    /**
     * Priority 3 and the index identify this printer in status events and in the job keys.
     */
    public BluetoothPrinter(String address, long index, int type) {
        super();
        this.priority = 3;
        this.address = address;
        this.index = index;
        this.type = type;
        setPrintType(type);
    }

    public String getAddress() {
        return address;
    }

    /**
     * Also refreshes socketOutput as a side effect through getOutputStream.
     */
    private boolean isSocketReady() {
        boolean result = false;
        if (RamStatic.bluetoothSocket != null && RamStatic.bluetoothSocket.isConnected()) {
            socketOutput = getOutputStream();
            if (socketOutput != null) {
                result = true;
            }
        }
        return result;
    }

    @Override
    public boolean connect() {//一旦connect成功就保存socket
        // The base connect only returns false; its result is ignored here.
        super.connect();
        boolean result = false;
        try {
            AppLog.printLong("KKKKKKKK RamStatic.bluetoothSocket  = " + RamStatic.bluetoothSocket);
            // A socket is built only when no shared one exists; an existing socket, connected or
            // not, is reused.
            if (RamStatic.bluetoothSocket == null) {
                // Closes a stream left over from an earlier socket so it is not mixed with the new
                // one.
                if (socketOutput != null) {
                    try {
                        socketOutput.close();
                    } catch (IOException ex) {
                        ex.printStackTrace();
                    }
                    socketOutput = null;
                }
                // An empty address cannot be resolved, so connect reports false.
                if (address.equals("")) {
                    return result;
                }
                BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
                // getRemoteDevice throws IllegalArgumentException for a malformed address; the
                // generic catch below then leaves result false.
                bluetoothDevice = adapter.getRemoteDevice(address);
                if (bluetoothDevice == null) {
                    AppLog.printLong("KKKKKKKK bondDevice  = null");
                    return result;
                }
                if (bluetoothDevice.getBluetoothClass() != null) {
                    deviceClassValue = bluetoothDevice.getBluetoothClass().getDeviceClass();
                }
                UUID uuid = PrinterService.getDeviceUuid(bluetoothDevice);
                if (bluetoothDevice.getName().startsWith("HM-")) {
                    modelType = 1;
                }
                AppLog.printLong("KKKKKKKK bondDevice  = " + bluetoothDevice);
                RamStatic.bluetoothSocket = bluetoothDevice.createInsecureRfcommSocketToServiceRecord(uuid);
                AppLog.errorLog("chl", "RamStatic.bluetoothSocket ==== " + RamStatic.bluetoothSocket);
                int count = 3;
                // Retries creation at most three more times, 200 ms apart, while the call keeps
                // returning null.
                while (null == RamStatic.bluetoothSocket && 0 != count--) {//创建失败时重试
                    SystemClock.sleep(200);
                    RamStatic.bluetoothSocket = bluetoothDevice.createInsecureRfcommSocketToServiceRecord(uuid);
                }
                int state = bluetoothDevice.getBondState();
                AppLog.printLong("KKKKKKKKK bondDevice.getBondState" + state);
            }
            // The connect runs on a background thread, so returning true here means only that a
            // connect was started or the socket was already connected; failure shows up later as
            // a null shared socket.
            if (RamStatic.bluetoothSocket == null || !RamStatic.bluetoothSocket.isConnected()) {
                connectSocketAsync();
            }
            result = true;
        } catch (IOException e) {
            e.printStackTrace();
            try {
                AppLog.printLong("KKKKKKKK bluetoothSocket.connect() 111 start");
                // 通过反射创建socket
                RamStatic.bluetoothSocket = (BluetoothSocket) bluetoothDevice.getClass().getMethod("createRfcommSocket", new Class[]{int.class}).invoke(bluetoothDevice, 1);
                connectSocketAsync();
                AppLog.printLong("KKKKKKKK bluetoothSocket.connect() 111 end");
            } catch (Exception el) {
                RamStatic.bluetoothSocket = null;
                el.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public boolean isReady() {
        return isSocketReady();
    }

    @Override
    public boolean isConnected() {
        return isSocketReady();
    }

    @Override
    public String getName() {
        return NAME;
    }

    /**
     * Clears the shared socket field, which disconnects every BluetoothPrinter instance, not just
     * this one.
     */
    public void close() {
        AppLog.printLong("KKKKKKKKKK PrintByBluetooth close");
        try {
            if (socketOutput != null) {
                socketOutput.close();
            }
        } catch (Exception e) {
            AppLog.printException(e);
        }
        try {
            if (RamStatic.bluetoothSocket != null) {
                RamStatic.bluetoothSocket.close();
            }
        } catch (Exception e) {
            AppLog.printException(e);
        }
        socketOutput = null;
        RamStatic.bluetoothSocket = null;
        bluetoothDevice = null;
        AppLog.printLong("KKKKKKKKKK PrintByBluetooth close end");
    }

    @Override
    protected InputStream getInputStream() {
        return null;
    }

    @Override
    protected OutputStream getOutputStream() {
        // Returns null when no shared socket exists or its getOutputStream throws; isSocketReady
        // then reports not ready.
        if (RamStatic.bluetoothSocket != null) {
            if (socketOutput != null && outputSocket == RamStatic.bluetoothSocket) {
                return socketOutput;
            }
            try {
                if (RamStatic.bluetoothSocket != null) {
                    outputSocket = RamStatic.bluetoothSocket;
                    socketOutput = RamStatic.bluetoothSocket.getOutputStream();
                    return socketOutput;
                }
            } catch (IOException e) {
                e.printStackTrace();
                socketOutput = null;
            }
        }
        return null;
    }

    @Override
    public void disconnect() {
        close();
    }

    @Override
    public void refreshSupportedJobs() {
        if (type == 1) {
            supportedJobs.clear();
            supportedJobs.add(new PrintTypeKey(TableReceiptRouter.class, 0l));
        } else if (type == 2) {
            supportedJobs.clear();
            supportedJobs.add(new PrintTypeKey(OrderReceiptPrinter.class, 0l));
        } else if (type != 3) {
            super.resetTemplates();
        }
    }

    @Override
    protected void appendPluginTag() {
        super.appendPluginTag();
    }

    @Override
    protected void appendCut() {
        super.appendCut();
    }

    /**
     * On failure the shared socket is set to null, so the next connect builds a fresh one instead
     * of reusing the failed socket.
     */
    protected void connectSocketAsync() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    RamStatic.bluetoothSocket.connect();
                } catch (Exception e) {
                    AppLog.printLong("connect fail");
                    RamStatic.bluetoothSocket = null;
                    e.printStackTrace();
                }
            }
        }).start();
    }
}
