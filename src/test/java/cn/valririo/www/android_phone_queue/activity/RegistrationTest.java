package cn.valririo.www.android_phone_queue.activity;

import android.app.Activity;
import android.content.Intent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import cn.valririo.www.android_phone_queue.QueueHost;
import cn.valririo.www.android_phone_queue.valririo.R;
import standin.cloud.AccountEndpoints;
import standin.cloud.CloudStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Registration. Step 1 adds the user (mobile/user/add/), step 2 finds the area domain and
 * sends the store profile (auth/user/update/info/); the new account comes back to the caller.
 * The sign-in screen's register button opens the registration page in a web view.
 */
@RunWith(RobolectricTestRunner.class)
public class RegistrationTest {

    private CloudStandIn cloud;

    @Before
    public void setUp() throws Exception {
        cloud = QueueHost.startCloud();
    }

    @After
    public void tearDown() {
        // Screens are closed before the cloud stops.
        QueueHost.closeScreens();
        cloud.stop();
    }

    @Test
    public void registersAndReturnsTheNewAccount() {
        Regist1Activity step1 = Robolectric.buildActivity(Regist1Activity.class).setup().get();
        step1.accountEt.setText("newshop");
        step1.passwordEt.setText("pw123456");
        // The confirmation deliberately differs from the password, so the mismatch toast is
        // checked first.
        step1.confirmPasswordEt.setText("pw000000");
        step1.telEt.setText("13800000000");
        step1.okTv.performClick();
        assertEquals(step1.getString(R.string.second_password_not_the_same), ShadowToast.getTextOfLatestToast());

        // Buttons ignore a second click until the main looper has run, so it is idled before
        // clicking again.
        ShadowLooper.idleMainLooper();
        step1.confirmPasswordEt.setText("pw123456");
        step1.okTv.performClick();
        Regist2Activity step2 = QueueHost.next(step1, Regist2Activity.class);
        AccountEndpoints.Account added = AccountEndpoints.of(cloud).account("newshop");
        assertEquals("13800000000", added.tel);

        step2.storeNameEt.setText("Noodle House");
        step2.emailEt.setText("owner@noodle.example");
        // Industry and city each open a picker, and finishBtn confirms it. The looper is idled
        // between clicks so each click is taken.
        step2.industryLl.performClick();
        ShadowLooper.idleMainLooper();
        step2.finishBtn.performClick();
        ShadowLooper.idleMainLooper();
        step2.cityLl.performClick();
        ShadowLooper.idleMainLooper();
        step2.finishBtn.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("北京市东城区", step2.cityTv.getText().toString());
        step2.addressEt.setText("1 Main Road");
        step2.okTv.performClick();

        QueueHost.waitFor(step2::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(step2).getResultCode());
        assertEquals("Noodle House", added.company);
        assertEquals("owner@noodle.example", added.email);
        assertEquals(step2.industryTv.getText().toString(), added.industry);
        // The city text and the typed address are joined with no separator: "北京市东城区" + "1 Main
        // Road".
        assertEquals("北京市东城区1 Main Road", added.address);

        // the new account goes back to the caller of step 1
        shadowOf(step1).receiveResult(shadowOf(step1).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        // Step 1 finishes only when step 2's OK result comes back. It then hands the account and
        // password to its own caller.
        assertTrue(step1.isFinishing());
        Intent result = shadowOf(step1).getResultIntent();
        assertEquals("newshop", result.getStringExtra("account"));
        assertEquals("pw123456", result.getStringExtra("password"));
    }

    @Test
    public void takenAccountIsRefused() {
        AccountEndpoints.of(cloud).addAccount("shop1", "secret1");
        Regist1Activity step1 = Robolectric.buildActivity(Regist1Activity.class).setup().get();
        step1.accountEt.setText("shop1");
        step1.passwordEt.setText("pw123456");
        step1.confirmPasswordEt.setText("pw123456");
        step1.telEt.setText("13800000000");
        step1.okTv.performClick();
        // The refusal comes from the cloud's reply, which arrives later, so the test waits for the
        // toast.
        QueueHost.waitFor(() -> "账号已存在".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(step1.isFinishing());
    }

    @Test
    public void registerButtonOpensRegistrationPage() {
        AccountLoginActivity login = Robolectric.buildActivity(AccountLoginActivity.class).setup().get();
        login.btnRegister.performClick();
        Intent web = shadowOf(login).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        // The page opens in WebViewActivity, with its address passed in args_url.
        assertTrue(web.getStringExtra("args_url").contains("mRegister.html"));
    }
}
