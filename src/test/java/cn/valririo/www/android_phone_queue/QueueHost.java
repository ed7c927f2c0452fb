package cn.valririo.www.android_phone_queue;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;

import java.util.function.BooleanSupplier;

import cn.valririo.www.http.ApiUrls;
import standin.cloud.CloudStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/**
 * The tests' host: the cloud stand-in on loopback with the program pointed at it, and the main
 * looper run while the program waits for a reply from another thread.
 */
public final class QueueHost {

    private QueueHost() {
    }

    /** Starts the cloud stand-in and points the program's dispatch URL at it. */
    public static CloudStandIn startCloud() throws Exception {
        CloudStandIn cloud = new CloudStandIn().start();
        ApiUrls.companyUrl = cloud.baseUrl();
        return cloud;
    }

    /** Runs the main looper until the condition holds (replies arrive on other threads). */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20_000;
        while (true) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Waits until the activity starts another screen, checks its class and brings it up. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        waitFor(() -> Shadows.shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = Shadows.shadowOf(from).getNextStartedActivity();
        assertNotNull(intent.getComponent());
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
