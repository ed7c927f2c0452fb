package cn.valririo.www.android_phone_queue.activity;

import android.content.ContentValues;
import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import cn.valririo.www.android_phone_queue.QueueHost;
import cn.valririo.www.android_phone_queue.valririo.R;
import cn.valririo.www.app.AppSettings;
import cn.valririo.www.app.RamStatic;
import cn.valririo.www.db.CashierDao;
import cn.valririo.www.db.DatabaseHelper;
import cn.valririo.www.http.ApiUrls;
import cn.valririo.www.mo.ValririoAccount;
import cn.valririo.www.mo.ValririoTocken;
import cn.valririo.www.service.SystemService;
import cn.valririo.www.util.DateUtil;
import cn.valririo.www.vo.SdkCashier;
import standin.cloud.AccountEndpoints;
import standin.cloud.CloudStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Cashier sign-in after account sign-in: server time, the local cashier check, the cloud
 * sign-in, a handover row, SystemService started, then industry choice (none set) or main.
 */
@RunWith(RobolectricTestRunner.class)
public class CashierSignInTest {

    private CloudStandIn cloud;

    /** The state account sign-in leaves: saved account with its token, domains, synced cashier. */
    @Before
    public void setUp() throws Exception {
        cloud = QueueHost.startCloud();
        AccountEndpoints accounts = AccountEndpoints.of(cloud);
        accounts.addAccount("shop1", "secret1");
        // Cashier 1001 with password 123. It matches the local row inserted below.
        accounts.addCashier("shop1", "1001", "123");
        // The cloud must know the token the saved account carries.
        accounts.account("shop1").accessTokens.add("token-shop1");

        ValririoTocken token = new ValririoTocken();
        token.setAccessToken("token-shop1");
        ValririoAccount account = new ValririoAccount("shop1", "secret1", true);
        account.setValririoTocken(token);
        // This is hangorder.AppSettings, which holds the saved account. The imported
        // app.AppSettings holds industryCode.
        cn.valririo.www.hangorder.AppSettings.saveSyncAccount(account);
        RamStatic.valririoAccount = account;
        ApiUrls.paramCache.put("account", "shop1");

        String now = DateUtil.getNowDateTimeStr();
        // The local cashier row, uid 5001. The local check compares the typed job number and
        // password with it before any cloud sign-in.
        CashierDao.getInstance().insertOrUpdate(new SdkCashier(5001L, null, "1001", "123", "Cashier One", "", 1, 1, 1, now, now));
    }

    @After
    public void tearDown() {
        QueueHost.closeScreens();
        cloud.stop();
    }

    @Test
    public void cashierSignInOpensIndustryChoiceThenMain() {
        CashierLoginActivity login = Robolectric.buildActivity(CashierLoginActivity.class).setup().get();
        // Opening the screen starts SystemService before anyone signs in.
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(SystemService.class.getName(), service.getComponent().getClassName());

        // -1 means no industry is chosen, so a sign-in leads to the industry choice.
        AppSettings.industryCode = -1;
        signIn(login, "1001", "123");
        QueueHost.next(login, IndustryChoiceActivity.class);
        assertEquals("Cashier One", RamStatic.cashierData.getLoginCashier().getName());
        assertNotNull(RamStatic.handover);
        List<String> calls = calls();
        // The server time is asked before the cashier sign-in is sent.
        assertTrue(calls.get(0).endsWith("system/querySystemTime"));
        assertTrue(calls.get(1).endsWith("auth/pad/cashier/signin"));

        // with an industry set, the next sign-in goes straight to the main screen
        AppSettings.industryCode = 1;
        CashierLoginActivity again = Robolectric.buildActivity(CashierLoginActivity.class).setup().get();
        signIn(again, "1001", "123");
        // Waits until the sign-in has started the next screen.
        QueueHost.waitFor(() -> shadowOf(again).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        assertTrue(again.isFinishing());
    }

    @Test
    public void unknownCashierIsRefusedLocally() {
        CashierLoginActivity login = Robolectric.buildActivity(CashierLoginActivity.class).setup().get();
        // Password 999 does not match the local row, so the sign-in is refused here.
        signIn(login, "1001", "999");
        String expected = login.getString(R.string.cashier_login_error);
        QueueHost.waitFor(() -> expected.equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        // the server time was asked, the sign-in never sent
        assertTrue(calls().get(0).endsWith("system/querySystemTime"));
        for (String call : calls()) {
            assertFalse(call, call.endsWith("auth/pad/cashier/signin"));
        }
    }

    @Test
    public void signedInCashierCarriesItsRole() {
        String now = DateUtil.getNowDateTimeStr();
        SdkCashier cashier = new SdkCashier(5001L, null, "1001", "123", "Cashier One", "", 1, 1, 1, now, now);
        // The same cashier, uid 5001, stored again with limitProductAuth 1.
        cashier.setLimitProductAuth(1);
        CashierDao.getInstance().insertOrUpdate(cashier);
        ContentValues ext = new ContentValues();
        ext.put("userId", 0);
        ext.put("cashierUid", 5001L);
        ext.put("employeeRoleUid", 77L);
        // This cashierExt row links cashier 5001 to role 77. The signed-in cashier's role uid must
        // come from it.
        DatabaseHelper.getDatabase().insert("cashierExt", null, ext);

        AppSettings.industryCode = -1;
        CashierLoginActivity login = Robolectric.buildActivity(CashierLoginActivity.class).setup().get();
        signIn(login, "1001", "123");
        QueueHost.next(login, IndustryChoiceActivity.class);
        assertEquals(77L, RamStatic.cashierData.getLoginCashier().getRoleUid());
    }

    private static void signIn(CashierLoginActivity login, String jobNumber, String password) {
        ((android.widget.EditText) login.findViewById(R.id.jobNumberEd)).setText(jobNumber);
        ((android.widget.EditText) login.findViewById(R.id.jobPasswordEd)).setText(password);
        login.findViewById(R.id.btnLogin).performClick();
    }

    private List<String> calls() {
        synchronized (cloud) {
            return new ArrayList<>(cloud.calls);
        }
    }
}
