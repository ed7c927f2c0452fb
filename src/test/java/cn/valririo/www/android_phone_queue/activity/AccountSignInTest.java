/*
 * Drives AccountLoginActivity under Robolectric against a CloudStandIn that answers the app's API
 * paths and records each called path in cloud.calls. Each test builds the activity, fills or
 * leaves empty the two fields, clicks a button and then checks three things: where the screen
 * went, what state the sign-in left in RamStatic, AppSettings, ApiUrls and the local tables, and
 * the order of the recorded calls. setUp runs before each test and registers account shop1 with
 * password secret1. tearDown closes the screens and stops the cloud.
 */
package cn.valririo.www.android_phone_queue.activity;

import android.database.Cursor;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import cn.valririo.www.android_phone_queue.QueueHost;
import cn.valririo.www.android_phone_queue.valririo.R;
import cn.valririo.www.app.RamStatic;
import cn.valririo.www.db.DatabaseHelper;
import cn.valririo.www.db.QueueNumberRecordTable;
import cn.valririo.www.hangorder.AppSettings;
import cn.valririo.www.http.ApiUrls;
import cn.valririo.www.util.DateUtil;
import standin.cloud.AccountEndpoints;
import standin.cloud.CloudStandIn;
import standin.cloud.QueueEndpoints;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * Account sign-in (domain lookup, sign-in, entity sync, today's queue records, then
 * cashier sign-in), its refusals (wrong password 1032, empty fields) and the trial account.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountSignInTest {

    /**
     * Created anew for each test; calls() copies its call list under a lock on this object.
     */
    private CloudStandIn cloud;
    private AccountEndpoints accounts;

    @Before
    public void setUp() throws Exception {
        cloud = QueueHost.startCloud();
        accounts = AccountEndpoints.of(cloud);
        // The only account the password tests use; the trial test looks its demo account up by
        // name instead.
        accounts.addAccount("shop1", "secret1");
    }

    @After
    public void tearDown() {
        QueueHost.closeScreens();
        cloud.stop();
    }

    @Test
    public void signInLoadsTodaysRecordsAndOpensCashierLogin() {
        // A record stamped with the current time, so the sign-in's query for today's records
        // returns it and it must end up in QueueNumberRecordTable under uid 880001.
        Map<String, Object> record = new LinkedHashMap<>();
        record.put("uid", 880001L);
        record.put("queueNumber", 7);
        record.put("queueNumberPrefix", "A");
        record.put("numberStatus", 0);
        record.put("dateTime", DateUtil.getNowDateTimeStr());
        record.put("type", 1);
        QueueEndpoints.of(cloud).records.add(record);

        AccountLoginActivity login = Robolectric.buildActivity(AccountLoginActivity.class).setup().get();
        login.edUsername.setText("shop1");
        login.edPassword.setText("secret1");
        assertTrue(login.btnLogin.isEnabled());
        login.btnLogin.performClick();

        // QueueHost.next waits until the cashier sign-in screen is started, which is the end of
        // the chain, so every state check comes after it.
        QueueHost.next(login, CashierLoginActivity.class);
        assertEquals("shop1", RamStatic.valririoAccount.getAccount());
        // The token the app now holds must be one the cloud issued to shop1.
        assertTrue(accounts.account("shop1").accessTokens.contains(RamStatic.valririoAccount.getValririoTocken().getAccessToken()));
        assertEquals("shop1", AppSettings.getSyncAccount().getAccount());
        assertEquals("shop1", ApiUrls.paramCache.get("account"));
        // Exactly one row for uid 880001: the record was stored once.
        assertEquals(1, QueueNumberRecordTable.getInstance().queryRecords("uid=?", new String[]{"880001"}).size());

        // The first three calls are fixed in order (domain lookup, sign-in, entity sync), and the
        // record page query is checked only as the last call; any calls between them are left
        // unchecked.
        List<String> calls = calls();
        assertTrue(calls.get(0).endsWith("queryAreaDomainConfig.do"));
        assertTrue(calls.get(1).endsWith("auth/user/signin"));
        assertTrue(calls.get(2).endsWith("pos/v1/sync/sync"));
        assertTrue(calls.get(calls.size() - 1).endsWith("pos/v1/queueNumber/queryQueueNumberRecordPage"));
    }

    @Test
    public void signInDropsThePreviousAccountsStackableRules() {
        // a rule left by the account signed in before
        DatabaseHelper.getDatabase().execSQL("INSERT INTO promotionstackablerule (uid, userId, name) VALUES (?, ?, ?)",
                new Object[]{440001L, 9, "Old shop rule"});

        AccountLoginActivity login = Robolectric.buildActivity(AccountLoginActivity.class).setup().get();
        login.edUsername.setText("shop1");
        login.edPassword.setText("secret1");
        login.btnLogin.performClick();

        // After the chain has reached the cashier screen, the row inserted above under uid 440001
        // must be gone.
        QueueHost.next(login, CashierLoginActivity.class);
        try (Cursor c = DatabaseHelper.getDatabase().rawQuery(
                "SELECT COUNT(*) FROM promotionstackablerule WHERE uid=?", new String[]{"440001"})) {
            // COUNT(*) always yields one row, so moveToFirst needs no check.
            c.moveToFirst();
            assertEquals(0, c.getInt(0));
        }
    }

    @Test
    public void wrongPasswordAndEmptyFieldsAreShown() {
        AccountLoginActivity login = Robolectric.buildActivity(AccountLoginActivity.class).setup().get();
        // Both fields are empty, so each shows an error and loginInProgress stays false: no
        // sign-in began.
        login.btnLogin.performClick();
        assertNotNull(login.edUsername.getError());
        assertNotNull(login.edPassword.getError());
        assertFalse(login.loginInProgress);
        // Runs the main looper's pending work before the second attempt.
        ShadowLooper.idleMainLooper();

        login.edUsername.setText("shop1");
        login.edPassword.setText("wrong");
        login.btnLogin.performClick();
        // The refusal is seen only through the toast, so waitFor polls until the latest toast
        // carries the account-password message.
        String expected = login.getString(R.string.http_error_account_password);
        QueueHost.waitFor(() -> expected.equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.loginInProgress);
        assertTrue(login.btnLogin.isEnabled());
        // Either no account is held, or the one held is not marked correct.
        assertFalse(RamStatic.valririoAccount != null && RamStatic.valririoAccount.isCorrect());
        List<String> calls = calls();
        // Two calls, the domain lookup and the refused sign-in: nothing follows a refusal.
        assertEquals(2, calls.size());
        assertTrue(calls.get(1).endsWith("auth/user/signin"));
    }

    @Test
    public void trialAccountSignsInAsDemoUser() {
        AccountLoginActivity login = Robolectric.buildActivity(AccountLoginActivity.class).setup().get();
        // The trial link needs no typed fields: it fetches the visitor configuration first and
        // then fills edUsername with its demo user's account.
        login.tvExperience.performClick();

        QueueHost.next(login, CashierLoginActivity.class);
        String demo = AppSettings.getSdkConfiguration().getDemoUser().getAccount();
        assertNotNull(accounts.account(demo));
        assertEquals(demo, login.edUsername.getText().toString());
        assertEquals(demo, RamStatic.valririoAccount.getAccount());
        assertTrue(calls().get(0).endsWith("mobile/visitor/configuration/get"));
    }

    @Test
    public void failedRecordQueryEndsTheSignIn() {
        // Every record page query now fails, so the chain breaks at its final step.
        cloud.route("pos/v1/queueNumber/queryQueueNumberRecordPage", request -> {
            throw new CloudStandIn.ApiError(null, "records unavailable");
        });
        AccountLoginActivity login = Robolectric.buildActivity(AccountLoginActivity.class).setup().get();
        login.edUsername.setText("shop1");
        login.edPassword.setText("secret1");
        login.btnLogin.performClick();
        // Done once the failing query has been made once and the activity has left its in-progress
        // state.
        QueueHost.waitFor(() -> count("queryQueueNumberRecordPage") == 1 && !login.loginInProgress);
        assertTrue(login.btnLogin.isEnabled());
        // The screen stays open with its button usable, so the user can try again.
        assertFalse(login.isFinishing());

        // the user can sign in again, up to the record query
        login.btnLogin.performClick();
        // A second record query (count 2) shows the retry ran the whole chain again up to that
        // step.
        QueueHost.waitFor(() -> count("queryQueueNumberRecordPage") == 2 && !login.loginInProgress);
    }

    /**
     * Counts the recorded calls whose path ends with suffix; a suffix shared by several paths
     * counts them all.
     */
    private long count(String suffix) {
        return calls().stream().filter(c -> c.endsWith(suffix)).count();
    }

    private List<String> calls() {
        // Copies the list under a lock on cloud, so the test gets a list that later calls do not
        // change.
        synchronized (cloud) {
            return new ArrayList<>(cloud.calls);
        }
    }
}
