/*
 * Classifies the active network into an integer state code and builds on that code. A boolean
 * check treats only codes 1 and 2 as online. A status message maps each code to user-facing text
 * tagged with the last six characters of the device ID. Opening system settings falls back to a
 * toast if the launch throws.
 */
package cn.valririo.www.hangorder;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;

import cn.valririo.www.app.AppSettings;
import cn.valririo.www.app.ManagerApp;
import cn.valririo.www.constant.ResourceIds;
import cn.valririo.www.util.DeviceUtil;

/**
 * 网络帮助类
 */
public class NetworkHelper {


    /**
     * 获取网络状态
     *
     * @return -1:无法获取上下文；0:网络断开；1:已连接到WIFI或以太网；2:已连接到其他网络；
     * 3:WIFI或以太网连接中；4:其他网络连接中
     */
    public static int getNetworkState() {

        Context context = ManagerApp.getInstance();
        if (context == null) {
            return -1;
        }

        ConnectivityManager conn = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo net = null;

        // A failing lookup leaves net null, so it is reported as disconnected (0) instead of
        // throwing.
        try {
            net = conn.getActiveNetworkInfo();
        } catch (Exception e) {
            e.printStackTrace();
        }


        if (net == null) {
            return 0;
        }

        int type = net.getType();
        // Wi-Fi and Ethernet use codes 1 and 3, and other transports use 2 and 4. An unavailable
        // network that is not CONNECTING becomes 0; for example, unavailable mobile in
        // DISCONNECTED yields 0.
        if (type == ConnectivityManager.TYPE_WIFI || type == ConnectivityManager.TYPE_ETHERNET) {
            if (!net.isAvailable()) {
                return net.getState() == NetworkInfo.State.CONNECTING ? 3 : 0;
            } else {
                return 1;
            }
        } else {
            return net.isAvailable() ? 2 : net.getState() == NetworkInfo.State.CONNECTING ? 4 : 0;
        }

    }

    public static boolean isNetworkConnected() {
        int netState = getNetworkState();
        // The connecting states 3 and 4 count as not connected.
        return netState == 1 || netState == 2;
    }
    public static void openNetworkSettings(Context context) {
        try {
            Intent intent = new Intent();
            // From API 14 the general settings screen opens; older releases target the wireless
            // settings activity by class name.
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                intent = new Intent(Settings.ACTION_SETTINGS);
            } else {
                intent.setClassName("com.android.settings", "com.android.settings.WirelessSettings");
            }
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            ManagerApp.getInstance().showToastById(ResourceIds.StringIds.set_network_manual);
        }

    }

    public static String getNetworkStatusMessage() {
        int state = getNetworkState();
        String deviceID = DeviceUtil.getDeviceId();
        String msg = "【" + deviceID.substring(deviceID.length() - 6) + "】";
        switch (state) {
            case 0:
            // State -1 (no context) is shown to the user the same as a disconnect.
            case -1:
                return "网络连接已断开，请检查网络." + msg;
            case 4:
            case 3:
                return "网络切换中，请检查网络." + msg;
            case 2:
                // With the LAN check skipped, a non-Wi-Fi connection gets the same waiting message
                // as Wi-Fi.
                if (AppSettings.skipLanCheck)
                    return "正在连接主机, 请耐心等待." + msg;
                else
                    return "未连接到局域网，请检查局域网连接，重连后可继续该桌台点餐." + msg;
            case 1:
            default:
                return "正在连接主机, 请耐心等待." + msg;
        }
    }
}
