package cn.valririo.www.android_phone_queue.app;

import android.app.Activity;

import app.usb.printers.UsbPrinterList;

import cn.garravan.valririo.sync.entity.Entity;
import cn.valririo.www.android_phone_queue.base.BaseActivity;
import cn.valririo.www.app.ManagerApp;
import cn.valririo.www.http.SyncEntityManager;

import com.iflytek.cloud.Setting;
import com.iflytek.cloud.SpeechUtility;

import java.util.ArrayList;
import java.util.List;

/**
 * Speech setup runs before super.onCreate, so the utility already exists when the base application
 * starts.
 */
public class QueueApp extends ManagerApp {
    public static QueueApp instance;

    @Override
    public void onCreate() {
        instance = this;
        perfMonitor = new UsbPrinterList();
        perfMonitor.onShutdown();

        Setting.setShowLog(true);
        SpeechUtility.createUtility(this, "appid=YOUR_IFLYTEK_APP_ID");

        super.onCreate();
    }

    /**
     * Closes every open screen of the app.
     */
    public void exit() {
        for (Activity activity : new ArrayList<>(BaseActivity.activityStack)) {
            activity.finish();
        }
    }

    /**
     * The queue app's own entities, synced one by one after the common ones at sign-in.
     */
    public List<Class<? extends Entity>> getSyncConfig() {
        return SyncEntityManager.getQueueNumberEntityClasses();
    }
}
