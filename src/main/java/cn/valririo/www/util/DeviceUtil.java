package cn.valririo.www.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import cn.valririo.www.app.ManagerApp;
import cn.valririo.www.log.AppLog;
import cn.valririo.www.vo.SdkTerminalDeviceInfo;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.math.BigDecimal;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 设备信息（编号、型号、版本、IP）、屏幕与输入法、常用的当天时间字符串
 */
public class DeviceUtil {

    /**
     * Tag for errors logged by this class.
     */
    private static final String TAG = "DeviceUtil";
    /**
     * Two clicks closer than this many milliseconds count as a fast click.
     */
    private static final int FAST_CLICK_INTERVAL = 500;

    /**
     * Cached after the first lookup and reused for the life of the process.
     */
    private static String deviceId;
    private static long lastClickTime;

    /**
     * Application context, so the helpers need no Activity; valid only once ManagerApp exists.
     */
    private static Context context() {
        return ManagerApp.getInstance();
    }

    /**
     * 启动页调用：读取设备编号并记录屏幕信息
     */
    public static void setup(Activity activity) {
        // Reads and caches the device id early, so later callers get the same value.
        getDeviceId();
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        AppLog.printLong("device " + getDeviceDesc() + ", screen " + dm.widthPixels + "x" + dm.heightPixels + ", density " + dm.density);
    }

    public static void startActivity(Class<? extends Activity> activityClass) {
        Intent intent = new Intent(context(), activityClass);
        // NEW_TASK is required when starting from an application context; CLEAR_TASK drops the
        // current task, so the new activity becomes its only screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context().startActivity(intent);
    }

    // ---------------------------------------------------------------- ids

    /**
     * 设备编号：ANDROID_ID，取不到时用序列号
     */
    public static synchronized String getDeviceId() {
        if (deviceId == null) {
            String id = Settings.Secure.getString(context().getContentResolver(), Settings.Secure.ANDROID_ID);
            // An empty ANDROID_ID is treated like a missing one.
            if (id == null || id.length() == 0) {
                id = Build.SERIAL;
            }
            deviceId = id;
        }
        return deviceId;
    }

    /**
     * Same value as getDeviceId.
     */
    public static String getDeviceUid() {
        return getDeviceId();
    }

    /**
     * Same value as getDeviceId.
     */
    public static String getLocalDeviceUid() {
        return getDeviceId();
    }

    /**
     * Same value as getDeviceId.
     */
    public static String getDeviceCode() {
        return getDeviceId();
    }

    /**
     * Same value as getDeviceId.
     */
    public static String getDeviceToken() {
        return getDeviceId();
    }

    /**
     * 设备序列号，读不到（unknown）时用设备编号
     */
    public static String getSn() {
        String sn = Build.SERIAL;
        // Build.UNKNOWN is the string "unknown" that the platform reports when the serial cannot
        // be read.
        if (sn == null || sn.length() == 0 || Build.UNKNOWN.equals(sn)) {
            return getDeviceId();
        }
        return sn;
    }

    public static String getDeviceSn() {
        return getSn();
    }

    public static String getDeviceModel() {
        return Build.MODEL == null ? "" : Build.MODEL;
    }

    public static String getDeviceName() {
        return getDeviceModel();
    }

    /**
     * Manufacturer and model joined by one space.
     */
    public static String getDeviceDesc() {
        return Build.MANUFACTURER + " " + getDeviceModel();
    }

    /**
     * Fields that cannot be read are left unset rather than failing the whole call.
     */
    public static SdkTerminalDeviceInfo getTerminalDeviceInfo() {
        SdkTerminalDeviceInfo info = new SdkTerminalDeviceInfo();
        info.setDeviceUid(getDeviceId());
        info.setDeviceSn(getSn());
        info.setUserAgent(getDeviceDesc());
        info.setOperationSystem("Android " + Build.VERSION.RELEASE);
        DisplayMetrics dm = context().getResources().getDisplayMetrics();
        info.setResolutionRatio(dm.widthPixels + "*" + dm.heightPixels);
        // If storage stats cannot be read, the error is logged and disk space stays unset.
        try {
            StatFs statFs = new StatFs(Environment.getDataDirectory().getPath());
            info.setDiskSpace(statFs.getTotalBytes());
        } catch (Exception e) {
            AppLog.errorLog(TAG, "disk: " + e);
        }
        ActivityManager am = (ActivityManager) context().getSystemService(Context.ACTIVITY_SERVICE);
        // Memory stays unset when the service is unavailable.
        if (am != null) {
            ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
            am.getMemoryInfo(memoryInfo);
            info.setMemorySpace(memoryInfo.totalMem);
        }
        info.setCpuDetailInfo(Build.HARDWARE);
        return info;
    }

    // ---------------------------------------------------------------- app

    private static PackageInfo packageInfo() {
        try {
            return context().getPackageManager().getPackageInfo(context().getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            AppLog.errorLog(TAG, "package: " + e);
            return null;
        }
    }

    /**
     * Returns "" when the package info or its version name is missing.
     */
    public static String getVersionName() {
        PackageInfo info = packageInfo();
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public static String getAppVersionName() {
        return getVersionName();
    }

    public static String getAppVersion() {
        return getVersionName();
    }

    /**
     * "0" when the package info is missing.
     */
    public static String getVersionNumber() {
        return String.valueOf(getVersionCode());
    }

    /**
     * Returns 0 when the package info is missing.
     */
    public static int getVersionCode() {
        PackageInfo info = packageInfo();
        return info == null ? 0 : info.versionCode;
    }

    /**
     * Returns null when no running process has this pid.
     */
    public static String getProcessName(Context context, int pid) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null && am.getRunningAppProcesses() != null) {
            for (ActivityManager.RunningAppProcessInfo process : am.getRunningAppProcesses()) {
                if (process.pid == pid) {
                    return process.processName;
                }
            }
        }
        return null;
    }

    /**
     * 下载目录，以 / 结尾
     */
    public static String getDownloadDir() {
        // External storage can be unavailable, in which case this returns null and the private
        // files directory is used.
        File dir = context().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (dir == null) {
            dir = new File(context().getFilesDir(), "download");
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // The trailing separator lets callers append a file name directly.
        return dir.getAbsolutePath() + File.separator;
    }

    public static String getCurrencySymbol(Context context) {
        return LocaleUtil.getDefaultCurrencySymbol(context);
    }

    public static String getDefaultCurrencySymbol(Context context) {
        return LocaleUtil.getDefaultCurrencySymbol(context);
    }

    // ---------------------------------------------------------------- network

    /**
     * 本机所有 IPv4 地址（回环除外）
     */
    private static List<String> localIps() {
        List<String> ips = new ArrayList<>();
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!ni.isUp() || ni.isLoopback()) {
                    continue;
                }
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    if (address instanceof Inet4Address && !address.isLoopbackAddress()) {
                        ips.add(address.getHostAddress());
                    }
                }
            }
        } catch (Exception e) {
            AppLog.errorLog(TAG, "ip: " + e);
        }
        return ips;
    }

    public static String getLocalIp() {
        List<String> ips = localIps();
        return ips.isEmpty() ? "127.0.0.1" : ips.get(0);
    }

    public static String getClientIp() {
        return getLocalIp();
    }

    public static String getDeviceIp() {
        return getLocalIp();
    }

    public static String getLocalIpList() {
        return android.text.TextUtils.join(",", localIps());
    }

    /**
     * 是否为点分十进制的 IPv4 地址，如 192.168.1.100
     */
    public static boolean isValidIp(String ip) {
        if (ip == null) {
            return false;
        }
        // The -1 limit keeps trailing empty parts, so "1.2.3." gives four parts, one of them
        // empty, and is rejected.
        String[] parts = ip.trim().split("\\.", -1);
        if (parts.length != 4) {
            return false;
        }
        for (String part : parts) {
            // Leading zeros are accepted: "010" has three digits and a value below 256.
            if (part.length() == 0 || part.length() > 3 || !part.matches("\\d+") || Integer.parseInt(part) > 255) {
                return false;
            }
        }
        return true;
    }

    /**
     * False when the service is unavailable, nothing is connected, or the active network is not
     * Wi-Fi.
     */
    public static boolean isWifiConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    // ---------------------------------------------------------------- screen, keyboard

    public static boolean isFastClick() {
        long now = System.currentTimeMillis();
        boolean fast = now - lastClickTime < FAST_CLICK_INTERVAL;
        lastClickTime = now;
        return fast;
    }

    /**
     * 0 when the platform has no dimension with this name.
     */
    private static int systemDimen(Activity activity, String name) {
        int id = activity.getResources().getIdentifier(name, "dimen", "android");
        return id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
    }

    public static int getStatusBarHeight(Activity activity) {
        return systemDimen(activity, "status_bar_height");
    }

    public static int getNavigationBarHeight(Activity activity) {
        return hasNavigationBar(activity) ? systemDimen(activity, "navigation_bar_height") : 0;
    }

    /**
     * 真实屏幕高度大于可用高度时有导航栏
     */
    public static boolean hasNavigationBar(Activity activity) {
        Point real = new Point();
        activity.getWindowManager().getDefaultDisplay().getRealSize(real);
        Point size = getScreenSize(activity);
        return real.y > size.y || real.x > size.x;
    }

    public static Point getScreenSize(Activity activity) {
        Point size = new Point();
        activity.getWindowManager().getDefaultDisplay().getSize(size);
        return size;
    }

    public static void showSoftInput(View view) {
        // Focus first, since the input method shows the keyboard for the focused view.
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static void hideSoftInput(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // A view that is not attached has no window token.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    // ---------------------------------------------------------------- receipt layout

    /**
     * 外文版本：金额列加宽，抹零按优惠（取反）显示，表头行不同
     */
    public static boolean isWideFormat() {
        return SystemUtil.isEnLocalVersion();
    }

    /**
     * Same as isWideFormat.
     */
    public static boolean useWideMoneyColumn() {
        return isWideFormat();
    }

    /**
     * Same as isWideFormat.
     */
    public static boolean isSpecialModel() {
        return isWideFormat();
    }

    /**
     * Same as isWideFormat.
     */
    public static boolean isRoundingNegated() {
        return isWideFormat();
    }

    /**
     * 折扣按百分数显示，没有折扣（null）为 100
     */
    public static BigDecimal toDiscountPercent(BigDecimal discount) {
        return DecimalUtil.normalizeDiscount(discount);
    }

    /**
     * Same as toDiscountPercent.
     */
    public static BigDecimal convertDiscount(BigDecimal discount) {
        return DecimalUtil.normalizeDiscount(discount);
    }

    /**
     * Same as toDiscountPercent.
     */
    public static BigDecimal normalizeDiscount(BigDecimal discount) {
        return DecimalUtil.normalizeDiscount(discount);
    }

    // ---------------------------------------------------------------- time

    /**
     * 现在，"yyyy-MM-dd HH:mm:ss"
     */
    public static String getCurrentDateTime() {
        return DateUtil.getNowDateTimeStr();
    }

    /**
     * 今天开始的时刻 "yyyy-MM-dd 00:00:00"：与 getCurrentDateTime 的分钟相同时即跨过零点
     */
    public static String getCurrentTime() {
        return DateUtil.getStartDateTime();
    }

    /**
     * Same as getCurrentTime.
     */
    public static String getDateTime() {
        return DateUtil.getStartDateTime();
    }

    public static String getStartDateTime() {
        return DateUtil.getStartDateTime();
    }

    public static String getEndDateTime() {
        return DateUtil.getEndDateTime();
    }

    public static String getTodayDate() {
        // Locale.US keeps the digits ASCII whatever the system language.
        return new SimpleDateFormat(DateUtil.DATE_PATTERN, Locale.US).format(new Date());
    }

    // ---------------------------------------------------------------- collections

    /**
     * 对象的字段（按 Gson 的名字）转 Map
     */
    public static Map<String, Object> toMap(Object object) {
        Gson gson = GsonHelper.getGson();
        Map<String, Object> map = gson.fromJson(gson.toJson(object), new TypeToken<HashMap<String, Object>>() {
        }.getType());
        return map == null ? new HashMap<String, Object>() : map;
    }

    public static Map<String, Object> objectToMap(Object object) {
        return toMap(object);
    }

    /**
     * 按 size 个一组拆分
     */
    public static <T> List<List<T>> splitList(List<T> list, int size) {
        List<List<T>> result = new ArrayList<>();
        for (int i = 0; i < list.size(); i += size) {
            // Each group is copied, so it does not share storage with the source list.
            result.add(new ArrayList<>(list.subList(i, Math.min(i + size, list.size()))));
        }
        return result;
    }

}
