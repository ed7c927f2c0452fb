package cn.valririo.www.printer;

import android.text.TextUtils;

import cn.valririo.www.log.AppLog;

import java.io.InputStream;
import java.io.OutputStream;

/**
 * 局域网打印机, 通过 TCP 9100 端口打印. 每个任务取一个连接, 任务结束后释放.
 */
public abstract class IpPrinter extends ReceiptPrinter {
    public static final int PORT = 9100;

    protected String printerIp = "";
    protected boolean isOnline = false;
    private SocketPrinterConnection connection;

    public IpPrinter(int type) {
        super();
        this.type = type;
        this.priority = 1;
        // Characters per line come from the configured paper width.
        this.lineWidth = PrinterUtil.getPaperWidth();
    }

    @Override
    public boolean connect() {
        // An empty IP returns false without touching the current connection.
        if (TextUtils.isEmpty(printerIp)) {
            return false;
        }
        return connect(printerIp);
    }

    /**
     * 连接指定 IP 的打印机
     */
    public synchronized boolean connect(String ip) {
        // The old connection is closed first. printerIp is updated even when this attempt fails.
        close();
        printerIp = ip;
        SocketPrinterConnection socketConnection = KeyedLockManager.acquireOrWait(ip, PORT);
        isOnline = socketConnection != null && socketConnection.isConnected();
        // The socket is kept only when connected, and isOnline reflects the same result.
        connection = isOnline ? socketConnection : null;
        AppLog.printLong("IpPrinter connect " + ip + ":" + PORT + " = " + isOnline);
        return isOnline;
    }

    public SocketPrinterConnection getConnection() {
        return connection;
    }

    public String getIpAddress() {
        return printerIp;
    }

    @Override
    protected boolean isReady() {
        // Readiness comes only from isOnline, which connect sets and close clears.
        return isOnline;
    }

    @Override
    protected boolean isConnected() {
        return isOnline;
    }

    @Override
    protected OutputStream getOutputStream() {
        // The field is read once, so the null check and the call see the same connection.
        SocketPrinterConnection socketConnection = connection;
        return socketConnection == null ? null : socketConnection.getOutputStream();
    }

    @Override
    protected InputStream getInputStream() {
        SocketPrinterConnection socketConnection = connection;
        return socketConnection == null ? null : socketConnection.getInputStream();
    }

    @Override
    public synchronized void close() {
        if (connection != null) {
            connection.close();
            connection = null;
        }
        isOnline = false;
    }

    /**
     * 网络打印机不受蓝牙连接变化影响
     */
    @Override
    protected void resetState() {
    }

    @Override
    public void finishPrint() {
        // The socket is closed after every job, so each job needs a new connect.
        super.finishPrint();
        close();
    }
}
