/*
 * Checks whether the stored VIP record of a given type number is active now, reading rows through
 * VipUserDao and the current time from DateUtil. Each check looks only at the first matching row
 * and returns false when there is none.
 */
package cn.valririo.www.api;

import cn.valririo.www.db.VipUserDao;
import cn.valririo.www.util.DateUtil;
import cn.valririo.www.util.ListUtil;
import cn.valririo.www.vo.SdkVipUser;

import java.util.ArrayList;

public class VipValidity {

    public static boolean vipEnabled;
    private static boolean vipChecked;

    public static boolean isVip709Valid() {
        ArrayList<SdkVipUser> vipUsers = VipUserDao.getInstance().queryVipUsers("vipTypeNumber=?", new String[]{"709"});
        if (ListUtil.isNotEmpty(vipUsers)) {
            SdkVipUser vipUser = vipUsers.get(0);

            String vipStart = vipUser.getStartDatetime();
            String vipEnd = vipUser.getEndDatetime();
            // 当前
            String currentDate = DateUtil.getNowDateTimeStr();

            // Active means DateUtil.compare returns true both for (start, now) and for (now, end);
            // if either is false, the result is false.
            boolean startBefore = DateUtil.compare(vipStart, currentDate);
            boolean endAfter = DateUtil.compare(currentDate, vipEnd);
            if (startBefore && endAfter) {
                return true;
            }
        }

        return false;
    }

    public static boolean isVip2400Valid() {
        ArrayList<SdkVipUser> vipUsers = VipUserDao.getInstance().queryVipUsers("vipTypeNumber=?", new String[]{"2400"});
        if (ListUtil.isNotEmpty(vipUsers)) {
            SdkVipUser vipUser = vipUsers.get(0);

            String vipStart = vipUser.getStartDatetime();
            String vipEnd = vipUser.getEndDatetime();
            // 当前
            String currentDate = DateUtil.getNowDateTimeStr();

            // Same test as isVip709Valid, applied to the first row of type 2400.
            boolean startBefore = DateUtil.compare(vipStart, currentDate);
            boolean endAfter = DateUtil.compare(currentDate, vipEnd);
            if (startBefore && endAfter) {
                return true;
            }
        }

        return false;
    }
}
