package cn.valririo.www.android_phone_queue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import java.util.function.BooleanSupplier;

import com.liulishuo.filedownloader.services.FileDownloadService;

import cn.valririo.www.android_phone_queue.base.BaseActivity;
import cn.valririo.www.http.ApiUrls;
import cn.valririo.www.otto.BusProvider;
import cn.valririo.www.service.hang.WsConfig;
import cn.valririo.www.service.notify.NotifyDomains;
import cn.valririo.www.service.notify.SyncClient;
import standin.cloud.CloudStandIn;
import standin.notify.NotifyStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/**
 * The tests' host: the cloud and notify stand-ins on loopback with the program pointed at them,
 * and the main looper run while the program waits for a reply from another thread.
 */
public final class QueueHost {

    private QueueHost() {
    }

    /**
     * Starts the cloud stand-in and the notify stand-in beside it (the dispatch reply names it);
     * points the program's dispatch URL, the built-in API host (the trial and the registration ask
     * it before any dispatch reply) and the notify channel's built-in host at this machine.
     */
    public static CloudStandIn startCloud() throws Exception {
        CloudStandIn cloud = new CloudStandIn().start();
        cloud.notify = new NotifyStandIn().start();
        // the session key the program's login carries, sealed for the real server (see NotifyStandIn)
        cloud.notify.keySource = () -> field(syncClient(), "sessionKey");
        // These must be set before the program makes its first request.
        ApiUrls.companyUrl = cloud.baseUrl();
        ApiUrls.apiUrl = cloud.baseUrl() + "valririo-api/api/";
        WsConfig.wsHost = "127.0.0.1";
        return cloud;
    }

    /** The notify channel's client that NotifyDomains runs (null before it starts). */
    public static SyncClient syncClient() {
        return field(NotifyDomains.getInstance(), "client");
    }

    /** Reads a field the program keeps private. */
    @SuppressWarnings("unchecked")
    public static <T> T field(Object target, String name) {
        try {
            // getDeclaredField looks only at the target's own class. A field declared in a
            // superclass is not found.
            Field f = target.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return (T) f.get(target);
        } catch (ReflectiveOperationException e) {
            // A missing field fails the test instead of returning null.
            throw new AssertionError(e);
        }
    }

    /**
     * Takes the screens a test left off the event bus. Robolectric runs no onDestroy after
     * finish(), and the bus outlives the test, so a left screen would answer the next test's
     * replies that carry its tags. Runs what the main looper still holds first (ButterKnife's
     * click debouncer turns clicks back on from there, for every later test).
     */
    public static void closeScreens() {
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        // Iterates a copy so that changes to the stack during unregistering do not break the loop.
        for (Activity activity : new java.util.ArrayList<>(BaseActivity.activityStack)) {
            try {
                BusProvider.getInstance().unregister(activity);
            } catch (IllegalArgumentException notRegistered) {
                // never registered
            }
        }
        BaseActivity.activityStack.clear();
    }

    /** Runs the main looper until the condition holds (replies arrive on other threads). */
    public static void waitFor(BooleanSupplier condition) {
        // Twenty seconds of real time.
        long end = System.currentTimeMillis() + 20_000;
        while (true) {
            // idle runs only what is due by the looper's clock. The sleep below gives the other
            // threads time to reply.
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

    /**
     * Like waitFor, with the main looper's clock kept in step with the real one: FileDownloader
     * hands its callbacks to the main looper 10 ms late (so as not to drop frames), and a paused
     * looper runs nothing that is due later.
     */
    public static void waitForInTime(BooleanSupplier condition) {
        waitFor(() -> {
            // Advancing 20 ms per round passes FileDownloader's 10 ms delay.
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return condition.getAsBoolean();
        });
    }

    /** Waits until the activity starts another screen, checks its class and brings it up. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        waitFor(() -> Shadows.shadowOf(from).peekNextStartedActivity() != null);
        // getNextStartedActivity removes the intent, so the next call waits for a later screen.
        Intent intent = Shadows.shadowOf(from).getNextStartedActivity();
        assertNotNull(intent.getComponent());
        assertEquals(type.getName(), intent.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        // Kept so that closeFinished can destroy it later.
        screens.add(controller);
        // setup runs create, start and resume.
        return controller.setup().get();
    }

    private static final List<ActivityController<?>> screens = new ArrayList<>();

    /** Destroys the screens brought up by next that have finished, as the system does. */
    public static void closeFinished() {
        for (Iterator<ActivityController<?>> it = screens.iterator(); it.hasNext(); ) {
            ActivityController<?> controller = it.next();
            Activity activity = controller.get();
            if (activity.isDestroyed() || activity.getApplication() != RuntimeEnvironment.getApplication()) {
                it.remove(); // gone, or a screen of an earlier test (its environment is gone)
            } else if (activity.isFinishing()) {
                // The same order the system follows when it tears a screen down.
                controller.pause().stop().destroy();
                it.remove();
            }
        }
    }

    /**
     * Android creates a bound service when a program binds it; Robolectric hands the bind no
     * binder unless told. Creates FileDownloader's download service (the one the manifest
     * declares) and hands its binder to the program's bind, as the system would.
     */
    public static void bindDownloadService() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, FileDownloadService.SeparateProcessService.class);
        // The binder comes from a created service, as it would after a real bind.
        FileDownloadService service = Robolectric.setupService(FileDownloadService.SeparateProcessService.class);
        Shadows.shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent,
                intent.getComponent(), service.onBind(intent));
    }
}
