package cn.valririo.www.cloudprint;

import android.graphics.Bitmap;

import cn.valririo.www.log.AppLog;
import cn.valririo.www.mo.SdkCloudPrinter;

import com.android.volley.VolleyError;

import java.util.HashMap;
import java.util.Map;

/**
 * 按品牌(1 飞鹅, 2 易联云, 3 创识, 4 芯烨)登记云打印接口.
 * A brand with no registered driver gets one that fails every request, so the job is marked for
 * retry and the printer reports status 4.
 */
public class CloudPrinterRegistry {
    public static final CloudPrinterRegistry INSTANCE = new CloudPrinterRegistry();

    /**
     * Guarded by this object's lock; register and get are both synchronized.
     */
    private final Map<Integer, PrinterDriver> drivers = new HashMap<>();

    private CloudPrinterRegistry() {
    }

    public synchronized void register(int brand, PrinterDriver driver) {
        // Registering a brand again replaces its earlier driver.
        drivers.put(brand, driver);
    }

    public synchronized PrinterDriver get(int brand) {
        PrinterDriver driver = drivers.get(brand);
        if (driver == null) {
            // The fallback is made anew and not stored, so a driver registered later is used from
            // the next get on.
            driver = new UnavailableDriver(brand);
        }
        return driver;
    }

    /**
     * Every print method fails at once on the calling thread, with no request sent.
     */
    private static class UnavailableDriver implements PrinterDriver {
        private final int brand;

        UnavailableDriver(int brand) {
            this.brand = brand;
        }

        private void fail(PrintCallback callback) {
            String msg = "云打印品牌" + brand + "没有可用的接口";
            AppLog.printLong(msg);
            // A null callback is allowed; the failure is then only logged.
            if (callback != null) {
                // The same message, including the brand number, goes into the VolleyError and the
                // text argument.
                callback.onFailure(new VolleyError(msg), msg);
            }
        }

        @Override
        public void printText(SdkCloudPrinter printer, String content, PrintCallback callback) {
            fail(callback);
        }

        @Override
        public void printLabel(SdkCloudPrinter printer, String content, PrintCallback callback) {
            fail(callback);
        }

        @Override
        public void printImage(SdkCloudPrinter printer, Bitmap bitmap, PrintCallback callback) {
            fail(callback);
        }
    }
}
