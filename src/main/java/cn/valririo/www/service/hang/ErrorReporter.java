package cn.valririo.www.service.hang;

import cn.valririo.www.db.LogsTable;
import cn.valririo.www.log.AppLog;
import cn.valririo.www.util.GsonHelper;
import cn.valririo.www.vo.SdkLog;

import java.util.concurrent.LinkedBlockingQueue;

/**
 * 运行日志: 打印并写入logs表, 由DataUploader上传。
 * 级别: 0 信息, 1 警告, 2 错误。写库在start()开启的线程里进行, 启动前的日志先排队。
 */
public class ErrorReporter implements Lifecycle {
    private static final String TAG = "ErrorReporter";
    private static final ErrorReporter instance = new ErrorReporter();

    /**
     * Capacity 2000; offer drops the log when the queue is full instead of blocking the caller.
     */
    private final LinkedBlockingQueue<SdkLog> logQueue = new LinkedBlockingQueue<>(2000);
    private volatile Thread writeThread;

    public static ErrorReporter getInstance() {
        return instance;
    }

    public static ErrorReporter getReporter() {
        return instance;
    }

    private ErrorReporter() {
    }

    @Override
    public void start() {
        // A second start while the thread is running is ignored.
        if (writeThread != null) {
            return;
        }
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                // Exits once stop nulls writeThread or a later start replaces it, so an old thread
                // does not keep writing.
                while (writeThread == Thread.currentThread()) {
                    try {
                        SdkLog log = logQueue.take();
                        LogsTable.INSTANCE.insert(log);
                    } catch (InterruptedException e) {
                        // stop interrupts take; the thread ends, and queued logs wait for the next
                        // start.
                        return;
                    } catch (Exception e) {
                        // A failed insert loses only that one log; the loop goes on.
                        AppLog.printException(e);
                    }
                }
            }
        }, TAG);
        // Daemon, so it never keeps the process alive.
        thread.setDaemon(true);
        writeThread = thread;
        thread.start();
    }

    @Override
    public void stop() {
        Thread thread = writeThread;
        writeThread = null;
        if (thread != null) {
            thread.interrupt();
        }
    }

    public void saveLog(SdkLog log) {
        logQueue.offer(log);
    }

    public void log(Object... msg) {
        write(0, msg);
    }

    public void report(Object... msg) {
        write(0, msg);
    }

    public void info(Object... msg) {
        write(0, msg);
    }

    public void logInfo(Object... msg) {
        write(0, msg);
    }

    public void reportInfo(Object... msg) {
        write(0, msg);
    }

    public void d(Object... msg) {
        write(0, msg);
    }

    /**
     * 非字符串参数按json写出
     */
    public void logJson(Object... msg) {
        Object[] texts = new Object[msg.length];
        for (int i = 0; i < msg.length; i++) {
            // Gson writes a null element as the text null.
            texts[i] = msg[i] instanceof String ? msg[i] : GsonHelper.getGson().toJson(msg[i]);
        }
        write(0, texts);
    }

    public void warn(Object... msg) {
        write(1, msg);
    }

    public void logWarn(Object... msg) {
        write(1, msg);
    }

    public void error(Object... msg) {
        write(2, msg);
    }

    public void logError(Object... msg) {
        write(2, msg);
    }

    public void reportError(Object... msg) {
        write(2, msg);
    }

    public void reportFailure(Object... msg) {
        write(2, msg);
    }

    private void write(int level, Object... msg) {
        StringBuilder sb = new StringBuilder();
        // A null array gives empty text; null elements are appended as "null".
        if (msg != null) {
            for (Object o : msg) {
                sb.append(o);
            }
        }
        String text = sb.toString();
        if (level == 2) {
            AppLog.errorLog(TAG, text);
        } else {
            AppLog.printLong(text);
        }
        saveLog(new SdkLog(text, level));
    }
}
