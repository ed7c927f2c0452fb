package cn.valririo.www.service.hang;

import android.content.Context;

import cn.valririo.www.log.AppLog;

/**
 * 任务管理者三: 随SystemService启动和停止(Wk定制版不启用)。
 */
public class ContextServiceTaskThree implements Lifecycle {
    private final Context context;
    private boolean isRunning;

    public ContextServiceTaskThree(Context context) {
        this.context = context;
    }

    /**
     * start and stop only set isRunning and log, so calling either twice changes nothing further.
     */
    @Override
    public void start() {
        AppLog.printLong("ContextServiceTaskThree start");
        isRunning = true;
    }

    @Override
    public void stop() {
        AppLog.printLong("ContextServiceTaskThree stop");
        isRunning = false;
    }
}
