/*
 * Sets up global services when the app starts, but only in its main process: crash reporting,
 * download settings, config paths and option properties, the database and account session, the
 * Volley request queue and image cache, the BLE manager and the X5 web core. It keeps static
 * singletons (instance, requestQueue, imageLoader, notification) that other code reads, so most
 * helpers assume onCreate has already run in this process. Session loading keeps a fixed order:
 * options, account, database open and upgrade; then the scale key channel is closed, session and
 * in-memory data are rebuilt, and the channel is reopened. It also rate-limits toasts, builds the
 * foreground-service notification, reports foreground and background switches through activity
 * callbacks, and shuts the app down through exitApp and forceExit.
 */
package cn.valririo.www.app;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.multidex.MultiDexApplication;

import cn.valririo.www.hangorder.ConfigPaths;
import cn.valririo.www.hangorder.OptionsStore;
import cn.valririo.www.db.DatabaseHelper;
import cn.valririo.www.db.ProduceExpiredRemindDao;
import cn.valririo.www.db.SessionHelper;
import cn.valririo.www.hardware.profile.DeviceProfile;
import cn.valririo.www.hardware.display.DisplayEventQueue;
import cn.valririo.www.m.callback.StatusNotifier;
import cn.valririo.www.http.ApiUrls;
import cn.valririo.www.log.AppLog;
import cn.valririo.www.otto.ActivityLifeEvent;
import cn.valririo.www.otto.BusProvider;
import cn.valririo.www.adyen.AdyenPaymentHelper;
import cn.valririo.www.constant.CommonConstants;
import cn.valririo.www.res.R;
import cn.valririo.www.service.SystemService;
import cn.valririo.www.service.hang.WsConfig;
import cn.valririo.www.util.DeviceUtil;
import cn.valririo.www.util.StringUtil;
import cn.valririo.www.view.MemoryLruCache;
import cn.valririo.www.view.toast.SafeToastContext;

import com.android.volley.HttpsTrustManager;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.connection.FileDownloadUrlConnection;
import com.process.guard.ProcessGuard;
import com.report.config.ReportConfig;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.smtt.sdk.QbSdk;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.net.Proxy;
import java.util.HashMap;
import java.util.Properties;

public abstract class ManagerApp extends MultiDexApplication {
    /**
     * Set only in onCreate after the process checks pass; it stays null in other processes, so
     * getInstance and everything built on it returns null there.
     */
    protected static ManagerApp instance;
    public final int delayMillis = 500;
    /**
     * Created when the Application object is constructed on the main thread, so posted work runs
     * on the main looper.
     */
    private Handler handler = new Handler();
    public static String software = "pad";
    public static String appTag = "shopcloud-pos";
    public static int appMode;
    public static DeviceProfile perfMonitor;
    public static float density = -1;
    private static SessionHelper sessionHelper;
    private String processName;
    public Activity currentActivity;
    private Toast toast;
    /**
     * Assigned in onCreate before initSdks configures it; exitApp destroys it.
     */
    public static com.clj.fastble.a_2 bleManager;
    private static boolean exiting;
    /**
     * Shared by getNotification, which builds it once, and startForegroundNotification, which
     * replaces it on API 26 and later, so later getNotification calls return that replacement.
     */
    private static Notification notification;
    private static RequestQueue requestQueue;
    private static DecodeImageLoader imageLoader;
    private static MemoryLruCache memoryCache;

    public Handler getHandler() {
        return handler;
    }

    public static ManagerApp getInstance() {
        return instance;
    }

    public static RequestQueue getRequestQueue() {
        return requestQueue;
    }

    public static ImageLoader getImageLoader() {
        return imageLoader;
    }

    @Override
    public void onCreate() {
        // Guard and secondary processes return before anything, super.onCreate() included, runs.
        if (ProcessGuard.isGuardProcess(this)) {
            return;
        }
        processName = DeviceUtil.getProcessName(this, android.os.Process.myPid());
        if (StringUtil.isBlank(processName)) {
            return;
        }
        // 保证只执行app主进程
        if (!processName.equals(getPackageName())) {
            return;
        }
        instance = this;

        perfMonitor.onShutdown();
        ProcessGuard.install(this);
        // Posting defers crash-report setup until the main looper handles the message, after
        // onCreate has returned.
        handler.post(this::postInitCrashReport);

        // Must be assigned before initSdks, because configureBleManager dereferences bleManager.
        bleManager = com.clj.fastble.a_2.MF();
        initFileDownloader();

        // initSdks calls ConfigPaths.init before copyPetProtocol below builds its path from
        // ConfigPaths.dataPath.
        initSdks();

        // 先将存在于assets中的pet_protocol文件拷贝到sd卡中
        copyPetProtocol();

        // Registered before any activity starts, so the started-activity count in
        // activityCallbacks begins in step with the first activity.
        registerActivityLifecycleCallbacks(activityCallbacks);

        relaxStrictMode();

        super.onCreate();

        perfMonitor.onRefresh();
        // 预加载x5内核
        initX5Browser();

        AdyenPaymentHelper.refreshPaymentMethods();

        // 内存泄漏检测
        if (AppLog.debugEnabled) {
            // In debug mode leaked SQLite objects are logged and then end the process; this policy
            // replaces the one set by relaxStrictMode.
            StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
                    .detectLeakedSqlLiteObjects()
                    .penaltyLog()
                    .penaltyDeath()
                    .build());
        }
    }

    private void postInitCrashReport() {
        initCrashReport();
    }

    public void initSdks() {
        try {
            // A failure here is only printed, so option loading, the session and the request queue
            // are still set up.
            ConfigPaths.init(instance);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Must run before the request queue is built below, because it resets AppLog.debugEnabled,
        // which chooses the HTTP stack.
        loadOptionProperties();

        // Passes 0 as the old database version to DatabaseHelper.upgradeDatabase.
        loadSession(0);

        // 促销活动标签
        AppConstants.initPromotionLabels();

        // 请求队列
        SslHurlStack defaultStack = new SslHurlStack();
        // With debugEnabled the queue uses a stack built on the HttpsTrustManager socket factory;
        // otherwise it uses the no-argument stack with a null URL rewriter.
        SslHurlStack debugStack = AppLog.debugEnabled ? new SslHurlStack(null, HttpsTrustManager.getSSLSocketFactory()) : defaultStack;
        requestQueue = Volley.newRequestQueue(instance, debugStack);

        // 图片内存管理器
        // 如果没有存储权限，将不启用图片缓存
        if (PermissionUtil.is(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            initImageLoader();
        }

        // ble扫描管理器
        configureBleManager();
    }

    /**
     * Hands this Application to bleManager, then applies a rule object made by its own builder and
     * several numeric values; it needs bleManager already assigned, as onCreate does first.
     */
    public void configureBleManager() {
        bleManager.a(this);

        com.clj.fastble.d.a_2 bleScanRuleConfig = new com.clj.fastble.d.a_2.a_3()
                .cX(true)
                .bd(30000L)
                .Nm();
        bleManager.a(bleScanRuleConfig);

        bleManager.bc(30000L);
        bleManager.cv(15000);

        bleManager.c(30, 1000L);

        bleManager.cW(AppLog.debugEnabled);
    }

    /**
     * Re-reads config paths and replaces the image loader and its memory cache; unlike initSdks,
     * it checks no permission and does not catch exceptions from ConfigPaths.init.
     */
    public void refreshAppData() {
        ConfigPaths.init(instance);
        initImageLoader();
    }

    /**
     * 设置图片内存管理器
     */
    private void initImageLoader() {
        // The int cast applies to maxMemory() before the division; for a 268435456-byte heap the
        // cache size is 22369621.
        int memorySize = (int) Runtime.getRuntime().maxMemory() / 12;
        memoryCache = new MemoryLruCache(memorySize);
        imageLoader = new DecodeImageLoader(requestQueue, memoryCache);
        // ARGB_8888 is set only when high-quality images are on; otherwise the loader keeps its
        // own default decode config.
        if (AppSettings.highQualityImage) {
            imageLoader.setDecodeConfig(Bitmap.Config.ARGB_8888);
        }
    }

    /**
     * 加载配置文件
     *
     */
    private void loadOptionProperties() {
        try {
            // Any IOException while opening or loading the file is logged and leaves optionLoaded
            // and every value below as it was.
            InputStream assetsFile = getAssets().open("option.properties");

            Properties option = new Properties();//属性集合对象
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(assetsFile));
            option.load(bufferedReader);

            // These server addresses and flags are fixed in code, not read from the file; only the
            // four keys below come from option.properties.
            AppSettings.highQualityImage = CommonConstants.DEFAULT_FALSE_VALUE;
            AppSettings.queueMode = CommonConstants.DEFAULT_TRUE_VALUE;
            ApiUrls.companyUrl = "https://dispatch.shopcloud.example/";
            ApiUrls.apiUrl = "https://service.shopcloud.example/store-api/api/";
            ApiUrls.storeApiUrl = "http://storeapi.shopcloud.example/";

            // Derived by text replacement: an apiUrl ending in store-api/api/ becomes one ending
            // in store-api2/, so the ticket URL ends in store-api2/pos/v1/ticket/add.
            ApiUrls.apiUrl2 = ApiUrls.apiUrl.replace("store-api/api", "store-api2");
            ApiUrls.ticketAddUrl = ApiUrls.apiUrl2 + "pos/v1/ticket/add";

            WsConfig.wsHost = "ws.shopcloud.example";

            ApiUrls.storeImageUrl = "http://storeimg.shopcloud.example/";
            ApiUrls.URL_INVOICE = "http://stores.shopcloud.example/";
            ApiUrls.extUrl = "http://company.shopcloud.example:28080/";

            AppLog.debugEnabled = CommonConstants.FALSE_VALUE;

            // getProperty returns null for a missing key, so software and these settings become
            // null when the file lacks them.
            software = option.getProperty("SOFTWARE");
            AppSettings.company = option.getProperty("COMPANY");
            AppSettings.oemCompanyName = option.getProperty("OEM_COMPANY_NAME");
            AppSettings.oemTel = option.getProperty("OEM_TEL");
            AppSettings.optionLoaded = true;

            AppLog.printLong("D.DEBUG_SWITCH = " + AppLog.debugEnabled);
            AppLog.printLong("software = " + software);
            AppLog.printLong("AppConfig.company = " + AppSettings.company);

            assetsFile.close();
        } catch (IOException e) {
            AppLog.printException(e);
        }
    }

    /**
     * BLE shutdown and the refresh notice come first, then the display lifecycle stops, and last
     * the system service is stopped; with no service, or if stopping throws, the process exits
     * instead.
     */
    public static void exitApp() {
        AppLog.printLong("exitApp now");

        exiting = true;
        bleManager.destroy();
        StatusNotifier.notifyRefresh();

        // Compares exact classes, so only an instance of DisplayEventQueue itself is skipped; any
        // subclass is stopped and cleared.
        if (RamStatic.displayLifecycle.getClass() != DisplayEventQueue.class) {
            RamStatic.displayLifecycle.stop();
            RamStatic.displayLifecycle.clear();
        }

        try {
            if (SystemService.getInstance() != null) {
                SystemService.getInstance().stopSelf();
            } else {
                forceExit();
            }
        } catch (Exception e) {
            AppLog.printException(e);
            forceExit();
        }

        // Reached only on the service path, because forceExit ends the process.
        RamStatic.isCustomerDisplay = false;
    }

    /**
     * Closes the database and clears two RamStatic references before System.exit(0); nothing after
     * this call runs.
     */
    public static void forceExit() {
        DatabaseHelper.closeDatabase();

        RamStatic.c2fB = null;
        RamStatic.sdkGuiders = null;

        System.exit(0);
    }

    /**
     * Each call reopens the database and upgrades it from oldVersion; the scale key channel is
     * closed before, and reopened after, the account session and in-memory data are rebuilt.
     */
    public static void loadSession(int oldVersion) {
        OptionsStore.init(instance);
        // In queue mode a stored sync account is dropped when the stored settings are not the new
        // version, so valririoAccount, read next, may be null.
        if (AppSettings.queueMode && !cn.valririo.www.hangorder.AppSettings.isNewVersion()) {
            cn.valririo.www.hangorder.AppSettings.clearSyncAccount();
        }
        RamStatic.valririoAccount = cn.valririo.www.hangorder.AppSettings.getSyncAccount();

        OptionsStore.init(instance);
        DatabaseHelper.openDatabase(instance);
        DatabaseHelper.upgradeDatabase(oldVersion);

        // Created and initialized once per process; later calls reuse it.
        if (sessionHelper == null) {
        	sessionHelper = new SessionHelper();
        	sessionHelper.init();
        }

        closeChannel();
        initAccountSession();
        RamStatic.initRamData(false);
        openChannel();
    }

    public static void initAccountSession() {

        // With no account, or one that fails isCorrect, settings, resources, isReloading and the
        // parameter cache stay as they were.
        if (RamStatic.valririoAccount == null || !RamStatic.valririoAccount.isCorrect()) {
            return;
        }

        AppSettings.refreshSettings();
        RamStatic.loadResources(getInstance());

        RamStatic.isReloading = false;

        // Stores the account under the key account in ApiUrls.paramCache.
        ApiUrls.paramCache.put("account", RamStatic.valririoAccount.getAccount());
    }


    private static void openChannel() {
        // Does nothing when there is no scale key handler; otherwise it calls init, then open, in
        // that order.
        if (cn.valririo.www.hardware.scale.hotkey.ScaleKeyHandlerFactory.getHandler() != null) {
            cn.valririo.www.hardware.scale.hotkey.ScaleKeyHandlerFactory.getHandler().init();
            cn.valririo.www.hardware.scale.hotkey.ScaleKeyHandlerFactory.getHandler().open();
        }
    }

    private static void closeChannel() {
        if (cn.valririo.www.hardware.scale.hotkey.ScaleKeyHandlerFactory.getHandler() != null) {
            cn.valririo.www.hardware.scale.hotkey.ScaleKeyHandlerFactory.getHandler().close();
        }
    }

    private void showToastInternal(String message, int defaultDuration) {
        // Set here, so resource-id toasts and text toasts share one 2000 ms window.
        lastToastTime = System.currentTimeMillis();

        // Cancels the previous toast, so only one is on screen at a time.
        if (toast != null) {
            toast.cancel();
        }

        toast = Toast.makeText(this, message, Toast.LENGTH_LONG);
        View toastContent = View.inflate(this, R.layout.toast, null);
        TextView messageView = (TextView) toastContent.findViewById(R.id.msg);
        messageView.setText(message);
        toast.setView(toastContent);
        // The caller's duration replaces the LENGTH_LONG used to create the toast; showToastById
        // and showToastMessageDefault pass 0, which is Toast.LENGTH_SHORT.
        toast.setDuration(defaultDuration);

        // Wholesale mode, web order sorting and several company codes centre the toast; all others
        // place it at the top, offset by toast_margin_top.
        if (AppSettings.wholesaleMode ||
                "siupo".equals(AppSettings.company) ||
                "elc".equals(AppSettings.company) ||
                "tyro".equals(AppSettings.company) ||
                AppSettings.isWebOrderSorting() ||
                "abcpSelfRetail".equals(AppSettings.company) ||
                "selfRetail".equals(AppSettings.company)) {
            toast.setGravity(Gravity.CENTER, 0, 0);
        } else {
            toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, getResources().getInteger(R.integer.toast_margin_top));
        }

        injectToastContext(toastContent, new SafeToastContext(this, toast));
        toast.show();
    }

    private void injectToastContext(View view, Context toastContext) {
        // Only on API level 25 does reflection replace the view's private mContext with the
        // SafeToastContext; a failure is printed and the toast shows unchanged.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1) {
            try {
                Field field = View.class.getDeclaredField("mContext");
                field.setAccessible(true);
                field.set(view, toastContext);
            } catch (Throwable ignore) {
                ignore.printStackTrace();
            }
        }
    }

    private int lastToastResId = 0;
    private String lastToastText = "";
    private long lastToastTime = 0;
    /**
     * Time in milliseconds within which a repeat of the same toast is dropped.
     */
    private final int toastInterval = 2000;

    public void showToast(int resId, int defaultDuration) {
        if (instance != null) {
            long currentTime = System.currentTimeMillis();
            // Example: id X shows at t=1000; X again at 2500 is dropped because 1500 < 2000, while
            // at 3100 it shows; a different id shows at once.
            if (resId == lastToastResId && currentTime - lastToastTime < toastInterval) {
                return;
            }
            lastToastResId = resId;
            // Clearing the text lets the next text toast through even when it repeats the earlier
            // text.
            lastToastText = "";

            showToastInternal(getString(resId), defaultDuration);
        }
    }

    public void showToastById(int resId) {
        showToast(resId, 0);
    }

    public void showToastMessage(String message, int defaultDuration) {
        // A null message is ignored, and the shared toast state is left untouched.
        if (message == null) {
            return;
        }

        if (instance != null) {
            long currentTime = System.currentTimeMillis();
            if (message.equals(lastToastText) && currentTime - lastToastTime < toastInterval) {
                return;
            }
            lastToastText = message;
            // Resetting the id likewise lets a following resource-id toast through.
            lastToastResId = 0;
            showToastInternal(message, defaultDuration);
        }
    }

    public void showToastMessageDefault(String message) {
        showToastMessage(message, 0);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        AppLog.printLong("ManagerApp onConfigurationChanged newConfig = " + newConfig);
        // Re-reads the process name; outside the main process only the platform handler runs.
        if (StringUtil.isBlank(processName = DeviceUtil.getProcessName(this, android.os.Process.myPid()))) {
            super.onConfigurationChanged(newConfig);
            return;
        }
        // 保证只执行app主进程
        if (!processName.equals(getPackageName())) {
            super.onConfigurationChanged(newConfig);
            return;
        }

        AppSettings.languageCode = cn.valririo.www.hangorder.AppSettings.getLocalLanguage();
        int currencySymbolPosition = cn.valririo.www.hangorder.AppSettings.getCurrencySymbolPosition();
        // Position 0 takes the device's default symbol; any other position indexes
        // currency_symbol, so 2 selects its third entry.
        if (currencySymbolPosition == 0) {
            AppConstants.currencySymbol = DeviceUtil.getDefaultCurrencySymbol(this);
        } else {
            String[] currencySymbols = getResources().getStringArray(R.array.currency_symbol);
            AppConstants.currencySymbol = currencySymbols[currencySymbolPosition];
        }
        // The label map and resources are rebuilt before super is called.
        AppConstants.initPromotionLabels();
        RamStatic.loadResources(this);
        super.onConfigurationChanged(newConfig);
    }

    public void restartAllServices() {
        AppLog.printLong("startAllService");
        try {
            if (SystemService.getInstance() != null) {
                SystemService.getInstance().stopSelf();
            }
        } catch (Exception e) {
            AppLog.printException(e);
        }

        // Polls every 100 ms and blocks the calling thread, with no time limit, until the service
        // instance is gone.
        while (SystemService.getInstance() != null) {
            SystemClock.sleep(100);
        }

        // The service restarts only for a present, valid account; from API 26 it must be started
        // as a foreground service.
        if (RamStatic.valririoAccount != null && RamStatic.valririoAccount.isCorrect()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                startForegroundService(new Intent(this, SystemService.class));
            } else {
                startService(new Intent(this, SystemService.class));
            }
        }

        // Runs even when no service was started.
        ProduceExpiredRemindDao.getInstance().scheduleRemindCheck();
        AppLog.printLong("startAllService end");
    }

    private void initCrashReport() {
        CrashReport.initCrashReport(getApplicationContext());
        // When DEFAULT_FALSE_VALUE is true Bugly is enabled; otherwise ReportConfig is disabled
        // after the crash report is initialised.
        if (CommonConstants.DEFAULT_FALSE_VALUE) {
            CrashReport.enableBugly(true);
        } else {
            ReportConfig.setEnabled(false);
        }
    }

    private void initFileDownloader() {
        // Connect and read timeouts are 15000 ms each, and connections bypass any proxy.
        FileDownloadUrlConnection.Creator connectionCreator = new FileDownloadUrlConnection.Creator(
                new FileDownloadUrlConnection.Configuration()
                .connectTimeout(15000)
                .readTimeout(15000)
                .proxy(Proxy.NO_PROXY));
        FileDownloader.setupOnApplicationOnCreate(this)
                .connectionCreator(connectionCreator)
                .commit();
    }

    public static Notification getNotification(Context context) {
        // Built once and cached; the context passed to later calls is not used.
        if (notification == null) {
            Resources res;
            // The two branches differ only in the large icon: the queue icon in queue mode, the
            // launcher icon otherwise.
            if (AppSettings.queueMode) {
                res = ManagerApp.getInstance().getResources();
                int drawableId = R.drawable.icon_queue;
                Bitmap bmp = BitmapFactory.decodeResource(res, drawableId);
                PackageManager pm = context.getPackageManager();
                Intent appIntent = pm.getLaunchIntentForPackage(ManagerApp.getInstance().getPackageName());
                PendingIntent intent = PendingIntent.getActivity(context, 0, appIntent, 0);
                notification = new Notification.Builder(context)
                        .setContentTitle(context.getString(R.string.app_name))
                        .setContentText("程序运行中")
                        .setLargeIcon(bmp)
                        .setSmallIcon(R.drawable.ic_launcher_tr)
                        .setContentIntent(intent)
                        .build();
            } else {
                res = ManagerApp.getInstance().getResources();
                int drawableId = R.mipmap.ic_launcher;
                Bitmap bmp = BitmapFactory.decodeResource(res, drawableId);
                PackageManager pm = context.getPackageManager();
                Intent appIntent = pm.getLaunchIntentForPackage(ManagerApp.getInstance().getPackageName());
                PendingIntent intent = PendingIntent.getActivity(context, 0, appIntent, 0);
                notification = new Notification.Builder(context)
                        .setContentTitle(context.getString(R.string.app_name))
                        .setContentText("程序运行中")
                        .setLargeIcon(bmp)
                        .setSmallIcon(R.drawable.ic_launcher_tr)
                        .setContentIntent(intent)
                        .build();
            }
        }

        return notification;
    }

    public static void startForegroundNotification(Service service) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Channel id and name start as the cashier values; queue mode is checked before
            // wholesale mode, so it wins when both are set.
            String NOTIFICATION_CHANNEL = "valririo";
            String NOTIFICATION_CHANNEL_NAME = "示例收银通知";
            if (AppSettings.queueMode) {
                NOTIFICATION_CHANNEL = "queue";
                NOTIFICATION_CHANNEL_NAME = "示例排队通知";
            } else if (AppSettings.wholesaleMode) {
                NOTIFICATION_CHANNEL = "newWholesale";
                NOTIFICATION_CHANNEL_NAME = "掌上批发通知";
            }
            // Both branches use notification id 5789, so the service keeps a single foreground
            // notification.
            int notifyID = 5789;
            int smallIcon = R.drawable.ic_launcher_tr;
            // 点一下notification打开应用
            Intent appIntent = ManagerApp.getInstance().getPackageManager().getLaunchIntentForPackage(ManagerApp.getInstance().getPackageName());
            PendingIntent intent = PendingIntent.getActivity(ManagerApp.getInstance(), 0, appIntent, 0);

            NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL, NOTIFICATION_CHANNEL_NAME, NotificationManager.IMPORTANCE_HIGH);
            NotificationManager notificationManager = (NotificationManager) ManagerApp.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
            // Creating a channel whose id already exists adds no second channel, so repeated
            // service starts keep one channel per id.
            notificationManager.createNotificationChannel(notificationChannel);

            notification = new Notification.Builder(ManagerApp.getInstance(), NOTIFICATION_CHANNEL)
                    .setContentText("程序运行中")
                    .setWhen(System.currentTimeMillis())
                    .setContentTitle(ManagerApp.getInstance().getString(R.string.app_name))
                    .setSmallIcon(smallIcon)
                    .setAutoCancel(false)
                    .setContentIntent(intent)
                    .setOngoing(true)
                    .build();

            service.startForeground(notifyID, notification);
        } else {
            service.startForeground(5789, getNotification(service));
        }
    }

    private void copyPetProtocol() {
        //savePetProtocolToSdcard
        final File file = new File(ConfigPaths.dataPath + "/pet_protocol");
        // Only existence is checked, so a file left by an earlier run, even one only partly
        // written, is never replaced.
        if (file.exists()) {
            //当前pet协议已在路径
        } else {
            AppLog.errorLog("chl", "savePetProtocolToSdcard========");
            //不存在
            new Thread(new Runnable() {
                @Override
                public void run() {
                    FileOutputStream fos = null;
                    InputStream inputStream = null;
                    try {
                        fos = new FileOutputStream(file);
                        inputStream = getAssets().open("pet_protocol");

                        int len = 0;
                        byte[] buf = new byte[1024];
                        // Copies in 1024-byte chunks until read returns -1 at end of stream.
                        while ((len = inputStream.read(buf)) != -1) {
                            fos.write(buf, 0, len);
                        }
                        fos.flush();
                    } catch (IOException e) {
                        e.printStackTrace();
                    } finally {
                        try {
                            if (fos != null) {
                                fos.close();
                            }
                            if (inputStream != null) {
                                inputStream.close();
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }).start();
        }
    }

    private Application.ActivityLifecycleCallbacks activityCallbacks = new Application.ActivityLifecycleCallbacks() {
        // Number of activities started and not yet stopped, counted across all activities.
        private int startedCount;

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
            startedCount += 1;
            // Only the step from 0 to 1 posts event 0: A starts (1, event 0), B starts (2), A
            // stops (1), B stops (0, event 1).
            if (startedCount == 1) {
                // 当前应用切换到前台
                BusProvider.getInstance().post(new ActivityLifeEvent(0));
            }
        }

        @Override
        public void onActivityResumed(Activity activity) {
            // Holds the last resumed activity; it is not cleared when that activity pauses or is
            // destroyed.
            currentActivity = activity;
            AppLog.errorLog("!!!", "Current Activity = " + activity.getClass().getSimpleName());
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
            startedCount -= 1;
            // Only the step back to 0 posts event 1.
            if (startedCount == 0) {
                // 当前应用切换到后台
                BusProvider.getInstance().post(new ActivityLifeEvent(1));
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    };

    private void relaxStrictMode() {
        // From API 18 this installs a VmPolicy built from a fresh builder, replacing any earlier
        // policy; onCreate may replace it again in debug mode.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
            builder.detectFileUriExposure();
        }
    }

    private void initX5Browser() {
        // These settings are applied before initX5Environment, so this preload uses them.
        HashMap<String, Object> map = new HashMap<>();
        map.put("use_speedy_classloader", true);
        map.put("use_dexloader_service", true);
        QbSdk.initTbsSettings(map);
        QbSdk.PreInitCallback cb = new QbSdk.PreInitCallback() {
            @Override
            public void onViewInitFinished(boolean arg0) {
                // Only logs whether the X5 view finished initialising; nothing else waits on this
                // callback.
                AppLog.printJoined("app", " onViewInitFinished is " + arg0);
            }

            @Override
            public void onCoreInitFinished() {
            }
        };
        //x5內核初始化接口
        QbSdk.initX5Environment(ManagerApp.getInstance(), cb);
    }
}
