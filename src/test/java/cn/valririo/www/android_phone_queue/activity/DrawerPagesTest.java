package cn.valririo.www.android_phone_queue.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import cn.valririo.www.android_phone_queue.QueueHost;
import cn.valririo.www.android_phone_queue.fragment.SelfPickTipsFragment;
import cn.valririo.www.android_phone_queue.utils.Navigator;
import cn.valririo.www.android_phone_queue.valririo.R;
import cn.valririo.www.android_phone_queue.view.dialog.CommonDialogFragment;
import cn.valririo.www.app.AppSettings;
import cn.valririo.www.app.RamStatic;
import standin.cloud.CloudStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Self-pick, about, account and web pages, opened by the drawer and Navigator. */
@RunWith(RobolectricTestRunner.class)
public class DrawerPagesTest {

    private CloudStandIn cloud;
    private MainActivity main;

    @Before
    public void signIn() throws Exception {
        // Signed in with industry 1.
        cloud = SignedIn.start(1);
        main = SignedIn.main();
    }

    @After
    public void stop() {
        SignedIn.stop(cloud);
    }

    @Test
    public void selfPickShowsTheQueuePageAsQrCode() {
        SelfPickNumberActivity selfPick = SignedIn.drawer(main, R.string.drawer_item_self_pick, SelfPickNumberActivity.class);
        // The self-pick page URL of the signed-in shop. It is shown as text and drawn as a QR
        // bitmap.
        assertEquals("http://demo.shop.example/m/queue", ((TextView) selfPick.findViewById(R.id.tv_url)).getText().toString());
        assertTrue(((ImageView) selfPick.findViewById(R.id.iv_qrcode)).getDrawable() instanceof BitmapDrawable);

        SignedIn.click(selfPick.findViewById(R.id.tv_right));
        // The tips fragment is added after the click, so wait until both it and its view exist.
        QueueHost.waitFor(() -> tips(selfPick) != null && tips(selfPick).getView() != null);
        assertEquals(View.VISIBLE, selfPick.findViewById(R.id.fl_tips).getVisibility());
        SignedIn.click(tips(selfPick).getView().findViewById(R.id.btn_know));
        // Dismissing removes the fragment, and its container is hidden again.
        QueueHost.waitFor(() -> tips(selfPick) == null);
        assertEquals(View.GONE, selfPick.findViewById(R.id.fl_tips).getVisibility());
    }

    /**
     * Null when no tips fragment is attached.
     */
    private static Fragment tips(SelfPickNumberActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof SelfPickTipsFragment) {
                return f;
            }
        }
        return null;
    }

    @Test
    public void aboutShowsTheVersion() {
        AboutUsActivity about = SignedIn.drawer(main, R.string.drawer_item_about_us, AboutUsActivity.class);
        // Version 1.0.0 formatted into about_version.
        assertEquals(about.getString(R.string.about_version, "1.0.0"), ((TextView) about.findViewById(R.id.tv_version)).getText().toString());
    }

    @Test
    public void accountSignsOutToTheAccountLogin() {
        AccountSettingActivity account = SignedIn.drawer(main, R.string.drawer_item_account, AccountSettingActivity.class);
        // The signed-in account is demo.
        assertEquals("demo", ((TextView) account.findViewById(R.id.tv_account)).getText().toString());

        SignedIn.click(account.findViewById(R.id.btn_logout));
        QueueHost.waitFor(() -> dialog(account) != null && dialog(account).getDialog() != null);
        // Confirming logs out to the account login and finishes both this screen and main.
        SignedIn.click(dialog(account).getDialog().findViewById(R.id.btn_sure));
        Intent next = Shadows.shadowOf(account).getNextStartedActivity();
        assertEquals(AccountLoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(account.isFinishing());
        assertTrue(main.isFinishing());
        // Sign-out clears the correct flag in memory and on the saved account alike.
        assertFalse(RamStatic.valririoAccount.isCorrect());
        assertFalse(cn.valririo.www.hangorder.AppSettings.getSyncAccount().isCorrect());
    }

    /**
     * Null when no dialog fragment is attached.
     */
    static CommonDialogFragment dialog(androidx.fragment.app.FragmentActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof CommonDialogFragment) {
                return (CommonDialogFragment) f;
            }
        }
        return null;
    }

    @Test
    public void webViewLoadsThePage() {
        Intent intent = new Intent();
        // args_url is the extra that carries the page address.
        intent.putExtra("args_url", cloud.baseUrl() + "help/queue.html");
        Navigator.openWebView(main, intent);
        WebViewActivity web = QueueHost.next(main, WebViewActivity.class);
        com.tencent.smtt.sdk.WebView view = web.findViewById(R.id.webview);
        assertNotNull(Shadows.shadowOf(view).getLastLoadedUrl());
        // startsWith allows anything appended after the page path.
        assertTrue(Shadows.shadowOf(view).getLastLoadedUrl().startsWith(cloud.baseUrl() + "help/queue.html"));
    }
}
