package cn.valririo.www.util;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 后台执行任务，结果交回主线程
 */
public class TaskRunner {

    /**
     * A cached pool, so tasks run in parallel without a fixed limit.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public interface Task {
        Object doInBackground();

        void onPostExecute(Object result);
    }

    /**
     * doInBackground runs on a pool thread; onPostExecute then runs on the main thread with its
     * result.
     */
    public static void execute(final Task task) {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                final Object result = task.doInBackground();
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        task.onPostExecute(result);
                    }
                });
            }
        });
    }
}
