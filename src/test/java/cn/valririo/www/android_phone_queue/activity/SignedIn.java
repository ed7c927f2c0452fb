package cn.valririo.www.android_phone_queue.activity;

import cn.valririo.www.android_phone_queue.QueueHost;
import cn.valririo.www.app.ManagerApp;
import cn.valririo.www.app.RamStatic;
import cn.valririo.www.hangorder.AppSettings;
import cn.valririo.www.http.ApiUrls;
import cn.valririo.www.mo.CashierData;
import cn.valririo.www.mo.ValririoAccount;
import cn.valririo.www.vo.SdkCashier;
import standin.cloud.CloudStandIn;

/**
 * The state the program leaves after the cashier sign-in (job 5), set up directly: the account
 * saved and in session, the services pointed at the cloud stand-in, the industry chosen and a
 * cashier signed in.
 */
final class SignedIn {

    private SignedIn() {
    }

    static CloudStandIn start(int industryCode) throws Exception {
        CloudStandIn cloud = QueueHost.startCloud();
        ApiUrls.apiUrl = cloud.baseUrl() + "valririo-api/api/";
        ApiUrls.apiUrl2 = cloud.baseUrl() + "valririo-api2/";

        ValririoAccount account = new ValririoAccount("demo", "demo123", true);
        account.setUserId(1001);
        AppSettings.saveSyncAccount(account);
        AppSettings.setIndustryCode(industryCode);
        RamStatic.valririoAccount = AppSettings.getSyncAccount();
        ManagerApp.initAccountSession();
        // Nothing in the program calls this yet (see the report); the printers' list needs it.
        RamStatic.refreshUsbInfos();

        SdkCashier cashier = new SdkCashier(1L);
        cashier.setJobNumber("1001");
        RamStatic.cashierData = new CashierData(cashier);
        return cloud;
    }
}
