package cn.valririo.www.service.hang;

import android.content.Context;

import cn.valririo.www.hardware.display.DisplayEventQueue;
import cn.valririo.www.log.AppLog;
import cn.valririo.www.otto.ClientDisplayEvent;

/**
 * 主机(设备模式0)的任务管理者一: 收集要给客显的事件, 放入客显共用的待显示队列。
 */
public class ContextServiceTask extends DisplayEventQueue implements Lifecycle {
    private static ContextServiceTask runningTask;
    private final Context context;

    public ContextServiceTask(Context context) {
        this.context = context;
    }

    @Override
    public void start() {
        AppLog.printLong("ContextServiceTask start");
        isRunning = true;
        // Static handle read by dispatchEvent; a later start replaces it.
        runningTask = this;
    }

    @Override
    public void stop() {
        AppLog.printLong("ContextServiceTask stop");
        super.stop();
        // Clears the handle only if no newer task has taken it over.
        if (runningTask == this) {
            runningTask = null;
        }
        // eventQueue is static, so pending events are dropped for every user of the queue.
        clear();
    }

    @Override
    public void clear() {
        synchronized (eventQueue) {
            eventQueue.clear();
        }
    }

    /**
     * 任务运行中时把事件交给客显队列
     */
    public static void dispatchEvent(ClientDisplayEvent event) {
        // Read once so a concurrent stop cannot null it between check and offer; events are
        // dropped while no task runs.
        ContextServiceTask task = runningTask;
        if (task == null || !task.isRunning) {
            return;
        }
        synchronized (eventQueue) {
            eventQueue.offer(event);
        }
    }
}
