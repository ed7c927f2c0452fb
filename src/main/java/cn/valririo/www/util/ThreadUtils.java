/*
 * Runs background work as ThreadTask objects on cached thread pools and delivers results on the
 * main thread by default. executeTask passes the task to scheduleTask on the single-thread pool.
 * scheduleTask records the task in runningTasks, then starts it at once or through the shared
 * Timer. A task's run moves its state from 0 to 1, then to 3 or 2. It posts onSuccess or onFail to
 * its executor, and finish removes the task from runningTasks. Pools are keyed by type and
 * priority and built from TaskQueue and NamedThreadFactory.
 */
package cn.valririo.www.util;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

/**
 * 对线程池的进一步封装，提供更加易用的调用方式。
 */
public class ThreadUtils {

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Created by getUiExecutor on first use, then reused by every task that has no executor of its
     * own.
     */
    private static Executor uiExecutor;

    public static void runOnUiThread(Runnable runnable) {
        // On the main thread the runnable runs synchronously, so it completes before this method
        // returns. From any other thread it is queued on the main looper.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }

    /**
     * 提交立即执行的任务
     *
     * @param task 任务
     * @param <T>  数据类型
     */
    public static <T> void executeTask(final ThreadTask<T> task) {
        //默认任务都在单线程池中执行
        executeOn(getCachedPool(-1), task);
    }

    /**
     * 提交任务到指定的线程池
     *
     * @param pool 线程池
     */
    private static <T> void executeOn(ExecutorService pool, final ThreadTask<T> task) {
        // A delay and period of 0 take the immediate branch, so unit may be null here. unit is
        // only read when delay or period is non-zero.
        scheduleTask(pool, task, 0, 0, null);
    }

    /**
     * 定时任务，如果period为0，则只执行一次
     *
     * @param delay  延时时长
     * @param period 轮询间隔
     */
    private static <T> void scheduleTask(final ExecutorService pool, final ThreadTask<T> task, final long delay, final long period, final TimeUnit unit) {
        // The check and the put share one lock, so two concurrent submissions of the same task
        // cannot both pass. The entry stays until the task's finish runs.
        synchronized (runningTasks) {
            if (runningTasks.get(task) != null) {
                Log.e("ThreadUtils", "Task can only be executed once.");
                return;
            }
            runningTasks.put(task, pool);
        }
        if (period == 0) {
            // 默认线程池执行
            if (delay == 0) {
                pool.execute(task);
            } else {
                //定时任务执行
                TimerTask timerTask = new TimerTask() {
                    @Override
                    public void run() {
                        pool.execute(task);
                    }
                };
                timer.schedule(timerTask, unit.toMillis(delay));
            }
        } else {
            // Marking the task periodic before its first run does two things: run skips the
            // timeout timer, and state stays at 1 across repeats instead of finishing after one
            // success.
            task.setPeriodic(true);
            TimerTask timerTask = new TimerTask() {
                @Override
                public void run() {
                    pool.execute(task);
                }
            };
            // The first run comes after the delay and later runs every period, each measured in
            // unit and converted to milliseconds.
            timer.scheduleAtFixedRate(timerTask, unit.toMillis(delay), unit.toMillis(period));
        }
    }


    /**
     * 用于存放所有正在执行的任务，有任务开始执行时添加到这里，任务结束时从这里移除。
     */
    private static final Map<ThreadTask, ExecutorService> runningTasks = new ConcurrentHashMap<>();

    /**
     * 用于存放所有的线程池，以线程类型为key将相应类型的线程池放到这里。
     */
    private static final Map<Integer, Map<Integer, ExecutorService>> poolsByType = new HashMap<>();

    /**
     * 获取或者创建指定类型的线程池，线程优先级为5
     */
    private static ExecutorService getCachedPool(int taskType) {
        // Priority 5 equals Thread.NORM_PRIORITY, which every new thread of the pool receives.
        return getOrCreatePool(taskType, 5);
    }

    private static ExecutorService getOrCreatePool(int taskType, int priority) {
        // Locking the whole lookup means threads asking for the same type and priority share one
        // pool instead of each creating one. For example, the first getCachedPool(-1) stores a
        // single-thread pool under type -1 and priority 5, and later calls return that pool.
        synchronized (poolsByType) {
            ExecutorService pool;
            Map<Integer, ExecutorService> poolsByPriority = poolsByType.get(taskType);
            if (poolsByPriority == null) {
                poolsByPriority = new ConcurrentHashMap<>();
                pool = ThreadPool.createPool(taskType, priority);
                poolsByPriority.put(priority, pool);
                poolsByType.put(taskType, poolsByPriority);
            } else {
                pool = poolsByPriority.get(priority);
                if (pool == null) {
                    pool = ThreadPool.createPool(taskType, priority);
                    poolsByPriority.put(priority, pool);
                }
            }
            return pool;
        }
    }

    /**
     * Sizes the io and cpu pools. With 4 processors the io pool has 9 threads, and the cpu pool
     * grows from 5 to 9.
     */
    private static final int cpuCount = Runtime.getRuntime().availableProcessors();

    /**
     * 管理定时任务的Timer
     */
    private static final Timer timer = new Timer();

    /**
     * 所有任务类型都继承此类并实现抽象方法：doInBackground、onSuccess和onFail。
     * note：onSuccess默认执行于UI线程中；doInBackground执行于子线程中
     */
    public static abstract class ThreadTask<T> implements Runnable {

        /**
         * run only proceeds through compareAndSet from 0 or 1. Whichever of success, failure or
         * timeout changes the state first wins, and the others return silently.
         */
        private final AtomicInteger state = new AtomicInteger(0); //任务状态：初始0，执行中1，失败2，成功3，超时6

        private volatile boolean periodic; //是否是重复执行的定时任务

        /**
         * For periodic tasks a null here marks the first execution. interruptTask interrupts this
         * thread on timeout.
         */
        private volatile Thread runThread; //执行此任务的线程

        private long timeoutMillis; //超时时间
        private Timer timeoutTimer; //任务超时Timer
        private TimeoutListener timeoutListener; //超时监听器
        /**
         * When null, callbacks go to the main thread through getUiExecutor.
         */
        private Executor executor;

        /**
         * 任务执行
         *
         * @return 任务执行结果
         */
        public abstract T doInBackground();

        /**
         * 任务成功回调
         *
         * @param o 任务执行结果
         */
        public abstract void onSuccess(T o);

        /**
         * 执行出错回调
         *
         * @param e 错误异常
         */
        public abstract void onFail(Throwable e);

        @Override
        public void run() {
            // 标识可周期性执行
            if (periodic) {
                // 周期性任务首次执行
                if (runThread == null) {
                    // Only the first periodic run moves the state from 0 to 1. A task already
                    // completed, failed or timed out is skipped.
                    if (!state.compareAndSet(0, 1)) {
                        return;
                    }
                    runThread = Thread.currentThread();
                    if (timeoutListener != null) {
                        Log.w("ThreadUtils", "Scheduled task doesn't support timeout.");
                    }
                } else {
                    // Later periodic runs continue only while the state is still 1. A failure sets
                    // 2, which stops every further repetition even though the Timer keeps firing.
                    if (state.get() != 1) {
                        return;
                    }
                }
            } else {
                // 如果不是周期性任务，并且状态被改变
                if (!state.compareAndSet(0, 1)) {
                    return;
                }
                // The thread is recorded before the timeout timer starts, so interruptTask has a
                // thread to interrupt.
                runThread = Thread.currentThread();
                if (timeoutListener != null) {
                    // 判断是否设置超时事件
                    timeoutTimer = new Timer();
                    // Runs on a per-task Timer thread after timeoutMillis and acts only if the
                    // state is not yet above 1. finish clears timeoutListener, so a completion
                    // that wins the race also makes this task skip its callback.
                    TimerTask timeoutTask = new TimerTask() {
                        @Override
                        public void run() {
                            if (!isDone()) {
                                // 超时则打断任务并回调
                                if (timeoutListener != null) {
                                    interruptTask();
                                    timeoutListener.onTimeout();
                                    finish();
                                }
                            }
                        }
                    };
                    timeoutTimer.schedule(timeoutTask, timeoutMillis);
                }
            }
            try {
                // 使下面捕获 InterruptedException 合法
                if (false) {
                    throw (InterruptedException) null;
                }
                // Runs on the pool thread. The result is held in a final local so the posted
                // callback can read it.
                final T result = doInBackground();
                if (periodic) {
                    if (state.get() != 1) {
                        return;
                    }
                    // Periodic successes deliver onSuccess on every run but never call finish, so
                    // the task stays in runningTasks while it repeats.
                    getExecutor().execute(new Runnable() {
                        @Override
                        public void run() {
                            onSuccess(result);
                        }
                    });
                } else {
                    // The change from 1 to 3 fails if a timeout has already set 6. A result that
                    // arrives after the timeout is then dropped without calling onSuccess.
                    if (!state.compareAndSet(1, 3)) {
                        return;
                    }
                    getExecutor().execute(new Runnable() {
                        @Override
                        public void run() {
                            onSuccess(result);
                            finish();
                        }
                    });
                }
            } catch (InterruptedException e) {
                //这里只有超时才会打断，所以可以忽略异常
                state.compareAndSet(4, 5);
            } catch (final Throwable throwable) {
                // A throwable arriving once the state is no longer 1, for example after a timeout
                // set 6, is dropped. This keeps onFail at most once and never after onTimeout.
                if (!state.compareAndSet(1, 2)) {
                    return;
                }
                getExecutor().execute(new Runnable() {
                    @Override
                    public void run() {
                        onFail(throwable);
                        finish();
                    }
                });
            }
        }

        private void interruptTask() {
            // Locking state makes the check and the set to 6 a single step between interruptTask
            // calls. The compareAndSet calls in run still fail once the state is 6.
            synchronized (state) {
                if (state.get() > 1) {
                    return;
                }
                state.set(6);
            }
            // The interrupt only affects doInBackground if it blocks in an interruptible call or
            // checks the thread's interrupt flag.
            if (runThread != null) {
                runThread.interrupt();
            }
        }

        public boolean isDone() {
            // True for states 2, 3 and 6.
            return state.get() > 1;
        }

        private void setPeriodic(boolean periodic) {
            this.periodic = periodic;
        }

        private Executor getExecutor() {
            Executor executor = this.executor;
            if (executor == null) {
                executor = getUiExecutor();
            }
            return executor;
        }

        protected void finish() {
            // Frees the task for another submission. It also cancels the timeout timer so the
            // timer cannot fire after completion.
            runningTasks.remove(this);
            if (timeoutTimer != null) {
                timeoutTimer.cancel();
                timeoutTimer = null;
                timeoutListener = null;
            }
        }

        /**
         * 监听任务执行超时
         */
        public interface TimeoutListener {
            /**
             * 超时时触发
             */
            void onTimeout();
        }

    }

    /**
     * 线程池的任务队列。容量为0时，只要线程池还未达到最大线程数就拒绝入队，
     * 使线程池优先创建新线程执行任务。
     */
    private static final class TaskQueue extends LinkedBlockingQueue {
        /**
         * A capacity of 0 gives the spawn-threads-first rule in offerTask. Integer.MAX_VALUE makes
         * the queue accept every task.
         */
        private int capacity = Integer.MAX_VALUE;  //任务队列容量

        TaskQueue() {
            super();
        }

        TaskQueue(boolean sync) {
            if (sync) {//同步队列中容量设置为0,
                capacity = 0;
            }
        }

        //记录当前任务队列所在的线程池
        private volatile ThreadPool pool;

        @Override
        public boolean offer(Object o) {
            // ThreadPoolExecutor queues work through offer, so routing it here applies the
            // capacity rule to every submission.
            return offerTask((Runnable) o);
        }

        /**
         * Returning false makes ThreadPoolExecutor add a worker instead of queuing. Take the cpu
         * pool on 4 processors (capacity 0): below 9 threads each offer fails and a thread starts,
         * and at 9 threads tasks queue without bound. With capacity Integer.MAX_VALUE the first
         * test holds for any smaller size.
         */
        public boolean offerTask(Runnable runnable) {
            //放入队列 但队列的大小达到最大值 线程池没达到最大值 放入队列失败
            if (capacity > size() || pool == null || pool.getPoolSize() >= pool.getMaximumPoolSize()) {
                //放入队列 但队列的大小没达到最大值  或线程池主动达到最大值 放入队列
                return super.offer(runnable);
            }
            return false;
        }
    }

    /**
     * 线程池
     */
    static final class ThreadPool extends ThreadPoolExecutor {

        /**
         * Kept so that execute can push a rejected command straight into the queue.
         */
        private TaskQueue taskQueue;

        //正在执行的任务数
        private final AtomicInteger activeCount = new AtomicInteger();

        // 创建任务执行的线程池：type为-1、-4、-8、-2时分别为单线程、io、cpu、缓存线程池，否则为线程数为type的固定线程池
        private static ExecutorService createPool(int type, int priority) {
            // Any other type builds a fixed pool of that many threads. For example, type 3 gives 3
            // threads named fixed(3)-pool-N-thread-M. A type of 0, or a negative value other than
            // the four codes, makes the ThreadPoolExecutor constructor throw
            // IllegalArgumentException.
            if (type == -1) {
                // 单线程池
                return new ThreadPool(
                        1,
                        1,
                        0L,
                        TimeUnit.MILLISECONDS,
                        new TaskQueue(),
                        new NamedThreadFactory("single", priority));
            } else if (type == -4) {
                // io线程池
                return new ThreadPool(
                        cpuCount * 2 + 1,
                        cpuCount * 2 + 1,
                        30L,
                        TimeUnit.SECONDS,
                        new TaskQueue(),
                        new NamedThreadFactory("io", priority));
            } else if (type == -8) {
                // cpu线程池
                return new ThreadPool(
                        cpuCount + 1,
                        cpuCount * 2 + 1,
                        30L,
                        TimeUnit.SECONDS,
                        new TaskQueue(true),
                        new NamedThreadFactory("cpu", priority));
            } else if (type == -2) {
                // 缓存线程池
                return new ThreadPool(
                        0,
                        128,
                        60L,
                        TimeUnit.SECONDS,
                        new TaskQueue(true),
                        new NamedThreadFactory("cached", priority));
            } else {
                // 自定义最大线程数的线程池
                return new ThreadPool(
                        type,
                        type,
                        0L,
                        TimeUnit.MILLISECONDS,
                        new TaskQueue(),
                        new NamedThreadFactory("fixed(" + type + ")", priority));
            }
        }

        ThreadPool(int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit unit, TaskQueue workQueue, ThreadFactory threadFactory) {
            super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue, threadFactory);
            //将线程池记录到任务队列中
            workQueue.pool = this;
            taskQueue = workQueue;
        }

        @Override
        protected void afterExecute(Runnable r, Throwable t) {
            // Pairs with the increment in execute for each task that actually ran.
            activeCount.decrementAndGet(); //正在执行的任务数-1
            super.afterExecute(r, t);
        }

        @Override
        public void execute(Runnable command) {
            // After shutdown the command is dropped silently instead of being rejected.
            if (isShutdown()) {
                // 销毁了不处理
                return;
            }
            // 总任务数+1
            activeCount.incrementAndGet();
            try {
                super.execute(command);
            } catch (RejectedExecutionException e) {
                Log.e("ThreadUtils", "This will not happen!");
                taskQueue.offerTask(command);
            } catch (Throwable t) {
                // 发生错误，总任务数-1
                activeCount.decrementAndGet();
            }
        }
    }


    /**
     * 线程工厂类，所有的线程池都使用此工厂类创建内部线程。
     * <p>
     * 线程执行时发生的异常会被捕获并打印出来。
     */
    static final class NamedThreadFactory extends AtomicLong implements ThreadFactory {

        private static final long serialVersionUID = -9209200509960368598L;
        private static final AtomicInteger poolNumber = new AtomicInteger(1);

        private final String namePrefix;
        private final int priority;
        private final boolean daemon;

        NamedThreadFactory(String name, int priority) {
            this(name, priority, false);
        }

        NamedThreadFactory(String name, int priority, boolean daemon) {
            // poolNumber is shared by all factories, while the per-thread counter is this
            // AtomicLong, which starts at 0. So the first factory created names its first thread
            // like single-pool-1-thread-0.
            namePrefix = name + "-pool-" + poolNumber.getAndIncrement() + "-thread-";
            this.priority = priority;
            this.daemon = daemon;
        }

        @Override
        public Thread newThread(Runnable r) {
            // The overridden run logs any throwable escaping the worker loop instead of letting it
            // propagate out of the thread.
            Thread thread = new Thread(r, namePrefix + getAndIncrement()) {
                @Override
                public void run() {
                    try {
                        super.run();
                    } catch (Throwable t) {
                        Log.e("ThreadUtils", "Request threw uncaught throwable", t);
                    }
                }
            };
            thread.setDaemon(daemon); //是否为守护线程
            thread.setUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
                @Override
                public void uncaughtException(Thread t, Throwable e) {
                    System.out.println(e);
                }
            });
            thread.setPriority(priority);
            return thread;
        }
    }

    private static Executor getUiExecutor() {
        // Built once and then shared, so callbacks from every task without its own executor go
        // through runOnUiThread.
        if (uiExecutor == null) {
            uiExecutor = new Executor() {
                @Override
                public void execute(Runnable r) {
                    runOnUiThread(r);
                }
            };
        }
        return uiExecutor;
    }

    /**
     * 简单任务，失败时只打印日志
     *
     * @param <T> 任务执行返回类型
     */
    public static abstract class SimpleThreadTask<T> extends ThreadTask<T> {
        @Override
        public void onFail(Throwable e) {
            // Subclasses still implement doInBackground and onSuccess. Failures are only logged
            // with their stack trace.
            Log.e("ThreadUtils", "onFail: ", e);
        }
    }
}
