/*
 * Sets up the application at start: creates the printer list held in perfMonitor and calls its
 * onShutdown, enables speech SDK logging, registers the speech utility with an app id, and only
 * then runs the inherited setup.
 */
package cn.valririo.www.android_phone_queue.app;

import app.usb.printers.UsbPrinterList;

import cn.valririo.www.app.ManagerApp;

import com.iflytek.cloud.Setting;
import com.iflytek.cloud.SpeechUtility;

public class QueueApp extends ManagerApp {

    @Override
    public void onCreate() {
        perfMonitor = new UsbPrinterList();
        perfMonitor.onShutdown();

        Setting.setShowLog(true);
        SpeechUtility.createUtility(this, "appid=YOUR_IFLYTEK_APP_ID");

        super.onCreate();
    }
}
