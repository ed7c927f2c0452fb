/*
 * Checks runtime permissions through the ManagerApp instance, so it needs the main-process
 * onCreate to have run first.
 */
package cn.valririo.www.app;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

public class PermissionUtil {
    public static boolean isAnyPermissionMissing(String... perms) {
        // Below API 23 permissions are granted at install, so nothing counts as missing.
        if (Build.VERSION.SDK_INT < 23) {
            return false;
        }

        for (String permission : perms) {
            if (is(permission)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Returns true when the permission is denied.
     */
    public static boolean is(String perm) {
        Context context = ManagerApp.getInstance();
        return ContextCompat.checkSelfPermission(context, perm) == PackageManager.PERMISSION_DENIED;
    }
}
