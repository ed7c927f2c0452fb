package cn.valririo.www.hardware.printer;

import android.text.TextUtils;

import cn.valririo.www.app.ManagerApp;
import cn.valririo.www.hangorder.AppSettings;
import cn.valririo.www.hardware.serialport.SerialPortManager;
import cn.valririo.www.log.AppLog;
import cn.valririo.www.printer.PrinterUtil;
import cn.valririo.www.res.R;

import android_serialport_api.SerialPortInterface;

import java.io.InputStream;
import java.io.OutputStream;

/**
 * 串口打印机. serialPath 为空时没有打印机, getName 返回 null.
 */
public class SerialPrinter extends AbstractEscPrinter {
    /**
     * Resolved when the class loads, so ManagerApp must already have an instance by then.
     */
    public static final String NAME = ManagerApp.getInstance().getString(R.string.printer_name_inner);

    protected String serialPath;
    protected int baudRate;
    private final SerialPortManager portManager = new SerialPortManager();
    private SerialPortInterface serialPort;

    /**
     * The baud rate and line width are read once here. A later settings change only reaches a new
     * instance.
     */
    public SerialPrinter() {
        super();
        priority = 0;
        baudRate = AppSettings.getBaudrate();
        lineWidth = PrinterUtil.getPaperWidth();
    }

    @Override
    public synchronized boolean connect() {
        // An open port is reused as is and is not reopened.
        if (serialPort != null) {
            return true;
        }
        // An empty serialPath returns false without reporting a status.
        if (TextUtils.isEmpty(serialPath)) {
            return false;
        }
        try {
            serialPort = portManager.openPort(serialPath, baudRate);
        } catch (Exception e) {
            AppLog.printLong("SerialPrinter open " + serialPath + " fail: " + e);
            serialPort = null;
        }
        // Reports 1 when the port opened and 4 when it did not.
        reportStatusCode(serialPort != null ? 1 : 4);
        return serialPort != null;
    }

    @Override
    protected boolean isReady() {
        return serialPort != null && serialPort.getOutputStream() != null;
    }

    @Override
    protected boolean isConnected() {
        return serialPort != null;
    }

    @Override
    protected OutputStream getOutputStream() {
        return serialPort == null ? null : serialPort.getOutputStream();
    }

    @Override
    protected InputStream getInputStream() {
        return serialPort == null ? null : serialPort.getInputStream();
    }

    @Override
    public synchronized void close() {
        portManager.closePort();
        serialPort = null;
    }

    @Override
    public String getName() {
        return TextUtils.isEmpty(serialPath) ? null : NAME;
    }
}
