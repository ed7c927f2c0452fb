/*
 * Records one data-track row per call into DataTrackTable, combining the given customer uid with
 * the logged-in cashier, account, company, and this device's uid and token. Device values are read
 * once, when the singleton is first built; getInstance builds it lazily without locking.
 */
package cn.valririo.www.track;

import cn.valririo.www.app.AppSettings;
import cn.valririo.www.app.RamStatic;
import cn.valririo.www.db.DataTrackTable;
import cn.valririo.www.util.DecimalUtil;
import cn.valririo.www.util.DeviceUtil;
import cn.valririo.www.vo.SdkCustomer;
import cn.valririo.www.vo.SdkDataTrack;

import java.util.HashMap;

/**
 * 数据跟踪类
 */

public class DataTracker {

    private static DataTracker instance;
    private String deviceUid;
    private String deviceToken;
    private int deviceType = 2;// 本设备类型
    private static HashMap<Integer, Long> lastTrackTimes;

    private DataTracker() {
        lastTrackTimes = new HashMap<>();
        deviceUid = DeviceUtil.getDeviceUid();
        deviceToken = DeviceUtil.getDeviceToken();
    }

    public static DataTracker getInstance() {
        if (instance == null) {
            instance = new DataTracker();
        }
        return instance;
    }

    public void trackCustomer(long customerUid, SdkCustomer customer) {
        long businessId = customerUid;
        String typeUid = "" + RamStatic.getLoginCashierUid();
        long accountUserId = RamStatic.valririoAccount.getUserId();
        String currentDateTime = String.valueOf(DecimalUtil.currentTimeValue());
        String company = AppSettings.company;
        // Cast to int, so only the low 32 bits of the account user id are kept.
        int userUid = (int) accountUserId;
        String activityUid = "counter";

        long categoryId = 0;
        // With a null customer the category id stays 0; otherwise it takes the customer's uid.
        if (customer != null) {
            categoryId = customer.getUid();
        }

        SdkDataTrack dataTrack = new SdkDataTrack(businessId, "1", userUid, typeUid, currentDateTime, deviceUid, deviceType, deviceToken, company, categoryId, activityUid, 0);
        DataTrackTable.INSTANCE.insert(dataTrack);
    }
}
