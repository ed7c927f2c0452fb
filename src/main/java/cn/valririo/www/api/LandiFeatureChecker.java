/*
 * Reports true only when the pay code is in RamStatic.includedPayCodes and AppSettings.company
 * equals the literal compared here.
 */
package cn.valririo.www.api;

import cn.valririo.www.app.AppSettings;
import cn.valririo.www.app.RamStatic;

public class LandiFeatureChecker {

    public static boolean isLandiSupported(int payMethod) {
        return RamStatic.includedPayCodes.contains(payMethod)
                && "landiERP".equals(AppSettings.company);
    }
}
