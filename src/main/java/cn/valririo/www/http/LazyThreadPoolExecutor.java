/*
 * Wraps a ThreadPoolExecutor that is built on the first execute call and built again whenever the
 * previous one has been shut down or has terminated. execute always ensures a live pool first,
 * then hands the task over.
 */
package cn.valririo.www.http;

import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 延迟生成的线程池，当有提交的queue任务的时候才会生成
 */
public class LazyThreadPoolExecutor {
    private int corePoolSize;
    private int maxPoolSize;
    private ThreadPoolExecutor executor;

    public LazyThreadPoolExecutor(int corePoolSize, int maxPoolSize) {
        this.corePoolSize = corePoolSize;
        this.maxPoolSize = maxPoolSize;
    }

    private void ensurePool() {
        // The unlocked test skips the lock in the usual case; the locked test stops two threads
        // from both building a pool. The lock is the class object, so all instances share it.
        if ((executor == null) || (executor.isShutdown()) || (executor.isTerminated())) {
            synchronized (LazyThreadPoolExecutor.class) {
                if ((executor == null) || (executor.isShutdown()) || (executor.isTerminated())) {
                    TimeUnit unit = TimeUnit.MILLISECONDS;
                    // Bounded at 128: threads beyond corePoolSize start only once 128 tasks wait,
                    // and when queue and maxPoolSize are both full, DiscardOldestPolicy drops the
                    // oldest queued task to admit the new one. Extra threads exit after 3 s idle.
                    LinkedBlockingDeque<Runnable> queue = new LinkedBlockingDeque<>(128);
                    executor = new ThreadPoolExecutor(corePoolSize, maxPoolSize, 3000L, unit, queue,
                        Executors.defaultThreadFactory(), new ThreadPoolExecutor.DiscardOldestPolicy());
                }
            }
        }
    }

    public void execute(Runnable command) {
        ensurePool();
        executor.execute(command);
    }
}
