package cn.valririo.www.android_phone_queue.activity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import cn.valririo.www.android_phone_queue.QueueHost;
import cn.valririo.www.android_phone_queue.valririo.R;
import cn.valririo.www.app.AppSettings;
import cn.valririo.www.app.RamStatic;
import cn.valririo.www.db.CashierDao;
import cn.valririo.www.db.QueueNumberRecordTable;
import cn.valririo.www.http.ApiUrls;
import cn.valririo.www.mo.ValririoAccount;
import cn.valririo.www.mo.ValririoTocken;
import cn.valririo.www.util.DateUtil;
import cn.valririo.www.vo.SdkCashier;
import standin.cloud.AccountEndpoints;
import standin.cloud.CloudStandIn;
import standin.cloud.QueueEndpoints;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The rules sign-in rests on: today's records are paged until the total is read, a failed entity
 * sync stops account sign-in, the cashier signs in offline when the cloud can't be reached and
 * sees the cloud's refusal otherwise, registration asks for the industry first.
 */
@RunWith(RobolectricTestRunner.class)
public class SignInRulesTest {

    private CloudStandIn cloud;
    private AccountEndpoints accounts;

    @Before
    public void setUp() throws Exception {
        cloud = QueueHost.startCloud();
        accounts = AccountEndpoints.of(cloud);
        // Every test starts with the account shop1 in the cloud.
        accounts.addAccount("shop1", "secret1");
    }

    @After
    public void tearDown() {
        QueueHost.closeScreens();
        cloud.stop();
    }

    @Test
    public void todaysRecordsArePagedUntilTheTotal() {
        String today = DateUtil.getNowDateTimeStr();
        // 250 of today's records take two page requests; uids run from 900001 to 900250.
        for (int i = 1; i <= 250; i++) {
            QueueEndpoints.of(cloud).records.add(record(900000L + i, i, today));
        }
        // A record from another day must not be stored.
        QueueEndpoints.of(cloud).records.add(record(899999L, 1, "2001-01-01 10:00:00"));

        AccountLoginActivity login = signIn("shop1", "secret1");
        QueueHost.next(login, CashierLoginActivity.class);
        int pages = 0;
        for (String call : calls()) {
            if (call.endsWith("queryQueueNumberRecordPage")) {
                pages++;
            }
        }
        assertEquals(2, pages);
        assertEquals(250, QueueNumberRecordTable.getInstance().queryRecords("uid>?", new String[]{"900000"}).size());
        assertEquals(0, QueueNumberRecordTable.getInstance().queryRecords("uid=?", new String[]{"899999"}).size());
    }

    @Test
    public void failedSyncStopsSignIn() {
        // Every sync request fails with an API error.
        cloud.route("pos/v1/sync/sync", request -> {
            throw new CloudStandIn.ApiError(null, "sync unavailable");
        });
        AccountLoginActivity login = signIn("shop1", "secret1");
        // Waits until the sync was tried and sign-in has finished, so the checks below don't run
        // early.
        QueueHost.waitFor(() -> calls().stream().anyMatch(c -> c.endsWith("pos/v1/sync/sync")) && !login.loginInProgress);
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(login.isFinishing());
        assertTrue(login.btnLogin.isEnabled());
        // After a failed sync, today's records are never paged.
        assertFalse(calls().stream().anyMatch(c -> c.endsWith("queryQueueNumberRecordPage")));
    }

    @Test
    public void cashierSignsInOfflineWhenTheCloudIsDown() {
        CashierLoginActivity login = cashierScreen();
        // Network flagged as available and no industry chosen, so an offline sign-in goes on to
        // the industry choice.
        AppSettings.isNetWorkStatic = true;
        AppSettings.industryCode = -1;
        try {
            cloud.stop();
            type(login, "1001", "123");
            QueueHost.next(login, IndustryChoiceActivity.class);
            assertEquals(login.getString(R.string.cashier_offline_login_success), ShadowToast.getTextOfLatestToast());
            assertNotNull(RamStatic.handover);
            assertEquals("1001", RamStatic.cashierData.getLoginCashier().getJobNumber());
        } finally {
            // The flag is static, so it is put back even when the test fails.
            AppSettings.isNetWorkStatic = false;
        }
    }

    @Test
    public void cloudRefusalIsShownToTheCashier() {
        CashierLoginActivity login = cashierScreen();
        // the cloud no longer knows this password (changed since the last sync)
        accounts.addCashier("shop1", "1001", "456");
        type(login, "1001", "123");
        QueueHost.waitFor(() -> "工号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void registrationAsksForTheIndustryFirst() {
        Regist2Activity step2 = Robolectric.buildActivity(Regist2Activity.class).setup().get();
        step2.storeNameEt.setText("Noodle House");
        step2.emailEt.setText("owner@noodle.example");
        step2.addressEt.setText("1 Main Road");
        step2.okTv.performClick();
        assertEquals(step2.getString(R.string.select_industry_first), ShadowToast.getTextOfLatestToast());
        // Without an industry, no request is sent at all.
        assertTrue(calls().isEmpty());
    }

    private AccountLoginActivity signIn(String account, String password) {
        AccountLoginActivity login = Robolectric.buildActivity(AccountLoginActivity.class).setup().get();
        login.edUsername.setText(account);
        login.edPassword.setText(password);
        login.btnLogin.performClick();
        return login;
    }

    /** The state account sign-in leaves (account with its token, domains, synced cashier). */
    private CashierLoginActivity cashierScreen() {
        accounts.addCashier("shop1", "1001", "123");
        accounts.account("shop1").accessTokens.add("token-shop1");
        ValririoTocken token = new ValririoTocken();
        token.setAccessToken("token-shop1");
        ValririoAccount account = new ValririoAccount("shop1", "secret1", true);
        account.setValririoTocken(token);
        RamStatic.valririoAccount = account;
        ApiUrls.paramCache.put("account", "shop1");
        String now = DateUtil.getNowDateTimeStr();
        // The local cashier 1001 with password 123, as if account sign-in had synced it.
        CashierDao.getInstance().insertOrUpdate(new SdkCashier(5001L, null, "1001", "123", "Cashier One", "", 1, 1, 1, now, now));
        return Robolectric.buildActivity(CashierLoginActivity.class).setup().get();
    }

    private static void type(CashierLoginActivity login, String jobNumber, String password) {
        ((android.widget.EditText) login.findViewById(R.id.jobNumberEd)).setText(jobNumber);
        ((android.widget.EditText) login.findViewById(R.id.jobPasswordEd)).setText(password);
        login.findViewById(R.id.btnLogin).performClick();
    }

    /**
     * A waiting record (status 0, type 1) with prefix "A".
     */
    private static Map<String, Object> record(long uid, int number, String dateTime) {
        Map<String, Object> record = new LinkedHashMap<>();
        record.put("uid", uid);
        record.put("queueNumber", number);
        record.put("queueNumberPrefix", "A");
        record.put("numberStatus", 0);
        record.put("dateTime", dateTime);
        record.put("type", 1);
        return record;
    }

    private List<String> calls() {
        // Copies the calls while holding the cloud's lock, so callers loop over a snapshot rather
        // than the live list.
        synchronized (cloud) {
            return new ArrayList<>(cloud.calls);
        }
    }
}
