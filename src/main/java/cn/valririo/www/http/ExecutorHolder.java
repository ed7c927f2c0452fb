/*
 * Hands out two process-wide LazyThreadPoolExecutor instances, a default pool and an upload pool,
 * each created on first request under a lock on this class and reused afterwards.
 */
package cn.valririo.www.http;

/**
 * 共用的对象池
 * ThreadPoolExecutor自动扩容机制:
 * * 1.当池子大小小于corePoolSize就新建线程，并处理请求
 * * 2.当池子大小等于corePoolSize，把请求放入workQueue中，池子里的空闲线程就去从workQueue中取任务并处理
 * * 3.当workQueue放不下任务时，就新建线程入池，并处理请求
 * * 4.如果池子大小超过了maximumPoolSize，就用RejectedExecutionHandler来做拒绝处理
 * * 5.当池子的线程数大于corePoolSize时，多余的线程会等待keepAliveTime长时间，如果无请求可处理就自行销毁
 */
public class ExecutorHolder {

    private static final int cpuCount = Runtime.getRuntime().availableProcessors();
    /**
     * Core size stays between 2 and 4: 8 CPUs give min(7, 4) = 4, and 2 CPUs give max(2, 1) = 2.
     */
    private static final int CORE_POOL_SIZE = Math.max(2, Math.min(cpuCount - 1, 4));
    /**
     * 8 CPUs give 8 * 2 + 1 = 17; the upload pool below keeps the same core size but allows up to
     * 255 threads.
     */
    private static final int MAXIMUM_POOL_SIZE = cpuCount * 2 + 1;
    private static LazyThreadPoolExecutor defaultPool;
    private static LazyThreadPoolExecutor uploadPool;

    public static LazyThreadPoolExecutor getDefaultPool() {
        if (defaultPool == null) {
            synchronized (ExecutorHolder.class) {
                if (defaultPool == null) {
                    defaultPool = new LazyThreadPoolExecutor(CORE_POOL_SIZE, MAXIMUM_POOL_SIZE);
                }
            }
        }

        return defaultPool;
    }

    public static LazyThreadPoolExecutor getExecutor() {
        return getDefaultPool();
    }

    public static LazyThreadPoolExecutor getUploadPool() {
        if (uploadPool == null) {
            synchronized (ExecutorHolder.class) {
                if (uploadPool == null) {
                    uploadPool = new LazyThreadPoolExecutor(CORE_POOL_SIZE, 255);
                }
            }
        }

        return uploadPool;
    }
}
