package cn.valririo.www.android_phone_queue.activity;

import android.content.Intent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.io.File;

import cn.valririo.www.android_phone_queue.QueueHost;
import cn.valririo.www.android_phone_queue.valririo.R;
import cn.valririo.www.android_phone_queue.view.dialog.UpdateDialogFragment;
import standin.cloud.CloudStandIn;
import standin.cloud.SettingsEndpoints;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The main screen asks for the latest version; a newer one is downloaded and installed. */
@RunWith(RobolectricTestRunner.class)
public class UpdateCheckTest {

    /**
     * count() matches this path exactly, so it must equal the recorded call path character for
     * character. A longer or shorter form would count zero.
     */
    private static final String QUERY = "valririo-api2/pos/v1/version/queryLatestUserUpdateVersion";

    private CloudStandIn cloud;

    @Before
    public void signIn() throws Exception {
        cloud = SignedIn.start(1);
    }

    @After
    public void stop() {
        SignedIn.stop(cloud);
    }

    @Test
    public void newerVersionIsDownloadedAndInstalled() {
        SettingsEndpoints.publishVersion("ANDROID_QUEUE", "1.1.0", "排队更顺畅", 0, "2099-12-31 00:00:00");
        Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication().getPackageManager()).setCanRequestPackageInstalls(true);
        QueueHost.bindDownloadService();
        MainActivity main = SignedIn.main();
        // The fragment exists before its Dialog does, so both must be non-null before any view is
        // looked up in it.
        QueueHost.waitFor(() -> DrawerPagesTest.dialog(main) != null && DrawerPagesTest.dialog(main).getDialog() != null);
        assertTrue(DrawerPagesTest.dialog(main).getDialog().findViewById(R.id.tv_tips) != null);

        SignedIn.click(DrawerPagesTest.dialog(main).getDialog().findViewById(R.id.btn_sure));
        QueueHost.waitForInTime(() -> Shadows.shadowOf(main).peekNextStartedActivity() != null);
        Intent install = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The file is named after the published version: "1.1.0" is saved as apk/1.1.0.apk under
        // the files dir.
        File apk = new File(main.getFilesDir(), "apk/1.1.0.apk");
        assertTrue(apk.length() > 0);
        assertTrue(cloud.calls.contains("pos/v1/version/downloadApk"));
        // The progress dialog closes at 100%
        for (androidx.fragment.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            // A fragment that is still in the manager but no longer added counts as closed.
            assertTrue(!(f instanceof UpdateDialogFragment) || !f.isAdded());
        }
    }

    /** Rule: only an edition above the installed one, not yet expired, is offered. */
    @Test
    public void onlyANewerUnexpiredVersionIsOffered() throws Exception {
        // There is one case per reason to offer nothing: the same edition, an older one, and a
        // newer one (offered in the test above) whose expiry has passed.
        String[][] cases = {
                {"1.0.0", "2099-12-31 00:00:00"},
                {"0.9.9", "2099-12-31 00:00:00"},
                {"1.1.0", "2020-01-01 00:00:00"},
        };
        for (String[] c : cases) {
            SettingsEndpoints.publishVersion("ANDROID_QUEUE", c[0], null, 0, c[1]);
            // The count is taken before this case's screen opens, so the wait below sees this
            // screen's own query and not one from an earlier case.
            int asked = count(QUERY);
            MainActivity main = SignedIn.main();
            QueueHost.waitFor(() -> count(QUERY) > asked);
            // Let the reply reach the main screen
            long end = System.currentTimeMillis() + 1500;
            while (System.currentTimeMillis() < end) {
                Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
                Thread.sleep(50);
            }
            assertNull(c[0] + " until " + c[1], DrawerPagesTest.dialog(main));
            // Each case closes its screen, so the next case opens a new one.
            SignedIn.closeMain();
        }
    }

    private int count(String path) {
        synchronized (cloud) {
            return (int) cloud.calls.stream().filter(path::equals).count();
        }
    }
}
