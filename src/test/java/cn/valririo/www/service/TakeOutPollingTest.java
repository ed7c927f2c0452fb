package cn.valririo.www.service;

import android.content.Intent;
import android.os.Looper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ServiceController;

import java.time.Duration;
import java.util.Arrays;

import cn.valririo.www.android_phone_queue.QueueHost;
import cn.valririo.www.app.AppSettings;
import cn.valririo.www.app.ManagerApp;
import cn.valririo.www.http.ApiUrls;
import cn.valririo.www.app.RamStatic;
import cn.valririo.www.mo.AreaDomainConfig;
import cn.valririo.www.mo.ValririoAccount;
import cn.valririo.www.mo.ValririoTocken;
import standin.cloud.CloudStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * TakeOutPollingService started as MainActivity starts it polls once per interval,
 * each next poll scheduled when the last one ends (an error reply too), and none after it stops.
 */
@RunWith(RobolectricTestRunner.class)
public class TakeOutPollingTest {

    private static final String POLL = "pos/v1/productOrder/queryUnCompleteOrdersIncludeCancelOrder";
    private CloudStandIn cloud;

    @After
    public void tearDown() {
        cloud.stop();
    }

    @Test
    public void pollsEachIntervalUntilStopped() throws Exception {
        cloud = QueueHost.startCloud();
        ApiUrls.updateDomains(Arrays.asList(new AreaDomainConfig(1, "/valririo-api2/", "127.0.0.1", "", 1, cloud.port(), "http")));
        ValririoAccount account = new ValririoAccount("demo", "secret", true);
        ValririoTocken token = new ValririoTocken();
        token.setAccessToken("token-7");
        account.setValririoTocken(token);
        RamStatic.valririoAccount = account;
        // A 30 s interval; the assertions below expect each gap to be in [30, 60) seconds.
        AppSettings.pollIntervalSec = 30;

        TakeOutPollingService.start(ManagerApp.getInstance());
        // start() only requests the service. Robolectric records the intent without running it, so
        // the test builds and starts the service with that same intent.
        Intent intent = Shadows.shadowOf(ManagerApp.getInstance()).getNextStartedService();
        assertNotNull(intent);
        assertEquals(TakeOutPollingService.class.getName(), intent.getComponent().getClassName());
        ServiceController<TakeOutPollingService> controller =
                Robolectric.buildService(TakeOutPollingService.class, intent).create().startCommand(0, 1);

        // the first poll comes one interval after the start, each next one an interval after the
        // reply (success or error) to the last
        long first = advanceUntil(1);
        // A return of s means the poll arrived during the s-th simulated second. With 30 s that is
        // about 30 or 31, and a gap under 60 rules out a skipped or doubled interval.
        assertTrue("first poll after " + first + " s", first >= 30 && first < 60);
        long second = advanceUntil(2);
        assertTrue("second poll after " + second + " s", second >= 30 && second < 60);

        TakeOutPollingService.stopService(ManagerApp.getInstance());
        controller.destroy();
        // Ninety simulated seconds is three intervals, so any poll still scheduled after the stop
        // would show up as a third call.
        for (int s = 0; s < 90; s++) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        // Lets a request already on a network thread reach the cloud and post back to the looper
        // before the count is taken.
        Thread.sleep(300);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, polls());
    }

    /** Moves the main looper's clock on a second at a time until n polls reached the cloud. */
    private long advanceUntil(int n) throws InterruptedException {
        for (long s = 1; s <= 120; s++) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            // The HTTP call runs off the main looper. This real-time pause lets it reach the cloud
            // and post its reply, which the next idle() then runs.
            Thread.sleep(50);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            if (polls() >= n) {
                return s;
            }
        }
        throw new AssertionError("no poll " + n);
    }

    private int polls() {
        synchronized (cloud) {
            return (int) cloud.calls.stream().filter(c -> c.endsWith(POLL)).count();
        }
    }
}
