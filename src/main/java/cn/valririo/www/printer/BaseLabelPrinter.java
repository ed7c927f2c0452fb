package cn.valririo.www.printer;

import android.text.TextUtils;

import cn.valririo.www.app.AppSettings;
import cn.valririo.www.log.AppLog;

import java.io.IOException;
import java.io.OutputStream;

/**
 * 局域网标签打印机, 通过 TCP 9100 端口打印. printerConfig 为打印机 IP; 每个任务取一个连接, 任务结束后释放.
 */
public abstract class BaseLabelPrinter extends BasePrinter2 {
    protected String printerConfig = "";
    private SocketPrinterConnection connection;

    public BaseLabelPrinter(long index) {
        super();
        this.index = index;
        this.priority = 1;
        // Characters per line scale with label width, with 40 giving 24 and the result rounded: a
        // width of 50 gives 30, and 60 gives 36.
        this.lineWidth = (int) (AppSettings.labelWidth / 40f * 24 + 0.5);
    }

    @Override
    public synchronized boolean connect() {
        // Any earlier connection is closed first, so an empty printerConfig leaves the printer
        // disconnected rather than on an old socket.
        release();
        if (TextUtils.isEmpty(printerConfig)) {
            return false;
        }
        SocketPrinterConnection socketConnection = KeyedLockManager.acquireOrWait(printerConfig, IpPrinter.PORT);
        connected = socketConnection != null && socketConnection.isConnected();
        // The socket is kept only when it reports connected, so isReady needs both the field and
        // the flag.
        connection = connected ? socketConnection : null;
        AppLog.printLong("BaseLabelPrinter connect " + printerConfig + ":" + IpPrinter.PORT + " = " + connected);
        return connected;
    }

    @Override
    protected boolean isReady() {
        return connection != null && connected;
    }

    @Override
    protected boolean isConnected() {
        return isReady();
    }

    @Override
    protected OutputStream createOutputStream() {
        SocketPrinterConnection socketConnection = connection;
        return socketConnection == null ? null : socketConnection.getOutputStream();
    }

    @Override
    public boolean printJob() throws IOException {
        boolean result = super.printJob();
        // The connection is dropped after every sent job, whatever the result, and the next job
        // has to call connect again.
        release();
        return result;
    }

    @Override
    protected synchronized void release() {
        if (connection != null) {
            connection.close();
            connection = null;
        }
        connected = false;
    }
}
