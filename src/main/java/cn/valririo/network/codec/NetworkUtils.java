/*
 * Looks up the hardware address of the interface named wlan0 and formats it as colon-separated
 * upper-case hex. It returns null when that interface is absent, has no address, or the lookup
 * throws.
 */
package cn.valririo.network.codec;

import cn.valririo.www.log.AppLog;

import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;

public class NetworkUtils {


    public static String getMacAddress() {
        try {
            List<NetworkInterface> all = Collections.list(NetworkInterface.getNetworkInterfaces());

            AppLog.debugLog("Utils", "all:" + all.size());

            for (NetworkInterface nif : all) {
                // The name match ignores case, and only the first matching interface is examined.
                if (!nif.getName().equalsIgnoreCase("wlan0")) {
                    continue;
                }

                byte[] macBytes = nif.getHardwareAddress();
                if (macBytes == null) {
                    return null;
                }

                AppLog.debugLog("Utils", "macBytes:" + macBytes.length + "," + nif.getName());

                StringBuilder res1 = new StringBuilder();
                for (byte b : macBytes) {
                    // %02X prints a negative byte as its unsigned value, so 0xA4 becomes "A4". The
                    // trailing colon is removed below.
                    res1.append(String.format("%02X:", b));
                }

                if (res1.length() > 0) {
                    res1.deleteCharAt(res1.length() - 1);
                }

                return res1.toString();
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return null;
    }

}
