/*
 * Reacts to the app's task being removed from the recent-task list by filing a report, exiting the
 * performance monitor and then the whole app, and finally stopping itself; binding always returns
 * null.
 */
package cn.valririo.www.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import cn.valririo.www.app.ManagerApp;
import cn.valririo.www.service.hang.ErrorReporter;

public class ClosingService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);

        ErrorReporter.getInstance().report("\u7a0b\u5e8f\u5728\u6700\u8fd1\u4efb\u52a1\u5217\u8868\u88ab\u5220\u9664");

        ManagerApp.perfMonitor.exit();
        ManagerApp.exitApp();

        stopSelf();
    }
}
