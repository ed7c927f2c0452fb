package cn.valririo.www.util;

import cn.valririo.www.app.ManagerApp;

public class ResourceUtil {

    public static String getString(int resId) {
        // Resolved against the application context, so it uses the app's current locale.
        return ManagerApp.getInstance().getString(resId);
    }
}
