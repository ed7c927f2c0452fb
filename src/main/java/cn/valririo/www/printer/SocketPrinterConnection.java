/*
 * Wraps one TCP socket to a printer and tracks its life in an atomic state so several threads can
 * share it. connect opens the socket and leaves it occupied by the connecting thread. Other
 * threads block in waitWhileConnecting or acquireSlot, which poll the state and wait on a shared
 * lock object that connect failures and close wake. Once the state reaches 2 (released) or 3
 * (error) it does not go back to a live value, and the socket and both streams are closed and
 * cleared.
 */
package cn.valririo.www.printer;

import android.os.SystemClock;
import android.util.Log;

import cn.valririo.www.app.AppSettings;
import cn.valririo.www.hangorder.HangOrderLogger;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * TCP 链接对象, 可复用,
 */
public class SocketPrinterConnection implements Closeable {

    private int port;
    private String key;
    private String address;

    /**
     * This monitor is used only for wait and notify; the state changes themselves go through the
     * AtomicInteger.
     */
    private Object lock = new Object();

    /**
     * In this class it is set only when connect succeeds, so isActiveWithin measures time since
     * connecting.
     */
    private long lastActiveTime = 0;
    private long lastErrorTime = 0;
    private long connectedTime = 0;
    private boolean flagged = false;

    /**
     * 连接状态
     * -2: 未连接
     * -1: 正在连接
     * 0: 空闲
     * 1: 占用
     * 2: 释放
     * 3: 连接出错
     */
    private AtomicInteger state;

    private Socket socket;
    private InputStream inputStream;
    private OutputStream outputStream;

    /**
     * The key joins the address and port text, so two connections to the same host and port get
     * equal keys.
     */
    static String buildKey(String address, int port) {
        return address + "" + port;
    }

    /**
     * The placeholder starts in state 2, so isReleased is true and acquireSlot returns 3 at once.
     */
    static SocketPrinterConnection createIdle() {
        return new SocketPrinterConnection();
    }

    private SocketPrinterConnection() {
        state = new AtomicInteger(2);
    }

    public SocketPrinterConnection(String address, int port) {
        this.key = buildKey(address, port);
        this.address = address;
        this.port = port;
        state = new AtomicInteger(-2);
    }

    String getKey() {
        return key;
    }

    /**
     * 建立 TCP 链接, 每个连接只能调用一次
     *
     * @return 是否连接成功
     */
    boolean connect() {
        boolean res = false;
        try {
            // Only a new connection moves from -2 to -1. In any other state this CAS does nothing,
            // but the connect attempt still runs.
            state.compareAndSet(-2, -1);
            socket = new Socket();
            // The connection goes to IpPrinter.PORT with a 15000 ms connect timeout.
            InetSocketAddress socketAddress = new InetSocketAddress(address, IpPrinter.PORT);
            socket.setKeepAlive(true);
            socket.connect(socketAddress, 15000);
            outputStream = socket.getOutputStream();
            inputStream = socket.getInputStream();

            // A successful connect jumps straight to 1 (occupied), so the connecting thread owns
            // the link without calling acquireSlot.
            state.compareAndSet(-1, 1);
            lastActiveTime = connectedTime = System.currentTimeMillis();
            res = true;
        } catch (UnknownHostException e) {
            e.printStackTrace();
            if (AppSettings.errorLogEnabled) {
                HangOrderLogger.logOperation4001(address + "" + Log.getStackTraceString(e));
            }
        } catch (IOException e) {
            e.printStackTrace();
            if (AppSettings.errorLogEnabled) {
                HangOrderLogger.logOperation4001(address + "" + Log.getStackTraceString(e));
            }
        } finally {
            // On any failure the socket and streams are closed and the state becomes 3. Waiting
            // threads are woken so they stop waiting on this attempt.
            if (!res) {
                disconnect(3);
                lastErrorTime = System.currentTimeMillis();
                notifyWaiters();
            }
        }

        return res;
    }

    /**
     * 等待连接过程结束, 最多等待 expire 毫秒
     *
     * @param expire 最长等待时间(毫秒)
     */
    void waitWhileConnecting(int expire) {
        // A state of 0 or more means the connect attempt is over (live, released or failed), so
        // there is nothing to wait for.
        if (state.get() >= 0) {
            return;
        }
        long start = System.currentTimeMillis();
        do {
            // The wait grows with elapsed time and is clamped to 1..500 ms: 1 ms at first, about
            // 199 ms after 200 ms, and 500 ms after a second. The loop ends once the state is 0 or
            // more, or expire ms have passed.
            int l = (int) (System.currentTimeMillis() - start - 1);
            if (l > 500) {
                l = 500;
            }
            if (l < 1) {
                l = 1;
            }
            synchronized (lock) {
                try {
                    lock.wait(l);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    if (AppSettings.errorLogEnabled) {
                        HangOrderLogger.logOperation4001(address + "" + Log.getStackTraceString(e));
                    }
                }
            }
        } while (state.get() < 0 && (start + expire > System.currentTimeMillis()));
    }

    /**
     * 占用本链接, 空闲时立即占用, 否则等待后重试
     *
     * @return 1: 占用成功, 2: 等待超时, 3: 链接已释放
     */
    int acquireSlot() {
        int res = 0;
        int tries = 0;
        // Loops only while the link is live or connecting. If it turns 2 or 3, the loop exits with
        // res still 0, which then becomes 3.
        while (state.get() < 2) {
            // Only an idle (0) link can be taken, and the CAS lets just one thread win it.
            if (state.compareAndSet(0, 1)) {
                res = 1;
                break;
            }
            synchronized (lock) {
                try {
                    lock.wait(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    if (AppSettings.errorLogEnabled) {
                        HangOrderLogger.logOperation4001(address + "" + Log.getStackTraceString(e));
                    }
                }
            }
            // tries is checked after each wait, so the 21st wait returns 2, roughly 10.5 seconds
            // at 500 ms per wait if nobody notifies.
            if (tries++ >= 20) {
                res = 2;
                break;
            }
        }

        if (res == 0) {
            res = 3;
        }

        return res;
    }

    void notifyWaiters() {
        synchronized (lock) {
            lock.notifyAll();
        }
    }


    /**
     * True only if the link connected at least once and did so less than expire ms ago.
     */
    boolean isActiveWithin(int expire) {
        return lastActiveTime > 0 && lastActiveTime + expire > System.currentTimeMillis();
    }


    /**
     * Both 0 (idle) and 1 (occupied) count as connected.
     */
    boolean isConnected() {
        int i = state.get();
        return i >= 0 && i < 2;
    }

    boolean isReleased() {
        int i = state.get();
        return i >= 2;
    }


    public InputStream getInputStream() {
        return inputStream;
    }

    /**
     * Polls the available byte count, reads at most the bytes still needed, and sleeps 50 ms when
     * none are ready. After expire ms it stops and throws IOException if any bytes are still
     * missing. The time check runs after each pass, so at least one poll happens even with expire
     * 0.
     */
    public void readFully(byte[] buffer, int offset, int count, int expire) throws IOException {
        long start = System.currentTimeMillis();
        do {
            int available = inputStream.available();
            if (available > 0) {
                if (available > count) {
                    available = count;
                }

                inputStream.read(buffer, offset, available);
                offset += available;
                count -= available;
            } else {
                SystemClock.sleep(50);
            }
        } while (count > 0 && (System.currentTimeMillis() - start) < expire);

        if (count > 0) {
            throw new IOException("");
        }
    }


    public OutputStream getOutputStream() {
        return outputStream;
    }


    /**
     * 断开本链接
     */
    private void disconnect(int target) {
        // Closes input, output and then the socket, nulling each field so later getters return
        // null.
        KeyedLockManager.closeQuietly(inputStream);
        inputStream = null;

        KeyedLockManager.closeQuietly(outputStream);
        outputStream = null;

        KeyedLockManager.closeQuietly(socket);
        socket = null;
        int i = state.get();
        // Moves only from a live or connecting state to a final one, so a released or failed link
        // keeps its state. The CAS on the value just read leaves a concurrent change in place.
        if (i < 2 && target >= 2) {
            state.compareAndSet(i, target);
        }
    }

    boolean isFlagged() {
        return flagged;
    }

    @Override
    public void close() {
        try {
            disconnect(2);
        } finally {
            notifyWaiters();
        }
    }
}
