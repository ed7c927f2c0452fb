/*
 * Shares one SocketPrinterConnection per address:port through a static cache. tryAcquire creates
 * and connects a connection when none is usable, runs the callback and then closes it, while
 * concurrent callers for that key wait on it. acquireOrWait instead returns a connection for the
 * caller to keep using. All map access happens inside synchronized(cache), while connecting,
 * waiting and callbacks run outside the lock.
 */
package cn.valririo.www.printer;

import android.util.Log;

import cn.valririo.www.app.AppSettings;
import cn.valririo.www.hangorder.HangOrderLogger;

import java.io.Closeable;
import java.util.HashMap;
import java.util.Timer;

/**
 * 以 "address:port" 为键管理打印机连接。
 *
 * @see SocketPrinterConnection
 */
public class KeyedLockManager {

    private static HashMap<String, SocketPrinterConnection> cache = new HashMap<>();
    /**
     * Shared placeholder that acquireOrWait returns when acquireSlot reports 2, or reports 3 again
     * on the retry.
     */
    private static final SocketPrinterConnection fallbackLock = SocketPrinterConnection.createIdle();
    private static Timer timer = new Timer();

    /**
     * 构造逻辑键，同一 IP+端口 映射到同一个 key。
     *
     * @param address 打印机 IP 地址
     * @param port    打印机端口
     * @return 逻辑键字符串，格式 "address:port"
     */
    private static String makeKey(String address, int port) {
        return address + ":" + port;
    }

    /**
     * Removes the entry only if the key still maps to this exact object, so a newer connection
     * stored under the same key by another thread stays in place.
     */
    private static void releaseIfOwner(SocketPrinterConnection conn) {
        String key = conn.getKey();
        if (key != null) {
            synchronized (cache) {
                if (cache.get(key) == conn) {
                    cache.remove(key);
                }
            }
        }
    }

    /**
     * 尝试获取指定打印机的连接。
     * <p>
     * 新建连接且连接成功时执行回调，完成后关闭连接；已有连接时等待其连接过程结束。
     *
     * @param address  打印机 IP 地址
     * @param port     打印机端口
     * @param callback 获取到连接后的打印操作回调
     * @return 连接未被标记且 15 秒内活跃时返回 true
     */
    public static boolean tryAcquire(String address, int port, LockCallback callback) {
        String key = makeKey(address, port);
        SocketPrinterConnection conn;
        boolean isNew;

        // 查缓存
        synchronized (cache) {
            conn = cache.get(key);
            // A cached connection is reused unless isReleased() is true and isActiveWithin fails
            // for 5000 ms when flagged or 15000 ms otherwise, so flagged ones are replaced sooner.
            if (conn != null && conn.isReleased() && !conn.isActiveWithin(conn.isFlagged() ? 5000 : 15000)) {
                conn = null;
            }
            if (conn == null) {
                // Cached before connecting so concurrent callers for this key wait on it rather
                // than create another.
                conn = new SocketPrinterConnection(address, port);
                cache.put(key, conn);
                isNew = true;
            } else {
                isNew = false;
            }
        }

        if (isNew) {
            boolean connected = conn.connect();
            if (connected) {
                if (callback != null) {
                    try {
                        callback.onAcquired(conn);
                    } finally {
                        // Closed in finally so a throwing callback still closes it; the callback's
                        // boolean result is ignored.
                        conn.close();
                    }
                } else {
                    conn.close();
                }
            }
        } else {
            conn.waitWhileConnecting(5000);
        }
        // True only if the connection is unflagged and isActiveWithin 15000 ms, for new and
        // waiting callers alike.
        return !conn.isFlagged() && conn.isActiveWithin(15000);
    }

    /**
     * 获取指定打印机的连接对象供调用方执行打印操作。
     * <p>
     * 与 tryAcquire 不同，此方法不执行回调也不关闭连接。
     *
     * @param address IP 地址
     * @param port    端口
     * @return 连接对象
     */
    public static SocketPrinterConnection acquireOrWait(String address, int port) {
        String key = makeKey(address, port);
        int retryCount = 0;
        boolean isNew = false;

        SocketPrinterConnection result;

        // retryCount 0 is the first pass and 1 requests one more pass; 2 marks that pass, so a
        // second outcome 3 falls back instead of looping.
        do {
            if (retryCount == 1) {
                retryCount = 2;
            }

            // 查缓存
            synchronized (cache) {
                SocketPrinterConnection conn = cache.get(key);
                if (conn != null && conn.isReleased()) {
                    conn = null;
                }
                if (conn == null) {
                    conn = new SocketPrinterConnection(address, port);
                    cache.put(key, conn);
                    isNew = true;
                }
                result = conn;
            }

            boolean needRelease = false;
            if (isNew) {
                result.connect();
            } else {
                // 返回 2 时改用占位连接；返回 3 时重试一次，再次为 3 则改用占位连接
                int outcome = result.acquireSlot();
                if (outcome == 2) {
                    result = fallbackLock;
                } else if (outcome == 3) {
                    if (retryCount == 0) {
                        retryCount = 1;
                    } else {
                        result = fallbackLock;
                    }
                    needRelease = true;
                }
            }

            if (needRelease) {
                // On the first outcome 3 this evicts the cached entry, so the retry pass builds a
                // fresh connection.
                releaseIfOwner(result);
            }
        } while (retryCount == 1);

        return result;
    }

    /**
     * 安全关闭可关闭资源，捕获并打印异常
     *
     * @param closeable 需要关闭的资源
     */
    static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            // Failures are printed and, when logging is enabled, logged; they are never rethrown.
            try {
                closeable.close();
            } catch (Exception e) {
              e.printStackTrace();
                if(AppSettings.logEnabled){
                    HangOrderLogger.logOperation4001("打印异常：释放对象异常: " + Log.getStackTraceString(e));
                }
            }
        }
    }
}
